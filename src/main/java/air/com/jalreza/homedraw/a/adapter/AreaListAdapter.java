/*
 * Fills jia_item_area rows from a list of JiaAreaBean measurements. getView inflates a row once,
 * caches its TextViews in a ViewHolder stored as the row's tag, and on each bind passes every
 * measurement string through getFloatString before adding a metre or square-metre unit. The last
 * row hides its three height fields.
 */
package air.com.jalreza.homedraw.a.adapter;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaAreaBean;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaListAdapter extends BaseAdapter
{

	private BaseActivity activity;
	/**
	 * Held by reference, not copied, so getCount and getView see later changes to the caller's
	 * list.
	 */
	private List<JiaAreaBean> mList;
	private LayoutInflater mInflater;

	public AreaListAdapter(BaseActivity activity, List<JiaAreaBean> mList)
	{
		super();
		this.activity = activity;
		this.mInflater = (LayoutInflater) activity
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = mList;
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
		// The row id is just the position, so it changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A recycled row already carries its holder in its tag, so inflation and lookups happen
		// only for new rows.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.jia_item_area, parent,
			        false);
			viewHolder = new ViewHolder();

			ViewUtils.getInstance().viewInject(activity, viewHolder);

			viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			viewHolder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			viewHolder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			viewHolder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			viewHolder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
			viewHolder.tv_7 = (TextView) convertView.findViewById(R.id.tv_7);
			viewHolder.tv_8 = (TextView) convertView.findViewById(R.id.tv_8);
			viewHolder.tv_9 = (TextView) convertView.findViewById(R.id.tv_9);
			viewHolder.tv_name = (TextView) convertView
			        .findViewById(R.id.tv_name);
			viewHolder.last_3items = (LinearLayout) convertView
			        .findViewById(R.id.last_3items);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (!EmptyUtils.isEmpty(mList))
		{
			JiaAreaBean bean = mList.get(position);
			viewHolder.tv_name.setText(bean.name);
			String str = getFloatString(bean.area);
			viewHolder.tv_1.setText(str + " m\u00B2");
			str = getFloatString(bean.ceillingRound);
			viewHolder.tv_2.setText(str + " m");
			str = getFloatString(bean.floorRound);
			viewHolder.tv_3.setText(str + " m");
			str = getFloatString(bean.wallfaceArea);
			viewHolder.tv_4.setText(str + " m\u00B2");
			str = getFloatString(bean.windoorArea);
			viewHolder.tv_5.setText(str + " m\u00B2");
			str = getFloatString(bean.beamArea);
			viewHolder.tv_6.setText(str + " m\u00B2");
			// Every row but the last shows the three heights: with four items, positions 0 to 2
			// show them and position 3 hides them. Both branches set visibility because a reused
			// row keeps whatever state it had.
			if (position < mList.size() - 1)
			{
				viewHolder.last_3items.setVisibility(View.VISIBLE);
				str = getFloatString(bean.ceillingHeight);
				viewHolder.tv_7.setText(str + " m");
				str = getFloatString(bean.floorHeight);
				viewHolder.tv_8.setText(str + " m");
				str = getFloatString(bean.skirtingHeight);
				viewHolder.tv_9.setText(str + " m");
			}
			else
			{
				viewHolder.last_3items.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	class ViewHolder implements UnMixable
	{

		TextView tv_name;
		TextView tv_distance;
		TextView tv_3;
		TextView tv_2;
		TextView tv_1;
		TextView tv_4;
		TextView tv_5;
		TextView tv_6;
		TextView tv_7;
		TextView tv_8;
		TextView tv_9;
		LinearLayout last_3items;

	}

	/**
	 * Cuts a number string to two decimals by returning the first match of digits, a dot and two
	 * digits: "12.345" gives "12.34" with no rounding, and ".256" gives ".25".
	 */
	public static String getFloatString(String str)
	{
		if (str != null && !str.isEmpty() && !str.equals("null"))
		{
			String regEx = "[0-9]*\\.[0-9]{2}";
			// The pattern is compiled again on each call.
			Pattern p = Pattern.compile(regEx); // 获取 Pattern 对象
			Matcher m = p.matcher(str); // 创建 Matcher 对象

			if (m.find())
			{
				String ret = m.group();
				return ret;
			}
		}
		// With no match, as for "7" or "0.5", or with null, empty or "null" input, the input is
		// returned unchanged.
		return str;
	}
}
