/*
 * Stand-in for the phone's location API (JSR-179): only the members this program calls.
 */
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates {

    public QualifiedCoordinates(double latitude, double longitude, float altitude) {
        super(latitude, longitude, altitude);
    }
}
