/*
 * Stand-in for the phone's location API (JSR-179), which no registry serves: only the members
 * this program calls. It is not part of the MIDlet; on a phone the phone's own classes serve.
 */
package javax.microedition.location;

public class Coordinates {

    /** Output type of convert: degrees, minutes, seconds and hundredths, "D:MM:SS.ss". */
    public static final int DD_MM_SS = 1;

    private final double latitude;
    private final double longitude;
    private final float altitude;

    public Coordinates(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Metres above the WGS84 ellipsoid, NaN when unknown. */
    public float getAltitude() {
        return altitude;
    }

    /**
     * Writes a coordinate in degrees as "D:MM:SS.ss", with a leading '-' when it is negative.
     */
    public static String convert(double coordinate, int outputType) {
        if (outputType != DD_MM_SS || coordinate < -180.0 || coordinate >= 180.0) {
            throw new IllegalArgumentException();
        }
        // rounded to the millisecond of arc first, so that 8.5 is 8:30:00.00 and not 8:29:59.99
        long hundredths = (long) Math.floor(Math.abs(coordinate) * 3600000.0 + 0.5) / 10;
        long degrees = hundredths / 360000;
        long minutes = (hundredths / 6000) % 60;
        long seconds = (hundredths / 100) % 60;
        long fraction = hundredths % 100;
        StringBuffer sb = new StringBuffer();
        if (coordinate < 0) {
            sb.append('-');
        }
        sb.append(degrees).append(':');
        appendTwo(sb, minutes);
        sb.append(':');
        appendTwo(sb, seconds);
        sb.append('.');
        appendTwo(sb, fraction);
        return sb.toString();
    }

    private static void appendTwo(StringBuffer sb, long n) {
        if (n < 10) {
            sb.append('0');
        }
        sb.append(n);
    }
}
