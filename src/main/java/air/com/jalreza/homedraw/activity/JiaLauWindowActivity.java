/*
 * Shows a web page that can be made non-closable, can close itself after a delay, and lets the
 * page ask for an app upgrade. initDataBeforeView reads the URL, the closable flag and the timeout
 * from the intent. initViewDisplayHead then loads the page into the X5WebView with the mjProcedure
 * bridge attached. The back key, the back button and the timer follow the closable flag and the
 * timeout.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.toolkit.JiaWebViewClient;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import cn.valririo.widget.X5WebView;

import com.tencent.smtt.sdk.WebChromeClient;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaLauWindowActivity extends BaseTitleActivity {
    private ActivityViewHolder viewHolder = new ActivityViewHolder();
    private JavaScriptObject mJSObject;
    private String url;
    /**
     * While this is false, the hardware back key and the title back button are both ignored.
     */
    private boolean canClose = false;
    /**
     * Number of seconds until the activity finishes itself.
     */
    private int activeTime = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_lauwindow_activity;
    }

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("美家量房");

        viewHolder.ver_profile.setWebChromeClient(new WebChromeClient() {
        });
        viewHolder.ver_profile.setWebViewClient(new JiaWebViewClient(activity));
        mJSObject = new JavaScriptObject();
        viewHolder.ver_profile.addJavascriptInterface(mJSObject, "mjProcedure");
        // url and canClose are set only in initDataBeforeView, so that method must run before this
        // one.
        viewHolder.ver_profile.loadUrl(url);
        viewHolder.mjsdk_nav_right.setVisibility(View.INVISIBLE);
        if(canClose){
            viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mjsdk_nav_left.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        canClose = activity.getIntent().getBooleanExtra("boolean_extra", false);
        url = activity.getIntent().getStringExtra("string_extra");
        activeTime=activity.getIntent().getIntExtra("id_extra",0);
    }

    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();
        if(!EmptyUtils.isEmpty(activeTime)){
            // Fires activeTime seconds later, so 5 gives 5000 ms, and it closes the window whether
            // or not canClose is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },activeTime*1000);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canClose) {
                // Returning true consumes the back key, so the window stays open.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick(View view) {
        if(!canClose){
            return;
        }
        super.onBackClick(view);
    }

    @Override
    public void finishAnim() {
        // Fade transition used when the window closes.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    class ActivityViewHolder extends TitleViewHolder {
        X5WebView ver_profile;
    }

    private class JavaScriptObject {
        @JavascriptInterface
        public void JsCallback_onJSMsg(String msg) {
            System.out.printf("JsCallback_onJSMsg, msg:%s \n", msg);
            JSONObject jsonParam;
            try {
                jsonParam = new JSONObject(msg);
                // optString returns an empty string for a missing cmd, so messages with any other
                // command are ignored.
                if (jsonParam.optString("cmd").equals("upgrade")) {
                    Uri uri = Uri.parse(jsonParam.optString("upgradeUrl"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector leaves the system to choose a browsable
                    // app for the URL.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                // Text that is not valid JSON is logged and dropped.
                e.printStackTrace();
            }
        }

    }

}
