/*
 * Shows toasts through one shared Toast that init builds from a Context. Each showMessage overload
 * packs the text and duration into a Message and sends it to HANDLER, whose handleMessage sets
 * them on that single toast and shows it. Because the toast is reused, a new message replaces the
 * text of the same toast rather than creating another. init must run before any message is
 * handled, or toast and context are still null.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    private static Context context;
    private static final Handler HANDLER = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (synObj) {
                toast.setText((String) msg.obj);
                toast.setDuration(msg.arg1);
                toast.show();
            }
        }
    };

    private static Object synObj = new Object();

    public static void init(Context context) {
        ToastUtil.context = context;
        if (context != null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
    }

    public static void showMessage(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        showMessage(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Null or empty text is dropped. duration travels in arg1 and should be Toast.LENGTH_SHORT or
     * LENGTH_LONG.
     */
    public static void showMessage(String msg, int duration) {
        if (!EmptyUtils.isEmpty(msg)) {
            Message message = HANDLER.obtainMessage();
            message.arg1 = duration;
            message.obj = msg;
            HANDLER.sendMessage(message);
        }
    }

    /**
     * Unlike the String overload, this resolves the text from the context saved by init and sends
     * it without an emptiness check.
     */
    public static void showMessage(int resId, int duration) {
        Message message = HANDLER.obtainMessage();
        message.arg1 = duration;
        message.obj = context.getString(resId);
        HANDLER.sendMessage(message);
    }
}
