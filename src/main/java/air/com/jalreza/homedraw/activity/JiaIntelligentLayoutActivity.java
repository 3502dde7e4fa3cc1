/*
 * Fetches the rooms of a house through MJSdk, shows one tappable row per room, and opens the SDK's
 * design editor for the tapped room. The house comes from the bean_extra intent extra, and getData
 * asks the SDK for the room list while a progress dialog is shown. The SDK callback turns each
 * result into a Message for MyHandler, which closes the dialog and either rebuilds the rows
 * through showData or shows an error toast. Tapping a row serialises its bean to JSON and passes
 * it to editDesignView, whose failures also come back as toasts.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.JiaIntelligentLayoutBean;
import cn.valririo.bean.MJHouseBean;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.listener.OnViewItemClickListener;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.widget.ViewIntelligentLayout;

import com.alibaba.fastjson.JSON;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaIntelligentLayoutActivity extends BaseTitleActivity {

    ActivityViewHolder viewHolder = new ActivityViewHolder();

    /**
     * Message codes shared by the SDK callbacks and MyHandler: 10 and 11 belong to the room list
     * request, 20 and 21 to opening the editor.
     */
    private final int GET_SPACE_LIST_WHAT = 10;
    private final int GET_SPACE_LIST_FAIL_WHAT = 11;
    private final int OPEN_DESIGN_PAGE_WHAT = 20;
    private final int OPEN_DESIGN_PAGE_FAIL_WHAT = 21;
    /**
     * Created together with the activity, so handleMessage runs on the thread that built it; the
     * SDK callbacks post here instead of touching views themselves.
     */
    MyHandler mHandler = new MyHandler();
    MJHouseBean houseBean;
    /**
     * Written by the getData callback and read by showData only after the success message arrives;
     * it is null until then.
     */
    List<JiaIntelligentLayoutBean> jiaIntelligentLayoutBeanList;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("智能布局");
        // houseBean must be set before getData runs, because its request uses houseBean._id.
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
        getData();
    }

    private void getData() {
        showProgressDialog();
        MJSdk.openDesignPageWithHouseId(houseBean._id, "_id", "HOUSE_DESIGN", new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String data) {
                LogUtil.trace("openDesignPageWithHouseId onEvent= " + data);
                // The Message is obtained before parsing so that the success path and the catch
                // block send the same object.
                Message msg = mHandler.obtainMessage();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    if (errorCode == 0) {
                        // the room list of the house is returned in result.rooms
                        JSONObject space = jsonObject.optJSONObject("result");
                        // If result is missing, space is null and this line throws; the catch
                        // below then reports the fetch as failed.
                        jiaIntelligentLayoutBeanList = JSON.parseArray(space.optString("rooms"), JiaIntelligentLayoutBean.class);
                        msg.what = GET_SPACE_LIST_WHAT;
                    } else {
                        // -1201, -1001 and -1000 only close the progress dialog, with no message
                        msg.what = GET_SPACE_LIST_FAIL_WHAT;
                        if (errorCode != -1201 && errorCode != -1001 && errorCode != -1000) {
                            Bundle bundle = new Bundle();
                            // Positive codes get a fixed prefix followed by the server text. Other
                            // negative codes show errorMessage unchanged, so -5 with text X toasts
                            // just X.
                            if (errorCode > 0) {
                                bundle.putString("message", "获取空间列表失败，请重试：" + (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage)));
                            } else {
                                bundle.putString("message", errorMessage);
                            }
                            msg.setData(bundle);
                        }
                    }
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();

                    msg.what = GET_SPACE_LIST_FAIL_WHAT;

                    Bundle bundle = new Bundle();
                    // Any exception, including unparsable JSON, becomes a failure toast, with the
                    // exception text appended when there is any.
                    bundle.putString("message", "获取空间列表失败，请重试" + (!TextUtils.isEmpty(e.getMessage()) ? ("，" + e.getMessage()) : ""));
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void showData() {
        // Clearing first keeps repeated loads from stacking duplicate rows; a null or empty list
        // leaves the container empty.
        viewHolder.linear_layout.removeAllViews();
        if (jiaIntelligentLayoutBeanList != null && jiaIntelligentLayoutBeanList.size() > 0) {
            for (JiaIntelligentLayoutBean item : jiaIntelligentLayoutBeanList) {
                ViewIntelligentLayout view = new ViewIntelligentLayout(activity);
                view.setData(item);
                view.setOnViewItemClickListener(new OnViewItemClickListener<JiaIntelligentLayoutBean>() {
                    @Override
                    public void onClick(View view, JiaIntelligentLayoutBean data) {
                        // The whole room bean goes to the editor as JSON text.
                        String designJson = JSON.toJSONString(data);
                        editDesignView(designJson);
                    }
                });
                viewHolder.linear_layout.addView(view);
            }
        }
    }

    private void editDesignView(String designJson) {
        // No progress dialog is opened here, so the handler's editor case has none to hide.
        MJSdk.editDesignView2WithHouseId(activity, houseBean._id, "_id", "HOUSE_DESIGN", designJson, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String data) {
                LogUtil.trace("editDesignView2WithHouseId onEvent= " + data);
                Message msg = mHandler.obtainMessage();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errorCode = jsonObject.optInt("errorCode");
                    String errorMessage = jsonObject.optString("errorMessage");
                    if (errorCode == 0) {
                        msg.what = OPEN_DESIGN_PAGE_WHAT;
                    } else {
                        // -1201 returns early, so no message is sent at all.
                        if (errorCode == -1201) {
                            return;
                        }
                        // For -1001 and -1000, msg.what keeps its default value and the handler
                        // has no case for it, so nothing is shown. The same holds for
                        // OPEN_DESIGN_PAGE_WHAT on success.
                        if (errorCode != -1001 && errorCode != -1000) {
                            msg.what = OPEN_DESIGN_PAGE_FAIL_WHAT;

                            Bundle bundle = new Bundle();
                            if (errorCode > 0) {
                                bundle.putString("message", "打开布局页面失败，请重试：" + (TextUtils.isEmpty(errorMessage) ? "" : ("，" + errorMessage)));
                            } else {
                                bundle.putString("message", errorMessage);
                            }
                            msg.setData(bundle);
                        }
                    }
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both room list outcomes hide the dialog that getData opened; the editor failure only
            // shows a toast.
            switch (msg.what) {
                case GET_SPACE_LIST_WHAT:
                    hideProgressDialog();
                    showData();
                    break;
                case GET_SPACE_LIST_FAIL_WHAT:
                    hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
                case OPEN_DESIGN_PAGE_FAIL_WHAT:
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;
            }
        }
    }

    /**
     * Adds the container that showData fills with room rows.
     */
    class ActivityViewHolder extends TitleViewHolder {
        LinearLayout linear_layout;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_intelligent_layout_activity;
    }
}
