/*
 * Wraps Umeng push setup behind a lazily created singleton: one call marks the app start and
 * another binds a phone number as an exclusive alias.
 */
package air.com.jalreza.homedraw.a.util;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.toolkit.utils.Utils;

import android.app.Activity;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class UmengPushUtil {

    /**
     * Created on the first getInstance call and kept in this static field.
     */
    private static UmengPushUtil instance;

    public static UmengPushUtil getInstance() {
        if (instance == null)
            instance = new UmengPushUtil();
        return instance;
    }

    public void initPushOnAppStart(Activity activity) {
        // Push calls run only when Utils.isJalreZa() is true; otherwise these methods do nothing.
        if (Utils.isJalreZa()) {
            PushAgent.getInstance(activity).onAppStart();
        }
    }

    public void AddAlias(String phone) {
        if (Utils.isJalreZa()) {
            // Uses the shared MyApplication.mPushAgent rather than PushAgent.getInstance; the
            // callback body is empty, so the outcome is ignored.
            MyApplication.mPushAgent.addExclusiveAlias(phone, "MJLF", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
        }
    }
}
