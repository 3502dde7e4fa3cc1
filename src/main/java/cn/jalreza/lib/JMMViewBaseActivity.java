package cn.jalreza.lib;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.jalreza.standin.EngineView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine view host. The engine's renderer is not part of the app: its stand-in view
 * (EngineView) gives the engine's answers from the view. While open it is MJSdk's engine activity;
 * once up it hands over the engine's pending answer (e.g. -1100, a specification to choose), passes
 * on each answer the view gives, and when left reports -1000 under its job's event.
 */
public class JMMViewBaseActivity extends FragmentActivity {
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_HOUSE_ID = "houseId";
    public static final String EXTRA_REPLY = "reply";
    private EngineView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new EngineView(this, getIntent().getStringExtra(EXTRA_EVENT), this::report);
        setContentView(view);
        MJSdk.getInstance().pSdkBaseActivity = this;
        String reply = getIntent().getStringExtra(EXTRA_REPLY);
        if (reply != null) report(reply);
    }

    @Override
    protected void onDestroy() {
        if (MJSdk.getInstance().pSdkBaseActivity == this) MJSdk.getInstance().pSdkBaseActivity = null;
        view.leave();
        report("{\"errorCode\":-1000,\"errorMessage\":\"\"}");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        view.onActivityResult(requestCode, resultCode, data);
    }

    private void report(String answer) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", getIntent().getStringExtra(EXTRA_EVENT));
            event.put("identifer", new JSONObject().put("_id", getIntent().getStringExtra(EXTRA_HOUSE_ID)));
            event.put("exceptionError", new JSONObject(answer));
            MJSdk.getInstance().callMessageListener(event.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
