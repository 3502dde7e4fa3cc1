package cn.valririo.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog to pick one text from a list with a wheel. The picked text goes to the ResultHandler
 * together with the TextView given to show (which may be null).
 */
public class CustomTextPicker {
    private final Activity activity;
    private final boolean fullScreen;
    private final ResultHandler handler;
    private boolean isLoop = true;
    private List<String> content;
    private String title;

    public interface ResultHandler {
        void handle(TextView view, String content);
    }

    public CustomTextPicker(Activity activity, ResultHandler handler) {
        this(activity, false, handler);
    }

    /**
     * fullScreen keeps the status bar hidden while the picker is open, for full-screen hosts.
     */
    public CustomTextPicker(Activity activity, boolean fullScreen, ResultHandler handler) {
        this.activity = activity;
        this.fullScreen = fullScreen;
        this.handler = handler;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Opens the picker on the current content; it starts on the view's text when the list holds it.
     */
    public void show(final TextView view) {
        if (content == null || content.isEmpty()) {
            return;
        }
        final String[] values = content.toArray(new String[0]);
        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(isLoop);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (view != null && content.indexOf(view.getText().toString()) >= 0) {
            picker.setValue(content.indexOf(view.getText().toString()));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.handle(view, values[picker.getValue()]);
                    }
                })
                .create();
        if (fullScreen) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.show();
    }
}
