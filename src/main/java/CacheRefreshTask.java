/*
 * Each timer firing calls PollTimer.cancel once, and does nothing else.
 */
import java.util.TimerTask;

/**
 * Timer task that cancels the poll timer.
 */
final class CacheRefreshTask extends TimerTask {

	/* 
	 * @see java.util.TimerTask#run()
	 */
	public final void run() {
		PollTimer.cancel();
	}
}
