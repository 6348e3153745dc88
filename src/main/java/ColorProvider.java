/**
 * Abstraction for classes that can provide colors based upon specified indices
 */
public abstract class ColorProvider {

    /**
     * Returns the colour that represents the specified index
     *
     * @param  i The index to retreive the colour for
     * @return The RGB colour
     */
    public abstract int getColor(int i);
}
