/*
 * Edits a house's community name, building number and room counts in an action-sheet dialog. When
 * onlyName is set, ly_community is hidden and confirm returns just the community field's text
 * without validation. Otherwise confirm validates the fields and returns community, building and
 * the three room counts as one comma-separated string. Room counts change only through the number
 * picker, which rewrites the structure label.
 */
package air.com.jalreza.homedraw.a.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.util.NumberPickDialogUtil;
import air.com.jalreza.homedraw.a.util.UmengAppUtil;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import air.com.jalreza.homedraw.toolkit.widget.ActionSheetUtils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JiaEditHouseNameDialog extends ActionSheetUtils implements View.OnClickListener
{
	private CallBack callBack;
	private WheelViewHolder holder;
	private BaseActivity activity;
	private String community;
	private String building;
	/**
	 * Chooses between the name-only confirm path and the validated full path.
	 */
	private boolean onlyName = false;
	private boolean bSetedHouseStruct = false;
	private int mRoomNum1;
	private int mRoomNum2;
	private int mRoomNum3;

	// 如果还想要编辑楼栋号则引用此构造函数
	public JiaEditHouseNameDialog(CallBack<String> callBack, JiaHouseBean houseBean, boolean onlyName)
	{
		// Community, building and room counts are all taken from the house bean.
		this.callBack = callBack;
		this.community = houseBean.getVillage();
		this.building = houseBean.getBuildingNo();
		this.mRoomNum1 = houseBean.getBeddingRooms();
		this.mRoomNum2 = houseBean.getLivingRooms();
		this.mRoomNum3 = houseBean.getWashingRooms();
		this.onlyName = onlyName;
	}

	// 如果只想编辑名称而不想编辑楼栋号则引用此构造函数
	public JiaEditHouseNameDialog(CallBack<String> callBack, String community, boolean onlyName)
	{
		// Building stays null and the room counts stay 0, so the structure label is not prefilled.
		this.callBack = callBack;
		this.community = community;
		this.onlyName = onlyName;
	}

	@Override
	protected ViewInitHandler initDialogView(final BaseActivity activity, final Dialog dialog, final View layout)
	{
		this.activity = activity;
		return new ViewInitHandler()
		{
			@Override
			public void execute()
			{
				holder = new WheelViewHolder();
				ViewUtils.getInstance().viewInject(layout, holder);
				holder.edt_community.setText(community);
				holder.edt_building.setText(building);

				if (onlyName)
				{
					holder.ly_community.setVisibility(View.GONE);
				}
				setUpListener();
				// The label is filled only when all three counts are nonzero; for example, counts
				// 3/2/0 leave the layout's own text.
				if (mRoomNum1 != 0 && mRoomNum2 != 0 && mRoomNum3 != 0)
				{
					String txt = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
					holder.edt_housestruct.setText(txt);
				}
			}
		};
	}

	@Override
	protected int geDialogLayout()
	{
		return R.layout.jia_edtihousename_dialog;
	}

	@Override
	public void initActionSheetLocation(Dialog dialog)
	{
		dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
	}

	private void setUpListener()
	{
		holder.tv_cancel.setOnClickListener(this);
		holder.tv_confirm.setOnClickListener(this);
		holder.edt_housestruct.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.edt_housestruct:
			showNumberDialog();
			break;
		case R.id.tv_cancel:
			dismiss(dialog);
			break;
		case R.id.tv_confirm:
			// The name-only path skips hasError, so an empty name is passed to the callback as
			// well.
			if (onlyName)
			{
				if (callBack != null)
				{
					callBack.execute(StringUtils.getString(holder.edt_community));
					dismiss(dialog);
				}
			}
			else if (!hasError() && callBack != null)
			{
				// For example, community X, building 5 and rooms 3/2/1 are sent as X,5,3,2,1.
				UmengAppUtil.AddNewHouse(activity);
				callBack.execute(new StringBuilder().append(StringUtils.getString(holder.edt_community)).append(",")
						.append(StringUtils.getString(holder.edt_building)).append(",").append(String.valueOf(mRoomNum1)).append(",")
						.append(String.valueOf(mRoomNum2)).append(",").append(String.valueOf(mRoomNum3)).toString());
				dismiss(dialog);
			}
			break;
		}
	}

	private class WheelViewHolder implements UnMixable
	{
		View view_outside;
		LinearLayout ly_community;
		EditText edt_community;
		EditText edt_building;
		TextView edt_housestruct;
		TextView tv_cancel;
		TextView tv_confirm;
	}

	/**
	 * Checks community, building and the structure label in order, and shows a toast only for the
	 * first empty one.
	 */
	private boolean hasError()
	{
		if (!onlyName && EmptyUtils.isEmpty(StringUtils.getString(holder.edt_community)))
		{
			ToastUtil.showMessage("请填写小区名称");
			return true;
		}
		else if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_building)))
		{
			ToastUtil.showMessage("请填写楼栋号");
			return true;
		}
		else if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_housestruct)))
		{
			ToastUtil.showMessage("请填写房屋结构信息");
			return true;
		}
		return false;
	}

	private void showNumberDialog()
	{
		// The picker is seeded with the current counts, which are 0 when the name-only constructor
		// was used.
		final NumberPickDialogUtil dialogUtil = new NumberPickDialogUtil(activity, mRoomNum1, mRoomNum2, mRoomNum3);
		dialogUtil.createNumberPicKDialog();
		dialogUtil.setDlgListener(new NumberPickDialogUtil.DialogReturn()
		{
			@Override
			public void onDialogCompleted(boolean yes)
			{
				if (yes)// 确定
				{
					bSetedHouseStruct = true;
					// Columns 1 to 3 map to rooms, halls and bathrooms; picking 3, 2 and 2 sets
					// the label to 3室2厅2卫, and cancelling changes nothing.
					mRoomNum1 = dialogUtil.GetNumViewVal(1);
					mRoomNum2 = dialogUtil.GetNumViewVal(2);
					mRoomNum3 = dialogUtil.GetNumViewVal(3);
					String txt = String.format("%d室%d厅%d卫", mRoomNum1, mRoomNum2, mRoomNum3);
					holder.edt_housestruct.setText(txt);
				}
			}
		});
	}

}
