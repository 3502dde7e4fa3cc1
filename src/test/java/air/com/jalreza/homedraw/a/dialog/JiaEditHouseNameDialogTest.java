/*
 * Shows JiaEditHouseNameDialog on a BaseActivity for a house with a village and room counts, then
 * presses confirm twice: first with the building field empty, then filled. The dialog reports
 * through its CallBack, which the test keeps in result.
 */
package air.com.jalreza.homedraw.a.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class JiaEditHouseNameDialogTest {
    private String result;

    @Test
    public void confirmNeedsABuildingAndReturnsNameBuildingAndRooms() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // ToastUtil is given the activity before the dialog shows any toast.
        ToastUtil.init(activity);
        JiaHouseBean house = new JiaHouseBean();
        house.setVillage("阳光小区");
        house.setBeddingRooms(3);
        house.setLivingRooms(2);
        house.setWashingRooms(1);

        Dialog dialog = new JiaEditHouseNameDialog(new CallBack<String>() {
            @Override
            public void execute(String s) {
                result = s;
            }
        }, house, false).createAndShowDialog(activity);
        // An empty building refuses the confirm: result stays null and the latest toast asks for
        // the building number.
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(result);
        assertEquals("请填写楼栋号", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edt_building)).setText("3栋");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The callback gets one comma-joined string: the village, the building, then the bedroom,
        // living room and washroom counts set above, here 3, 2 and 1.
        assertEquals("阳光小区,3栋,3,2,1", result);
    }
}
