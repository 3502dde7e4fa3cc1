/*
 * UnMixable holder exposing a single MyExpandableListView as a public field.
 */
package air.com.jalreza.homedraw.toolkit.ui.holder;

import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.widget.MyExpandableListView;

public class FragmentExpandableListViewHolder implements UnMixable {

	// 数据显示列表
	public MyExpandableListView expandable_list_view;

}
