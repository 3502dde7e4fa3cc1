package cn.valririo.listener;

/**
 * A button of MyDialogView.
 */
public interface OnMyDialogClickListener {
    void onClick();
}
