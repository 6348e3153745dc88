/*
 * Stand-in for the phone's location API (JSR-179): only the members this program calls. Instead
 * of a GPS it replays the track file that the system property location.track names: one fix a
 * line, "latitude,longitude,altitude m,speed m/s,course deg" with JSR-179 signs (east and north
 * positive), one line each interval. The state is AVAILABLE while it replays,
 * TEMPORARILY_UNAVAILABLE after the last line, and OUT_OF_SERVICE when no track can be read.
 */
package javax.microedition.location;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class LocationProvider {

    public static final int AVAILABLE = 1;
    public static final int TEMPORARILY_UNAVAILABLE = 2;
    public static final int OUT_OF_SERVICE = 3;

    public static final String TRACK_PROPERTY = "location.track";

    private final String trackFile;

    private LocationProvider(String trackFile) {
        this.trackFile = trackFile;
    }

    public static LocationProvider getInstance(Criteria criteria) throws LocationException {
        return new LocationProvider(System.getProperty(TRACK_PROPERTY));
    }

    /**
     * Starts the replay to the listener; interval is in seconds, -1 for the default of one.
     */
    public void setLocationListener(final LocationListener listener, int interval, int timeout, int maxAge) {
        final long pause = 1000L * (interval > 0 ? interval : 1);
        Thread replay = new Thread(new Runnable() {
            public void run() {
                replay(listener, pause);
            }
        });
        replay.setDaemon(true);
        replay.start();
    }

    private void replay(LocationListener listener, long pause) {
        Vector lines = new Vector();
        try {
            if (trackFile == null) {
                throw new IOException("no track given");
            }
            BufferedReader reader = new BufferedReader(new FileReader(trackFile));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.trim().length() > 0) {
                    lines.addElement(line.trim());
                }
            }
            reader.close();
        } catch (IOException e) {
            listener.providerStateChanged(this, OUT_OF_SERVICE);
            return;
        }
        listener.providerStateChanged(this, AVAILABLE);
        for (int i = 0; i < lines.size(); i++) {
            String[] f = ((String) lines.elementAt(i)).split(",");
            QualifiedCoordinates c = new QualifiedCoordinates(Double.parseDouble(f[0].trim()),
                    Double.parseDouble(f[1].trim()), Float.parseFloat(f[2].trim()));
            listener.locationUpdated(this, new Location(c, Float.parseFloat(f[3].trim()), Float.parseFloat(f[4].trim())));
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                return;
            }
        }
        listener.providerStateChanged(this, TEMPORARILY_UNAVAILABLE);
    }
}
