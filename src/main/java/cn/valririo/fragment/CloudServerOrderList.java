/*
 * Shows the current user's orders, fetched from a JSON POST endpoint, and runs a per-row countdown
 * for each order whose state is not 3. initView attaches the view holder and adapter, then loads
 * orders with the cached user's id; when no user is cached, it fetches user info first and loads
 * with the returned id. Each countdown saves its remaining milliseconds in SharedPreferences under
 * a key built from the order id, so a later load resumes from the saved value instead of starting
 * over. Timers are held in a SparseArray keyed by list position and are cancelled on view setup
 * and in onDestroy.
 */
package cn.valririo.fragment;

import air.com.jalreza.homedraw.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.valririo.adapter.CloudServerOrderListAdapter;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.GPActionCode;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import cn.valririo.common.manager.AccountManager;
import cn.valririo.http.JiaBaseAsyncHttpTask;
import cn.valririo.model.CloudServerOrderListModel;
import cn.valririo.request.JiaGetUserInfoRequest;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.LogUtil;
import cn.valririo.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class CloudServerOrderList extends BaseFragment {

    /**
     * Prefix for both the SharedPreferences file name and the int key inside it; the order id is
     * appended, so each order gets its own file and key.
     */
    private static final String CLOUD_COUNT_TIMER_SETTING = "CLOUD_COUNT_TIMER_SETTING";

    private CloudServerOrderListAdapter adapter;
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    protected UnMixable unMixable;
    /**
     * Running timers keyed by row position in the adapter list, not by order id; initView replaces
     * it with an empty map.
     */
    private SparseArray<MyCountDownTimer> countDownCounters;

    /**
     * 取消所有Timer
     */
    public void cancelAllTimers() {
        // Null before the first initView, so there is nothing to cancel yet.
        if (countDownCounters == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownCounters.size());
        int size = countDownCounters.size();
        // Walks by index with keyAt because keys are only the positions that got a timer, so they
        // can have gaps.
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownCounters.get(countDownCounters.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

    }

    /**
     * Returns the holder whose view fields ViewUtils.viewInject fills in initView.
     */
    protected UnMixable initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cloud_server_order_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllTimers();
    }

    private void initView() {
        // Cancels timers from an earlier setup before the map is replaced, since after replacement
        // nothing would still reference them.
        cancelAllTimers();
        countDownCounters = new SparseArray<>();
        unMixable = initViewHolder();
        // Fills orderListView and list_null from the layout; this has to happen before the adapter
        // is set on orderListView.
        ViewUtils.getInstance().viewInject(activity, unMixable);
        // The cast requires the hosting activity to be a BaseTitleActivity.
        adapter = new CloudServerOrderListAdapter((BaseTitleActivity) activity);

        viewHolder.orderListView.setAdapter(adapter);
        UserInfoBean user = AccountManager.getInstance().getUser();
        if (user != null) {
            initData(user.getId());
        } else {
            getUserInfo();
        }
    }

    /**
     * Keeps at most one timer per position: an existing timer is left running, and a time of zero
     * or less starts none. Each timer ticks every 1000 ms.
     */
    private void startCountDown(int position, long time) {
        MyCountDownTimer countDownTimer = countDownCounters.get(position);
        if (countDownTimer == null && time > 0) {
            countDownTimer = new MyCountDownTimer(time, 1000, position);
            countDownTimer.start();
            countDownCounters.put(position, countDownTimer);
        }
    }

    /**
     * Used only when no user is cached: the token alone fetches the user, and the loading then
     * continues into initData with the returned id. onStart and onFinish do nothing.
     */
    private void getUserInfo() {
        JiaGetUserInfoRequest request = new JiaGetUserInfoRequest();
        request.body.token = AccountManager.getInstance().getToken();
        new JiaBaseAsyncHttpTask(activity, request) {

            @Override
            public void onStart() {

            }

            @Override
            public void onNormal(JiaBaseResponse response, String errorCode, String errorMessage) {
                if (response != null) {
                    // The response is cast straight to UserInfoBean, so this request must yield
                    // that type.
                    UserInfoBean userInfoBean = (UserInfoBean) response;
                    AccountManager.getInstance().save(userInfoBean);
                    AccountManager.getInstance().setUser(null);
                    initData(userInfoBean.getId());
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Posts userId and token as a JSON body to the survey query path, sends the token again as a
     * header, and allows 60 seconds each for write, connect and read.
     */
    private void initData(String userId) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userId", userId);
        jsonObject.put("token", AccountManager.getInstance().getToken());
        final String requestData = jsonObject.toJSONString();
        LogUtil.debug("jsonObject.toJSONString() = " + requestData);

        String url = GPActionCode.IP + "/qzlz/survey/query";

        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(activity)
                .addHeader("token", AccountManager.getInstance().getToken())
                .url(url)
                .content(requestData)
                .build()
                .writeTimeOut(60000)
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        // Hands the raw body text to onResponse, which does the parsing.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null exception, a null message, or a message with one of these
                        // connection phrases shows the network error; any other failure shows the
                        // unknown error.
                        if (e == null || e.getMessage() == null
                                || e.getMessage().contains("Failed to connect to")
                                || e.getMessage().contains("No route to host")
                                || e.getMessage().contains("No address associated with hostname")) {
                            ToastUtil.longToast(activity, getString(R.string.network_error));
                        } else {
                            ToastUtil.longToast(activity, getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.debug("response = " + response);

                        JSONObject jsonObject = JSONObject.parseObject(response);

                        // The response must carry errorCode, because unboxing a missing Integer
                        // into int throws.
                        int errorCode = jsonObject.getInteger("errorCode");

                        String result = jsonObject.getString("result");

                        // errorCode 0 means result holds a JSON array of orders. Any other code
                        // toasts errMsg and shows only the empty image.
                        if (errorCode == 0) {
                            List<CloudServerOrderListModel> orderList = JSONArray.parseArray(result,
                                    CloudServerOrderListModel.class);

                            adapter.setList(orderList);

                            if (orderList.size() > 0) {
                                viewHolder.orderListView.setVisibility(View.VISIBLE);
                                viewHolder.list_null.setVisibility(View.GONE);
                            } else {
                                viewHolder.orderListView.setVisibility(View.GONE);
                                viewHolder.list_null.setVisibility(View.VISIBLE);
                            }

                            for (int i = 0; i < orderList.size(); i++) {
                                CloudServerOrderListModel model = orderList.get(i);

                                // Rows in state 3 get no timer. For the others, index i is both
                                // the timer key and the adapter row that onTick updates.
                                if (model.state != 3) {

                                    String key = CLOUD_COUNT_TIMER_SETTING + model.id;

                                    SharedPreferences cloudCountTimerSetting = activity.getSharedPreferences(key,
                                            Context.MODE_PRIVATE);

                                    // Resumes from the last saved remaining time. An order with
                                    // nothing saved starts at 30 * 60 * 1000 = 1,800,000 ms, that
                                    // is 30 minutes.
                                    int time = cloudCountTimerSetting.getInt(key, 30 * 60 * 1000);
                                    startCountDown(i, time);
                                }
                            }
                        } else {
                            ToastUtil.longToast(activity, jsonObject.getString("errMsg"));
                            viewHolder.orderListView.setVisibility(View.GONE);
                            viewHolder.list_null.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Counts down one row, writing its progress both to preferences and to that row's model in the
     * adapter.
     */
    public class MyCountDownTimer extends CountDownTimer {

        private int position;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, int position) {
            super(millisInFuture, countDownInterval);
            this.position = position;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Looks the row up by position on every tick, so the adapter list must still hold the
            // same order at that index.
            String key = CLOUD_COUNT_TIMER_SETTING + adapter.mList.get(position).id;
            SharedPreferences cloudCountTimerSetting = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
            // commit writes synchronously on every tick, so the saved value is at most about one
            // tick behind. The long is narrowed to int, which the 30-minute default fits easily.
            cloudCountTimerSetting.edit().putInt(key, (int) (millisUntilFinished)).commit();

            // Stores whole seconds for the adapter to show; for example, 95,400 ms left gives 95.
            adapter.mList.get(position).end_date = millisUntilFinished / 1000;
            // Redraws the list so the new end_date appears.
            adapter.notifyDataSetInvalidated();
        }

        @Override
        public void onFinish() {

        }

    }

    /**
     * Holds the two views that ViewUtils.viewInject fills in initView.
     */
    class ActivityViewHolder implements UnMixable {
        ListView orderListView;
        ImageView list_null;
    }

}
