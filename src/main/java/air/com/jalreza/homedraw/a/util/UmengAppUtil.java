/*
 * Reports user actions to Umeng analytics through MobclickAgent. Every method follows one pattern:
 * build a new single-entry map whose key is a Chinese label for the action and whose value is "1",
 * then call onEventValue with the activity, a fixed event id, that map and the number 1. The
 * methods keep no state and differ only in label and event id, so adding an event means copying
 * one and changing both strings.
 */
package air.com.jalreza.homedraw.a.util;

import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengAppUtil {

	/**
	 * 新建量房
	 */
	public static void AddNewHouse(BaseActivity activity) {
		// A fresh map per call; nothing is shared between events.
		Map<String, String> m = new HashMap<String, String>();
		m.put("新建量房", "1");
		// The only event id here with an _Android suffix; the others are bare names.
		MobclickAgent.onEventValue(activity, "AddNewHouse_Android", m, 1);
	}

	/**
	 * 户型模型
	 * 
	 * @param activity
	 */
	public static void Show3D(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("户型模型", "1");
		// Event id and method name differ here, so look the event up by the string, not the
		// method.
		MobclickAgent.onEventValue(activity, "3D", m, 1);
	}

	/**
	 * 面积清单
	 * 
	 * @param activity
	 */
	public static void areaList(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("面积清单", "1");
		MobclickAgent.onEventValue(activity, "areaList", m, 1);
	}

	/**
	 * 平面图
	 * 
	 * @param activity
	 */
	public static void ShowCAD(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("平面图", "1");
		MobclickAgent.onEventValue(activity, "CAD", m, 1);
	}

	/**
	 * 草图
	 * 
	 * @param activity
	 */
	public static void draft(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("草图", "1");
		// Lower-case method names like draft sit beside capitalised ones such as ShowCAD; only the
		// event id string matters to the call.
		MobclickAgent.onEventValue(activity, "draft", m, 1);
	}

	/**
	 * 平面布局-2D
	 * 
	 * @param activity
	 */
	public static void ShowDesign2D(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("平面布局-2d", "1");
		// Each planar layout view has its own id, Design2D versus Design3D, so the two are counted
		// separately.
		MobclickAgent.onEventValue(activity, "Design2D", m, 1);
	}

	/**
	 * 平面布局-3D
	 * 
	 * @param activity
	 */
	public static void ShowDesign3D(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("平面布局-3d", "1");
		MobclickAgent.onEventValue(activity, "Design3D", m, 1);
	}

	/**
	 * 随手量
	 * 
	 * @param activity
	 */
	public static void home_photo(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("随手量", "1");
		// home_photo and home_upPhoto are distinct from photo and upPhoto below, so each pair
		// reports to different ids.
		MobclickAgent.onEventValue(activity, "home_photo", m, 1);
	}

	/**
	 * 随手量上传照片
	 * 
	 * @param activity
	 */
	public static void home_upPhoto(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("随手量上传照片", "1");
		MobclickAgent.onEventValue(activity, "home_upPhoto", m, 1);
	}

	/**
	 * 测距measure
	 * 
	 * @param activity
	 */
	public static void measure(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("测距", "1");
		// The trailing 1 is the numeric value attached to each occurrence; every method here
		// passes the same 1.
		MobclickAgent.onEventValue(activity, "measure", m, 1);
	}

	/**
	 * 备忘录
	 * 
	 * @param activity
	 */
	public static void memo(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("备忘录", "1");
		MobclickAgent.onEventValue(activity, "memo", m, 1);
	}

	/**
	 * 现场照片
	 * 
	 * @param activity
	 */
	public static void photo(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("现场照片", "1");
		MobclickAgent.onEventValue(activity, "photo", m, 1);
	}

	/**
	 * 微信朋友圈分享
	 * 
	 * @param activity
	 */
	public static void pyq(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("微信朋友圈分享", "1");
		// Sharing events are split by channel: pyq, sms and wx each have their own method.
		MobclickAgent.onEventValue(activity, "pyq", m, 1);
	}

	/**
	 * 短信分享
	 * 
	 * @param activity
	 */
	public static void sms(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("短信分享", "1");
		MobclickAgent.onEventValue(activity, "sms", m, 1);
	}

	/**
	 * 协同
	 * 
	 * @param activity
	 */
	public static void syn(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("协同", "1");
		MobclickAgent.onEventValue(activity, "syn", m, 1);
	}

	/**
	 * 上传照片
	 * 
	 * @param activity
	 */
	public static void upPhoto(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("上传照片", "1");
		MobclickAgent.onEventValue(activity, "upPhoto", m, 1);
	}

	/**
	 * 立面图
	 * 
	 * @param activity
	 */
	public static void ShowVCAD(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("立面图", "1");
		// ShowVCAD reports id VCAD, separate from ShowCAD's CAD id.
		MobclickAgent.onEventValue(activity, "VCAD", m, 1);
	}

	/**
	 * 微信好友分享
	 * 
	 * @param activity
	 */
	public static void wx(BaseActivity activity) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("微信好友分享", "1");
		MobclickAgent.onEventValue(activity, "wx", m, 1);
	}

}
