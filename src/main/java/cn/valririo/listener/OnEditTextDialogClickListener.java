package cn.valririo.listener;

/**
 * The two buttons of a dialog with a text field; both hand over the text, confirm also what the
 * dialog shows with it.
 */
public interface OnEditTextDialogClickListener<T> {
    void onConfirmClick(String text, T t);

    void onCancelClick(String text);
}
