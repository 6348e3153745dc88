/*
 * Stand-in for the phone's location API (JSR-179): only the members this program calls.
 */
package javax.microedition.location;

public interface LocationListener {

    public void locationUpdated(LocationProvider provider, Location location);

    public void providerStateChanged(LocationProvider provider, int newState);
}
