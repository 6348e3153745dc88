/*
 * Keeps one DisplayColors per Display in a static Hashtable and answers color queries by
 * delegating to Display.getColor. getInstance is the only way to obtain an instance, and repeated
 * calls with the same Display return the same object.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;

/**
 * Concrete realization of the {@link ColorProvider} that supplys colors based upon a specified display
 */
public final class DisplayColors extends ColorProvider {

    /**
     * Utility collection of display-indexed DisplayColors objects.
     */
    private static Hashtable instances     = new Hashtable(1);

    /**
     * The associated display
     */
    private              Display display   = null;

    /**
     * Private constructor to prevent inappropriate instantiation
     *
     * @param d The associated display.
     */
    private DisplayColors(final Display d) {
            // The display is fixed at construction, and the lookup key in instances is this same
            // object.
            this.display = d;
    }

    /**
     * Returns the DisplayColors object appropriate for the specified Display object.
     *
     * @param  d Display to which returned DisplayColors object is to map.
     * @return DisplayColors object asosciated with Display object d.
     * @throws IllegalArgumentException If d is null.
     */
    public static DisplayColors getInstance(final Display d) {
        // Rejecting null here matters because a Hashtable cannot take a null key.
        if (d == null) {
                throw new IllegalArgumentException("Display parameter cannot be null");
        }

        // The lookup uses Display's equals and hashCode, so only an equal Display finds the cached
        // wrapper.
        DisplayColors dc = (DisplayColors)instances.get(d);

        // On the first request for a display, creates and stores the wrapper so later calls reuse
        // it.
        if (dc == null) {
                dc = new DisplayColors(d);
                instances.put(d, dc);
        }

        return dc;
    }

    /**
     * Returns the colour that represents the specified index
     *
     * @param  i The index to retreive the colour for
     * @return The RGB colour
     */
    public final int getColor(final int i) {
            // i is a Display color specifier such as Display.COLOR_BACKGROUND, and the result is a
            // 0xRRGGBB value for that display.
            return display.getColor(i);
    }
}
