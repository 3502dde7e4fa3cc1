package cn.valririo.listener;

import android.view.View;

/**
 * A tap on a view of a list row; t tells which row.
 */
public interface OnViewItemClickListener<T> {
    void onClick(View v, T t);
}
