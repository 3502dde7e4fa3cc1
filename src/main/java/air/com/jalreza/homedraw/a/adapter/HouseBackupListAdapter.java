/*
 * Fills jia_housebackup_item rows from a list of JiaHouseBean backups, showing each house's
 * village and building number and its creation date. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag. The holder also stores the bound bean and its house id for
 * code that reads that tag.
 */
package air.com.jalreza.homedraw.a.adapter;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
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

public class HouseBackupListAdapter extends BaseAdapter
{

	private BaseActivity activity;
	/**
	 * Held by reference, so later changes to the caller's list show through getCount and getView.
	 */
	private List<JiaHouseBean> mList;
	private LayoutInflater mInflater;

	public HouseBackupListAdapter(BaseActivity activity,
	        List<JiaHouseBean> mList)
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.jia_housebackup_item,
			        parent, false);
			viewHolder = new ViewHolder();

			ViewUtils.getInstance().viewInject(activity, viewHolder);

			viewHolder.housebackup_name = (TextView) convertView
			        .findViewById(R.id.housebackup_name);
			viewHolder.housebackup_time = (TextView) convertView
			        .findViewById(R.id.housebackup_time);
			// The restore label is looked up but gets no text or listener here.
			viewHolder.housebackup_restore = (TextView) convertView
			        .findViewById(R.id.housebackup_restore);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (!EmptyUtils.isEmpty(mList))
		{
			JiaHouseBean bean = mList.get(position);
			// id and mHouseBean are rebound on each call, so a reused row's tag points at the
			// record it currently shows.
			viewHolder.id = bean.getHouse_id();
			// Village "A" and building "3" give "A 3"; a null part prints as "null".
			viewHolder.housebackup_name.setText(String.format("%s %s",
			        bean.getVillage(), bean.getBuildingNo()));
			viewHolder.housebackup_time.setText(String.format("日期：%s",
			        bean.getCreatedAt()));
			viewHolder.mHouseBean = bean;
		}

		return convertView;
	}

	class ViewHolder implements UnMixable
	{

		TextView housebackup_name;
		TextView housebackup_time;
		TextView housebackup_restore;
		LinearLayout housebackup_item;
		String id;// house id
		JiaHouseBean mHouseBean;
	}

}
