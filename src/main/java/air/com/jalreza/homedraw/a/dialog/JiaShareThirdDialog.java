/*
 * Shows a share sheet whose single handled action is closing it. The view handler fills the holder
 * and attaches a listener only to view_outside, and a click there dismisses the dialog. The
 * activity passed to the constructor is kept in a field, while the one given to initDialogView is
 * not stored.
 */
package air.com.jalreza.homedraw.a.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import air.com.jalreza.homedraw.toolkit.widget.ActionSheetUtils;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

public class JiaShareThirdDialog extends ActionSheetUtils implements OnClickListener
{
	private BaseActivity activity;
	
	
	private DialogViewHolder holder;
	
	
	public JiaShareThirdDialog(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected ViewInitHandler initDialogView(BaseActivity activity,final Dialog dialog, final View layout)
	{
		return new ViewInitHandler()
		{
			@Override
			public void execute()
			{
				holder = new DialogViewHolder();
				ViewUtils.getInstance().viewInject(layout, holder);				
				initListener();
			}
		};
	}
	

	
	protected void initListener()
	{
		holder.view_outside.setOnClickListener(this);
	}
	
	@Override
	protected int geDialogLayout()
	{
		return R.layout.jia_share_third_dialog;
	}

	@Override
	public void onClick(View v)
	{
		// With no default branch, any other id that reaches here is ignored.
		switch (v.getId())
		{
		case R.id.view_outside:
			dismiss(dialog);
			break;
		}
		
	}
	
	//=======ViewHolder对象===============================================
	private class DialogViewHolder extends TitleViewHolder
	{
		View view_outside;
	}
	
	
	
}
