/*
 * Centralizes screen navigation: each to… method builds an explicit Intent for one target,
 * attaches its arguments under shared string keys, and starts it from the caller, either plainly
 * or for a result whose request code comes from GPValues. Targets without arguments go through the
 * generic startActivity helper, while the others build their Intent inline. Many launches then
 * pass the caller to MyApplication.SetCurrActivity, which needs the caller to be a BaseActivity.
 * Callers reach the class through the lazily created object from getInstance, whose only instance
 * state is the bUpdateNoticed flag.
 */
package air.com.jalreza.homedraw.common.util;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.a.bean.JiaPhototListBean;
import air.com.jalreza.homedraw.a.bean.SanDuBean;
import air.com.jalreza.homedraw.a.bean.VedioBean;
import air.com.jalreza.homedraw.a.response.JiaVersionUpdateResponse;
import air.com.jalreza.homedraw.activity.JMMViewActivity;
import air.com.jalreza.homedraw.activity.JiaAboutActivity;
import air.com.jalreza.homedraw.activity.JiaAreaListActivity;
import air.com.jalreza.homedraw.activity.JiaEditImageActivity;
import air.com.jalreza.homedraw.activity.JiaForgetPasswordActivity;
import air.com.jalreza.homedraw.activity.JiaHomeActivity_2;
import air.com.jalreza.homedraw.activity.JiaHouseBackupListActivity;
import air.com.jalreza.homedraw.activity.JiaHouseImageActivity;
import air.com.jalreza.homedraw.activity.JiaHouseListActivity;
import air.com.jalreza.homedraw.activity.JiaImageNoteActivity;
import air.com.jalreza.homedraw.activity.JiaLauWindowActivity;
import air.com.jalreza.homedraw.activity.JiaLoginActivity;
import air.com.jalreza.homedraw.activity.JiaLookMyHouseActivity_2;
import air.com.jalreza.homedraw.activity.JiaMeasureActivity;
import air.com.jalreza.homedraw.activity.JiaMineMsgActivity;
import air.com.jalreza.homedraw.activity.JiaNoteActivity;
import air.com.jalreza.homedraw.activity.JiaPlayVideoActivity;
import air.com.jalreza.homedraw.activity.JiaRegisterActivity;
import air.com.jalreza.homedraw.activity.JiaRestoreListActivity;
import air.com.jalreza.homedraw.activity.JiaSettingActivity;
import air.com.jalreza.homedraw.activity.JiaShareActivity;
import air.com.jalreza.homedraw.activity.JiaSugestionActivity;
import air.com.jalreza.homedraw.activity.JiaThirdWebActivity;
import air.com.jalreza.homedraw.activity.JiaUpdateVersionActivity;
import air.com.jalreza.homedraw.activity.JiaVideoActivity;
import air.com.jalreza.homedraw.activity.JiaWxBindActivity;
import air.com.jalreza.homedraw.activity.MeasMainActivity;
import air.com.jalreza.homedraw.activity.SanduBindActivity;
import air.com.jalreza.homedraw.activity.SwitchActivity;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.brirovio.image.ImagePagerActivity;

public class IntentUtil {
    /**
     * Stays null until the first getInstance call; every later call returns that same object.
     */
    private static IntentUtil instance = null;

    public static IntentUtil getInstance() {
        if (instance == null) {
            instance = new IntentUtil();
        }
        return instance;
    }

    /**
     * Explicit Intent from the caller's context to cls with no extras; nothing is returned to the
     * caller.
     */
    public void startActivity(Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * The requestCode comes back in the caller's onActivityResult, so it has to differ from the
     * other codes that caller uses if it must tell results apart.
     */
    public void startActivityForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The activity serves only as the Context for the explicit service Intent; no extras are sent.
     */
    public void startService(Activity activity, Class<? extends Service> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startService(intent);
    }

    public void toJiaLoginActivity(Activity activity) {
        startActivity(activity, JiaLoginActivity.class);
    }
    
    /**
     * back2exit travels under "boolean_extra", the same key other launches here use for unrelated
     * flags, so its meaning depends on which screen reads it.
     */
    public void toJiaMyMsgActivity(Activity activity,boolean back2exit){
    	Intent intent = new Intent(activity, JiaMineMsgActivity.class);
    	intent.putExtra("boolean_extra", back2exit);
    	activity.startActivity(intent);
    }

    public void toJiaRegisterActivity(Activity activity) {
        startActivity(activity, JiaRegisterActivity.class);
    }

    /**
     * The launch happens before the cast, so if activity is not a BaseActivity the new screen is
     * already started when ClassCastException is thrown.
     */
    public void toJiaHomeActivity(Activity activity) {
        startActivity(activity, JiaHomeActivity_2.class);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    public void toJiaSwitchActivity(Activity activity) {
        startActivity(activity, SwitchActivity.class);
    }

    public void toJiaForgetPasswordActivity(Activity activity) {
        startActivity(activity, JiaForgetPasswordActivity.class);
    }

    public void toJiaSettingActivity(Activity activity) {
        startActivity(activity, JiaSettingActivity.class);
    }

    public void toJiaMeasureActivity(Activity activity) {
    	startActivity(activity, JiaMeasureActivity.class);
    }

    public void toJiaMeasureMainActivity(Activity activity) {
    	startActivity(activity, MeasMainActivity.class);
    }

    public void toJiaVideoActivity(Activity activity) {
        startActivity(activity, JiaVideoActivity.class);
    }

    /**
     * bean, isLocalHouse and doAction go under "bean_extra", "boolean_extra" and "id_extra".
     */
    public void toJiaMyHouseActivity(Activity activity, JiaHouseBean bean, boolean isLocalHouse,
                                     int doAction) {
        Intent intent = new Intent(activity, JMMViewActivity.class);
        intent.putExtra("bean_extra", bean);
        intent.putExtra("boolean_extra", isLocalHouse);
        intent.putExtra("id_extra", doAction);
        // The request code records the house kind: a local house returns
        // JIA_UPDATE_AND_GOTOHOUSELIST and any other returns JIA_UPDATE, which lets the caller's
        // onActivityResult react differently.
        if (isLocalHouse) {
        	activity.startActivityForResult(intent, GPValues.JIA_UPDATE_AND_GOTOHOUSELIST);
        } else {
        	activity.startActivityForResult(intent, GPValues.JIA_UPDATE);
        }
        // Called after the launch, so the caller must be a BaseActivity or the cast fails once the
        // screen is already open.
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * Same as the four-argument overload plus two flags; the request code rule is identical.
     */
    public void toJiaMyHouseActivity(Activity activity, JiaHouseBean bean, boolean isLocalHouse,
            int doAction, boolean isFromWx, boolean isFromSandu) {
		Intent intent = new Intent(activity, JMMViewActivity.class);
        intent.putExtra("bean_extra", bean);
        intent.putExtra("boolean_extra", isLocalHouse);
        // "boolean_extra3" is skipped here because toJiaLookMyHouseActivity uses it for
        // isSanduSee; isFromWx takes "boolean_extra4".
        intent.putExtra("boolean_extra2", isFromSandu);
        intent.putExtra("boolean_extra4", isFromWx);
        intent.putExtra("id_extra", doAction);
        if (isLocalHouse) {
        	activity.startActivityForResult(intent, GPValues.JIA_UPDATE_AND_GOTOHOUSELIST);
        } else {
        	activity.startActivityForResult(intent, GPValues.JIA_UPDATE);
        }
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }    

    /**
     * The URL goes under "string_extra", the same key that carries house ids and image URLs to
     * other screens.
     */
    public void toJiaPlayVideoActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, JiaPlayVideoActivity.class);
        intent.putExtra("string_extra", url);
        activity.startActivity(intent);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * Only the share flag is sent; the Sandu keys are absent, so the target reads whatever
     * defaults it supplies for them.
     */
    public void toJiaLookMyHouseActivity(Activity activity, JiaHouseBean bean, boolean isShare) {
        Intent intent = new Intent(activity, JiaLookMyHouseActivity_2.class);
        intent.putExtra("bean_extra", bean);
        intent.putExtra("boolean_extra", isShare);
        activity.startActivity(intent);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * Adds isFromSandu, isSanduSee and sanduBean under "boolean_extra2", "boolean_extra3" and
     * "bean_extra2", next to the keys of the shorter overload.
     */
    public void toJiaLookMyHouseActivity(Activity activity, JiaHouseBean bean, boolean isShare, boolean isFromSandu, boolean isSanduSee, SanDuBean sanduBean) {
        Intent intent = new Intent(activity, JiaLookMyHouseActivity_2.class);
        intent.putExtra("bean_extra", bean);
        intent.putExtra("boolean_extra", isShare);
        intent.putExtra("boolean_extra2", isFromSandu);
        intent.putExtra("boolean_extra3", isSanduSee);
        intent.putExtra("bean_extra2", sanduBean);
        activity.startActivity(intent);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    public void toJiaMyHouseListActivity(Activity activity) {
        startActivity(activity, JiaHouseListActivity.class);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    public void toJiaRestoreListActivity(Activity activity) {
        startActivity(activity, JiaRestoreListActivity.class);
    }

    public void toJiaSugestionActivity(Activity activity) {
        startActivity(activity, JiaSugestionActivity.class);
    }

    public void toJiaAboutActivitys(Activity activity) {
        startActivity(activity, JiaAboutActivity.class);
    }

    /**
     * Returns through JIA_UPDATE_IMAGE; no SetCurrActivity call follows, so any Activity may be
     * the caller here.
     */
    public void toJiaHouseImageActivity(Activity activity, boolean isShare,
                                        JiaHouseBean houseBean) {
        Intent intent = new Intent(activity, JiaHouseImageActivity.class);
        intent.putExtra("boolean_extra", isShare);
        intent.putExtra("bean_extra", houseBean);
        activity.startActivityForResult(intent, GPValues.JIA_UPDATE_IMAGE);
    }

    /**
     * Opens the house viewer with no extras, unlike toJiaMyHouseActivity, which always sends a
     * bean, flags and a request code.
     */
    public void toJMMViewActivity(Activity activity) {
        startActivity(activity, JMMViewActivity.class);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * JIA_UPDATE is shared with toJiaImageNoteActivity and with toJiaMyHouseActivity for non-local
     * houses, so a caller that starts more than one of these cannot tell their results apart by
     * request code alone.
     */
    public void toJiaNoteActivity(Activity activity, String houseId) {
        Intent intent = new Intent(activity, JiaNoteActivity.class);
        intent.putExtra("string_extra", houseId);
        activity.startActivityForResult(intent, GPValues.JIA_UPDATE);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * houseId goes under "string_extra"; nothing is expected back.
     */
    public void toJiaAreaListActivity(Activity activity, String houseId) {
        Intent intent = new Intent(activity, JiaAreaListActivity.class);
        intent.putExtra("string_extra", houseId);
        activity.startActivity(intent);
    }

    /**
     * The house bean goes under "bean_extra"; a plain launch with no result.
     */
    public void toJiaShareActivity(Activity activity, JiaHouseBean houseBean) {
        Intent intent = new Intent(activity, JiaShareActivity.class);
        intent.putExtra("bean_extra", houseBean);
        activity.startActivity(intent);
    }

    /**
     * Only the image URL is sent, and the caller is then passed to SetCurrActivity, which requires
     * a BaseActivity.
     */
    public void toJiaEditImageActivity(Activity activity, String imgUrl) {
        Intent intent = new Intent(activity, JiaEditImageActivity.class);
        intent.putExtra("string_extra", imgUrl);
        activity.startActivity(intent);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * Set to true only by toJiaUpdateVersionActivity and never reset in this class.
     */
    private boolean bUpdateNoticed = false;

    /**
     * verInfo goes under "bean_extra", and the result arrives with JIA_UPDATE_VERSION.
     */
    public void toJiaUpdateVersionActivity(Activity activity, JiaVersionUpdateResponse verInfo,
                                           boolean isHand) {
        bUpdateNoticed = true;
        // Both this object and MyApplication are flagged before the screen starts, so the state is
        // already set when the update screen appears.
        MyApplication.getInstance().SetUpdateing(true);
        Intent intent = new Intent(activity, JiaUpdateVersionActivity.class);
        intent.putExtra("bean_extra", verInfo);
        activity.startActivityForResult(intent, GPValues.JIA_UPDATE_VERSION);
    }

    /**
     * The photo bean goes under "bean_extra" and the result comes back under JIA_UPDATE.
     */
    public void toJiaImageNoteActivity(Activity activity, JiaPhotoBean bean) {
        Intent intent = new Intent(activity, JiaImageNoteActivity.class);
        intent.putExtra("bean_extra", bean);
        activity.startActivityForResult(intent, GPValues.JIA_UPDATE);
        MyApplication.getInstance().SetCurrActivity((BaseActivity) activity);
    }

    /**
     * Opens the image browser.
     *
     * @param activity the activity
     * @param position 默认位置
     * @param imageUrls 需要显示的图片列表
     */
    public void toIamgeBrower(FragmentActivity activity,int position,String[] imageUrls){
        // This screen takes "image_urls" and "image_index", keys outside the "*_extra" scheme used
        // for the app's own screens.
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }

    /**
     * Adds houseCodeId and data under "string_extra" and "bean_extra" next to the image keys of
     * the shorter overload.
     */
    public void toIamgeBrower(FragmentActivity activity,int position,String[] imageUrls,String houseCodeId,JiaPhototListBean data){
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        intent.putExtra("string_extra", houseCodeId);
        intent.putExtra("bean_extra", data);
        // The literal 17 is the request code the caller must match in onActivityResult to receive
        // this screen's result.
        activity.startActivityForResult(intent, 17);
    }
    /**
     * canClose, url and activeTime go under "boolean_extra", "string_extra" and "id_extra", the
     * same keys the house screens use for other values.
     */
    public void toJiaLaunchWindowActivity(Activity activity,String url,boolean canClose,int activeTime) {
    	Intent intent = new Intent(activity, JiaLauWindowActivity.class);
    	intent.putExtra("boolean_extra", canClose);
    	intent.putExtra("string_extra", url);
    	intent.putExtra("id_extra", activeTime);
    	activity.startActivity(intent);
    }

	public void toJiaWxBindActivity(Activity activity) {
		Intent intent = new Intent(activity, JiaWxBindActivity.class);
    	activity.startActivity(intent);
	}

	/**
	 * @param mobile 输入的手机号
	 */
	public void toSanduBindActivity(Activity activity, String mobile, String swj_uid, SanDuBean bean) {
		// swj_uid and the bean are always sent, and the result comes back with JIA_SANDU.
		Intent intent = new Intent(activity, SanduBindActivity.class);
		intent.putExtra("string_extra", swj_uid);
		intent.putExtra("bean_extra", bean);
		// With a null mobile the "string_extra2" key is left out entirely instead of being stored
		// as null.
		if(mobile != null)
			intent.putExtra("string_extra2", mobile);
    	activity.startActivityForResult(intent, GPValues.JIA_SANDU);
	}

	/**
	 * The video bean goes under "bean_extra"; a plain launch.
	 */
	public void toJiaThirdWebActivity(Activity activity, VedioBean bean) {
		Intent intent = new Intent(activity, JiaThirdWebActivity.class);
		intent.putExtra("bean_extra", bean);
    	activity.startActivity(intent);
	}

	/**
	 * Goes through the generic helper with no extras and no result.
	 */
	public void toJiaBackupListActivity(Activity activity) {
		startActivity(activity, JiaHouseBackupListActivity.class);
	}
}
