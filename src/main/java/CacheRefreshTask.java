/*
 * Each timer firing calls RedrawFlag.request once, and does nothing else.
 */
import java.util.TimerTask;

/**
 * Timer task that requests a map redraw.
 */
final class CacheRefreshTask extends TimerTask {

	/* 
	 * @see java.util.TimerTask#run()
	 */
	public final void run() {
		RedrawFlag.request();
	}
}
