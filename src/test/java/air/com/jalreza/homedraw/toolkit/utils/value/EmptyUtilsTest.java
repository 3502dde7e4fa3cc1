/*
 * Checks that EmptyUtils.isEmpty handles unmodifiable lists, which throw if changed: a one-element
 * list is not empty and an empty list is empty.
 */
package air.com.jalreza.homedraw.toolkit.utils.value;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class EmptyUtilsTest {

    @Test
    public void unmodifiableListsAreCheckedWithoutChangingThem() {
        assertFalse(EmptyUtils.isEmpty(Collections.unmodifiableList(Collections.singletonList("a"))));
        assertTrue(EmptyUtils.isEmpty(Collections.unmodifiableList(new ArrayList<String>())));
    }
}
