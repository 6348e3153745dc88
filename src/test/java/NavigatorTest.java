/*
 * Drives the MIDlet the way a user would, through commandAction and keyPressed calls on one CyNAV
 * that Phone starts in a headless emulator. It then reads the screen being shown, the static state
 * in NavData, AirportDetails and HistoryStore, and pixels of painted images. Every test shares
 * that one app and its static fields, so each test sets the fields it depends on. waitForEntry and
 * Phone.waitFor poll because a screen or list may not show a change yet when the triggering call
 * returns.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs, through the MIDlet as MicroEmulator runs it.
 */
public class NavigatorTest {

    /**
     * Started once for the whole class; every test acts on this instance.
     */
    private static CyNAV app;

    @BeforeClass
    public static void start() throws Exception {
        // Phone.start first deletes the emulated file system, so each run begins with empty Phone
        // memory and Memory card roots.
        app = Phone.start();
        // Waits up to ten seconds for the start form, so no test acts before it is shown.
        Phone.waitFor(app, Form.class);
    }

    /**
     * Presses the route command on the start form, types the text into the route box and presses
     * OK; it returns the app's leg list whether or not the route was taken.
     */
    private static List enterRoute(String text) throws Exception {
        app.commandAction(app.routeCommand, app.getStartform());
        app.routeBox.setString(text);
        app.commandAction(app.okCommand, app.routeBox);
        return app.routeLegs;
    }

    /**
     * leg is a zero-based index into the leg list; selecting it opens the map, and the wait
     * returns the canvas once it is shown.
     */
    private static MapCanvas openLeg(String route, int leg) throws Exception {
        List legs = enterRoute(route);
        legs.setSelectedIndex(leg, true);
        app.commandAction(List.SELECT_COMMAND, legs);
        return (MapCanvas) Phone.waitFor(app, MapCanvas.class);
    }

    /**
     * getRGB gives ARGB; the mask drops the alpha byte so results compare with plain 0xRRGGBB
     * colours.
     */
    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /**
     * Polls up to 100 times at 100 ms, ten seconds in all, and selects the match so that a
     * following SELECT_COMMAND acts on it.
     */
    private static void waitForEntry(List list, String entry) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (int k = 0; k < list.size(); k++) {
                if (list.getString(k).equals(entry)) {
                    list.setSelectedIndex(k, true);
                    return;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + entry);
    }

    @Test
    public void startLoadsTheAirfieldsAndShowsTheStorageTest() throws Exception {
        assertEquals(14, AirfieldDb.icaoCodes.size());
        // The first two start-form items hold the storage-test result and the root that test used.
        assertEquals("passed", ((StringItem) app.getStartform().get(0)).getText());
        assertEquals("file:///Memory card/", ((StringItem) app.getStartform().get(1)).getText());
        // the next start's test finds the file there
        StorageCheck.runWriteTest();
        // The check then reads the written file through the host folder that backs the memory-card
        // root.
        assertTrue(StorageCheck.writeTestPassed);
        File check = new File(Phone.fileSystem, "Memory card/jsr-75_check.txt");
        byte[] text = new byte[(int) check.length()];
        FileInputStream in = new FileInputStream(check);
        in.read(text);
        in.close();
        assertTrue(new String(text).indexOf("internal memory: .cynav.check.okay") != -1);
    }

    @Test
    public void theKeyCheckNeverPasses() {
        // After the key check the phone-memory root is still empty, so no file was written there.
        StorageRoots.markIfKeyMatches();
        assertEquals(0, new File(Phone.fileSystem, "Phone memory").list().length);
    }

    @Test
    public void aResultScreenWithoutListenerReturnsToThePreviousScreen() throws Exception {
        Display display = Display.getDisplay(app);
        Form previous = new Form("previous");
        display.setCurrent(previous);
        Phone.waitFor(app, Form.class);
        // A ResultScreen made without a listener is shown over the previous form; after the
        // two-second wait that form must be current again.
        display.setCurrent(new ResultScreen(display));
        Thread.sleep(2000);
        assertSame(previous, display.getCurrent());
    }

    @Test
    public void aGoodRouteFillsTheRouteRecord() throws Exception {
        List legs = enterRoute("LSZB N473015E0083000 LSZH");
        assertSame(legs, Phone.waitFor(app, List.class));
        assertEquals(2, legs.size());
        assertEquals("LSZB - N473015E0083000", legs.getString(0));
        // routeNames marks the user point with a leading #, while airportNames holds it bare.
        assertArrayEquals(new String[] { "LSZB", "#N473015E0083000", "LSZH" }, NavData.routeNames);
        assertArrayEquals(new String[] { "LSZB", "N473015E0083000", "LSZH" }, NavData.airportNames);
        Object[] airport = { "N465451", "E0072957", "1673", "121.025", "LSZB Bern-Belp", "14/32", "1730", "Asphalt", "Switzerland" };
        // A user point gets its coordinates, "n/a" in the third column, its latitude and longitude
        // on two lines as the title, and empty strings elsewhere.
        Object[] point = { "N473015", "E0083000", "n/a", "", "N473015\nE0083000", "", "", "", "" };
        Object[][] columns = { NavData.airportLats.toArray(), NavData.airportLons.toArray(), NavData.airportElevs.toArray(),
                NavData.airportFreqs.toArray(), NavData.airportTitles.toArray(), NavData.airportRunways.toArray(),
                NavData.airportSurfaces.toArray(), NavData.airportDistances.toArray(), NavData.airportTypes.toArray() };
        // The nine columns are parallel: index k of each belongs to waypoint k, so every column
        // holds three entries.
        for (int k = 0; k < columns.length; k++) {
            assertEquals(3, columns[k].length);
            assertEquals(airport[k], columns[k][0]);
            assertEquals(point[k], columns[k][1]);
        }
    }

    @Test
    public void unknownCodesBadPointsAndShortRoutesAreRefused() throws Exception {
        enterRoute("LSZB LSZH");
        // buildRoute returns null when the route is taken and the error text when it is refused.
        assertNull(app.buildRoute("LSGG LSZA"));
        assertEquals("Unknown code: LSZZ", app.buildRoute("LSZB LSZZ"));
        assertEquals("Unknown code: QQQQ", app.buildRoute("QQQQ LSZB"));
        assertEquals("Bad point: N993015E0083000", app.buildRoute("LSZB N993015E0083000"));
        assertEquals("Bad point: N4730E0083000", app.buildRoute("LSZB N4730E0083000"));
        assertEquals("A route needs at least two waypoints", app.buildRoute("LSZB"));
        // Only the last route that was taken, LSGG LSZA, remains; none of the refused ones changed
        // the record.
        assertArrayEquals(new String[] { "LSGG", "LSZA" }, NavData.routeNames);
        app.routeBox.setString("LSZB XX1");
        // Through the OK command, a refused route shows its error in an Alert.
        app.commandAction(app.okCommand, app.routeBox);
        assertEquals("Unknown code: XX1", ((Alert) Phone.waitFor(app, Alert.class)).getString());
    }

    @Test
    public void selectingALegDrivesDistanceCourseAndOffTrack() throws Exception {
        // Leg 1 of three waypoints runs from LSZH to LSZR, so the from-coordinates are LSZH's and
        // the to-coordinates LSZR's.
        MapCanvas map = openLeg("LSZB LSZH LSZR", 1);
        assertEquals("N472753", AirportDetails.fromLat);
        assertEquals("E0083257", AirportDetails.fromLon);
        assertEquals("N472906", AirportDetails.lat);
        assertEquals("E0093339", AirportDetails.lon);
        assertEquals("LSZR", AirportDetails.name);
        assertEquals("LSZR St. Gallen", AirportDetails.title);
        NavData.originLat = "N472753";
        NavData.originLon = "E0083257";
        NavData.track = "88";
        // Painting the map computes the distance and course to go from the own position set above
        // to the to-waypoint.
        map.paint(Image.createImage(240, 320).getGraphics());
        double toLat = GeoMath.parseCoordinate("N472906");
        double toLon = GeoMath.parseCoordinate("E0093339");
        double lat = GeoMath.parseCoordinate("N472753");
        double lon = GeoMath.parseCoordinate("E0083257");
        // Both painted values match GeoMath for the same points; the course is the bearing cut to
        // whole degrees.
        assertEquals(GeoMath.roundedDistance(lat, lon, toLat, toLon), NavData.distanceToGo, 0);
        assertEquals((int) GeoMath.bearingDegrees(lat, lon, toLat, toLon), NavData.courseToGo);
        // over 10 nm north of the leg the off-track arrows point right
        NavData.originLat = "N474500";
        Image screen = Image.createImage(240, 320);
        map.paint(screen.getGraphics());
        // The right arrow at (197, 290) is red, while the left one at (43, 290) stays black.
        assertEquals(0xFF0000, pixel(screen, 197, 290));
        assertEquals(0, pixel(screen, 43, 290));
    }

    @Test
    public void aRedrawDrawsTheMapAroundTheOwnPosition() throws Exception {
        MapCanvas map = openLeg("LSZB LSZH", 0);
        NavData.rendering = true;
        NavData.originLat = "N472000";
        NavData.originLon = "E0083000";
        NavData.track = "52";
        NavData.mapMode = true;
        NavData.currentScale = 64;
        RedrawFlag.requested = true;
        // run paints the map into CyNAV.mapimage and clears both flags that were set above.
        new MapPainter(map).run();
        assertFalse(RedrawFlag.requested);
        assertFalse(NavData.rendering);
        // own position in the centre, green
        assertEquals(0x00FF00, pixel(CyNAV.mapimage, BearingMath.screenCenterX, BearingMath.screenRadius));
        // the to-waypoint's square, white
        int x = BearingMath.screenX("N472753", "E0083257");
        int y = BearingMath.screenY("N472753", "E0083257");
        // The pixel one up and one left of the waypoint's screen point belongs to its square.
        assertEquals(0xFFFFFF, pixel(CyNAV.mapimage, x - 1, y - 1));
        // without the poll flag nothing is redrawn
        NavData.rendering = true;
        new MapPainter(map).run();
        // run clears rendering even when it draws nothing.
        assertFalse(NavData.rendering);
    }

    @Test
    public void theMapMenuZoomsStepsLegsSwitchesLabelsScalesAndExits() throws Exception {
        MapCanvas map = openLeg("LSZB LSZH LSZR", 0);
        // -2 steps menuLine from 0 through 4, and -3 and -4 act on the current line; the key
        // presses below trace every line.
        NavData.menuLine = 0;
        NavData.currentScale = 64;
        NavData.originLat = "N470000";
        NavData.originLon = "E0080000";
        NavData.track = "52";
        map.keyPressed(-2);
        map.keyPressed(-3);
        assertEquals(32, NavData.currentScale);
        new MapPainter(map).run();
        assertEquals(32, NavData.currentScale);
        map.keyPressed(-4);
        assertEquals(64, NavData.currentScale);
        map.keyPressed(-2);
        map.keyPressed(-4);
        assertEquals(1, NavData.selectedIndex);
        assertEquals(1, app.routeLegs.getSelectedIndex());
        assertEquals("LSZR", AirportDetails.name);
        map.keyPressed(-3);
        assertEquals("LSZH", AirportDetails.name);
        map.keyPressed(-2);
        boolean labels = NavData.showLabels;
        map.keyPressed(-3);
        assertEquals(!labels, NavData.showLabels);
        map.keyPressed(-4);
        assertFalse(NavData.mapMode);
        map.keyPressed(-4);
        assertTrue(NavData.mapMode);
        map.keyPressed(-2);
        double zoom = NavData.projectionDistance;
        map.keyPressed(-3);
        assertEquals(zoom / 2, NavData.projectionDistance, 0);
        map.keyPressed(-4);
        assertEquals(zoom, NavData.projectionDistance, 0);
        map.keyPressed(-2);
        assertEquals(0, NavData.menuLine);
        map.keyPressed(-3);
        assertSame(app.getStartform(), Phone.waitFor(app, Form.class));
        // a paint that comes after the exit
        NavData.rendering = true;
        // A paint that arrives with rendering set after the exit must not throw; rendering is
        // reset afterwards because other tests read it.
        map.paint(Image.createImage(240, 320).getGraphics());
        NavData.rendering = false;
        // the map opens again
        openLeg("LSZB LSZH", 0);
    }

    @Test
    public void theInfoPanelShowsAnAirportOrAUserPoint() throws Exception {
        MapCanvas map = openLeg("N470000E0080000 LSZH", 0);
        // With mapMode off, the painter draws the info panel for the to-waypoint instead of the
        // map.
        NavData.mapMode = false;
        new MapPainter(map).run();
        assertEquals(0x969696, pixel(CyNAV.mapimage, 170, 150));
        assertEquals("Concrete", AirportDetails.distance);
        map = openLeg("LSZH N470000E0080000", 0);
        // Painting over the image first makes sure the grey pixel below comes from this paint, not
        // the previous one.
        CyNAV.mapimage.getGraphics().fillRect(0, 0, 240, 320);
        new MapPainter(map).run();
        assertEquals(0x969696, pixel(CyNAV.mapimage, 170, 150));
        assertEquals("N470000\nE0080000", AirportDetails.title);
        // Restores map mode for the tests that follow.
        NavData.mapMode = true;
    }

    @Test
    public void aSavedRouteIsRestoredInItsOrder() throws Exception {
        app.commandAction(app.routesCommand, app.getStartform());
        // No route has been saved in this fresh file system yet, so the routes command shows an
        // Alert instead of a list.
        assertEquals("No routes saved", ((Alert) Phone.waitFor(app, Alert.class)).getString());
        List legs = enterRoute("LSZB N470000E0080000 LSZH");
        // Saving stores the current route under its first and last codes, LSZB-LSZH.
        app.commandAction(app.saveCommand, legs);
        // Making a different route current lets the restore below be seen to replace it.
        enterRoute("LSGG LSZA");
        app.commandAction(app.routesCommand, app.getStartform());
        List routes = app.savedRoutes;
        assertEquals("LSZB-LSZH", routes.getString(0));
        // Selecting the saved entry makes it the current route again, with the user point still
        // marked by #.
        app.commandAction(List.SELECT_COMMAND, routes);
        assertArrayEquals(new String[] { "LSZB", "#N470000E0080000", "LSZH" }, NavData.routeNames);
        assertEquals("LSZB - N470000E0080000", app.routeLegs.getString(0));
        // the stack comes back as it was saved, the last waypoint on top
        HistoryStore.stack.removeAllElements();
        HistoryStore.stack.push("LSZB-LSZH");
        // From the one pushed entry "LSZB-LSZH", restoreStack leaves LSZB first and LSZH on top.
        HistoryStore.restoreStack(null);
        assertEquals("LSZB", HistoryStore.stack.firstElement());
        assertEquals("LSZH", HistoryStore.stack.peek());
    }

    @Test
    public void theFileBrowserListsRootsAndDirectories() throws Exception {
        app.commandAction(app.filesCommand, app.getStartform());
        FileBrowser browser = (FileBrowser) Phone.waitFor(app, FileBrowser.class);
        // The top level lists both roots, each ending in a slash.
        waitForEntry(browser, "Phone memory/");
        waitForEntry(browser, "Memory card/");
        // The last match selected, Memory card/, is the one opened.
        browser.commandAction(List.SELECT_COMMAND, browser);
        waitForEntry(browser, "jsr-75_check.txt");
        // Inside a root the list holds its files and a ".." entry, and opening ".." returns to the
        // root list.
        waitForEntry(browser, "..");
        browser.commandAction(List.SELECT_COMMAND, browser);
        waitForEntry(browser, "Phone memory/");
    }
}
