/*
 * MyDialogView variant that shows its text field and an optional picture. Any button click first
 * dismisses the dialog, then hands the typed text to the listener, together with the decoded
 * picture on confirm.
 */
package cn.valririo.dialog;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.valririo.listener.OnEditTextDialogClickListener;

/**
 * MyDialogView with a text field and a picture: confirm hands over the text and the picture.
 */
public class EditTextDialogView extends MyDialogView {
    private EditText edt_content;
    private ImageView img_photo;
    private Bitmap bitmap;
    private OnEditTextDialogClickListener<Bitmap> listener;

    public EditTextDialogView(Activity activity) {
        super(activity, false);
        edt_content = findViewById(R.id.edt_content);
        img_photo = findViewById(R.id.img_photo);
        edt_content.setVisibility(View.VISIBLE);
    }

    public void setEditContentHint(String hint) {
        edt_content.setHint(hint);
    }

    /** The picture as encoded image bytes (JPEG or PNG). */
    public void setImagePhoto(byte[] bytes) {
        // A null array, or bytes BitmapFactory cannot decode, leave bitmap null, and the next
        // lines then hide the picture.
        bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        img_photo.setImageBitmap(bitmap);
        img_photo.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }

    public void setOnDialogClickListener(OnEditTextDialogClickListener<Bitmap> listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the listener check, so a dialog with no listener still closes.
        dismiss();
        if (listener == null) {
            return;
        }
        String text = edt_content.getText().toString();
        // Any view other than btn_confirm counts as cancel, and cancel gets only the text.
        if (v == btn_confirm) {
            listener.onConfirmClick(text, bitmap);
        } else {
            listener.onCancelClick(text);
        }
    }
}
