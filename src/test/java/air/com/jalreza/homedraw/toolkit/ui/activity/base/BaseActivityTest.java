/*
 * Checks that BaseActivity passes an item selected on the options panel on to a fragment that has
 * an options menu. A resumed BaseActivity gets a MenuFragment through its fragmentManager, item id
 * 7 is selected, and the fragment records the id it receives.
 */
package air.com.jalreza.homedraw.toolkit.ui.activity.base;

import static org.junit.Assert.assertEquals;

import air.com.jalreza.homedraw.MyApplication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BaseActivityTest {

    @Test
    public void aFragmentsMenuItemReachesTheFragment() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MenuFragment fragment = new MenuFragment();
        // commitNow attaches the fragment at once, before the item is selected.
        activity.fragmentManager.beginTransaction().add(fragment, "menu").commitNow();
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(7));
        assertEquals(7, fragment.selected);
    }

    public static class MenuFragment extends Fragment {
        int selected;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without an options menu the fragment would not be offered item selections.
            setHasOptionsMenu(true);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            selected = item.getItemId();
            return true;
        }
    }
}
