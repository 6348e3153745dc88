/**
 * The active leg as NavData.loadSelection leaves it: selectedId and selectedLat are the latitude
 * and longitude strings of the from-waypoint, the other fields those of the to-waypoint, with id
 * its latitude and lat its longitude. curLat and curLon hold the own position the map last used.
 */
public final class AirportDetails {

    public static String selectedId, selectedLat;

    public static String name, id, lat, lon, freq, type, surface, runways, elevation, distance;

    public static String curLat, curLon;
}
