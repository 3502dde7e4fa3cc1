/*
 * Asks for an invitation code in an action-sheet dialog and hands the entered text to the callback
 * on confirm. The constructor stores the callback, and the ViewInitHandler injects the views into
 * the holder and wires cancel and confirm. onClick therefore depends on that setup having run
 * before any button can be pressed.
 */
package air.com.jalreza.homedraw.a.dialog;

import air.com.jalreza.homedraw.R;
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
import android.widget.TextView;

public class JiaBdcodeFileDialog extends ActionSheetUtils implements View.OnClickListener
{
	private CallBack callBack;
	private WheelViewHolder holder;
	private BaseActivity activity;

	public JiaBdcodeFileDialog(CallBack<String> callBack)
	{
		this.callBack = callBack;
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
				setUpListener();
			}
		};
	}

	@Override
	public void initActionSheetLocation(Dialog dialog)
	{
		dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
	}

	@Override
	protected int geDialogLayout()
	{
		return R.layout.jia_bdcode_dialog;
	}

	private void setUpListener()
	{
		holder.tv_cancel.setOnClickListener(this);
		holder.tv_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_cancel:
			dismiss(dialog);
			break;
		case R.id.tv_confirm:
			// An empty code shows a toast and keeps the dialog open; with a null callback the
			// dialog also stays open.
			if (!hasError() && callBack != null)
			{
				// The callback receives the field's text exactly as StringUtils.getString returns
				// it.
				callBack.execute(StringUtils.getString(holder.edt_shareaccount));
				dismiss(dialog);
			}
			break;
		}
	}

	private class WheelViewHolder implements UnMixable
	{
		// dialog外部的部分
		View view_outside;
		TextView tv_cancel;
		TextView tv_confirm;
		EditText edt_shareaccount;
	}

	/**
	 * Returns true, after showing a toast, only when the code field is empty.
	 */
	private boolean hasError()
	{
		if (EmptyUtils.isEmpty(StringUtils.getString(holder.edt_shareaccount)))
		{
			ToastUtil.showMessage("请填写邀请码");
			return true;
		}

		return false;
	}

}
