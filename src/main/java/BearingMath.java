/**
 * Screen geometry of the map and its projection. The map image is 2*screenCenterX pixels wide and
 * 2*screenRadius high and is drawn at x = screenCenterY, y = screenMargin, right of the menu
 * column and between the top line and the speed and altitude boxes. Points are placed north up
 * around the own position NavData.originLat/originLon, with 5400/NavData.currentScale nautical
 * miles across screenRadius pixels; longitudes are west-positive, so west lies left.
 */
public final class BearingMath {

    public static int screenMargin = 21;

    public static int screenCenterX = 91;

    public static int screenCenterY = 58;

    public static int screenRadius = 79;

    /**
     * Nautical miles shown across screenRadius pixels.
     */
    private static double visibleRadius() {
        return 5400.0 / NavData.currentScale;
    }

    public static int screenX(double lat, double lon) {
        double lat0 = GeoMath.parseCoordinate(NavData.originLat);
        double lon0 = GeoMath.parseCoordinate(NavData.originLon);
        double east = (lon0 - lon) * 60.0 * Math.cos(Math.toRadians(lat0));
        return screenCenterX + (int) Math.floor(east * screenRadius / visibleRadius() + 0.5);
    }

    public static int screenY(double lat, double lon) {
        double lat0 = GeoMath.parseCoordinate(NavData.originLat);
        double north = (lat - lat0) * 60.0;
        return screenRadius - (int) Math.floor(north * screenRadius / visibleRadius() + 0.5);
    }

    public static int screenX(String lat, String lon) {
        return screenX(GeoMath.parseCoordinate(lat), GeoMath.parseCoordinate(lon));
    }

    public static int screenY(String lat, String lon) {
        return screenY(GeoMath.parseCoordinate(lat), GeoMath.parseCoordinate(lon));
    }

    /**
     * True if the point lies at most nm nautical miles from the own position.
     */
    public static boolean isWithinRange(double lat, double lon, int nm) {
        return GeoMath.distanceNm(GeoMath.parseCoordinate(NavData.originLat), GeoMath.parseCoordinate(NavData.originLon), lat, lon) <= nm;
    }

    public static boolean isWithinRange(String lat, String lon, int nm) {
        return isWithinRange(GeoMath.parseCoordinate(lat), GeoMath.parseCoordinate(lon), nm);
    }

    /**
     * True if the point lies within the visible radius of the map.
     */
    public static boolean isNear(String lat, String lon) {
        return isWithinRange(GeoMath.parseCoordinate(lat), GeoMath.parseCoordinate(lon), (int) visibleRadius());
    }
}
