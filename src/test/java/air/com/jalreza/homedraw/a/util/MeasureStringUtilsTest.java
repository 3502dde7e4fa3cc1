/*
 * Checks the two string-to-millimetre conversions of MeasureStringUtils.
 */
package air.com.jalreza.homedraw.a.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MeasureStringUtilsTest {

    @Test
    public void rulerReadingBecomesMillimetres() {
        // "D:1.234m" gives 1234, and text with no number gives 0.
        assertEquals(1234, MeasureStringUtils.getNumber("D:1.234m"));
        assertEquals(0, MeasureStringUtils.getNumber("no reading"));
    }

    @Test
    public void lastDigitRoundsToZeroOrFive() {
        // 2.343 is 2343 mm, whose last digit 3 goes down to 0; 2.346 goes up to 2350, and 2.345
        // already ends in 5.
        assertEquals(2340, MeasureStringUtils.getIntNumber("2.343"));
        assertEquals(2350, MeasureStringUtils.getIntNumber("2.346"));
        assertEquals(2345, MeasureStringUtils.getIntNumber("2.345"));
    }
}
