/*
 * Checks that a failed airfield load at start shows an Alert and still builds the start form.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class StartFailureTest {

    @Test
    public void aFailingAirfieldLoadShowsAnAlertThenTheStartForm() throws Exception {
        // Set before Phone.start, so the load at start-up reads this missing file.
        AirfieldDb.mfil = AirfieldDb.resourceDir + "missing.fdb";
        CyNAV app = Phone.start();
        Alert alert = (Alert) Phone.waitFor(app, Alert.class);
        assertEquals("The airfields could not be loaded", alert.getString());
        assertNotNull(app.startform);
    }
}
