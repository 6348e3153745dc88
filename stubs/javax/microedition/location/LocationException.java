/*
 * Stand-in for the phone's location API (JSR-179): only the members this program calls.
 */
package javax.microedition.location;

public class LocationException extends Exception {

    public LocationException(String message) {
        super(message);
    }
}
