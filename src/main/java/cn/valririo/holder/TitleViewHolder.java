package cn.valririo.holder;

import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;

import android.view.View;
import android.widget.TextView;

/**
 * The title bar of BaseTitleActivity screens; fields are bound to the views of the same id.
 */
public class TitleViewHolder implements UnMixable {
    // 标题
    public TextView mjsdk_head_title;
    // 返回按钮
    public View mjsdk_nav_left;
    // 导航栏右边按钮
    public View mjsdk_nav_right;
    // 导航栏右边文字按钮
    public TextView mjsdk_nav_right_txt;
}
