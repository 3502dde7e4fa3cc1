/*
 * Checks that getDeleteString removes only the whole entry b from "ab,b,", keeping "ab," even
 * though it ends with b.
 */
package air.com.jalreza.homedraw.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringSplitUtilsTest {

    @Test
    public void deletingAnEntryKeepsEntriesEndingWithIt() {
        assertEquals("ab,", StringSplitUtils.getDeleteString("ab,b,", "b"));
    }
}
