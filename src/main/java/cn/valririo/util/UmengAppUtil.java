/*
 * Records user actions as analytics events. Each public static method sends one fixed event id,
 * and the methods keep no state, so they may be called in any order and any number of times.
 */
package cn.valririo.util;

import android.app.Activity;
import android.content.Context;

import cn.valririo.toolkit.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Each method is a thin wrapper that reports one analytics event through MobclickAgent.onEvent,
 * always with the label "JalreZa". The reports group by the event id string, not the method name.
 * Renaming a method is harmless, but changing an id starts a separate event series.
 */
public class UmengAppUtil {

    private static final boolean EAuto = true;

    /**
     * Most methods in this class, this one included, require a BaseActivity; the methods that take
     * a Context can be called from any Context.
     */
    public static void mjlfSet(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "mjlf_set", "JalreZa");
    }
    /**
     * Sends the id "vip", which is shorter than the method name, so look for "vip" in the reports.
     */
    public static void openVip(Context context) {
        MobclickAgent.onEvent(context, "vip", "JalreZa");
    }
    /**
     * Uses a separate id from "vip", so opening and renewing are counted as two events.
     */
    public static void renewalVip(Context context) {
        MobclickAgent.onEvent(context, "renewal_vip", "JalreZa");
    }
    public static void home_photo(Context context) {
        MobclickAgent.onEvent(context, "home_photo", "JalreZa");
    }
    /**
     * Reported under "buyBlue", not under the full method name.
     */
    public static void buyBluetooth(Context context) {
        MobclickAgent.onEvent(context, "buyBlue", "JalreZa");
    }
    /**
     * The two template setters report "setDrawing" and "setPrice", without the Template suffix.
     */
    public static void setDrawingTemplate(Context context) {
        MobclickAgent.onEvent(context, "setDrawing", "JalreZa");
    }
    public static void setProjectPriceTemplate(Context context) {
        MobclickAgent.onEvent(context, "setPrice", "JalreZa");
    }
    /**
     * recommendToAll and ideaFeedback report the shortened ids "recommend" and "idea".
     */
    public static void recommendToAll(Context context) {
        MobclickAgent.onEvent(context, "recommend", "JalreZa");
    }
    public static void ideaFeedback(Context context) {
        MobclickAgent.onEvent(context, "idea", "JalreZa");
    }

    /**
     * Only this method takes a plain Activity, and its id carries an "_Android" suffix.
     */
    public static void AddNewHouse(Activity act) {
        MobclickAgent.onEvent(act, "AddNewHouse_Android", "JalreZa");
    }
    public static void measure_view(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "measure_view", "JalreZa");
    }
    public static void measure_bird(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "measure_bird", "JalreZa");
    }
    /**
     * Reports "intelligence", while intelligenceLayout reports "layout", so the two intelligence
     * methods land in unrelated series.
     */
    public static void intelligenceMeasure(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "intelligence", "JalreZa");
    }
    /**
     * The Show prefix is dropped from the id here, and also in ShowCAD, ShowDesign2D, ShowDesign3D
     * and ShowVCAD.
     */
    public static void Show3D(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "3D", "JalreZa");
    }
    public static void originalDrawings(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "originalDrawings", "JalreZa");
    }
    public static void areaList(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "areaList", "JalreZa");
    }
    /**
     * Four separate photo ids exist: "photo", "home_photo", "upPhoto" and "home_upPhoto". Each one
     * counts apart from the others.
     */
    public static void photo(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "photo", "JalreZa");
    }
    /**
     * Drawing downloads and CAD downloads are two separate ids.
     */
    public static void downlodeDrawing(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "downlodeDrawing", "JalreZa");
    }
    public static void downlodeCAD(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "downlodeCAD", "JalreZa");
    }
    public static void budget(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "budget", "JalreZa");
    }
    /**
     * Reported as "materials", not as "materialCalculate".
     */
    public static void materialCalculate(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "materials", "JalreZa");
    }
    public static void intelligenceLayout(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "layout", "JalreZa");
    }
    public static void circuit(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "circuit", "JalreZa");
    }
    /**
     * Uses a separate id from "circuit", so the two are never added into one count.
     */
    public static void circuitList(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "circuitList", "JalreZa");
    }
    public static void syn(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "syn", "JalreZa");
    }
    public static void shared(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "shared", "JalreZa");
    }
    /**
     * The id is the method name itself, and the same holds for pyq.
     */
    public static void wx(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "wx", "JalreZa");
    }
    public static void pyq(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "pyq", "JalreZa");
    }
    public static void ShowCAD(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "CAD", "JalreZa");
    }
    public static void draft(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "draft", "JalreZa");
    }
    public static void ShowDesign2D(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "Design2D", "JalreZa");
    }
    public static void ShowDesign3D(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "Design3D", "JalreZa");
    }
    public static void home_upPhoto(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "home_upPhoto", "JalreZa");
    }
    /**
     * Reports plain "measure", which counts apart from "measure_view" and "measure_bird".
     */
    public static void measure(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "measure", "JalreZa");
    }
    /**
     * memo and sms report ids that match their method names.
     */
    public static void memo(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "memo", "JalreZa");
    }
    public static void sms(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "sms", "JalreZa");
    }
    public static void upPhoto(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "upPhoto", "JalreZa");
    }
    public static void ShowVCAD(BaseActivity activity) {
        MobclickAgent.onEvent(activity, "VCAD", "JalreZa");
    }
}
