/**
 * Redraw flag of the map: set by each CacheRefreshTask firing and by a key press, read and cleared
 * by MapPainter.run, which redraws only while it is set.
 */
public final class PollTimer {

    public static boolean canceled = false;

    public static void cancel() {
        canceled = true;
    }
}
