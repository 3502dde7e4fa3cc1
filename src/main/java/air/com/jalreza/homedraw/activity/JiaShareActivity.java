/*
 * Works out the house id, the display name and the share URL from the extras before the views are
 * filled. It then opens the share dialog at once, and again on each tap of tv_share. If neither
 * bean type arrives, or the id is empty, the screen closes with a prompt to sync first.
 * onActivityResult passes results on to UMShareAPI so the share SDK can complete.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.dialog.JiaShareDialog;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.GPActionCode;

import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;

/**
 * 分享房屋: the house's public page on the app's server, shared through the share sheet (WeChat
 * friend, Moments, SMS). "bean_extra" is the current version's MJHouseBean (with "bean_extra2",
 * the design module, whose file the page then shows) or the older JiaHouseBean. Only a house
 * synced to the server has a page.
 */
public class JiaShareActivity extends BaseTitleActivity implements View.OnClickListener {

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * All three are set in initDataBeforeView; houseId stays null if the extra is neither bean
     * type.
     */
    private String houseId, houseName, shareUrl;

    class ActivityViewHolder extends TitleViewHolder {
        TextView tv_house_name;
        TextView tv_share;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_share_activity;
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        Serializable bean = getIntent().getSerializableExtra("bean_extra");
        if (bean instanceof MJHouseBean) {
            MJHouseBean house = (MJHouseBean) bean;
            houseId = house.getId();
            // The name is the village, plus a space and the building number when there is one; for
            // example, village A with building 3 gives "A 3", and with no building just "A".
            houseName = house.village + (TextUtils.isEmpty(house.buildingNo) ? "" : " " + house.buildingNo);
        } else if (bean instanceof JiaHouseBean) {
            JiaHouseBean house = (JiaHouseBean) bean;
            houseId = house.getId();
            houseName = house.getVillage() + (TextUtils.isEmpty(house.getBuildingNo()) ? "" : " " + house.getBuildingNo());
        }
        JiaHouseModuleBean design = (JiaHouseModuleBean) getIntent().getSerializableExtra("bean_extra2");
        // For example, house id h1 with module _id f2 gives IP + "/house/share/h1?fileId=f2", and
        // without a module the URL ends at "/house/share/h1". The URL is built even when houseId
        // is empty, but initDataAfterView closes the screen before it is used.
        shareUrl = GPActionCode.IP + "/house/share/" + houseId + (design == null ? "" : "?fileId=" + design._id);
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.tv_head_title.setText("分享");
        viewHolder.tv_house_name.setText(houseName);
    }

    @Override
    protected void initDataAfterView() {
        // A null or empty id closes the screen before any dialog appears.
        if (TextUtils.isEmpty(houseId)) {
            ToastUtil.showMessage("请先同步房屋信息");
            finish();
            return;
        }
        showShareDialog();
    }

    @Override
    protected void initListener() {
        viewHolder.tv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showShareDialog();
    }

    private void showShareDialog() {
        // A new dialog is built on each call, using the shareUrl worked out in initDataBeforeView.
        new JiaShareDialog(this, new CallBack<String>(), shareUrl, "").createAndShowDialog(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results come back through this activity, so they are passed on to UMShareAPI for
        // the share flow to complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
