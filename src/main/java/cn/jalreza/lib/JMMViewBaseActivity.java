package cn.jalreza.lib;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine view host. The engine's renderer is not part of the app, so the view is empty. While
 * open it is MJSdk's engine activity; once up it hands over the engine's pending answer (e.g.
 * -1100, a specification to choose), and when left it reports -1000 under its job's event.
 */
public class JMMViewBaseActivity extends FragmentActivity {
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_HOUSE_ID = "houseId";
    public static final String EXTRA_REPLY = "reply";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        MJSdk.getInstance().pSdkBaseActivity = this;
        String reply = getIntent().getStringExtra(EXTRA_REPLY);
        if (reply != null) report(reply);
    }

    @Override
    protected void onDestroy() {
        if (MJSdk.getInstance().pSdkBaseActivity == this) MJSdk.getInstance().pSdkBaseActivity = null;
        report("{\"errorCode\":-1000,\"errorMessage\":\"\"}");
        super.onDestroy();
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
