/*
 * Drives MeasUtility in a Robolectric activity and collects what its MeasCallback reports:
 * readings go into results and status texts into states. The ruler's reading is set through the
 * DISTANCE system property before a measure. After each step the main looper is idled so that
 * posted callbacks run before the asserts. One test reaches the private userCallback by reflection
 * and feeds it packages from another thread, as a device would.
 */
package air.com.jalreza.homedraw.a.bluetooth;

import static org.junit.Assert.assertEquals;

import air.com.jalreza.homedraw.R;

import android.app.Activity;

import com.jalreza.bluetooth.ACSUtility;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MeasUtilityTest {
    /**
     * System property read as the ruler's distance; tearDown clears it, so a test that sets none,
     * like the no-ruler test, finds no device.
     */
    private static final String DISTANCE = "homedraw.ruler.distance";
    private final List<String> results = new ArrayList<String>();
    private final List<String> states = new ArrayList<String>();
    private Activity activity;
    private MeasUtility meas;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(DISTANCE);
    }

    private void open() {
        meas = new MeasUtility(activity, activity, new MeasUtility.MeasCallback() {
            @Override
            public void GetResult(String val) {
                results.add(val);
            }

            @Override
            public void GetState(String state) {
                states.add(state);
            }
        });
        // Runs whatever the constructor posted to the main looper before a test measures.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachMeasureSendsDtAndGetsTheRulersReading() {
        System.setProperty(DISTANCE, "2.345");
        open();
        meas.GetDistance();
        ShadowLooper.idleMainLooper();
        // The property "2.345" comes back with three decimals and a metre suffix; "1.5" below
        // becomes "1.500m".
        assertEquals(1, results.size());
        assertEquals("2.345m", results.get(0));

        System.setProperty(DISTANCE, "1.5");
        meas.GetDistance();
        ShadowLooper.idleMainLooper();
        assertEquals("1.500m", results.get(1));
    }

    @Test
    public void twoPackagesArrivingBeforeTheUiRunsAreEachDeliveredOnce() throws Exception {
        open();
        Field callback = MeasUtility.class.getDeclaredField("userCallback");
        callback.setAccessible(true);
        ACSUtility.IACSUtilityCallback device = (ACSUtility.IACSUtilityCallback) callback.get(meas);
        // Both packages arrive off the main thread and before the looper is idled, so each must be
        // queued and handed to GetResult exactly once, in arrival order.
        Thread driver = new Thread(() -> {
            device.didPackageReceived(null, "1.000m".getBytes(StandardCharsets.UTF_8));
            device.didPackageReceived(null, "2.000m".getBytes(StandardCharsets.UTF_8));
        });
        driver.start();
        driver.join();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("1.000m", "2.000m"), results);
    }

    @Test
    public void withoutARulerTheSearchEndsInNoDevice() {
        open();
        meas.GetDistance();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.jia_device_1), states.get(0));
        assertEquals(activity.getString(R.string.jia_device_5), states.get(states.size() - 1));
        assertEquals(0, results.size());
    }
}
