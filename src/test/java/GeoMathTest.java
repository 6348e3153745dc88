/*
 * Checks GeoMath and MathUtil against worked values: distances at 60 nautical miles a degree,
 * whole-degree bearings, signed cross-track distances, the letter-and-digits coordinate text, and
 * destinations and longitude offsets that wrap round the globe. Throughout, longitudes are
 * positive to the west, so a point at longitude -1 lies east of one at 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeoMathTest {

    /**
     * Tolerance for results the tests expect to come out exact; looser tolerances appear where the
     * sphere math leaves a larger error.
     */
    private static final double EPS = 1e-9;

    @Test
    public void distanceIsSixtyNauticalMilesADegreeAndRoundsDown() {
        assertEquals(60.0, GeoMath.distanceNm(0, 0, 1, 0), EPS);
        assertEquals(5400.0, GeoMath.distanceNm(0, 0, 0, 90), 1e-6);
        // 0.2061 degrees is 12.366 nm, and the rounded distance keeps one decimal by cutting
        // rather than rounding, which gives 12.3.
        assertEquals(12.3, GeoMath.roundedDistance(0, 0, 0.2061, 0), EPS);
    }

    @Test
    public void bearingsAreWholeDegreesWithWestPositiveLongitudes() {
        assertEquals(360.0, GeoMath.bearingDegrees(0, 0, 1, 0), EPS);
        // Longitude -1 lies east of 0, so the course is 90.
        assertEquals(90.0, GeoMath.bearingDegrees(0, 0, 0, -1), EPS);
        assertEquals(180.0, GeoMath.bearingDegrees(1, 0, 0, 0), EPS);
        assertEquals(270.0, GeoMath.bearingDegrees(0, 0, 0, 1), EPS);
        // When start and end are the same point the bearing comes out as 270, not 0 or NaN.
        assertEquals(270.0, GeoMath.bearingDegrees(10, 10, 10, 10), EPS);
        // From the north pole every way is south, so the bearing is 180.
        assertEquals(180.0, GeoMath.bearingDegrees(90, 0, 10, 0), EPS);
    }

    @Test
    public void crossTrackIsNegativeLeftOfTheTrackAndFloored() {
        // track east along the equator; one degree north is 60 nm to the left
        assertEquals(-60.0, GeoMath.crossTrackDistance(0, 0, 0, -10, 1, -5), 0.11);
        // South of the track the sign is positive; the 0.11 tolerance admits the floored 59.9 as
        // well as 60.0.
        assertEquals(59.9, GeoMath.crossTrackDistance(0, 0, 0, -10, -1, -5), 0.11);
        assertEquals(0.0, GeoMath.crossTrackDistance(0, 0, 0, -10, 0, -5), EPS);
    }

    @Test
    public void coordinatesAreCheckedForLetterRangeAndLength() {
        assertTrue(GeoMath.isValidCoordinate("N473015"));
        assertTrue(GeoMath.isValidCoordinate("S900000"));
        assertTrue(GeoMath.isValidCoordinate("E1800000"));
        assertFalse(GeoMath.isValidCoordinate("N900001"));
        assertFalse(GeoMath.isValidCoordinate("W1800001"));
        // Sixty minutes is out of range.
        assertFalse(GeoMath.isValidCoordinate("N476015"));
        // An E or W letter needs three degree digits, so six digits after E fail.
        assertFalse(GeoMath.isValidCoordinate("E473015"));
        // An N or S letter needs two degree digits, so seven digits after N fail.
        assertFalse(GeoMath.isValidCoordinate("N0083000"));
        assertFalse(GeoMath.isValidCoordinate("N47301"));
        // Every character after the letter must be a digit.
        assertFalse(GeoMath.isValidCoordinate("N47A015"));
    }

    @Test
    public void parseAndFormatUseNorthAndWestPositive() {
        // 47 + 30/60 + 15/3600 = 47.5041666..., made negative for S.
        assertEquals(-47.5041666667, GeoMath.parseCoordinate("S473015"), 1e-9);
        // East counts negative, so E0083000 (8 degrees 30 minutes east) becomes -8.5.
        assertEquals(-8.5, GeoMath.parseCoordinate("E0083000"), EPS);
        assertEquals(123.25, GeoMath.parseCoordinate("W1231500"), EPS);
        // With true the value is written as a latitude, N or S and two degree digits; with false
        // as a longitude, E or W and three.
        assertEquals("N473015", GeoMath.formatCoordinate(true, 47.5041666667));
        assertEquals("S053000", GeoMath.formatCoordinate(true, -5.5));
        assertEquals("W0083000", GeoMath.formatCoordinate(false, 8.5));
        assertEquals("E0451500", GeoMath.formatCoordinate(false, -45.25));
        assertEquals("W1231500", GeoMath.formatCoordinate(false, 123.25));
        // A longitude beyond 180 comes out as W1795959, the largest value this text can hold.
        assertEquals("W1795959", GeoMath.formatCoordinate(false, 200));
    }

    @Test
    public void destinationAndItsLongitude() {
        assertEquals(1.0, GeoMath.destinationLatitude(0, 0, 60), 1e-9);
        assertEquals(-1.0, GeoMath.destinationLatitude(0, 180, 60), 1e-9);
        double lat = GeoMath.destinationLatitude(0, 90, 60);
        assertEquals(0.0, lat, 1e-9);
        // Bearing 90 from the equator for 60 nm ends one degree east, which is -1 with west
        // positive.
        assertEquals(-1.0, GeoMath.destinationLongitude(0, lat, 0, 90, 60), 1e-9);
        assertEquals(1.0, GeoMath.destinationLongitude(0, lat, 0, 270, 60), 1e-9);
        // east over the antimeridian
        assertEquals(179.0, GeoMath.destinationLongitude(0, lat, -180, 90, 60), 1e-9);
    }

    @Test
    public void offsetLongitudeWrapsAtTheAntimeridianAndOverThePole() {
        // 170 + 20 = 190, which wraps past the antimeridian to -170.
        assertEquals(-170.0, GeoMath.offsetLongitude(0, 170, 0, 20), EPS);
        assertEquals(170.0, GeoMath.offsetLongitude(0, -170, 0, -20), EPS);
        // From latitude 85 an offset of 10 passes over the pole, so the longitude ends half a turn
        // away: 10 - 180 = -170.
        assertEquals(-170.0, GeoMath.offsetLongitude(85, 10, 10, 0), EPS);
        assertEquals(11.0, GeoMath.offsetLongitude(47, 10, 1, 1), EPS);
    }

    @Test
    public void mathUtilInverseTrigAndPower() {
        assertEquals(Math.PI / 4, MathUtil.atan(1), 1e-12);
        assertEquals(Math.atan(0.3), MathUtil.atan(0.3), 1e-12);
        assertEquals(-Math.atan(3), MathUtil.atan(-3), 1e-12);
        assertEquals(Math.PI / 2, MathUtil.asin(1), 1e-12);
        assertEquals(-Math.PI / 6, MathUtil.asin(-0.5), 1e-12);
        assertEquals(Math.asin(0.8), MathUtil.asin(0.8), 1e-12);
        // Outside -1..1 asin and acos give NaN, as Math.asin and Math.acos do.
        assertTrue(Double.isNaN(MathUtil.asin(1.5)));
        assertEquals(Math.PI / 2, MathUtil.acos(0), 1e-12);
        assertTrue(Double.isNaN(MathUtil.acos(-2)));
        assertEquals(8.0, MathUtil.power(2, 3), EPS);
        // The true 2 to the 2.5 is about 5.66; this power gives 8, which is 2 cubed.
        assertEquals(8.0, MathUtil.power(2, 2.5), EPS);
        assertEquals(1.0, MathUtil.power(2, 0), EPS);
    }
}
