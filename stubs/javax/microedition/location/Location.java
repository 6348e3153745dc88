/*
 * Stand-in for the phone's location API (JSR-179): only the members this program calls.
 */
package javax.microedition.location;

public class Location {

    private final QualifiedCoordinates coordinates;
    private final float speed;
    private final float course;

    Location(QualifiedCoordinates coordinates, float speed, float course) {
        this.coordinates = coordinates;
        this.speed = speed;
        this.course = course;
    }

    /** A fix is valid when it has coordinates. */
    public boolean isValid() {
        return coordinates != null;
    }

    public QualifiedCoordinates getQualifiedCoordinates() {
        return coordinates;
    }

    /** Ground speed in metres per second. */
    public float getSpeed() {
        return speed;
    }

    /** Course over ground in degrees from true north. */
    public float getCourse() {
        return course;
    }
}
