/*
 * Checks that splitString2Double reads "12.元", where no digit follows the point, as exactly 0.0;
 * the delta of 0 allows no tolerance.
 */
package air.com.jalreza.homedraw.toolkit.utils.value;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void aPointWithNoDigitsAfterItGivesZero() {
        assertEquals(0.0, StringUtils.splitString2Double("12.元"), 0);
    }
}
