/*
 * Central helper that builds explicit intents for the app's screens and starts them from the
 * caller's activity. Most methods put their arguments under the shared extra keys, so each
 * receiving screen must read the same key with the same type. The report and help pages go through
 * toWebPage instead. For four of them, houseUrl builds the address from a configured base URL, the
 * house id and the current token. The single instance is created lazily and holds no fields.
 */
package cn.valririo.toolkit;

import air.com.jalreza.homedraw.activity.JiaAboutActivity;
import air.com.jalreza.homedraw.activity.JiaAreaListActivity;
import air.com.jalreza.homedraw.activity.JiaDrawingActivity;
import air.com.jalreza.homedraw.activity.JiaForgetPasswordActivity;
import air.com.jalreza.homedraw.activity.JiaHouseListActivity;
import air.com.jalreza.homedraw.activity.JiaHouseOtherInfoActivity;
import air.com.jalreza.homedraw.activity.JiaHydroelectricDetailedListActivity;
import air.com.jalreza.homedraw.activity.JiaJMMAgreementTxtActivity;
import air.com.jalreza.homedraw.activity.JiaJMMUserAgreementTxtActivity;
import air.com.jalreza.homedraw.activity.JiaLauWindowActivity;
import air.com.jalreza.homedraw.activity.JiaLaunchWindowActivity;
import air.com.jalreza.homedraw.activity.JiaLoginActivity;
import air.com.jalreza.homedraw.activity.JiaMeasureRulerActivity;
import air.com.jalreza.homedraw.activity.JiaMemberCenterActivity;
import air.com.jalreza.homedraw.activity.JiaMineMsgActivity;
import air.com.jalreza.homedraw.activity.JiaShareActivity;
import air.com.jalreza.homedraw.activity.JiaSugestionActivity;
import air.com.jalreza.homedraw.activity.JiaWebPageActivity;
import air.com.jalreza.homedraw.activity.SwitchActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JiaBaoJiaActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JiaBaoJiaInfoActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JiaDistributionBoxSettingActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JiaHousePhotoActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JiaMaterialCalculateActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JiaModelBookActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JiaNeedReportByRoomActivity;
import air.com.jalreza.homedraw.activity.mjlfv612.JmmMainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.valririo.bean.JiaHouseModuleBean;
import cn.valririo.bean.MJHouseBean;
import cn.valririo.common.GPActionCode;
import cn.valririo.common.manager.AccountManager;

/**
 * Builds and fires intents for the current version's screens. Extras travel under the same
 * generic keys as the older IntentUtil ("bean_extra", "boolean_extra", "string_extra", "id_extra",
 * "int_extra"); web pages take "url" and "title". The house list answers under request code 15.
 */
public class IntentUtil {
    /**
     * Created lazily with no locking; because the class has no fields, two instances made by
     * concurrent first calls would behave the same.
     */
    private static IntentUtil instance = null;

    public static IntentUtil getInstance() {
        if (instance == null) {
            instance = new IntentUtil();
        }
        return instance;
    }

    /**
     * Shortcut for screens that take no extras.
     */
    private void startActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /** Opens a web page of the app's server with the given title. */
    private void toWebPage(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, JiaWebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Appends houseId and token as query parameters, using "&" when the base already has a query.
     * Example: base "list?x=1" with house "7" gives "list?x=1&houseId=7&token=" followed by the
     * token; base "list" gives "list?houseId=7&token=…". Values are appended as given, and a null
     * base throws NullPointerException at contains.
     */
    private String houseUrl(String url, String houseId) {
        return url + (url.contains("?") ? "&" : "?") + "houseId=" + houseId
                + "&token=" + AccountManager.getInstance().getToken();
    }

    /**
     * isToSetting travels as a boolean under "boolean_extra".
     */
    public void toJiaSwitchActivity(Activity activity, boolean isToSetting) {
        Intent intent = new Intent(activity, SwitchActivity.class);
        intent.putExtra("boolean_extra", isToSetting);
        activity.startActivity(intent);
    }

    /**
     * Accepts any Context, unlike the other methods, which need an Activity.
     */
    public void toJiaLoginActivity(Context context) {
        context.startActivity(new Intent(context, JiaLoginActivity.class));
    }

    /** back2exit travels under "boolean_extra", isEdit under "boolean_extra2". */
    public void toJiaMyMsgActivity(Activity activity, boolean back2exit, boolean isEdit) {
        Intent intent = new Intent(activity, JiaMineMsgActivity.class);
        intent.putExtra("boolean_extra", back2exit);
        intent.putExtra("boolean_extra2", isEdit);
        activity.startActivity(intent);
    }

    /**
     * JmmMainActivity is opened as the home screen with no extras or flags, so it is pushed on top
     * of the current stack.
     */
    public void toJiaHomeActivity(Activity activity) {
        startActivity(activity, JmmMainActivity.class);
    }

    /**
     * Three values share the generic keys: canClose as a boolean, the URL as a string, and
     * activeTime as an int under "id_extra". Other methods use that key for String ids, so the
     * receiver must read it with the int getter.
     */
    public void toJiaLaunchWindowActivity(Activity activity, String url, boolean canClose, int activeTime) {
        Intent intent = new Intent(activity, JiaLauWindowActivity.class);
        intent.putExtra("boolean_extra", canClose);
        intent.putExtra("string_extra", url);
        intent.putExtra("id_extra", activeTime);
        activity.startActivity(intent);
    }

    /**
     * A different launch screen that reads its URL under its own key "lau_url".
     */
    public void toJiaLaunchWindowActivitys(Activity activity, String url) {
        Intent intent = new Intent(activity, JiaLaunchWindowActivity.class);
        intent.putExtra("lau_url", url);
        activity.startActivity(intent);
    }

    /**
     * The member centre reads its page address from "url", the same key toWebPage uses.
     */
    public void toJiaMemberCenterActivity2(Activity activity, String url) {
        Intent intent = new Intent(activity, JiaMemberCenterActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void toJiaJMMAgreementTxtActivity(Activity activity) {
        startActivity(activity, JiaJMMAgreementTxtActivity.class);
    }

    public void toJiaJMMUserAgreementTxtActivity(Activity activity) {
        startActivity(activity, JiaJMMUserAgreementTxtActivity.class);
    }

    public void openMeasureRulePage(Activity activity, String houseId) {
        Intent intent = new Intent(activity, JiaMeasureRulerActivity.class);
        // The house id goes under "string_extra"; other methods use the same key for unrelated
        // strings such as area lists or JSON.
        intent.putExtra("string_extra", houseId);
        activity.startActivity(intent);
    }

    /**
     * The house bean goes in through putExtra, so MJHouseBean must be Serializable or Parcelable.
     * The design id travels as a String under "id_extra" and the type as an int under "int_extra".
     */
    public void toJiaDrawingActivity(Activity activity, MJHouseBean houseBean, String designId, int type) {
        Intent intent = new Intent(activity, JiaDrawingActivity.class);
        intent.putExtra("bean_extra", houseBean);
        intent.putExtra("id_extra", designId);
        intent.putExtra("int_extra", type);
        activity.startActivity(intent);
    }

    public void toJiaHydroelectricDetailedListActivity(Activity activity, MJHouseBean houseBean) {
        Intent intent = new Intent(activity, JiaHydroelectricDetailedListActivity.class);
        intent.putExtra("bean_extra", houseBean);
        activity.startActivity(intent);
    }

    public void toJiaOtherInfoActivity(Activity activity, MJHouseBean houseBean, String baseInfo) {
        Intent intent = new Intent(activity, JiaHouseOtherInfoActivity.class);
        // Unlike the other house screens, this one takes the bean under "house" rather than
        // "bean_extra".
        intent.putExtra("house", houseBean);
        intent.putExtra("string_extra", baseInfo);
        activity.startActivity(intent);
    }

    public void toOpenHousePhotoActivity(Activity activity, String houseId, String surveyFileId) {
        Intent intent = new Intent(activity, JiaHousePhotoActivity.class);
        intent.putExtra("string_extra", houseId);
        // surveyFileId travels as a String under "id_extra".
        intent.putExtra("id_extra", surveyFileId);
        activity.startActivity(intent);
    }

    /** The chosen house comes back under "house", request code 15. */
    public void toJiaMyHouseListActivity(Activity activity, MJHouseBean houseBean) {
        Intent intent = new Intent(activity, JiaHouseListActivity.class);
        intent.putExtra("bean_extra", houseBean);
        // startActivityForResult delivers the answer only to this activity, so the caller must
        // handle it in its own onActivityResult.
        activity.startActivityForResult(intent, 15);
    }

    public void toJiaAreaListActivity(Activity activity, String areaList, int type) {
        Intent intent = new Intent(activity, JiaAreaListActivity.class);
        // areaList goes as a String and type as an int, under the generic keys.
        intent.putExtra("string_extra", areaList);
        intent.putExtra("int_extra", type);
        activity.startActivity(intent);
    }

    public void toJiaAuxListActivity(Activity activity, String houseId) {
        // Each of these four house pages reads its base URL from the account config at call time,
        // so the config must be loaded before they are used. The title is a fixed label.
        toWebPage(activity, houseUrl(AccountManager.getInstance().getConfigUrl().getAuxListUrl(), houseId), "辅材清单");
    }

    public void toJiaAuxPriceActivity(Activity activity, String houseId) {
        toWebPage(activity, houseUrl(AccountManager.getInstance().getConfigUrl().getAuxPriceUrl(), houseId), "施工报价");
    }

    public void toJiaCostPriceActivity(Activity activity, String houseId) {
        // The cost page takes its base from getCustomConsUrl.
        toWebPage(activity, houseUrl(AccountManager.getInstance().getConfigUrl().getCustomConsUrl(), houseId), "成本价");
    }

    public void toJiaAuxTimeActivity(Activity activity, String houseId) {
        // The schedule label is paired with getModuleExplainUrl.
        toWebPage(activity, houseUrl(AccountManager.getInstance().getConfigUrl().getModuleExplainUrl(), houseId), "施工工期");
    }

    public void toJiaBaoJiaInfoActivity(Activity activity, MJHouseBean houseBean) {
        Intent intent = new Intent(activity, JiaBaoJiaInfoActivity.class);
        intent.putExtra("bean_extra", houseBean);
        activity.startActivity(intent);
    }

    public void toJiaBaoJiaActivity(Activity activity, MJHouseBean houseBean, boolean isEdit) {
        Intent intent = new Intent(activity, JiaBaoJiaActivity.class);
        intent.putExtra("bean_extra", houseBean);
        // isEdit goes under "boolean_extra", the key other screens use for unrelated flags.
        intent.putExtra("boolean_extra", isEdit);
        activity.startActivity(intent);
    }

    public void toJiaNeedReportByRoomActivity(Activity activity, MJHouseBean houseBean) {
        Intent intent = new Intent(activity, JiaNeedReportByRoomActivity.class);
        intent.putExtra("bean_extra", houseBean);
        activity.startActivity(intent);
    }

    public void toJiaMaterialCalculateActivity(Activity activity, MJHouseBean houseBean) {
        Intent intent = new Intent(activity, JiaMaterialCalculateActivity.class);
        intent.putExtra("bean_extra", houseBean);
        activity.startActivity(intent);
    }

    public void toJiaShareActivity(Activity activity, MJHouseBean houseBean, JiaHouseModuleBean moduleBean) {
        Intent intent = new Intent(activity, JiaShareActivity.class);
        intent.putExtra("bean_extra", houseBean);
        // Two beans go in, under "bean_extra" and "bean_extra2"; both types must be Serializable
        // or Parcelable.
        intent.putExtra("bean_extra2", moduleBean);
        activity.startActivity(intent);
    }

    public void toJiaModelBookActivity(Activity activity) {
        startActivity(activity, JiaModelBookActivity.class);
    }

    /** The VIP page for a user who is not VIP. */
    public void toJiaBenefitPopularizeActivity(Activity activity, boolean isRenew) {
        // The address is the fixed GPActionCode.GET_NO_VIP_URL rather than one from the config,
        // whatever isRenew is.
        toWebPage(activity, GPActionCode.GET_NO_VIP_URL, "开通会员");
    }

    public void toJiaSosHelpActivitys(Activity activity, String url) {
        // The caller supplies the full address; only the title differs between the two help pages.
        toWebPage(activity, url, "帮助");
    }

    public void toJiaVideoPlayHelpActivitys(Activity activity, String url) {
        toWebPage(activity, url, "视频教程");
    }

    public void toJiaDistributionBoxSettingActivity(Activity activity, MJHouseBean houseBean, String json) {
        Intent intent = new Intent(activity, JiaDistributionBoxSettingActivity.class);
        intent.putExtra("bean_extra", houseBean);
        // The json argument travels as a String under "string_extra", next to the house bean.
        intent.putExtra("string_extra", json);
        activity.startActivity(intent);
    }

    public void toJiaCADTemplateActivity(Activity activity, String url) {
        // Template page opened at an address given by the caller.
        toWebPage(activity, url, "CAD图纸模板");
    }

    public void toJiaSfcOrderActivity(Activity activity) {
        // The order page's base comes from the config with no houseId or token appended, unlike
        // the house report pages.
        toWebPage(activity, AccountManager.getInstance().getConfigUrl().getSfcOrderUrl(), "我的订单");
    }

    public void toJiaForgetPasswordActivity(Activity activity) {
        // The remaining screens take no extras.
        startActivity(activity, JiaForgetPasswordActivity.class);
    }

    public void toJiaAboutActivitys(Activity activity) {
        startActivity(activity, JiaAboutActivity.class);
    }

    public void toJiaSugestionActivity(Activity activity) {
        startActivity(activity, JiaSugestionActivity.class);
    }
}
