/**
 * Provides inverse trigonometric and math helper functions (e.g. atan, asin, acos, power) used by GeoMath. 
 */
public final class MathUtil {
    
	/**
	 * Odd rational function of x, so atanRational(-x) = -atanRational(x) and atanRational(0) is 0;
	 * atanPositive only passes it arguments whose magnitude is below its lower threshold.
	 */
	private static double atanRational(final double x) {
		final double X = x*x;
		return ((((X*16.15364129822302+268.42548195503974)*X+1153.029351540485)*X+1780.406316433197)*X+896.7859740366387) /
                       (((((X+58.95697050844462)*X+536.2653740312153)*X+1666.7838148816338)*X+2079.33497444541)*X+896.7859740366387) *  x;
    }

    private static double atanPositive(final double x) {
        if (x < 0.41421356237309503) {
            return atanRational(x);
        }
        if (x > 2.414213562373095) {
            return (Math.PI / 2) - atanRational(1 / x);
        }
        // Middle band uses atan(x) = PI/4 + atan((x-1)/(x+1)), which keeps the reduced argument
        // small; x = 1 gives PI/4 + atanRational(0) = PI/4.
        return (Math.PI / 4) + atanRational((x - 1) / (x + 1));
    }

    /**
    * Approximates the arc tangent of x with a rational function.
    */
    public static double atan(final double x) {
        // Odd symmetry: non-positive x is mirrored, so atan(-3) = -atanPositive(3).
        if (x > 0) {
            return atanPositive(x);
        }
        return -atanPositive(-x);
    }

    /**
    * Computes the arc sine of an angle using the familiar identity: asin(theta) = atan(theta / sqrt(1 - theta^2)) 
    */
    public static double asin(final double x) {
        double bx = x;
        double temp;

        // oc records that the sign was stripped, so the result can be negated at the end because
        // asin is odd.
        int oc = 0;

        if (bx < 0) {
            bx = -bx;
            oc++;
        }

        if (bx > 1) {
            return Double.NaN;
        } else {
            temp = Math.sqrt(1 - bx * bx);
            
            // Near 1 the ratio bx/temp grows without bound, so the complementary form is used; bx
            // = 1 gives temp = 0, atan(0) = 0 and a result of PI/2 with no division by zero.
            if (bx > 0.7) {
                temp = (Math.PI / 2) - atan(temp / bx);
            } else {
                temp = atan(bx / temp);
            }

            if (oc > 0) {
                temp = -temp;
            }
            
            return temp;
        }
    }

    /**
    * Computes the arccosine of x such that: acos(x) = (PI / 2) - asin(x) 
    */
    public static double acos(final double x) {
        if ((x > 1) || (x < -1)) {
            return Double.NaN;
        } 
        return (Math.PI / 2) - asin(x);
    }

    /**
    * Calculates a power (e.g. 2^2) by repeated multiplication while the exponent stays above zero.
    */
    public static double power(final double x, double y) {
        double res=1;
        // Multiplies once per unit of y while y stays positive: y = 2 gives x*x, y = 2.5 runs
        // three times, and y <= 0 returns 1.
        for(; y>0 ; y -= 1) { 
            res *= x;
        }
        return res;
    }
}
