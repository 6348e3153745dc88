/*
 * Does great-circle navigation on coordinates given in degrees. Public methods convert to radians,
 * call the private haversine and initial-bearing routines, then scale to nautical miles (60 per
 * degree of arc) or floor to whole degrees, with inverse trig taken from MathUtil. It also
 * validates, parses and formats the fixed-width hemisphere-letter strings (7 characters for
 * latitude, 8 for longitude) found in airfield records, and offsets or wraps longitudes. Signs
 * follow the parser: north and west are positive, south and east negative.
 */
import javax.microedition.location.Coordinates;

/**
  * Utility for various geographical calculations such as distance, bearing and longitude. 
  */
public final class GeoMath {

    /**
     * Returns the great-circle angular distance between two points.
     *
     * @param  lat1 Latitude of starting point.
     * @param  lon1 Longitude of starting point.
     * @param  lat2 Latitude of destination point.
     * @param  lon2 Longitude of destination point.
     * @return      Distance between starting and destination points, measured in radians.
     */
    private static double haversineFormula(final double lat1, final double lon1, final double lat2, final double lon2){
        // d = 2*asin(sqrt(sin^2(dlat/2) + cos lat1*cos lat2*sin^2(dlon/2))); with both latitudes 0
        // and longitudes PI/2 apart this is 2*asin(sqrt(0.5)) = PI/2.
        return 2 * MathUtil.asin(Math.sqrt(MathUtil.power(Math.sin((lat1-lat2)/2), 2)+
        Math.cos(lat1)*Math.cos(lat2)*MathUtil.power(Math.sin((lon1-lon2)/2),2)));
    }

    /**
     * Calculates the initial bearing of traveling to a destination from a starting point.
     *
     * @param  lat1 Latitude of starting point.
     * @param  lon1 Longitude of starting point.
     * @param  lat2 Latitude of destination point.
     * @param  lon2 Longitude of destination point.
     * @return      The bearing from the starting point to the destination point.
     */
    private static double initialBearing(final double lat1, final double lon1, final double lat2, final double lon2){
        // When the start is within delta of a pole, cos(lat1) is about 0 and the general formula
        // would divide by it, so a fixed bearing is returned: PI from the north pole and 2*PI from
        // the south pole.
        final double delta = 0.00000000000001;
        if (Math.cos(lat1)<delta) {
            if (lat1>0) {
                return Math.PI;
            } else {
                return Math.PI*2;
            }
        } else {
            // Spherical law of cosines for the course angle: cos(c) = (sin lat2 - sin lat1*cos
            // d)/(sin d*cos lat1), with d the angular distance.
            double distance = haversineFormula(lat1, lon1, lat2, lon2);
            // With west-positive longitudes a negative sin(lon2-lon1) means the destination lies
            // east, giving 0..PI; otherwise the bearing is mirrored to 2*PI - acos.
            if ((Math.sin(lon2-lon1)<0)) {
                return MathUtil.acos((Math.sin(lat2)-Math.sin(lat1)*Math.cos(distance))/(Math.sin(distance)*Math.cos(lat1)));
            } else {
                // Math.max keeps the denominator at least delta; identical points give 0/delta =
                // 0, acos(0) = PI/2 and a bearing of 3*PI/2, which is 270 degrees.
                return (2*Math.PI)-MathUtil.acos((Math.sin(lat2)-Math.sin(lat1)*Math.cos(distance))/Math.max(delta, Math.sin(distance)*Math.cos(lat1)));
            }
        }
    }

    /**
     * Calculates the distance between two geographic coordinates in nautical miles.
     *
     * @param  lat1 Latitude of the first point.
     * @param  lon1 Longitude of the first point.
     * @param  lat2 Latitude of the second point.
     * @param  lon2 Longitude of the second point.
     * @return      Distance in nautical miles.
     */
    public static double distanceNm(double lat1, double lon1, double lat2, double lon2) {
        lat1 = Math.toRadians(lat1);
        lon1 = Math.toRadians(lon1);
        lat2 = Math.toRadians(lat2);
        lon2 = Math.toRadians(lon2);
        // Radians to degrees times 60 nautical miles per degree, so an arc of PI/2 is 90 degrees,
        // which is 5400 nm.
        return Math.toDegrees(60*haversineFormula(lat1, lon1, lat2, lon2));
    }

    /**
     * Returns the distance rounded down to one decimal place.
     *
     * @param  lat1 Latitude of the first point.
     * @param  lon1 Longitude of the first point.
     * @param  lat2 Latitude of the second point.
     * @param  lon2 Longitude of the second point.
     * @return      Rounded distance.
     */
    public static double roundedDistance(double lat1, double lon1, double lat2, double lon2){
        // 12.37 becomes floor(123.7)/10 = 12.3; the distance is never negative, so this always
        // rounds toward zero.
        return Math.floor(10*distanceNm(lat1, lon1, lat2, lon2))/10;
    }

    /**
     * Calculates the bearing between two geographic coordinates.
     *
     * @param  lat1 Latitude of the first point.
     * @param  lon1 Longitude of the first point.
     * @param  lat2 Latitude of the second point.
     * @param  lon2 Longitude of the second point.
     * @return      Bearing in degrees.
     */
    public static double bearingDegrees(double lat1, double lon1, double lat2, double lon2) {
        lat1 = Math.toRadians(lat1);
        lon1 = Math.toRadians(lon1);
        lat2 = Math.toRadians(lat2);
        lon2 = Math.toRadians(lon2);
        // Floors the angle to whole degrees, giving 0..360, where the pole case returns 180 or
        // 360.
        return Math.floor(Math.toDegrees(initialBearing(lat1, lon1, lat2, lon2)));
    }

    /**
     * Works out how far off track you are if you intended to fly
     * from point 1 (lat1, lon1) to point 2.
     *
     * @param  lat1 Latitude of the first point.
     * @param  lon1 Longitude of the first point.
     * @param  lat2 Latitude of the second point.
     * @param  lon2 Longitude of the second point.
     * @param  lat3 Latitude of the third point.
     * @param  lon3 Longitude of the third point.
     * @return      Cross track distance rounded down to one decimal place.
     */
    public static double crossTrackDistance(double lat1, double lon1, double lat2, double lon2,double lat3, double lon3) {
        lat1 = Math.toRadians(lat1);
        lon1 = Math.toRadians(lon1);
        lat2 = Math.toRadians(lat2);
        lon2 = Math.toRadians(lon2);
        lat3 = Math.toRadians(lat3);
        lon3 = Math.toRadians(lon3);
        double angle;
        // Near a pole the start bearings are degenerate, so the longitude difference between
        // points 3 and 2 stands in for the bearing difference, with its order reversed for the
        // south pole.
        if (Math.cos(lat1)<0.00000000000001) {
            if (lat1>0) {
                angle = MathUtil.asin(Math.sin(haversineFormula(lat1, lon1, lat3, lon3))*Math.sin(lon3-lon2));
            } else {
                angle = MathUtil.asin(Math.sin(haversineFormula(lat1, lon1, lat3, lon3))*Math.sin(lon2-lon3));
            }
        } else {
            // Cross-track angle asin(sin(d13)*sin(b13 - b12)), where d13 is the angular distance
            // from point 1 to point 3 and b13, b12 are the initial bearings to points 3 and 2; its
            // sign tells which side of the track point 3 lies on.
            angle = MathUtil.asin(Math.sin(haversineFormula(lat1, lon1, lat3, lon3))*Math.sin(initialBearing(lat1, lon1, lat3, lon3)-initialBearing(lat1, lon1, lat2, lon2)));
        }
        // Converts to nautical miles and floors to one decimal place, so -1.23 becomes -1.3 while
        // 1.23 becomes 1.2.
        return Math.floor(Math.toDegrees(angle*60)*10)/10;
    }

    /**
     * Tests whether a coordinate is valid.
     *
     * @param  source A latitude or longitude in 7-8 sexagesimals or degrees
     * @return        True if valid.
     */
    public static boolean isValidCoordinate(final String source) {
        boolean flag = true;
        final int len = source.length();
        // A 7-character value is a latitude (N/S + DDMMSS) and an 8-character value is a longitude
        // (W/E + DDDMMSS); a wrong letter for that length clears flag, but parsing still
        // continues.
        if ((len == 7)||(len == 8)) {
            final char ch = source.charAt(0);
            if ((len == 7) && (ch != 'N') && (ch != 'S')){
                flag = false;
            }
            if ((len == 8) && (ch != 'W') && (ch != 'E')){
                flag = false;
            }
            // Non-digit characters make Integer.parseInt throw NumberFormatException, which
            // clears flag.
            try{
            final int sec = Integer.parseInt(source.substring(len-2, len));
            final int min = Integer.parseInt(source.substring(len-4, len-2));
            if (sec > 59 || min > 59){
                flag = false;
            }
            final int deg = Integer.parseInt(source.substring(1, len-4));
            // Limits are checked in total seconds, so N900000 passes and N900001 fails; the same
            // holds for longitudes at 180 degrees.
            if(len==7 && (deg*3600+min*60+sec)>(90*3600)) {
                flag = false;
            }
            if(len==8 && (deg*3600+min*60+sec)>(180*3600)) {
                flag = false;
            }
            } catch (NumberFormatException n) {
                flag = false;
            }
        } else flag = false;
        return flag;
    }

   /**
     * Parse a coordinate.
     *
     * @param  source The source data.
     * @return        The coordinate.
     */
    public static double parseCoordinate(final String source) {
        // Expects the fixed-width form that isValidCoordinate accepts and does no checking of its
        // own.
        String ps = source.substring(0, 1);
        double al;
        // Latitudes carry two degree digits, longitudes three: S473015 gives 47 + 30/60 + 15/3600
        // = 47.5041667, which is negated to -47.5041667 because S is negative.
        if (ps.compareTo("S")==0 || ps.compareTo("N")==0) {
            double pid = Double.parseDouble(source.substring(1, 3));
            double grp = pid + Double.parseDouble(source.substring(3, 5))/60;
            al = grp + Double.parseDouble(source.substring(5,7))/3600;
        } else {
            double grs = Double.parseDouble(source.substring(1, 4));
            double sub = grs + Double.parseDouble(source.substring(4, 6))/60;
            al = sub + Double.parseDouble(source.substring(6, 8))/3600;
        }
        if(ps.compareTo("S")==0 || ps.compareTo("E")==0) {
           al = -al;
        }
        return al;
    }

    /**
    * Formats a latitude or longitude as a hemisphere letter followed by degrees, minutes and seconds.
    */
    public static String formatCoordinate(final boolean lat, double cd) {
        String ststring = "";
        if(lat==false){
            // Longitudes are clamped inside ±179.999999, so the formatted degrees never reach 180.
            cd = Math.max(cd, -179.999999);
            cd = Math.min(cd, 179.999999);
        }
        if (cd < 0) {
            cd = Math.abs(cd);
            if(lat)
                ststring  = "S";
            else
                ststring  = "E";
        } else {
            if(lat)
                ststring  = "N";
            else
                ststring  = "W";
        }
        int nn;
        // Pads the degree digits to a fixed width (two for latitudes, three for longitudes) and
        // chooses how many characters of the D:MM:SS text from Coordinates.convert to keep.
        if(cd<10){
            nn = 7;
            ststring+="0"; //Fill with a zero if its cd is less than 10.
        }
        else if(cd<100){
            nn = 8;
        }else{
            nn = 9;
        }
        if(cd<100)
            if(lat==false) {
                ststring = ststring + "0";
            }
        String tmp = ststring+Coordinates.convert(cd, 1).substring(0, nn);
        if(lat){
            // Removes the two colons by slicing, so 47.5041667 as a latitude becomes N473015 and
            // 8.5 as a longitude becomes W0083000.
            ststring = tmp.substring(0, 3)+tmp.substring(4,6)+tmp.substring(7,9);
        }else{
            ststring = tmp.substring(0,4)+tmp.substring(5,7)+tmp.substring(8,10);
        }
        return ststring;
    }
    
    /**
    * Calculate the latitude of the destination from the initial latitude, the bearing, and the distance.
    */
    public static double destinationLatitude(final double latitude, final double bearing, final double distance){
        // Distance in nautical miles divided by 60 gives degrees of arc; then lat2 = asin(sin
        // lat1*cos d + cos lat1*sin d*cos bearing), so latitude 0, bearing 0 and 60 nm give 1
        // degree.
        double latr = Math.toRadians(latitude);
        double cir = Math.toRadians(bearing);
        double cir2 = Math.toRadians(distance/60);
        return Math.toDegrees(MathUtil.asin(
                Math.sin(latr)*Math.cos(cir2)+
                Math.cos(latr)*Math.sin(cir2)*Math.cos(cir)));
    }

    /**
    * Calculate the longitude of the destination from the initial latitude, the destination's
    * latitude, the initial longitude, the bearing, and the distance.
    */
    public static double destinationLongitude(final double latitude0, final double latitude1, final double longitude, final double bearing, final double distance){
        double latr0 = Math.toRadians(latitude0);
        double lonr = Math.toRadians(longitude);
        double lat = Math.toRadians(latitude1);
        double cir = Math.toRadians(bearing);
        double cir2 = Math.toRadians(distance/60);
        double ds = Math.sin(cir)*Math.sin(cir2)*Math.cos(latr0);
        double dc = Math.cos(cir2)-Math.sin(latr0)*Math.sin(lat);
        double result = 0;
        if ( (ds + dc) == ds) {
            // dc is negligible against ds, so the angle is +/- PI/2
            result = (ds >= 0) ? Math.PI/2 : -Math.PI/2;
        } else {
            // Rebuilds a full-circle angle from atan(ds/dc): for ds = 1 and dc = -1, atan gives
            // -PI/4, which is at most 0, so PI is added to give 3*PI/4.
            double a = MathUtil.atan(ds/dc);
            if (dc < 0) {
                // Move the angle into the opposite half-plane
                if (a <= 0) {
                    result = a + Math.PI;
                } else {
                    result = a - Math.PI;
                }
            } else {
                result = a;
            }
        }
        
        // Subtracts the angle from the longitude in radians, shifts by PI, reduces modulo 2*PI
        // into 0..2*PI (adding 2*PI once, as % keeps the sign of a negative sum) and shifts back
        // before converting to degrees.
        return Math.toDegrees((((((lonr - result + Math.PI) % (2*Math.PI)) + 2*Math.PI) % (2*Math.PI)) - Math.PI));
    }

    /**
    * Wrap the longitude coordinates depending upon the specified direction of motion.
    */
    private static double wrapLongitude(final double longitude, final int direction){
        // Adds whole degrees and wraps past the antimeridian: 170 + 20 = 190 becomes -(180 - 10) =
        // -170, and -170 - 20 = -190 becomes 170.
        double longi = longitude + direction;
        if((direction>0) && longi>180) {
            longi = -(180-longi%180);
        }
        if((direction<0) && longi<-180) {
            longi = 180-(-longi%180);
        }
        return longi;
    }

    /**
    * Applies an offset to the specified longitude at the latitude specified.
    * @param latitude is the latitude.
    * @param longitude is the longitude to modify.
    * @param dlatitude is the amount to modify the latitude by.
    * @param dlongitude is the amount to modify the longitude by.
    * @return the longitude.
    */
    public static double offsetLongitude(final double latitude, final double longitude, final int dlatitude, final int dlongitude){
        // A move past either pole also moves the longitude 180 degrees to the other side, so
        // latitude 85 moved by 10 with longitude 10 returns -170.
        final double lati = latitude+dlatitude;
        double longi = wrapLongitude(longitude, dlongitude);
        if(((dlatitude>0) && lati>90) || ((dlatitude<0) && lati<-90)) {
            longi = wrapLongitude((longi), 180);
        }
        return longi;
    }
}
