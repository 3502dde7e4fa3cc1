/*
 * UnMixable holder exposing a single MyGridView as a public field.
 */
package air.com.jalreza.homedraw.toolkit.ui.holder;

import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.widget.MyGridView;

public class FragmentGridViewHolder implements UnMixable {

	// 数据显示列表
	public MyGridView grid_view;

}
