/*
 * Base for the app's activities: on creation each instance registers with AppManager, takes the
 * support fragment manager and runs the MobclickAgent and push setup. Every lifecycle callback is
 * logged under the concrete subclass's simple name, and onResume/onPause report page start and end
 * under that same name. A lazily built, non-cancelable ProgressDialog is shared by the show and
 * hide methods, and isDestroyed stops hides after teardown. Fade transitions run on entry and
 * exit, the home item pops the fragment back stack before finishing, and activity results are
 * forwarded to fragments.
 */
package air.com.jalreza.homedraw.toolkit.ui.activity.base;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.util.UmengPushUtil;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import air.com.jalreza.homedraw.toolkit.utils.FragmentUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 通用实现的activity的基类
 */

public class BaseActivity extends FragmentActivity {

	/**
	 * Holds the runtime subclass's simple name, so logs and the MobclickAgent page start/end pair
	 * are keyed per concrete screen rather than per base class.
	 */
	private final String TAG = getClass().getSimpleName();

	private View main;

	protected ProgressDialog progressDialog;
	/**
	 * Set to this in onCreate; initProgressDialog builds the dialog on it, so a progress dialog
	 * can only be shown after onCreate has run.
	 */
	protected BaseActivity activity;
	public FragmentManager fragmentManager;

	/**
	 * False from onCreate on and set true at the end of onDestroy; hideProgressDialog checks it
	 * before dismissing.
	 */
	public boolean isDestroyed;// 销毁标志

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate; subclasses override intentAnim to change the entry fade.
		intentAnim(); // 设置跳转转场动画
		super.onCreate(savedInstanceState);
		LogUtil.trace(TAG, "# onCreate() invoked!!");
		isDestroyed = false;
		activity = this;
		// Registers this instance with AppManager on every creation.
		AppManager.addActivity(this);
		fragmentManager = getSupportFragmentManager();

		// 设置sesssion的合并间隔
		MobclickAgent.setSessionContinueMillis(30000);
		// 上报错误信息
		MobclickAgent.reportError(this, "");
		// 初始化友盟相关配置
		UmengPushUtil.getInstance().initPushOnAppStart(activity);
	}

	/** 设置跳转转场动画 */
	protected void intentAnim() {
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(activity);
		// Not cancelable, so back presses and outside touches do not cancel it by default. The key
		// listener below restores dismissal on back key-down, and that dismissal still reaches
		// onProgressDlgDismiss.
		progressDialog.setCancelable(false);
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onProgressDlgDismiss();
			}
		});
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					progressDialog.dismiss();
				}
				// Returning false leaves the event to the dialog's own handling, which does
				// nothing more for a non-cancelable dialog.
				return false;
			}
		});
	}

	/**
	 * The dialog is created once, on first use, and both overloads reuse it; only its message
	 * changes, with this one using a fixed loading text.
	 */
	public void showProgressDialog() {
		if (progressDialog == null) {
			initProgressDialog();
		}
		progressDialog.setMessage("加载中...");
		progressDialog.show();
	}

	public void showProgressDialog(String tips) {
		if (progressDialog == null) {
			initProgressDialog();
		}
		progressDialog.setMessage(tips);
		progressDialog.show();
	}

	public void hideProgressDialog() {
		try {
			// Skips when no dialog exists, it is already hidden or the activity is destroyed. Any
			// exception from dismiss is printed and swallowed, so callers need no guard.
			if (progressDialog != null && progressDialog.isShowing() && activity != null && (!isDestroyed)) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty hook run by the dismiss listener on every dismissal: from hideProgressDialog, from a
	 * back key press or from a direct dismiss call.
	 */
	public void onProgressDlgDismiss() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A dialog still showing is dismissed before the flag makes hideProgressDialog skip it.
		hideProgressDialog();
		isDestroyed = true;
		LogUtil.trace(TAG, "# onDestroy() invoked!!");
	}

	@Override
	public void finish() {
		// The input method is hidden before super.finish. finishAnim runs right after super.finish
		// because overridePendingTransition only takes effect when called immediately after
		// finish.
		Utils.hideInputMethod(this);
		super.finish();
		LogUtil.trace(TAG, "# finish() invoked!!");
		finishAnim();
	}

	/** 关闭Activity 转场动画动画 */
	protected void finishAnim() {
		overridePendingTransition(R.anim.fade_in, R.anim.push_right_out);
	}

	public void onRefreshView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause under the same TAG, so the two calls
		// must change together.
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
		LogUtil.trace(TAG, "# onResume() invoked!!");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		LogUtil.trace(TAG, "# onPrepareOptionsMenu() invoked!!");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.trace(TAG, "# onStop() invoked!!");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		LogUtil.trace(TAG, "# onPause() invoked!!");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.trace(TAG, "# onRestart() invoked!!");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.trace(TAG, "# onStart() invoked!!");
	}

	/**
	 * 设置此类型就作为固定标题栏的回退按钮: android.R.id.home
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home pops the fragment back stack first and finishes only when nothing was popped. Other
		// items go to the default handling, so the fragments get them.
		switch (item.getItemId()) {
		case android.R.id.home:
			// 若是没有弹出栈
			if (!fragmentManager.popBackStackImmediate()) {
				// 直接销毁此Activity
				finish();
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/** 分发到Fragment处理 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FragmentUtil then forwards the same request code, result code and data to the fragments.
		FragmentUtil.onActivityResultInFragment(this, requestCode, resultCode, data);
	}

}
