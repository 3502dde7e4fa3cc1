/*
 * UnMixable holder for a title bar: the head container, the title text, a left back button and
 * three right-side buttons. The fields iv_nav_left, tv_nav_right and iv_nav_right share their
 * names with the view ids that BaseTitleActivity looks up.
 */
package air.com.jalreza.homedraw.toolkit.ui.holder;

import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class TitleViewHolder implements UnMixable {

	// /////////////////////////////////////////////////////////////////////////
	//
	// 一级标题
	//
	// /////////////////////////////////////////////////////////////////////////

	// 标题栏
	public View ly_head;

	// 标题
	public TextView tv_head_title;

	// 返回按钮
	public ImageButton iv_nav_left;

	// 导航栏右边按钮1
	public TextView tv_nav_right;

	// 导航栏右边按钮2
	public ImageButton iv_nav_right;
	// 导航栏右边按钮3
	public ImageButton iv_nav_right2;

}
