/*
 * Builds a JMMPictureNoteViewGroup on a Robolectric activity, lays it out at given bounds and
 * feeds it synthetic touches through onTouchEvent. The listener records only the type of each
 * selected note, so the selection test compares against that list. Two tests place the view's top
 * at 100 to tell parent coordinates apart from the view's own.
 */
package air.com.jalreza.homedraw.a.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo note view: notes drawn, placed and touched on a photo in a parent, below a bar. */
@RunWith(RobolectricTestRunner.class)
public class JMMPictureNoteViewGroupTest {
    private final List<String> selected = new ArrayList<String>();
    private JMMPictureNoteViewGroup view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new JMMPictureNoteViewGroup(activity, null);
        view.SetImgNoteListener(new JMMPictureNoteViewGroup.ImgNoteEventListener() {
            @Override
            public void onSelectedChange(String type, String value) {
                selected.add(type);
            }

            @Override
            public void onImgClip(Bitmap bm) {
            }

            @Override
            public void onScaleRegionChange(int status) {
            }
        });
    }

    private void touch(int action, int x, int y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // these tests.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void photoIsLaidOutInTheViewsOwnCoordinates() {
        // The view spans 100 to 400 in its parent and is 300 high; the photo spans 0 to 300, in
        // the view's own coordinates rather than 100 to 400.
        view.layout(0, 100, 400, 400);
        assertEquals(0, view.GetBgImageView().getTop());
        assertEquals(300, view.GetBgImageView().getBottom());
    }

    @Test
    public void draggingADistanceNoteEndKeepsTheViewInPlace() {
        view.SetEditEnable(true);
        view.layout(0, 100, 400, 400);
        view.SetMode(JMMPictureNoteViewGroup.IMGNOTE_MODE_DRAW_LINE);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        // A drag with an empty first move and then 50 px sideways must not shift the view's top
        // from 100.
        assertEquals(100, view.getTop());
    }

    @Test
    public void textNoteIsTouchedAlongItsWholeLabelAndBadge() {
        float density = view.getResources().getDisplayMetrics().density;
        view.SetNoteInfo("[{\"type\":\"text\",\"value\":\"插座\",\"su\":0.1,\"sv\":0.1,\"eu\":0.1,\"ev\":0.1}]");
        view.SetEditEnable(true);
        view.layout(0, 0, 400, 300);
        // The note sits at 40, 30, which is 0.1 of the 400 by 300 layout. The touch lands 135 dp
        // to the right and 10 dp down, far along the label and badge, and still selects the text
        // note.
        touch(MotionEvent.ACTION_DOWN, 40 + (int) (135 * density), 30 + (int) (10 * density));
        assertEquals("[text]", selected.toString());
    }
}
