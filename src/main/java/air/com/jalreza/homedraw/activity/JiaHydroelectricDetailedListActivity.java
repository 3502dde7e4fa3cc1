/*
 * Shows a house's water and electricity material list in three sections: electricity, water and
 * other. The house bean comes from the intent, and an SDK query for circuit consumables runs with
 * a callback. That callback parses the response into three fields and posts GET_DETAILED_LIST to a
 * handler, which calls showData to add one row view per material group. On a non-zero error code
 * it uses empty electricity and water groups plus two zero-count "other" items, so only the other
 * section appears.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaHydroelectricDetailed;
import cn.valririo.bean.JiaHydroelectricDetailedItem;
import cn.valririo.bean.JiaHydroelectricDetailedListBean;
import cn.valririo.bean.MJHouseBean;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.ItemHydroelectricDetailedList;

import com.alibaba.fastjson.JSON;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水电清单
 *
 */
public class JiaHydroelectricDetailedListActivity extends BaseTitleActivity {
	/**
	 * These are set by the SDK callback and read by showData; sending the message after assigning
	 * them makes the handler see the parsed values.
	 */
	MJHouseBean houseBean;
	JiaHydroelectricDetailedListBean eletric;
	JiaHydroelectricDetailedListBean water;
	List<JiaHydroelectricDetailedItem> other;

	class ActivityViewHolder extends TitleViewHolder {
		LinearLayout layout_electricity; // 电
		LinearLayout layout_water; // 水
		LinearLayout layout_other;

	}

	ActivityViewHolder viewHolder = new ActivityViewHolder();

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_hydroelectric_detailed_list_activity;
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case FAIL_WHAT:
					ToastUtil.showMessage(msg.getData().getString("message"));
					break;
				case GET_DETAILED_LIST:
					showData();
					break;
			}
		}
	};
	public final int FAIL_WHAT = 21;
	MyHandler mHandler;

	@Override
	protected void initViewDisplayHead() {
		// The handler must exist before the query starts, because the callback posts through it.
		mHandler = new MyHandler();
		viewHolder.mjsdk_head_title.setText("水电清单");

		//初始化清单数据
		houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");

	MJSdk.getInstance();
	MJSdk.queryCircuitConsumablesListWithHouseId(houseBean._id, "_id", "HOUSE_DESIGN", new MJSdk.CallBackToAppListener() {

		@Override
		public void onEvent(String params) {
			LogUtil.trace("queryCircuitConsumablesListWithHouseId onEvent= " + params);
			try {
				JSONObject jsonObject = new JSONObject(params);
				int errorCode = jsonObject.optInt("errorCode");
				String errorMessage = jsonObject.optString("errorMessage");

				// what is set to GET_DETAILED_LIST before the error-code branch, so the list is
				// shown on both success and error.
				Message m = mHandler.obtainMessage();
				m.what = GET_DETAILED_LIST;
				if(errorCode == 0){
					//result节点下是接口的返回结果
					JSONObject jdata = jsonObject.optJSONObject("result").optJSONObject("data");

					// The key "eletric" is read as spelled in the response.
					eletric = JSON.parseObject(jdata.optString("eletric"), JiaHydroelectricDetailedListBean.class);

					water = JSON.parseObject(jdata.optString("water"), JiaHydroelectricDetailedListBean.class);

					other = JSON.parseArray(jdata.optString("other"), JiaHydroelectricDetailedItem.class);
				}else {
					//出错时显示空清单
					eletric = JSON.parseObject("{\n" +
							"        \"fucai\": [],\n" +
							"        \"zhucai\": []\n" +
							"      }", JiaHydroelectricDetailedListBean.class);

					water = JSON.parseObject("{\n" +
							"        \"fucai\": [],\n" +
							"        \"zhucai\": []\n" +
							"      }", JiaHydroelectricDetailedListBean.class);

					// The two zero-count items keep the other section visible on error.
					other = JSON.parseArray("[\n" +
							"        {\n" +
							"          \"count\": 0,\n" +
							"          \"spec\": \"开槽\",\n" +
							"          \"unit\": \"米\"\n" +
							"        },\n" +
							"        {\n" +
							"          \"count\": 0,\n" +
							"          \"spec\": \"打洞\",\n" +
							"          \"unit\": \"个\"\n" +
							"        }\n" +
							"      ]", JiaHydroelectricDetailedItem.class);

				}
				mHandler.sendMessage(m);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	});



	}

	/**
	 * Handled by MyHandler alongside FAIL_WHAT (21).
	 */
	private final int GET_DETAILED_LIST = 120;

	/** 刷新数据 */
	private void showData() {

		// A section is shown when either sub-list is non-empty. Each entry adds one row with its
		// name and items, fucai rows first, then zhucai, appended after any views already in the
		// layout.
		if (eletric != null && ((eletric.fucai != null && eletric.fucai.size() != 0) || eletric.zhucai != null && eletric.zhucai.size() != 0)) {
			viewHolder.layout_electricity.setVisibility(View.VISIBLE);

			if (eletric.fucai != null)
				for (JiaHydroelectricDetailed itemEletric : eletric.fucai) {
					ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
					item.setItemData(itemEletric.items);
					item.setMaterialsName(itemEletric.name);
					item.setMaterialsVisibility(View.VISIBLE);
					viewHolder.layout_electricity.addView(item);
				}

			if (eletric.zhucai != null)
				for (JiaHydroelectricDetailed itemEletric : eletric.zhucai) {
					ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
					item.setItemData(itemEletric.items);
					item.setMaterialsName(itemEletric.name);
					item.setMaterialsVisibility(View.VISIBLE);
					viewHolder.layout_electricity.addView(item);
				}
		} else {
			viewHolder.layout_electricity.setVisibility(View.GONE);
		}

		if (water != null && ((water.fucai != null && water.fucai.size() != 0) || water.zhucai != null && water.zhucai.size() != 0)) {
			viewHolder.layout_water.setVisibility(View.VISIBLE);

			if (water.fucai != null)
				for (JiaHydroelectricDetailed itemEletric : water.fucai) {
					ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
					item.setItemData(itemEletric.items);
					item.setMaterialsName(itemEletric.name);
					item.setMaterialsVisibility(View.VISIBLE);
					viewHolder.layout_water.addView(item);
				}

			if (water.zhucai != null)
				for (JiaHydroelectricDetailed itemEletric : water.zhucai) {
					ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
					item.setItemData(itemEletric.items);
					item.setMaterialsName(itemEletric.name);
					item.setMaterialsVisibility(View.VISIBLE);
					viewHolder.layout_water.addView(item);
				}
		} else {
			viewHolder.layout_water.setVisibility(View.GONE);
		}

		// All other items go into one row with its name hidden, rather than one row per entry.
		if (other != null && other.size() != 0) {
			viewHolder.layout_other.setVisibility(View.VISIBLE);

			ItemHydroelectricDetailedList item = new ItemHydroelectricDetailedList(activity);
			item.setItemData(other);
			item.setMaterialsName("");
			item.setMaterialsVisibility(View.GONE);
			viewHolder.layout_other.addView(item);
		} else {
			viewHolder.layout_other.setVisibility(View.GONE);
		}
	}
}
