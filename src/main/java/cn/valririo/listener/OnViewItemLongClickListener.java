package cn.valririo.listener;

import android.view.View;

/**
 * A long press on a view of a list row; t tells which row.
 */
public interface OnViewItemLongClickListener<T> {
    void onClick(View v, T t);
}
