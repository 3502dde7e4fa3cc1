/*
 * Covers the picker's grid adapter and how a cancelled album result changes Bimp's static
 * selection state. Bimp.tempSelectBitmap and Bimp.max are static, so tearDown clears them after
 * each test to keep one test's selection out of the next.
 */
package com.zallario.show.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DataSetObserver;

import com.zallario.show.image.util.Bimp;
import com.zallario.show.image.util.ImageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The picker's grid and its shared selection. */
@RunWith(RobolectricTestRunner.class)
public class MultiPhotoManagerTest {

    @After
    public void tearDown() {
        Bimp.tempSelectBitmap.clear();
        Bimp.max = 0;
    }

    @Test
    public void loadingRefreshesTheGrid() throws Exception {
        // GridAdapter is an inner class, so it needs an enclosing MultiPhotoManager, built here
        // with null.
        MultiPhotoManager.GridAdapter grid = new MultiPhotoManager(null).new GridAdapter(RuntimeEnvironment.getApplication());
        final boolean[] changed = {false};
        grid.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        grid.update(false);
        // Polls at most 100 times at 20 ms each, about 2 seconds, idling the main looper so a
        // change notification posted there gets to run.
        for (int i = 0; i < 100 && !changed[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(changed[0]);
    }

    @Test
    public void cancelledAlbumKeepsTheLoadedCountWithinTheSelection() {
        Bimp.tempSelectBitmap.add(new ImageItem());
        Bimp.max = 1;
        // Starts with one selected item and max at 1; a cancelled result for request code 16 with
        // null data must leave max at 0.
        new MultiPhotoManager(null).onActivityResult(16, Activity.RESULT_CANCELED, null, null);
        assertEquals(0, Bimp.max);
    }
}
