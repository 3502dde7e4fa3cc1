package cn.valririo.listener;

import android.app.Dialog;

/**
 * The two buttons of a picking dialog; confirm hands over what was picked.
 */
public interface OnDialogClickListener<T> {
    void onCancelClick(Dialog dialog);

    void onConfirmClick(Dialog dialog, T t);
}
