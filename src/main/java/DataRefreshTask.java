/*
 * Each timer firing runs EtaCalculator.update once, on the Timer's own background thread.
 */
import java.util.TimerTask;

/**
 * Timer task that triggers an EtaCalculator update.
 */
 final class DataRefreshTask extends TimerTask {

    /* 
     * @see java.util.TimerTask#run()
     */
    public final void run() {
        EtaCalculator.update();
    }
}
