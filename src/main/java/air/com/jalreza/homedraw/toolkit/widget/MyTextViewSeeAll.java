/*
 * Collapses long text views to three lines and toggles them between that limit and their full
 * length, with a second text view acting as the see-all / collapse label. TextViewSeeAll must run
 * first: its pre-draw listener measures the full line count into lineCounts and caps the view at
 * MAX. toggle then reads the label on a worker thread, picks the target line count and sends it to
 * a Handler, which applies it and swaps the label text.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * All state is static: maxLines is the line count measured last and thread is shared, while each
 * text view's own full line count is kept in lineCounts.
 */
public class MyTextViewSeeAll {
    private static final int MAX = 3;
    public static int maxLines;
    /**
     * Weak keys let a text view be collected once nothing else refers to it. The synchronized
     * wrapper covers access from toggle's worker thread.
     */
    private static final Map<TextView, Integer> lineCounts =
            Collections.synchronizedMap(new WeakHashMap<TextView, Integer>());
    private static Thread thread;
    public static boolean isToSeeAll;

    /**
     * On the view's first pre-draw, this records its full line count and then limits the text to
     * MAX (3) lines. Each view is measured once, so later pre-draws keep its measurement.
     * Returning true lets drawing go on.
     */
    public static void TextViewSeeAll(final TextView textView, final TextView tv_all) {
        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();

        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (!lineCounts.containsKey(textView)) {
                    maxLines = textView.getLineCount();
                    textView.setMaxLines(MAX);
                    lineCounts.put(textView, maxLines);
                }
                return true;
            }
        });

    }

    /**
     * A no-argument Handler binds to the calling thread's Looper, so toggle must be called on the
     * UI thread for handleMessage to update the views there.
     */
    @SuppressLint("HandlerLeak")
    public static void toggle(final TextView textView, final TextView tv_all) {
        // 参数一：进行UI更新操作
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int lines = msg.what;
                // Example: with a recorded count of 7, a tap while the label reads 查看全文 sends 7,
                // so the view shows 7 lines and the label becomes 收起; the next tap sends 3 and
                // restores 查看全文. Text of exactly three lines sends 3 and keeps 查看全文.
                if (lines == MAX) {
                    tv_all.setText("查看全文");
                } else {
                    tv_all.setText("收起");
                }
                textView.setMaxLines(lines);
                textView.postInvalidate();
            }
        };

        if (thread != null) {
            handler.removeCallbacks(thread);
        }
        // 参数二：实现消息发送
        thread = new Thread() {
            public void run() {
                Message message = new Message();
                if (tv_all.getText().equals("查看全文")) {
                    // The count is unboxed from lineCounts, so the view must already have been
                    // measured by TextViewSeeAll's pre-draw.
                    message.what = lineCounts.get(textView);
                } else {
                    message.what = MAX;
                }
                handler.sendMessage(message);
                super.run();
            }
        };
        thread.start();
    }

    private static void isToSeeAll(final TextView tv_all) {
        // 参数一：进行UI更新操作
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int isToSeeAll = msg.what;
                if (isToSeeAll == 0) {
                    tv_all.setVisibility(View.GONE);
                } else {
                    tv_all.setVisibility(View.VISIBLE);
                }
            }
        };

        if (thread != null) {
            handler.removeCallbacks(thread);
        }
        // 参数二：实现消息发送
        thread = new Thread() {
            public void run() {
                Message message = new Message();
                if (maxLines <= MAX) {
                    message.what = 0;
                } else {
                    message.what = 1;
                }
                handler.sendMessage(message);
                super.run();
            }
        };
        thread.start();
    }

}
