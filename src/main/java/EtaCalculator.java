import java.util.Calendar;
import java.util.Date;

/**
 * Time to go and arrival time at the active waypoint, from the distance to go
 * (NavData.distanceToGo, nm) and the ground speed (NavData.groundSpeed, kt), and the delay of the
 * current arrival time against the first one computed on this leg.
 */
public final class EtaCalculator {

    public static String timeToGo = "--:--";

    public static String arrivalTime = "--:--";

    public static String delayText = "";

    /**
     * The leg the first arrival time belongs to, and that time in milliseconds.
     */
    private static String leg = null;

    private static long firstEta;

    private static String twoDigits(long n) {
        return n < 10 ? "0" + n : "" + n;
    }

    public static void update() {
        double speed = 0;
        if (NavData.groundSpeed != null) {
            speed = Double.parseDouble(NavData.groundSpeed);
        }
        if (speed <= 0 || NavData.distanceToGo <= 0) {
            timeToGo = "--:--";
            arrivalTime = "--:--";
            return;
        }
        long minutes = (long) Math.floor(NavData.distanceToGo / speed * 60.0 + 0.5);
        timeToGo = (minutes / 60) + ":" + twoDigits(minutes % 60);
        long eta = System.currentTimeMillis() + minutes * 60000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(eta));
        arrivalTime = twoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(calendar.get(Calendar.MINUTE));

        String thisLeg = AirportDetails.fromLat + AirportDetails.fromLon + AirportDetails.lat + AirportDetails.lon;
        if (!thisLeg.equals(leg)) {
            leg = thisLeg;
            firstEta = eta;
        }
        long delay = (long) Math.floor((eta - firstEta) / 60000.0 + 0.5);
        delayText = delay < 0 ? "" + delay : "+" + delay;
    }
}
