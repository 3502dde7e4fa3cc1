/*
 * Sends one RequestBean per instance and passes the outcome to callbacks that subclasses can
 * override. The constructor checks connectivity at once. If the device is offline it calls
 * onNoNet; otherwise onStart shows the progress dialog and a BaseSimpleTask calls send. send
 * serializes the bean with Gson, passes the JSON to MJSdk Execute and keeps the reply in the
 * response field. Afterwards myOnPostExecute reads that field, onNormal unpacks the
 * errorCode/errorMessage/result envelope and calls either the success hook or onError, and
 * onFinish hides the dialog.
 */
package cn.valririo.http;

import air.com.jalreza.homedraw.MyDataCenter;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.http.BaseSimpleTask;

import android.content.Context;

import cn.jalreza.lib.MJSdk;
import air.com.jalreza.homedraw.a.request.RequestBean;
import cn.valririo.common.GPActionCode;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import cn.valririo.toolkit.BaseActivity;
import cn.valririo.util.AppUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import cn.valririo.util.GSONUtil;
import cn.valririo.util.ToastUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaBaseAsyncHttpTask {
    /**
     * When true, which is the default for the two-argument constructor, onStart shows and onFinish
     * hides the activity's progress dialog; both also need a non-null activity.
     */
    boolean _isLoading = true;
    protected Context context = AppManager.getApplication();
    protected BaseActivity activity;
    protected RequestBean requestBean;
    /**
     * Holds the raw reply, written by send and read by myOnPostExecute.
     */
    private String response;

    /**
     * The request starts from the constructor, so overridden callbacks such as onNoNet can run
     * before a subclass's own field initializers have been applied.
     */
    public JiaBaseAsyncHttpTask(BaseActivity act, RequestBean req) {
        activity = act;
        requestBean = req;
        toCheckNet();
    }

    public JiaBaseAsyncHttpTask(BaseActivity activity, RequestBean requestBean, boolean isLoading) {
        this.activity = activity;
        this.requestBean = requestBean;
        _isLoading = isLoading;
        toCheckNet();
    }

    private void toCheckNet() {
        if (!Utils.isNetWorkAvailable(context)) {
            onNoNet();
        } else {
            onStart();
            toSendHttp();
        }
    }

    public void onStart() {
        if (_isLoading && activity != null) {
            activity.showProgressDialog();
        }
    }

    private void toSendHttp() {
        new BaseSimpleTask<Void>() {
            @Override
            protected void myOnPreExecute() {
            }

            @Override
            protected Void myDoInBackground(Object... objs) {
                // send runs inside the task's myDoInBackground step, so onStart(String) and, if
                // the network dropped, onNoNet are called from there.
                send(requestBean);
                return null;
            }

            @Override
            protected void myOnPostExecute(Void t) {
                // A null or empty response means the network dropped (send already called
                // onNoNet) or Execute threw or answered nothing, which goes to onFailure.
                if (!EmptyUtils.isEmpty(response))
                    onNormal(requestBean.getRequestName(), response);
                else if (Utils.isNetWorkAvailable(context))
                    onFailure();
                // Runs on every outcome, so the dialog opened in onStart is hidden after an error
                // too.
                onFinish();
            }
        }.execute();
    }

    public void send(RequestBean requestData) {
        onStart(requestData.getRequestName());
        if (Utils.isNetWorkAvailable(context)) {
            final Gson g = new Gson();
            final String data = g.toJson(requestData);
            // the serialized request carries the user token, so only its name is logged
            LogUtil.trace("HttpLog", "request ---------" + requestData.getRequestName());
            try {
                // If Execute throws, response stays null and the caller gets onFailure.
                response = MJSdk.getInstance().Execute(data);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            onNoNet();
        }
    }

    /**
     * optInt and optString give 0 and an empty string for missing keys, so a reply without
     * errorCode counts as success. Example: errorCode 0 for /user/get has result parsed into the
     * class GPActionCode.findClass returns, while the same reply for /tmap/service reaches the
     * success hook with a null bean and the raw result string.
     */
    private void onNormal(String requestName, String res) {
        JSONObject json;
        try {
            json = new JSONObject(res);
            int errorCode = json.optInt("errorCode");
            String errorMessage = json.optString("errorMessage");
            String result = json.optString("result");
            LogUtil.trace("HttpLog", "result ---------" + res);
            LogUtil.trace("HttpLog", "actionCode ---------" + requestName);
            if (errorCode == 0) {
                JiaBaseResponse responseBean = null;
                // only these actions are parsed into a response bean
                if ("/user/get".equals(requestName) || "/app/get/newLastVersion".equals(requestName)
                        || "/tutorial/query".equals(requestName) || "/app/advert2".equals(requestName) || "/app/resConfig".equals(requestName)) {
                    Class responseClass = GPActionCode.findClass(requestName);
                    try {

                        // If parsing fails, responseBean stays null and the success hook is still
                        // called with the raw result.
                        responseBean = GSONUtil.getResponseBean(result, responseClass);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onNormal(responseBean, errorMessage, result);
            } else if (errorCode == 401) {
                // A 401 shows either a network warning or a login prompt, and then still reports
                // the code through onError.
                if (!AppUtil.getInstance(activity).isNetworkAvailable(true))
                    ToastUtil.longToast(activity, "网络不可用，请保证网络畅通。");
                else
                    ToastUtil.longToast(activity, "请登录");
                onError(String.valueOf(errorCode), errorMessage);
            } else
                onError(String.valueOf(errorCode), errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON reports code -1 with an empty message, so onError falls
            // back to the code lookup.
            onError("-1", "");
        }
    }


    public void onFinish() {
        if (_isLoading && activity != null) {
            activity.hideProgressDialog();
        }
    }

    public void onNoNet() {
        air.com.jalreza.homedraw.toolkit.utils.ToastUtil.showMessage(R.string.network_connection_unavailable);
        onError("400", context.getString(R.string.network_connection_unavailable));
    }

    public void onFailure() {
        air.com.jalreza.homedraw.toolkit.utils.ToastUtil.showMessage(R.string.network_connection_unavailable);
        onError("400", context.getString(R.string.network_connection_unavailable));
    }

    /**
     * Success hook for subclasses. responseBean is non-null only for the five listed actions when
     * parsing succeeded; other actions read the result string.
     */
    public void onNormal(JiaBaseResponse responseBean, String errorMessage, String result) {
        // 成功
    }

    /**
     * Shows the first text available: the message if it is non-empty, else MyDataCenter's text for
     * the code, else a formatted string. Example: code 500 with an empty message and no lookup
     * entry shows 网络连接出现错误，错误码：500.
     */
    public void onError(String errorCode, String errorMessage) {
        if (errorMessage != null && !errorMessage.isEmpty()) {
            air.com.jalreza.homedraw.toolkit.utils.ToastUtil.showMessage(errorMessage);
        } else {
            String errorMsg = MyDataCenter.getInstance().GetNetworkErrMsg(errorCode);
            if (errorMsg != null) {
                air.com.jalreza.homedraw.toolkit.utils.ToastUtil.showMessage(errorMsg);
            } else {
                air.com.jalreza.homedraw.toolkit.utils.ToastUtil.showMessage(String.format("网络连接出现错误，错误码：%s", errorCode));
            }
        }
    }

    /**
     * Hook that send calls with the request name before its network check; it is empty here.
     */
    public void onStart(final String actionCode) {

    }
}
