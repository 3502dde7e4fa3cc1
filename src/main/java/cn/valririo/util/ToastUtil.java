/*
 * Shows short or long toast messages through one shared Toast and one shared white-text TextView,
 * both created on first use and reused for every later message.
 */
package cn.valririo.util;

import air.com.jalreza.homedraw.R;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    private static View view;



    private static void getToast(Context context) {
        // Built from the application context so that the static field holds no Activity.
        if(toast == null)
            toast = new Toast(context.getApplicationContext());
        if(view == null){
            // The message TextView is built here: text toasts have no view to start from since
            // Android 11.
            TextView tv = new TextView(context.getApplicationContext());
            // Gives the view the id that showToast uses to find it.
            tv.setId(android.R.id.message);
            view = tv;
            tv.setTextColor(Color.WHITE);
            view.setBackgroundResource(R.drawable.toast_bg);
            view.setPadding(60, 30, 60, 30);
        }
        toast.setView(view);

    }

    public static void shortToast(Context c,String text) {
        showToast(c, text, Toast.LENGTH_SHORT);
    }
    public static void longToast(Context c, String text) {
        showToast(c, text, Toast.LENGTH_LONG);
    }
    /**
     * The int overloads look up a string resource id through the given context before showing it.
     */
    public static void shortToast(Context c,int id) {
        showToast(c, c.getResources().getString(id), Toast.LENGTH_SHORT);
    }
    public static void longToast(Context c,int id) {
        showToast(c, c.getResources().getString(id), Toast.LENGTH_LONG);
    }
    private static void showToast(Context context, CharSequence text, int duration) {
        // Any exception while building or showing the toast is printed and swallowed, so a failed
        // toast never reaches the caller.
        try {
            getToast(context);
            ((TextView) view.findViewById(android.R.id.message)).setText(text);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
