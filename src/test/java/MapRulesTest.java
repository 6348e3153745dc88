/*
 * Checks the map projection and range tests of BearingMath, the padding of NavData.alignRight and
 * the time to go, arrival time and delay of EtaCalculator. All of them read static fields of
 * NavData and AirportDetails, which are shared between tests, so each test first writes the own
 * position, scale or speed it relies on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class MapRulesTest {

    @Test
    public void theProjectionPutsNorthUpAndWestLeftAroundTheOwnPosition() {
        NavData.originLat = "N470000";
        NavData.originLon = "E0080000";
        NavData.currentScale = 64;
        // The own position maps to the centre column and to row screenRadius, so the projection
        // centre sits screenRadius pixels below the top.
        assertEquals(BearingMath.screenCenterX, BearingMath.screenX("N470000", "E0080000"));
        assertEquals(BearingMath.screenRadius, BearingMath.screenY("N470000", "E0080000"));
        // 60 nm north: 5400/64 nm across 79 pixels
        assertEquals(79 - 56, BearingMath.screenY("N480000", "E0080000"));
        // The double form takes west-positive degrees, so -8.0 is E008; a change of latitude alone
        // leaves x unchanged.
        assertEquals(BearingMath.screenCenterX, BearingMath.screenX(48.0, -8.0));
        assertTrue(BearingMath.screenX("N470000", "E0090000") > BearingMath.screenCenterX);
        assertTrue(BearingMath.screenX("N470000", "E0070000") < BearingMath.screenCenterX);
        NavData.currentScale = 128;
        // Doubling the scale doubles the offset: 60 × 79 × 128 / 5400 = 112.4, cut to 112.
        assertEquals(79 - 112, BearingMath.screenY("N480000", "E0080000"));
    }

    @Test
    public void rangeChecksMeasureFromTheOwnPosition() {
        NavData.originLat = "N470000";
        NavData.originLon = "E0080000";
        NavData.currentScale = 64;
        assertTrue(BearingMath.isWithinRange("N480000", "E0080000", 61));
        // The point is 60 nm away, which is outside a range of 59.
        assertFalse(BearingMath.isWithinRange(48.0, -8.0, 59));
        assertTrue(BearingMath.isNear("N481000", "E0080000"));
        // The near limit lies somewhere between 70 nm (N481000) and 86 nm (N482600) from the own
        // position.
        assertFalse(BearingMath.isNear("N482600", "E0080000"));
    }

    @Test
    public void alignRightDropsTheDecimalAndPads() {
        assertEquals("  1234", NavData.alignRight("1234.0", 6));
        assertEquals("  5", NavData.alignRight("5.0", 3));
        // A number too long for the width keeps its last digits, so 99123 in three places is 123.
        assertEquals("123", NavData.alignRight("99123.0", 3));
    }

    @Test
    public void etaTimeToGoArrivalAndDelay() {
        AirportDetails.lat = "N472753";
        AirportDetails.lon = "E0083257";
        NavData.groundSpeed = "120";
        NavData.distanceToGo = 30.0;
        EtaCalculator.update();
        // 30 nm at 120 knots takes a quarter hour, written 0:15; the first update on a leg is its
        // own reference, so the delay is +0.
        assertEquals("0:15", EtaCalculator.timeToGo);
        assertEquals("+0", EtaCalculator.delayText);
        Calendar eta = Calendar.getInstance();
        eta.add(Calendar.MINUTE, 15);
        int minutes = Integer.parseInt(EtaCalculator.arrivalTime.substring(0, 2)) * 60 + Integer.parseInt(EtaCalculator.arrivalTime.substring(3));
        assertTrue(Math.abs(minutes - (eta.get(Calendar.HOUR_OF_DAY) * 60 + eta.get(Calendar.MINUTE))) <= 1);
        NavData.distanceToGo = 150.0;
        EtaCalculator.update();
        assertEquals("1:15", EtaCalculator.timeToGo);
        // 150 nm takes 75 minutes, which is 60 more than the 15 first estimated.
        assertEquals("+60", EtaCalculator.delayText);
        NavData.distanceToGo = 20.0;
        EtaCalculator.update();
        // 20 nm takes 10 minutes, 5 fewer than the reference.
        assertEquals("-5", EtaCalculator.delayText);
        // a new leg starts again from its own first arrival time
        AirportDetails.lat = "N465451";
        // Only the destination latitude changed, and that alone counts as a new leg.
        EtaCalculator.update();
        assertEquals("+0", EtaCalculator.delayText);
        NavData.groundSpeed = "0";
        EtaCalculator.update();
        // At zero ground speed no time can be computed, so both texts read --:--.
        assertEquals("--:--", EtaCalculator.timeToGo);
        assertEquals("--:--", EtaCalculator.arrivalTime);
    }
}
