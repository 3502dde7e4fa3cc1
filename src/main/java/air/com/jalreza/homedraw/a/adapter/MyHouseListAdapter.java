/*
 * Fills jia_item_myhouse rows from the user's own JiaHouseBean list with each house's village and
 * building number, creation date and sync status. A row is inflated once and its TextViews are
 * cached in a ViewHolder stored as the view's tag, and later binds reuse it. The layout's from
 * label is hidden once, when the row is created.
 */
package air.com.jalreza.homedraw.a.adapter;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MyHouseListAdapter extends BaseAdapter
{

	private BaseActivity activity;
	/**
	 * Held by reference; getCount and getView read the caller's list directly.
	 */
	private List<JiaHouseBean> mList;
	private LayoutInflater mInflater;
	private CallBack<String> callBack;

	public MyHouseListAdapter(BaseActivity activity, List<JiaHouseBean> mList,
	        CallBack<String> callBack)
	{
		super();
		this.activity = activity;
		this.mInflater = (LayoutInflater) activity
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = mList;
		this.callBack = callBack;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are just positions and shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// Only a call with no recycled view inflates a row and gives it a holder; the else branch
		// takes the holder back from the tag set below.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.jia_item_myhouse, parent,
			        false);
			viewHolder = new ViewHolder();

			ViewUtils.getInstance().viewInject(activity, viewHolder);

			viewHolder.tv_name = (TextView) convertView
			        .findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) convertView
			        .findViewById(R.id.tv_time);
			viewHolder.tv_tongbu = (TextView) convertView
			        .findViewById(R.id.tv_tongbu);
			// The "from" label belongs to the shared-house list only.
			convertView.findViewById(R.id.tv_from).setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (!EmptyUtils.isEmpty(mList))
		{
			JiaHouseBean bean = mList.get(position);
			// A house in village "A", building "3" reads "A 3".
			viewHolder.tv_name.setText(String.format("%s %s",
			        bean.getVillage(), bean.getBuildingNo()));
			viewHolder.tv_time.setText(String.format("日期：%s",
			        bean.getCreatedAt()));
			Drawable drawable = activity.getResources().getDrawable(
			        R.drawable.jia_tongbu_no);
			// Bounds are set from the minimum size because setCompoundDrawables draws the icon at
			// its bounds, unlike the WithIntrinsicBounds variant.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
			        drawable.getMinimumHeight());
			// A need_sync value of 1 shows the pending state; any other value the row's synced state.
			if (bean.getNeed_sync() == 1)
			{
				viewHolder.tv_tongbu.setCompoundDrawables(drawable, null, null,
				        null);
				viewHolder.tv_tongbu.setText("待同步");
				viewHolder.tv_tongbu.setTextColor(activity.getResources()
				        .getColor(R.color.jia_red_font));
			}
			else
			{
				// Clearing the icon matters for reused rows, which may still carry the pending
				// icon from an earlier bind.
				viewHolder.tv_tongbu.setCompoundDrawables(null, null, null, null);
				viewHolder.tv_tongbu.setText("已同步");
				viewHolder.tv_tongbu.setTextColor(activity.getResources()
				        .getColor(R.color.jia_grey_0));
			}
		}

		return convertView;
	}

	class ViewHolder implements UnMixable
	{

		TextView tv_name;
		TextView tv_time;
		TextView tv_tongbu;
		TextView tv_from;
		LinearLayout ly_ly;

	}

}
