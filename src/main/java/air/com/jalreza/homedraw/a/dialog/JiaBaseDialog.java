/*
 * Shows a message dialog with either a cancel-and-confirm bar or a single confirm button, chosen
 * by the show flag, and runs the callback when a confirm button is pressed. The constructor only
 * stores its arguments; the ViewInitHandler later injects the views, sets the text, picks the
 * button layout and wires the three buttons.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public class JiaBaseDialog extends ActionSheetUtils implements View.OnClickListener
{
	private CallBack callBack;
	private DialogViewHolder holder;
	private BaseActivity activity;
	private String content;
	private boolean show;
	
	public JiaBaseDialog(CallBack callBack, String content, boolean show)
	{
		this.callBack = callBack;
		this.content = content;
		this.show = show;
	}
	@Override
	protected ViewInitHandler initDialogView(final BaseActivity activity, final Dialog dialog, final View layout)
	{
		this.activity = activity;
		return new ViewInitHandler()
		{
			public void execute()
			{
		
				holder = new DialogViewHolder();
				ViewUtils.getInstance().viewInject(layout, holder);
				holder.tv_content.setText(content);
				
				// When show is true, ly_bottom is displayed and ly_confirm hidden; when it is
				// false, the reverse. Either way only one confirm button is visible.
				if(show){
					holder.ly_bottom.setVisibility(View.VISIBLE);
					holder.ly_confirm.setVisibility(View.GONE);
				}else{
					holder.ly_bottom.setVisibility(View.GONE);
					holder.ly_confirm.setVisibility(View.VISIBLE);
				}
				setUpListener();

			}
		};
	}

	@Override
	protected int geDialogLayout()
	{
		return R.layout.jia_base_dialog;
	}

	@Override
	public void initActionSheetLocation(Dialog dialog)
	{
		// 动画
		dialog.getWindow().setWindowAnimations(R.style.myDialogAnim);
	}

	private void setUpListener()
	{
		
		holder.tv_confirm.setOnClickListener(this);
		holder.tv_confirm2.setOnClickListener(this);
		holder.tv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Cancel dismisses the dialog without running the callback.
		case R.id.tv_cancel:
			dismiss(dialog);
			break;
		// tv_confirm falls through to tv_confirm2, so both run the callback (if one was given) and
		// then dismiss the dialog.
		case R.id.tv_confirm:	

		case R.id.tv_confirm2:
			if (callBack != null)
			{
				callBack.execute();
			}
			dismiss(dialog);
			break;
		}
	}

	

	private class DialogViewHolder implements UnMixable
	{
		// 点击外部
		View view_outside;
		// 控件
		TextView tv_content;
		LinearLayout ly_bottom;
		LinearLayout ly_confirm;
		TextView tv_cancel;
		TextView tv_confirm;
		TextView tv_confirm2;
	}
}
