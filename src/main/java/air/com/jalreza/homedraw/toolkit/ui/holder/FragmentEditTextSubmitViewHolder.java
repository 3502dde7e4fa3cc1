/*
 * UnMixable holder exposing a tips MyTextView and a MyEditText as public fields for the caller to
 * fill.
 */
package air.com.jalreza.homedraw.toolkit.ui.holder;

import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.widget.MyEditText;
import air.com.jalreza.homedraw.toolkit.widget.MyTextView;

public class FragmentEditTextSubmitViewHolder implements UnMixable {

	// 提示
	public MyTextView tv_tips;

	// 编辑框
	public MyEditText edit_text;

}
