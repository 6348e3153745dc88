/*
 * Runs the navigator as a MIDlet. startApp does its setup once: the map image, the storage checks,
 * two repeating timer tasks and a location listener. It then shows a ResultScreen whose worker
 * loads the countries and airfields. commandAction dispatches every command by identity. The
 * loader's outcome leads to the start form, the route text box goes through buildRoute into
 * NavData's route record, and choosing a leg loads it into NavData and opens a MapCanvas. Saved
 * routes pass through HistoryStore's shared stack, which each path clears first. locationUpdated
 * and providerStateChanged write the GPS fix and provider state into NavData, where BearingMath
 * and EtaCalculator read them.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.QualifiedCoordinates;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it checks the storage, starts the timers and the GPS, loads the
 * airfields behind a busy screen and then leads from the start form to the route, its legs and
 * the map.
 */
public final class CyNAV extends MIDlet implements CommandListener, LocationListener {

    public Image satstatus_go, satstatus_ge, satstatus_no, satstatus_temponot, satstatus_permanot;

    /**
     * The image MapPainter draws the map into.
     */
    public static Image mapimage;

    private Display display;
    private Timer timer;
    Form startform;
    TextBox routeBox;
    List routeLegs;
    List savedRoutes;
    private Image image_nm, image_ete, image_eta, image_zoom, image_scale;

    /**
     * The waypoints of the route in use, as they were entered.
     */
    private Vector routeTexts = new Vector();

    private final Font navifont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private final Font navifont2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private final Font defaultfont = Font.getDefaultFont();
    private final Font smallfont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    final Command routeCommand = new Command("Route", Command.SCREEN, 1);
    final Command routesCommand = new Command("Routes", Command.SCREEN, 2);
    final Command filesCommand = new Command("Files", Command.SCREEN, 3);
    final Command exitCommand = new Command("Exit", Command.EXIT, 1);
    final Command okCommand = new Command("OK", Command.OK, 1);
    final Command saveCommand = new Command("Save", Command.SCREEN, 1);
    final Command backCommand = new Command("Back", Command.BACK, 2);

    /**
     * Columns of the route record after routeNames and airportNames, one index per waypoint.
     */
    private static final Vector[] ROUTE_COLUMNS = { NavData.airportLats, NavData.airportLons, NavData.airportElevs,
            NavData.airportFreqs, NavData.airportTitles, NavData.airportRunways, NavData.airportSurfaces,
            NavData.airportDistances, NavData.airportTypes };

    public void startApp() {
        // startApp is called again when the MIDlet resumes after a pause, so a set display marks
        // setup as done and keeps a second timer, listener and loader from being created.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        // The map image is twice BearingMath's half-width by twice its half-height, 182 by 158
        // pixels with the defaults.
        mapimage = Image.createImage(BearingMath.screenCenterX << 1, BearingMath.screenRadius << 1);
        // The storage steps run here, before the start form can be built, because getStartform
        // shows StorageCheck.writeTestPassed and StorageRoots.externalRoot as they stand when it
        // is first built.
        StorageRoots.detectRoots();
        StorageCheck.runWriteTest();
        StorageRoots.markIfKeyMatches();
        timer = new Timer();
        // The first task fires after 1 s and then every second, the second after 2 s and then
        // every 2 s; destroyApp cancels both through timer.
        timer.schedule(new DataRefreshTask(), 1000, 1000);
        timer.schedule(new CacheRefreshTask(), 2000, 2000);
        try {
            // Arguments are an interval of 1 s and -1 for the default timeout and maximum age;
            // fixes then arrive at locationUpdated and state changes at providerStateChanged.
            LocationProvider.getInstance(new Criteria()).setLocationListener(this, 1, -1, -1);
        } catch (LocationException e) {
            // no GPS: the satellite icon stays at "permanently not available"
        }
        // The load runs in the ResultScreen's worker thread, off the event thread, while the
        // screen shows its busy text.
        ResultScreen loading = new ResultScreen(display);
        loading.setCallback(new TaskRunner() {
            private boolean failed = false;

            public void execute() {
                try {
                    AirfieldDb.loadCountries();
                    AirfieldDb.loadAirfields(AirfieldDb.mfil);
                } catch (RuntimeException e) {
                    failed = true;
                }
            }

            public boolean hasError() {
                return failed;
            }
        });
        // The listener is set before the screen is shown, so the loader's successCommand or
        // failureCommand reaches commandAction.
        loading.setCommandListener(this);
        display.setCurrent(loading);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // timer is null if the MIDlet is destroyed before startApp ran.
        if (timer != null) {
            timer.cancel();
        }
    }

    public Font getNavifont() {
        return navifont;
    }

    public Font getNavifont2() {
        return navifont2;
    }

    public Font getDefaultfont() {
        return defaultfont;
    }

    static Font smallFontOf(CyNAV app) {
        return app.smallfont;
    }

    static Font defaultFontOf(CyNAV app) {
        return app.defaultfont;
    }

    static Font navFont1Of(CyNAV app) {
        return app.navifont;
    }

    static List routeLegsOf(CyNAV app) {
        return app.routeLegs;
    }

    /**
     * Icons are read from NavData.iconPath plus the name plus ".png"; a missing icon prints the
     * stack trace and yields null.
     */
    private static Image loadIcon(String name) {
        try {
            return Image.createImage(NavData.iconPath + name + ".png");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Image getImage_nm() {
        // Icons are loaded lazily; a failed load leaves the field null, so every later call tries
        // again, and callers must allow for null.
        if (image_nm == null) {
            image_nm = loadIcon("nm");
        }
        return image_nm;
    }

    public Image getImage_ete() {
        if (image_ete == null) {
            image_ete = loadIcon("ete");
        }
        return image_ete;
    }

    public Image getImage_eta() {
        if (image_eta == null) {
            image_eta = loadIcon("eta");
        }
        return image_eta;
    }

    public Image getImage_zoom() {
        if (image_zoom == null) {
            image_zoom = loadIcon("zoom");
        }
        return image_zoom;
    }

    public Image getImage_scale() {
        if (image_scale == null) {
            image_scale = loadIcon("scale");
        }
        return image_scale;
    }

    /**
     * Shows next, after alert when there is one.
     */
    public void switchDisplayable(Alert alert, Displayable next) {
        if (alert == null) {
            display.setCurrent(next);
        } else {
            display.setCurrent(alert, next);
        }
    }

    public Form getStartform() {
        // The form is built only once, so its two storage lines keep the values from that moment.
        if (startform == null) {
            startform = new Form("Navigator");
            startform.append(new StringItem("Storage write test: ", StorageCheck.writeTestPassed ? "passed" : "failed"));
            startform.append(new StringItem("Memory card: ", StorageRoots.externalRoot));
            startform.addCommand(routeCommand);
            startform.addCommand(routesCommand);
            startform.addCommand(filesCommand);
            startform.addCommand(exitCommand);
            startform.setCommandListener(this);
        }
        return startform;
    }

    private static Alert errorAlert(String text) {
        Alert alert = new Alert("Error", text, null, AlertType.ERROR);
        // FOREVER keeps the error on screen until the user dismisses it, and then next is shown.
        alert.setTimeout(Alert.FOREVER);
        return alert;
    }

    public void commandAction(Command c, Displayable d) {
        // The two ResultScreen commands are static and come only from the loader screen; failure
        // still leads to the start form, with an alert over it.
        if (c == ResultScreen.successCommand) {
            switchDisplayable(null, getStartform());
        } else if (c == ResultScreen.failureCommand) {
            switchDisplayable(errorAlert("The airfields could not be loaded"), getStartform());
        } else if (c == exitCommand) {
            // destroyApp cancels the timer before notifyDestroyed ends the MIDlet.
            destroyApp(true);
            notifyDestroyed();
        } else if (c == backCommand) {
            switchDisplayable(null, getStartform());
        } else if (c == routeCommand) {
            // The text box is created once and keeps its text, so going back and returning shows
            // the last route typed.
            if (routeBox == null) {
                routeBox = new TextBox("Route", "", 200, TextField.ANY);
                routeBox.addCommand(okCommand);
                routeBox.addCommand(backCommand);
                routeBox.setCommandListener(this);
            }
            switchDisplayable(null, routeBox);
        } else if (c == okCommand) {
            // okCommand sits only on routeBox, so the box exists here; a faulty route shows its
            // alert over routeBox so the text can be corrected.
            showRoute(routeBox.getString(), routeBox);
        } else if (c == routesCommand) {
            showSavedRoutes();
        } else if (c == filesCommand) {
            // The browser lists files on its own thread, because the phone may ask the user for
            // permission.
            new Thread(new PermissionCheckTask(new FileBrowser(display, getStartform()))).start();
        } else if (c == saveCommand) {
            saveRoute();
        } else if (c == List.SELECT_COMMAND && d == routeLegs) {
            // selectedIndex must be set before loadSelection, which fills AirportDetails for the
            // chosen leg that the new MapCanvas shows.
            NavData.selectedIndex = routeLegs.getSelectedIndex();
            NavData.loadSelection();
            switchDisplayable(null, new MapCanvas(this));
        } else if (c == List.SELECT_COMMAND && d == savedRoutes) {
            // The chosen name alone goes onto the cleared stack for restoreStack(null); the
            // stack's elements are then joined with spaces, in order, into the text buildRoute
            // parses, with faults shown over savedRoutes.
            HistoryStore.stack.removeAllElements();
            HistoryStore.stack.push(savedRoutes.getString(savedRoutes.getSelectedIndex()));
            HistoryStore.restoreStack(null);
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < HistoryStore.stack.size(); i++) {
                text.append(HistoryStore.stack.elementAt(i).toString()).append(' ');
            }
            showRoute(text.toString(), savedRoutes);
        }
    }

    /**
     * Builds the route from text and shows its legs, or an Alert naming the fault over onError.
     */
    private void showRoute(String text, Displayable onError) {
        // A null fault means buildRoute has already replaced NavData's route record.
        String fault = buildRoute(text);
        if (fault != null) {
            switchDisplayable(errorAlert(fault), onError);
            return;
        }
        routeLegs = new List("Legs", List.IMPLICIT);
        // n waypoints give n-1 legs, leg i running from waypoint i to waypoint i+1; for example,
        // "LSZH LSZB LSGG" gives "LSZH - LSZB" and "LSZB - LSGG".
        for (int i = 0; i + 1 < NavData.airportNames.length; i++) {
            routeLegs.append(NavData.airportNames[i] + " - " + NavData.airportNames[i + 1], null);
        }
        routeLegs.addCommand(saveCommand);
        routeLegs.addCommand(backCommand);
        routeLegs.setCommandListener(this);
        // Each new route starts on its first leg.
        NavData.selectedIndex = 0;
        switchDisplayable(null, routeLegs);
    }

    /**
     * Looks up the waypoints of text, separated by spaces: ICAO codes in the airfield files, or
     * user points written as latitude and longitude, such as N473015E0083000. Fills NavData's
     * route record, one index per waypoint, and returns null; or returns the fault and leaves
     * NavData as it was.
     */
    String buildRoute(String text) {
        Vector texts = new Vector();
        Vector rows = new Vector();
        text = text.trim();
        while (text.length() > 0) {
            int end = text.indexOf(' ');
            if (end == -1) {
                end = text.length();
            }
            String wp = text.substring(0, end);
            // Trimming the remainder drops runs of spaces, so "LSZH   LSZB" still gives two
            // waypoints.
            text = text.substring(end).trim();
            String[] row;
            // A token of more than four characters is read as a point: the first seven characters
            // form the latitude and the rest the longitude. For example, N473015E0083000 gives
            // N473015 and E0083000, and shorter tokens are looked up as codes.
            if (wp.length() > 4) {
                String lat = wp.substring(0, Math.min(7, wp.length()));
                String lon = wp.substring(lat.length());
                if (!GeoMath.isValidCoordinate(lat) || !GeoMath.isValidCoordinate(lon)) {
                    return "Bad point: " + wp;
                }
                // row[0] becomes the route name, row[1] the label, and row[k+2] goes to
                // ROUTE_COLUMNS[k]; a point has "n/a" elevation and its title is the two
                // coordinates on two lines.
                row = new String[] { "#" + wp, wp, lat, lon, "n/a", "", lat + "\n" + lon, "", "", "", "" };
            } else {
                if (!findAirfield(wp)) {
                    return "Unknown code: " + wp;
                }
                // findAirfield leaves the match in AirfieldDb's static fields, so they are copied
                // now, before the next token's search overwrites them.
                row = new String[] { AirfieldDb.an, AirfieldDb.an, AirfieldDb.gp, AirfieldDb.gl, AirfieldDb.hh,
                        AirfieldDb.rk, AirfieldDb.an + " " + AirfieldDb.nm.trim(), AirfieldDb.rn, AirfieldDb.rt,
                        AirfieldDb.rs, countryName(AirfieldDb.cc) };
            }
            texts.addElement(wp);
            rows.addElement(row);
        }
        // This check and every fault above return before NavData is touched, so the previous route
        // stays intact.
        if (rows.size() < 2) {
            return "A route needs at least two waypoints";
        }
        // ROUTE_COLUMNS captured NavData's Vector objects when the class loaded, so the columns
        // are cleared and refilled in place; replacing them would leave ROUTE_COLUMNS writing to
        // the old ones.
        NavData.routeNames = new String[rows.size()];
        NavData.airportNames = new String[rows.size()];
        for (int k = 0; k < ROUTE_COLUMNS.length; k++) {
            ROUTE_COLUMNS[k].removeAllElements();
        }
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            NavData.routeNames[i] = row[0];
            NavData.airportNames[i] = row[1];
            for (int k = 0; k < ROUTE_COLUMNS.length; k++) {
                ROUTE_COLUMNS[k].addElement(row[k + 2]);
            }
        }
        // The tokens are kept as typed, so saveRoute stores the input and not the looked-up
        // labels.
        routeTexts = texts;
        return null;
    }

    /**
     * Searches the airfield file of the code's first letter; a letter without a file finds
     * nothing.
     */
    private static boolean findAirfield(String code) {
        try {
            // Every code is searched with the same directory and file name; a RuntimeException
            // from the search counts as not found.
            return AirfieldDb.search(AirfieldDb.resourceDir, "a.fdb", code);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String countryName(String code) {
        // Each ctry row holds the name at 0 and the code at 2; if ctry is null, for instance
        // before loadCountries has run, the name is empty.
        for (int i = 0; AirfieldDb.ctry != null && i < AirfieldDb.ctry.length; i++) {
            if (AirfieldDb.ctry[i][2].equals(code)) {
                return AirfieldDb.ctry[i][0];
            }
        }
        return "";
    }

    /**
     * Stores the route's waypoints under the name "first-last" of its labels.
     */
    private void saveRoute() {
        // The name joins the first and last labels, such as "LSZH-LSGG", and is pushed after the
        // waypoints, so it sits on top of the stack when saveStack(null) runs.
        String name = NavData.airportNames[0] + "-" + NavData.airportNames[NavData.airportNames.length - 1];
        HistoryStore.stack.removeAllElements();
        for (int i = 0; i < routeTexts.size(); i++) {
            HistoryStore.stack.push(routeTexts.elementAt(i));
        }
        HistoryStore.stack.push(name);
        HistoryStore.saveStack(null);
        Alert saved = new Alert("Saved", "Route saved as " + name, null, AlertType.CONFIRMATION);
        // The confirmation alert returns to the legs list.
        switchDisplayable(saved, routeLegs);
    }

    private void showSavedRoutes() {
        HistoryStore.stack.removeAllElements();
        // The stack is cleared and then filled by loadStack(null), and the list shows the entries
        // in the order they are popped, top first.
        HistoryStore.loadStack(null);
        // An empty store shows an alert over the start form instead of an empty list.
        if (HistoryStore.stack.empty()) {
            switchDisplayable(errorAlert("No routes saved"), getStartform());
            return;
        }
        savedRoutes = new List("Routes", List.IMPLICIT);
        while (!HistoryStore.stack.empty()) {
            savedRoutes.append(HistoryStore.stack.pop().toString(), null);
        }
        savedRoutes.addCommand(backCommand);
        savedRoutes.setCommandListener(this);
        switchDisplayable(null, savedRoutes);
    }

    public void locationUpdated(LocationProvider provider, Location location) {
        // An invalid fix sets fixLevel 0 and keeps the last position, speed and track.
        if (!location.isValid()) {
            NavData.fixLevel = 0;
            return;
        }
        QualifiedCoordinates c = location.getQualifiedCoordinates();
        NavData.originLat = GeoMath.formatCoordinate(true, c.getLatitude());
        // JSR-179 longitudes are east-positive, this program's west-positive
        NavData.originLon = GeoMath.formatCoordinate(false, -c.getLongitude());
        // m/s to knots, whole
        NavData.groundSpeed = "" + (int) (location.getSpeed() * 1.943844f + 0.5f);
        // The course is truncated to whole degrees; an unknown speed or course is NaN, and the int
        // cast turns it into 0.
        NavData.track = "" + (int) location.getCourse();
        // fixLevel 10 means a fix without altitude, which then keeps its last value; 20 means one
        // with altitude, for example 1000 m * 3.28084 + 0.5 = 3281.34, shown as 3281 ft.
        if (Float.isNaN(c.getAltitude())) {
            NavData.fixLevel = 10;
        } else {
            // metres to whole feet
            NavData.altitude = "" + (int) (c.getAltitude() * 3.28084f + 0.5f);
            NavData.fixLevel = 20;
        }
    }

    public void providerStateChanged(LocationProvider provider, int newState) {
        // providerState is 2 when available, 1 when temporarily unavailable and 0 in every other
        // state, such as out of service.
        if (newState == LocationProvider.AVAILABLE) {
            NavData.providerState = 2;
        } else if (newState == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            NavData.providerState = 1;
        } else {
            NavData.providerState = 0;
        }
    }
}
