/*
 * Unit tests of conversions between degree-minute-second triples and decimal degrees, focused on
 * negative values and rounding carry.
 */
package org.milara.degrees;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class ConversionTest {

    @Test
    public void degreeToNumTakesTheSignFromTheFirstNonZeroPart() {
        assertEquals(-10.5f, new DegreeToNum(-10, 30, 0).getNum(), 1e-5f);
        assertEquals(-0.5f, new DegreeToNum(0, -30, 0).getNum(), 1e-5f);
        assertEquals(-0.01f, new DegreeToNum(0, 0, -36).getNum(), 1e-5f);
    }

    @Test
    public void numToDegreeTruncatesTowardZeroAndCarriesFullUnits() {
        assertEquals(Arrays.asList(-10, -30, 0), new NumToDegree(-10.5f).getGrad());
        // The seconds of -10.9999 round up to a full minute, and that minute carries into a full
        // degree, giving -11, 0, 0.
        assertEquals(Arrays.asList(-11, 0, 0), new NumToDegree(-10.9999f).getGrad());
    }
}
