/**
 * The active leg as NavData.loadSelection leaves it: fromLat and fromLon are the latitude and
 * longitude strings of the from-waypoint, the other fields those of the to-waypoint. curLat and
 * curLon hold the own position the map last used.
 */
public final class AirportDetails {

    public static String fromLat, fromLon;

    public static String name, lat, lon, elevation, freq, type, surface, title, runways, distance;

    public static String curLat, curLon;
}
