/*
 * Stand-in for the phone's location API (JSR-179): only the members this program calls. The
 * replaying provider meets any criteria.
 */
package javax.microedition.location;

public class Criteria {
}
