/*
 * Plain Dialog whose constructor builds the whole view; setMessage only changes the text line.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A spinner with a line of text, shown while a screen waits.
 */
public class LoadingDialog extends Dialog {
    private final TextView txtMessage;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        txtMessage = (TextView) findViewById(R.id.txt_loading_message);
    }

    public void setMessage(String message) {
        txtMessage.setText(message);
    }
}
