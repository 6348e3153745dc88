import java.util.Stack;

import javax.microedition.rms.RecordStore;

public final class SavedState
{

    public static String latitudeText, longitudeText, trackText, emptyText, statusText;
    public static Stack history;

    static
    {
        emptyText = "";
        history = new Stack();
    }

    public static void restoreHistory(RecordStore dataStore)
    {
        if (!history.empty())
        {
            String hash = "#" + history.pop().toString();
            String coordinate = ResourceIO.readStoreString(hash, dataStore);
            while (coordinate.length() > 0)
            {
                int indexSep = coordinate.indexOf("@");
                String isAt = coordinate.substring(0, indexSep);
                coordinate = coordinate.substring(indexSep + 1);
                history.push(isAt.toString());
            }
        }
    }

    public static void updatePosition(int latStep, int lonStep)
    {
        double latitude = latStep;
        double longitude = lonStep;
        double curLat = GeoMath.parseCoordinate(latitudeText);
        double curLon = GeoMath.parseCoordinate(longitudeText);
        double newLat = GeoMath.destinationLatitude(curLat, latitude, longitude);
        double newLon = GeoMath.bearingBetween(curLat, newLat, curLon, latitude, longitude);
        latitudeText = (GeoMath.formatCoordinate(true, newLat));
        longitudeText = (GeoMath.formatCoordinate(false, newLon));
    }
}
