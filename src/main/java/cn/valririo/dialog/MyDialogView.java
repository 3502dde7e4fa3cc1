/*
 * Self-contained Dialog. The constructor inflates the layout, finds the four views and routes both
 * buttons to onClick. Callers set the texts and optional listeners. onClick dismisses the dialog,
 * then runs the listener for whichever button was hit.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.valririo.listener.OnMyDialogClickListener;

/**
 * Message dialog with a title, a text and confirm/cancel buttons; either button closes it.
 */
public class MyDialogView extends Dialog implements View.OnClickListener {
    protected TextView txt_title;
    protected TextView txt_content;
    protected TextView btn_confirm;
    protected TextView btn_cancel;
    private OnMyDialogClickListener confirmListener;
    private OnMyDialogClickListener cancelListener;

    /**
     * With cancelable false, the back key does not close the dialog.
     */
    public MyDialogView(Activity activity, boolean cancelable) {
        super(activity);
        setContentView(R.layout.my_dialog_view);
        setCancelable(cancelable);
        txt_title = findViewById(R.id.txt_title);
        txt_content = findViewById(R.id.txt_content);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public void setTitleText(String text) {
        txt_title.setText(text);
    }

    public void setContentText(String text) {
        txt_content.setText(text);
    }

    public void setConfirmText(String text) {
        btn_confirm.setText(text);
    }

    public void setCancelText(String text) {
        btn_cancel.setText(text);
    }

    public void setOnConfirmClickListener(OnMyDialogClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClickListener(OnMyDialogClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Compared by identity: any view that is not btn_confirm gets the cancel listener.
        OnMyDialogClickListener listener = v == btn_confirm ? confirmListener : cancelListener;
        // Listeners are optional; without one, the button only closes the dialog.
        if (listener != null) {
            listener.onClick();
        }
    }
}
