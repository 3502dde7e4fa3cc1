/*
 * Runs one server request per instance, starting from the constructor. If a network connection is
 * found, it shows the progress dialog, serializes the RequestBean with Gson and calls
 * JMMController.HttpReq on a background thread, storing the raw reply in the response field. Back
 * on the main thread, a nonzero errorCode goes to onError. Otherwise the reply's result is turned
 * into the class that GPActionCode registered for the request name and passed to
 * onNormal(ResponseBean, ...), which subclasses override to use the data. onError also handles
 * code "401" by signing the user out and opening the login screen.
 */
package air.com.jalreza.homedraw.a.http;

import air.com.jalreza.homedraw.MyDataCenter;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.dialog.JiaBaseDialog;
import air.com.jalreza.homedraw.a.request.RequestBean;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.a.response.ResponseBean;
import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.content.Context;

import cn.jalreza.lib.JMMController;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaBaseAsyncHttpTask {

	/**
	 * Application context used only for the network availability checks.
	 */
	protected Context context = AppManager.getApplication();
	protected BaseActivity activity;
	protected RequestBean requestBean;
	/**
	 * Written by send on the worker thread and read in myOnPostExecute on the main thread. It
	 * stays unset when send finds no network.
	 */
	private String response;

	public JiaBaseAsyncHttpTask(BaseActivity activity, RequestBean request) {
		this.activity = activity;
		this.requestBean = request;
		// The request is launched here, so creating the object is enough to send it.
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
		if (activity != null) {
			activity.showProgressDialog();
		}
	}

	private void toSendHttp() {
		BaseSimpleTask<Void> taskHttp = new BaseSimpleTask<Void>() {
			@Override
			protected void myOnPreExecute() {
			}

			@Override
			protected Void myDoInBackground(Object... params) {
				send(requestBean);
				return null;
			}

			@Override
			protected void myOnPostExecute(Void result) {
				// An empty reply skips both callbacks, but onFinish still runs, so the dialog is
				// always hidden. A reply that is not JSON reaches onError as code "-1".
				if (!EmptyUtils.isEmpty(response)) {

					try {
						JiaBaseResponse baseResponse = GSONUtil.gson.fromJson(response, new TypeToken<JiaBaseResponse>() {

						}.getType());

						if (baseResponse.getErrorCode() != 0) {
							onError(baseResponse.getErrorCode() + "",
									baseResponse.getErrorMessage());
						} else {
							onNormal(requestBean.getRequestName(), response);
						}

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						onError("-1", "");
					}
				}
				onFinish(); // 隐藏等待框
			}
		};
		taskHttp.execute();
	}

	public void send(RequestBean requestBean) {
		String action = requestBean.getRequestName();
		onStart(action);
		if (Utils.isNetWorkAvailable(context)) {
			Gson gson = new Gson();
			String body = gson.toJson(requestBean);
			response = JMMController.getInstance().HttpReq(action, body);
		} else {
			onNoNet();
		}
	}

	/**
	 * Example: for {"errorCode":0,"result":{...}} and action "/user/get", result is the inner
	 * object's JSON text and is parsed into UserInfoBean. A missing errorCode reads as 0 through
	 * optInt.
	 */
	private void onNormal(String actionCode, String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int errorCode = jsonObject.optInt("errorCode");
			String errorMessage = jsonObject.optString("errorMessage");
			String result = jsonObject.optString("result");

			if (errorCode == 0) {
				ResponseBean responseBean = null;

				LogUtil.trace("tracer", "result ---------" + response);
				Class<? extends ResponseBean> responseBeanClass = GPActionCode
						.findClass(actionCode);
				// If the result cannot be mapped, responseBean stays null and onNormal still
				// receives the raw result string.
				try {
					responseBean = GSONUtil.getResponseBean(result,
							responseBeanClass);
				} catch (Exception e) {
					e.printStackTrace();
				}
				onNormal(responseBean, errorMessage, result);
			} else {
				onError(errorCode + "", errorMessage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onError("-1", "");
		}
	}

	private void logout() {
		JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
			@Override
			public void execute() {
				super.execute();
				AccountManager.getInstance().logout(activity);
			}
		}, "用户信息失效 ,请重新登录", false);
		dialog.createAndShowDialog(activity);

	}

	/**
	 * No-op hook for subclasses; rest may be null (see above), so overrides must check it before
	 * use.
	 */
	public void onNormal(ResponseBean rest, String msg, String responseJson) {
	}

	/**
	 * Only warns with a toast when no token is held and still lets the request go ahead.
	 */
	public void onStart(String action) {
		// 无需登录的接口不检查token
		if (action != GPActionCode.JMM_LOGIN
				&& action != GPActionCode.JMM_VERSION_UPDATE
				&& action != GPActionCode.JMM_SEND_SMS
				&& action != GPActionCode.JMM_GET_USERINFO
				&& action != GPActionCode.JMM_RESET_PASSWORD
				&& action != GPActionCode.JMM_SANDU_AUTHSD
				&& action != GPActionCode.JMM_SANDU_BINDSD
				&& action != GPActionCode.JMM_WEIXIN_AUTHSD
				&& action != GPActionCode.JMM_WEIXIN_BINDSD
				&& action != GPActionCode.JMM_REG) {

			if (!JMMController.getInstance().HasToken()) {
				ToastUtil.showMessage("用户信息失效 ,请重新登录");
			}
		}
	}

	public void onFinish() {
		if (activity != null) {
			activity.hideProgressDialog();
		}
	}

	public void onNoNet() {
		ToastUtil.showMessage(R.string.network_connection_unavailable);
	}

	public void onFailure() {
		ToastUtil.showMessage(R.string.network_connection_unavailable);
	}

	/**
	 * For "401" the analytics profile, controller session and stored account are cleared before
	 * the login screen opens. The message then shown is the server text if it is non-empty, else
	 * MyDataCenter's text for the code, else a generic message. For example, "-1" with no mapped
	 * text shows the generic message ending in -1.
	 */
	public void onError(String retCode, String errorInfo) {
		if (retCode.equals("401")) {

			MobclickAgent.onProfileSignOff();
			MobclickAgent.onKillProcess(activity);
			JMMController.getInstance().Logout();
			AccountManager.getInstance().logout(activity);
			IntentUtil.getInstance().toJiaLoginActivity(activity);

		}
		if (errorInfo != null && !errorInfo.isEmpty()) {
			ToastUtil.showMessage(errorInfo);
		} else {
			String errmsg = MyDataCenter.getInstance().GetNetworkErrMsg(retCode);
			if (errmsg != null) {
				ToastUtil.showMessage(errmsg);
			} else {
				String errinfo = String.format("网络连接出现错误，错误码：%s", retCode);
				ToastUtil.showMessage(errinfo);
			}
		}
	}

}
