/*
 * Drives the add-house dialog on a Robolectric activity by pressing confirm while required fields
 * are still empty, and checks which field the latest toast asks for. The fields are checked in
 * this order: community, then measuring method, then building. The method is set by picking a row
 * from the popup that appears when the ruler field is clicked. The callback must not fire until
 * every field is filled; after that it receives one comma-joined string.
 */
package cn.valririo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JiaAddHouseDialogTest {

    /**
     * Idling the main looper after each click runs any work the click posted, so toasts, the popup
     * and the callback result are in place before the next assertion reads them.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void confirmChecksTheFieldsInOrderThenSendsTheNewHouse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ToastUtil is given the activity before the dialog is built; the assertions below read
        // its toasts back through ShadowToast.getTextOfLatestToast.
        ToastUtil.init(activity);
        final List<String> results = new ArrayList<String>();
        // The callback only appends what it receives, so the results list shows both whether and
        // what the dialog sent; the second constructor argument is passed as null.
        Dialog dialog = new JiaAddHouseDialog(new CallBack<String>() {
            @Override
            public void execute(String house) {
                results.add(house);
            }
        }, null).createAndShowDialog(activity);
        View confirm = dialog.findViewById(R.id.tv_confirm);

        click(confirm);
        // With every field empty, the community check is the first to refuse.
        assertEquals("请填写小区名称", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edt_community)).setText("阳光小区");
        click(confirm);
        assertEquals("请下拉选择量尺法", ShadowToast.getTextOfLatestToast());

        // the measuring methods drop down under the arrow; the third is 速绘法
        click(dialog.findViewById(R.id.edt_ruler));
        // The application shadow keeps the most recently shown PopupWindow; its content view is
        // cast to ViewGroup so a row can be chosen by position.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(((ViewGroup) popup.getContentView()).getChildAt(2));
        // Picking a row writes its text into edt_measure_ruler, which is a different field from
        // the edt_ruler that opened the popup.
        assertEquals("速绘法", ((EditText) dialog.findViewById(R.id.edt_measure_ruler)).getText().toString());

        click(confirm);
        assertEquals("请填写楼栋号", ShadowToast.getTextOfLatestToast());
        // The toasts alone cannot show that confirm sent nothing, so the callback list is checked
        // to be still empty after three refusals.
        assertTrue(results.isEmpty());

        ((EditText) dialog.findViewById(R.id.edt_building)).setText("3");
        // The whole list is compared, so exactly one send is required; its last value 2 matches
        // the popup row at child index 2 picked above.
        click(confirm);
        // community, building, 2室2厅1卫 by default, method index
        assertEquals(Arrays.asList("阳光小区,3,2,2,1,2"), results);
    }
}
