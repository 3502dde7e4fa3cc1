/*
 * Shows a confirm/cancel action sheet whose body text is the string given at construction. The
 * base class calls initDialogView and geDialogLayout. The returned handler fills the view holder,
 * writes the text and only then attaches click listeners, so onClick never sees an empty holder.
 * Confirm runs the optional callback with no argument and then dismisses. Cancel just dismisses.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public class JiaSanduDialog extends ActionSheetUtils implements OnClickListener{
	private DialogViewHolder holder;
	private BaseActivity activity;
	private CallBack callBack ;
	/**
	 * Held until the view handler runs, then written into tv_content.
	 */
	private String content; 

	public JiaSanduDialog(CallBack callBack,String content)
	{
		this.callBack = callBack;
		this.content = content;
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
				holder = new DialogViewHolder();
				// Fills the holder's fields from the inflated layout; the lines after it read
				// those fields, so this call must come first.
				ViewUtils.getInstance().viewInject(layout, holder);
				holder.tv_content.setText(content);
				setUpListener();
			}
		};
	}

	@Override
	protected int geDialogLayout()
	{
		return R.layout.jia_sandu_dialog;
	}

	@Override
	public void initActionSheetLocation(Dialog dialog)
	{
		// Only sets the window animation style; no position or gravity is applied here.
		dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
	}
	//=======监听==================================================================
	private void setUpListener()
	{
		holder.tv_confirm.setOnClickListener(this);
		holder.tv_cancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_confirm2:
		case R.id.tv_confirm:
			// The callback is optional; with a null one, confirm still closes the dialog.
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
	private class DialogViewHolder implements UnMixable
	{
		View view_outside;
		TextView tv_cancel;
		TextView tv_confirm;
		TextView tv_content;
		LinearLayout ly_confirm;
	}
}
