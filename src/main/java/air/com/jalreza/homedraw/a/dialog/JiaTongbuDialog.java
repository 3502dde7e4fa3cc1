/*
 * Shows a confirm/cancel action sheet using the myDialogAnim window animation. The base class
 * supplies the activity, dialog and inflated layout. The returned handler fills the holder from
 * the layout and then attaches the two listeners. Confirm calls the callback with no argument,
 * even though the constructor takes a CallBack<String>, and then dismisses. Cancel only dismisses.
 */
package air.com.jalreza.homedraw.a.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import air.com.jalreza.homedraw.toolkit.widget.ActionSheetUtils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class JiaTongbuDialog extends ActionSheetUtils implements OnClickListener
{
	private BaseActivity activity;
	private WheelViewHolder holder;
	private CallBack callBack ;

	/**
	 * A null callback is allowed; confirm then just closes the dialog.
	 */
	public JiaTongbuDialog(CallBack<String> callBack)
	{
		this.callBack = callBack;
	}
	
	@Override
	protected ViewInitHandler initDialogView(BaseActivity activity,final Dialog dialog, final View layout)
	{
		this.activity = activity;
		return new ViewInitHandler()
		{
			@Override
			public void execute()
			{
				holder = new WheelViewHolder();
				// The holder must be filled before setUpListener reads tv_cancel and tv_confirm
				// from it.
				ViewUtils.getInstance().viewInject(layout, holder);
				setUpListener();
			}
		};
	}

	@Override
	protected int geDialogLayout()
	{
		return R.layout.jia_tongbu_dialog;
	}

	@Override
	public void initActionSheetLocation(Dialog dialog)
	{
		dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
	}
	//=======监听==================================================================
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
		case R.id.tv_confirm:
			if(callBack != null ) callBack.execute();
			
			dismiss(dialog);
			break;

		case R.id.tv_cancel:
			dismiss(dialog);
			break;
		
		default:
			break;
		}
	
	}
	
	//=======ViewHolder对象===============================================
	private class WheelViewHolder implements UnMixable
	{
		View view_outside;
		TextView tv_cancel;
		TextView tv_confirm;
	}
}
