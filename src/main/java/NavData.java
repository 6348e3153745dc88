/*
 * Holds the program's shared state as static fields that other classes read and write: drawing
 * flags, map scale and mode, the current position, track and speed as strings, and parallel
 * Vectors that describe the route's airports. loadSelection copies one route leg out of those
 * Vectors into AirfieldDb and AirportDetails, and alignRight formats numbers for display.
 */
import java.util.Date;
import java.util.Vector;

public final class NavData {

  public static Vector pendingItems = new Vector();

  public static boolean dirty = false;
  /**
   * Set by MapPainter.run while it draws into the shared image.
   */
  public static boolean rendering = false;

  public static double projectionDistance = 30.0d;   // nm along the track to the projected point
  public static int fontSize = 16;

  public static String[] routeNames;
  public static String[] airportNames;
  /**
   * Parallel to airportNames: one index gives one airport's position, elevation and details, and
   * loadSelection reads indices selectedIndex and selectedIndex + 1 from each list.
   */
  public static Vector airportLats = new Vector();
  public static Vector airportLons = new Vector();
  public static Vector airportElevs = new Vector();
  public static Vector airportFreqs = new Vector();
  public static Vector airportTitles = new Vector();
  public static Vector airportRunways = new Vector();
  public static Vector airportDistances = new Vector();
  public static Vector airportTypes = new Vector();
  public static Vector airportSurfaces = new Vector();
  public static Vector airportCountries = new Vector();


  public static String iconPath = "/res/icons/";


  public static double lastLat;
  public static double lastLon;
  public static float scaleX;
  public static float scaleY;
  public static float scaleZ;
  public static Date startTime = new Date();
  public static int selectedCount = 0;
  /**
   * The leg's start in the route lists; the destination is at selectedIndex + 1.
   */
  public static int selectedIndex = 0;
  public static int courseToGo = 360;
  public static double distanceToGo;
  public static boolean selectionApplied = false;
  public static String originLat;
  public static String originLon;
  public static String altitude;
  public static String track;
  public static String groundSpeed;



  public static int providerState = 0;
  public static int fixLevel = 0;
  public static boolean loading = false;


  public static int menuLine = 0;
  public static int lastMenuLine = 4;
  public static int minScale = 64;
  /**
   * Starts at minScale; ZOOM on the map menu halves or doubles it for the next map redraw.
   */
  public static int currentScale = minScale;
  public static boolean showLabels = false;
  /**
   * true draws the map; false draws the destination info panel instead.
   */
  public static boolean mapMode = true;
  public static String statusText;
  public static boolean paused = false;

  /**
   * Drops the last two characters of paramString, pads it on the left with spaces and keeps the
   * rightmost paramInt characters. Example: "3280.0" with 6 gives "  3280". paramString must have
   * at least two characters, and paramInt may not exceed the padded length.
   */
  public static final String alignRight(String paramString, int paramInt) {
	String newStr = null;

	String payStr = "                                             ";

	if (paramString.length() > 1)
		newStr = payStr + paramString.substring(0, paramString.length() - 2);

	newStr = newStr.substring(newStr.length() - paramInt, newStr.length());
	return newStr;
  }


  public static void loadSelection() {
        // Clamps selectedIndex so that selectedIndex + 1 is still a valid routeNames index: with 5
        // names the largest value is 3, making entry 4 the destination. The other lists need at
        // least as many entries as routeNames.
        selectedIndex = Math.min(selectedIndex, routeNames.length - 2);
        selectionApplied = true;
        AirfieldDb.name = airportNames[selectedIndex];
        AirfieldDb.lat = airportLats.elementAt(selectedIndex).toString();
        AirfieldDb.lon = airportLons.elementAt(selectedIndex).toString();
        AirfieldDb.elevation = airportElevs.elementAt(selectedIndex).toString();
        AirportDetails.fromLat = AirfieldDb.lat;
        AirportDetails.fromLon = AirfieldDb.lon;
        // From here on AirfieldDb holds entry selectedIndex + 1; the values set above survive only
        // in AirportDetails.fromLat and fromLon.
        AirfieldDb.name = airportNames[selectedIndex + 1];
        AirfieldDb.lat = airportLats.elementAt(selectedIndex + 1).toString();
        AirfieldDb.lon = airportLons.elementAt(selectedIndex + 1).toString();
        AirfieldDb.elevation = airportElevs.elementAt(selectedIndex + 1).toString();
        AirfieldDb.freq = airportFreqs.elementAt(selectedIndex + 1).toString();
        AirfieldDb.type = airportTypes.elementAt(selectedIndex + 1).toString();
        AirfieldDb.surface = airportSurfaces.elementAt(selectedIndex + 1).toString();
        AirfieldDb.title = airportTitles.elementAt(selectedIndex + 1).toString();
        AirfieldDb.runways = airportRunways.elementAt(selectedIndex + 1).toString();
        AirfieldDb.distance = airportDistances.elementAt(selectedIndex + 1).toString();
        // AirportDetails gets the same destination values, which drawInfoPanel then shows.
        AirportDetails.name = AirfieldDb.name;
        AirportDetails.lat = AirfieldDb.lat;
        AirportDetails.lon = AirfieldDb.lon;
        AirportDetails.elevation = AirfieldDb.elevation;
        AirportDetails.freq = AirfieldDb.freq;
        AirportDetails.type = AirfieldDb.type;
        AirportDetails.surface = AirfieldDb.surface;
        AirportDetails.title = AirfieldDb.title;
        AirportDetails.runways = AirfieldDb.runways;
        AirportDetails.distance = AirfieldDb.distance;
  }
}
