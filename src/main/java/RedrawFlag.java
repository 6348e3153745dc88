/**
 * Redraw flag of the map: set by each CacheRefreshTask firing and by a key press, read and
 * cleared by MapPainter.run, which redraws only while it is set.
 */
public final class RedrawFlag {

    public static boolean requested = false;

    public static void request() {
        requested = true;
    }
}
