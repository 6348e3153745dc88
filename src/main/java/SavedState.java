/*
 * Keeps the current position as latitude and longitude text and a Stack of history entries.
 * restoreHistory pops the top entry and uses it to name a record whose text is split on "@" and
 * pushed back onto the stack. updatePosition moves the position text by a bearing and distance
 * through GeoMath.
 */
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
            // The popped entry, prefixed with "#", names the stored record to read.
            String storeName = "#" + history.pop().toString();
            String coordinate = ResourceIO.readStoreString(storeName, dataStore);
            // Each entry in the record must end with "@". "A@B@" pushes A and then B, leaving B on
            // top, and an empty record pushes nothing.
            while (coordinate.length() > 0)
            {
                int indexSep = coordinate.indexOf("@");
                String entry = coordinate.substring(0, indexSep);
                coordinate = coordinate.substring(indexSep + 1);
                history.push(entry);
            }
        }
    }

    /**
     * Parses the current text position to degrees and projects it along the bearing for the
     * distance. The result is written back as formatted latitude and longitude text. The new
     * longitude depends on both the old and the new latitude, so the latitude is computed first.
     */
    public static void updatePosition(int bearing, int distance)
    {
        double curLat = GeoMath.parseCoordinate(latitudeText);
        double curLon = GeoMath.parseCoordinate(longitudeText);
        double newLat = GeoMath.destinationLatitude(curLat, bearing, distance);
        double newLon = GeoMath.destinationLongitude(curLat, newLat, curLon, bearing, distance);
        latitudeText = (GeoMath.formatCoordinate(true, newLat));
        longitudeText = (GeoMath.formatCoordinate(false, newLon));
    }
}
