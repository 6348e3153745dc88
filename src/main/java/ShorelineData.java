/**
 * Shorelines the map draws: the outlines of the larger lakes around the shipped airfields, as
 * polylines of latitude, longitude pairs in degrees. Longitudes follow the project's signs, west
 * positive, so these eastern ones are negative.
 */
public final class ShorelineData {

    private static final double[][] SHAPES = {
        // Lake Constance
        { 47.505, -9.74, 47.545, -9.68, 47.57, -9.63, 47.60, -9.54, 47.65, -9.48, 47.665, -9.37,
          47.693, -9.27, 47.765, -9.16, 47.80, -9.03, 47.75, -9.10, 47.66, -9.18, 47.645, -9.18,
          47.565, -9.38, 47.515, -9.43, 47.48, -9.49, 47.49, -9.56, 47.50, -9.63, 47.505, -9.74 },
        // Lake Zurich
        { 47.365, -8.54, 47.32, -8.58, 47.27, -8.64, 47.24, -8.72, 47.225, -8.815, 47.225, -8.94,
          47.19, -8.855, 47.20, -8.78, 47.23, -8.67, 47.26, -8.60, 47.295, -8.565, 47.32, -8.55,
          47.365, -8.54 },
        // Lake Geneva
        { 46.21, -6.15, 46.38, -6.24, 46.46, -6.34, 46.51, -6.50, 46.505, -6.63, 46.46, -6.84,
          46.43, -6.91, 46.40, -6.93, 46.39, -6.88, 46.39, -6.80, 46.40, -6.59, 46.375, -6.48,
          46.37, -6.33, 46.30, -6.24, 46.21, -6.15 },
        // Lake Neuchatel
        { 46.78, -6.64, 46.81, -6.65, 46.99, -6.93, 47.01, -6.99, 46.98, -7.03, 46.85, -6.85,
          46.78, -6.64 },
        // Lake Lucerne
        { 47.05, -8.31, 47.085, -8.44, 47.03, -8.43, 46.995, -8.60, 46.90, -8.62, 46.97, -8.58,
          46.965, -8.48, 46.975, -8.42, 46.98, -8.34, 47.00, -8.31, 47.05, -8.31 }
    };

    public static final int shapeCount = SHAPES.length;

    public static int getPointCount(int shape) {
        return SHAPES[shape].length / 2;
    }

    public static double getLatitude(int shape, int point) {
        return SHAPES[shape][2 * point];
    }

    public static double getLongitude(int shape, int point) {
        return SHAPES[shape][2 * point + 1];
    }
}
