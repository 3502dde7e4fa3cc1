/*
 * Checks that MyTextViewSeeAll keeps separate state for each text it is given. Two texts, each
 * with its own see-all view, are set up in one vertical layout. The second text has seven lines
 * and is expected to be limited to three. Toggling the first must expand it to its own five lines.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyTextViewSeeAllTest {

    @Test
    public void eachTextIsLimitedAndExpandsToItsOwnLines() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(layout);
        TextView first = text(layout, "1\n2\n3\n4\n5");
        TextView seeAll = text(layout, "查看全文");
        MyTextViewSeeAll.TextViewSeeAll(first, seeAll);
        // Advancing the looper by 100 ms lets delayed main-thread work from TextViewSeeAll run
        // before the next text is added.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        TextView second = text(layout, "1\n2\n3\n4\n5\n6\n7");
        MyTextViewSeeAll.TextViewSeeAll(second, text(layout, "查看全文"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(3, second.getMaxLines());

        MyTextViewSeeAll.toggle(first, seeAll);
        // Polls for up to 100 rounds of 20 ms, idling the looper each time, until the see-all
        // label has changed.
        for (int i = 0; i < 100 && seeAll.getText().equals("查看全文"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(5, first.getMaxLines());
    }

    private static TextView text(LinearLayout layout, String text) {
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        layout.addView(view);
        return view;
    }
}
