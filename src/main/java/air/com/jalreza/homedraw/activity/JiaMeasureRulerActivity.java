/*
 * Shows a screen for choosing one of three survey modes for a house. Each choice opens an MJSdk
 * survey view for the house id taken from the "string_extra" intent extra. The SDK reports back
 * through a JSON callback, and selected error codes become Messages for MyHandler. -1200 opens a
 * rescue page with the returned URL. -1201 may show a video tutorial dialog. Codes not listed show
 * the error text as a toast. Success and the other listed codes cause no visible action.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jalreza.lib.MJSdk;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.common.util.LogUtil;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.dialog.JiaVideoLearningDialog;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.IntentUtil;

import com.alibaba.fastjson.JSONObject;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import org.json.JSONException;

public class JiaMeasureRulerActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * 一键救援视图
     */
    public final int OPEN_SOS_HELP_WHAT = 131;
    /**
     * OPEN_SOS_HELP_WHAT, OPEN_VIDEO_HELP_WHAT and FAIL_WHAT are the Message codes MyHandler
     * switches on.
     */
    public final int OPEN_VIDEO_HELP_WHAT = 132;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private String houseId;

    @Override
    protected void initViewDisplayHead() {
        // Read during head setup, so houseId is set before any mode button can be clicked.
        houseId = getIntent().getStringExtra("string_extra");
        viewHolder.mjsdk_head_title.setText("选择量法");
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.standard_measure_rule.setOnClickListener(this);
        viewHolder.draw_and_measure_rule.setOnClickListener(this);
        viewHolder.speed_measure_rule.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_measure_ruler_page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.standard_measure_rule://量法
                // All three modes pass an empty id and caseType, so editMeasure always uses its
                // defaults here and perModel is true.
                editMeasure("survey_planeView", "", "", true);
                break;
            case R.id.draw_and_measure_rule:
                editMeasure("survey_drawAndMeasure", "", "", true);
                break;
            case R.id.speed_measure_rule:
                editMeasure("survey_quickly_drawing_view", "", "", true);
                break;
        }
    }

    /**
     * 打开房屋的测量视图；caseType 为空时使用 HOUSE_SURVEY
     */
    private void editMeasure(String viewName, String _id, String caseType, final boolean perModel) {
        // An empty id is replaced by the JSON text {"permitCreated":false}, built with fastjson.
        if (_id.isEmpty()) {
            JSONObject jo = new JSONObject();
            jo.put("permitCreated", false);
            _id = jo.toJSONString();
        }
        // TextUtils.isEmpty treats both null and "" as missing, so either becomes HOUSE_SURVEY.
        if (TextUtils.isEmpty(caseType)) {
            caseType = "HOUSE_SURVEY";
        }

        MJSdk.editSurveyViewWithHouseId(activity, houseId, "_id", viewName, caseType, _id, new MJSdk.CallBackToAppListener() {
            @Override
            public void onEvent(String json) {
                LogUtil.trace("editSurveyViewWithHouseId onEvent= " + json);

                // Malformed callback JSON throws JSONException here; it is only printed, and no
                // Message is sent.
                try {
                    org.json.JSONObject jsonO = new org.json.JSONObject(json);
                    int errorCode = jsonO.optInt("errorCode");
                    String errorMessage = jsonO.optString("errorMessage");
                    Message msg;
                    // Obtained for every callback but sent only by the branches that set what; the
                    // rest drop it unsent.
                    msg = mHandler.obtainMessage();
                    org.json.JSONObject result;
                    // Falls back to an empty object so the has() checks below work when the SDK
                    // sends no result.
                    if (jsonO.has("result")) {
                        result = jsonO.getJSONObject("result");
                    } else {
                        result = new org.json.JSONObject();
                    }

                    // On success createdFileId is read and checked, but nothing is done with it.
                    if (errorCode == 0) {// 创建案例成功
                        if (result.has("createdFileId")) {
                            String createdFileId = result.getString("createdFileId");
                            if (!TextUtils.isEmpty(createdFileId)) {
                                // 图纸ID

                            }
                        }
                    } else if (errorCode == -1000) {

                    } else if (errorCode == -1200) {// 需要开通一键救援
                        msg.what = OPEN_SOS_HELP_WHAT;
                        Bundle bundle = new Bundle();
                        // optString returns "" when result has no url key, and that empty string
                        // is passed on.
                        String url = jsonO.optJSONObject("result").optString("url");
                        bundle.putString("url", url);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    } else if (errorCode == -1201) {
                        // The tutorial Message is sent only when the caller asked for it through
                        // perModel.
                        if (perModel) {
                            msg.what = OPEN_VIDEO_HELP_WHAT;
                            mHandler.sendMessage(msg);
                        }

                    } else if (errorCode == -1204) {

                    } else if (errorCode == -1206) {

                    } else if (errorCode == -1001) {

                    } else if (errorCode == -1300) {

                    } else {
                        // Every code not matched above ends here; optString gives "" when
                        // errorMessage is absent.
                        msg.what = FAIL_WHAT;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", errorMessage);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public final int FAIL_WHAT = 0x15;

    /**
     * Created as a field on the activity's thread, so SDK callbacks from any thread end up on that
     * thread's Looper.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case OPEN_SOS_HELP_WHAT:// 需要开通一键救援
                    String url = msg.getData().getString("url");
                    IntentUtil.getInstance().toJiaSosHelpActivitys(activity, url);
                    break;
                case OPEN_VIDEO_HELP_WHAT:
                    // The dialog appears only when the account's video pop-up flag is set;
                    // otherwise the Message has no effect.
                    if (AccountManager.getInstance().getVideoPopFlag()) {
                        JiaVideoLearningDialog jiaVideoLearningDialog = new JiaVideoLearningDialog(new CallBack() {
                            @Override
                            public void execute() {
                                super.execute();
                                IntentUtil.getInstance().toJiaVideoPlayHelpActivitys(activity, "http://videos.example/files/tutorial/video.html");
                            }
                        });
                        // Shown on the SDK's pSdkBaseActivity rather than on this activity.
                        jiaVideoLearningDialog.createAndShowDialog(MJSdk.getInstance().pSdkBaseActivity);
                    }
                    break;
                case FAIL_WHAT:
                    // Hides any progress dialog before showing the SDK's error text.
                    activity.hideProgressDialog();
                    ToastUtil.showMessage(msg.getData().getString("message"));
                    break;

            }
        }
    }

    MyHandler mHandler = new MyHandler();

    class ActivityViewHolder extends TitleViewHolder {
        RelativeLayout standard_measure_rule;
        RelativeLayout draw_and_measure_rule;
        RelativeLayout speed_measure_rule;
    }
}
