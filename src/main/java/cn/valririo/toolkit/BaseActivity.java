/*
 * Base screen for the app's activities. onCreate colors the status bar, registers the activity
 * with AppManager, caches the fragment manager and may start push setup. A LoadingDialog created
 * on first use backs showProgressDialog and hideProgressDialog, which JiaBaseAsyncHttpTask calls
 * around its requests. The keyboard helpers wait 200 ms on a Timer thread and then post to a
 * handler that holds the activity weakly. Lifecycle overrides log each step and report page start
 * and end to MobclickAgent.
 */
package cn.valririo.toolkit;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.valririo.common.FragmentUtil;
import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.a.util.UmengPushUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.AppManager;
import cn.valririo.dialog.LoadingDialog;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity{
    /**
     * The simple name of the runtime subclass, so log lines and MobclickAgent page names identify
     * the concrete screen.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Set to this in onCreate. The progress dialog is built on it, and hideProgressDialog skips
     * dismissing while it is null.
     */
    protected BaseActivity activity;

    protected LoadingDialog progressDialog;//进度显示框
    /**
     * False from onCreate and true once super.onDestroy has returned; after that,
     * hideProgressDialog no longer dismisses.
     */
    public boolean isDestroyed;
    public FragmentManager fragmentManager;
    /**
     * Created during construction, so it uses the constructing thread's Looper; it keeps only a
     * weak reference to this activity.
     */
    private MyHandler mHandler = new MyHandler(this);
    private View main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        intentAnim();
        super.onCreate(savedInstanceState);
        LogUtil.trace(TAG, "# onCreate() invoked!!");

        // setStatusBarColor exists only from API 21, and the bar background flag must be set for
        // the color to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.jia_mainbackgroud_color));
        }

        isDestroyed = false;
        activity = this;
        AppManager.addActivity(this);

        fragmentManager = getSupportFragmentManager();

        // Push setup runs on each activity creation, but only while the application flag
        // pushInstantly is set.
        if(MyApplication.getInstance().pushInstantly){
            messagePush();
        }
    }

    public void messagePush(){
        UmengPushUtil.getInstance().initPushOnAppStart(activity);
    }

    /**
     * 创建进度显示框
     */
    private void initProgressDialog() {
        // Uses the activity field, so this must not run before onCreate has set it.
        progressDialog = new LoadingDialog(activity);
        // Non-cancelable blocks the default cancel, but the key listener below still dismisses on
        // back, which triggers onProgressDlgDismiss.
        progressDialog.setCancelable(false);

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                onProgressDlgDismiss();
            }
        });
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//点击返回键,隐藏提示框
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Checking ACTION_DOWN dismisses once per press rather than on both down and up;
                // returning false leaves the event unconsumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 显示进度提示框
     */
    public void showProgressDialog() {
        // The dialog is created on first use; a call while it is already showing only replaces the
        // message.
        if (progressDialog == null)
            initProgressDialog();
        progressDialog.setMessage("加载中...");
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * 显示进度提示框
     */
    public void showProgressDialog(String text) {
        if (progressDialog == null)
            initProgressDialog();
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * 隐藏进度提示框
     */
    public void hideProgressDialog() {
        try {
            // Skips when the dialog was never created, is already hidden, or the activity is
            // destroyed; any exception from dismiss is printed and dropped.
            if (progressDialog != null && progressDialog.isShowing() && activity != null && !isDestroyed)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook, empty here, called on every dismissal, including by the back key.
     */
    public void onProgressDlgDismiss() {
    }

    public void onRefreshView() {
    }

    private static class MyHandler extends Handler {// 内部handler类

        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null reference means the activity is gone, and then the message is dropped.
            BaseActivity act = (BaseActivity) reference.get();
            if (act != null) {
                // Code 1 comes from showInputMethod and code 2 from hideInputMethod; msg.obj must
                // be the EditText.
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null && msg.obj instanceof EditText) {
                            EditText et = (EditText) msg.obj;
                            // The field is made focusable and focused first, because the keyboard
                            // is shown for the focused view.
                            et.setFocusable(true);
                            et.setFocusableInTouchMode(true);
                            et.requestFocus();
                            InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et, 0);
                        }
                        break;
                    case 2:
                        if (msg.obj != null && msg.obj instanceof EditText) {
                            EditText et = (EditText) msg.obj;
                            InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 弹出输入法
     *
     * @param editText
     */

    protected void showInputMethod(final EditText editText) {
        String s = editText.getText().toString();
        // Puts the cursor after the existing text; an empty field keeps its default position.
        if (s.length() > 0)
            editText.setSelection(s.length());
        // Each call starts a new Timer thread that posts once after 200 ms and then ends. The IME
        // call itself runs on the handler's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                msg.obj = editText;
                mHandler.sendMessage(msg);
                timer.cancel();
            }

        }, 200);
    }

    /**
     * 隐藏输入法
     *
     * @param editText
     */
    protected void hideInputMethod(final EditText editText) {
        // Follows the same 200 ms Timer pattern as showInputMethod, but uses code 2 so the handler
        // hides the keyboard from the field's window.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.obj = editText;
                mHandler.sendMessage(msg);
                timer.cancel();
            }

        }, 200);
    }

    @Override
    public void onDestroy() {
        // Must run before isDestroyed is set to true, or the guard in hideProgressDialog would
        // skip the dismiss.
        hideProgressDialog();
        super.onDestroy();
        isDestroyed = true;
        LogUtil.trace(TAG, "# onDestroy() invoked!!");

    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity closes; finishAnim, an empty hook, runs after
        // super.finish.
        Utils.hideInputMethod(this);
        super.finish();
        LogUtil.trace(TAG, "# finish() invoked!!");
        finishAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause, using the same TAG as the page
        // name.
        MobclickAgent.onPageStart(TAG);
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
    protected void onStart() {
        super.onStart();
        LogUtil.trace(TAG, "# onStart() invoked!!");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // popBackStackImmediate returns false when the back stack is empty, so Up closes the
            // activity only when there is no fragment left to pop.
            if (!fragmentManager.popBackStackImmediate()) {
                finish();
            }
            return true;
        }
        // Other items go to the default handling, so the fragments get them.
        return super.onOptionsItemSelected(item);
    }

    protected void intentAnim() {
    }

    protected void finishAnim() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to FragmentUtil.onActivityResultInFragment after the default
        // handling.
        FragmentUtil.onActivityResultInFragment(this, requestCode, resultCode, data);
    }
}
