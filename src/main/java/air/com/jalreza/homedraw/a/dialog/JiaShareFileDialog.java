/*
 * Asks for a phone number to share a file with and passes the entered text to the callback. The
 * number field is prefilled from private SharedPreferences in which GPValues.JIA_PHONE is both the
 * file name and the key; this code only reads that value. Confirm is blocked, with a toast, while
 * the field is empty. Cancel closes without calling back.
 */
package air.com.jalreza.homedraw.a.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.widget.ActionSheetUtils;

public class JiaShareFileDialog extends ActionSheetUtils implements OnClickListener
{
	private Activity activity;
	private WheelViewHolder holder;
	private CallBack callBack ;
	private SharedPreferences preferences;

	public JiaShareFileDialog(CallBack<String> callBack)
	{
		this.callBack = callBack;
	}
	
	@Override
	protected ViewInitHandler initDialogView(final Activity activity,final Dialog dialog, final View layout)
	{
		this.activity = activity;
		// Opened here rather than in the constructor because a context is only available once the
		// base class supplies the activity.
		preferences = activity.getSharedPreferences(GPValues.JIA_PHONE, Context.MODE_PRIVATE);
		return new ViewInitHandler()
		{
			@Override
			public void execute()
			{
				holder = new WheelViewHolder();
				ViewUtils.getInstance().viewInject(layout, holder);
				
				String defaultStr = activity.getResources().getString(R.string.jia_sharefile_hint);
				// With no stored value, the hint text comes back as the default, so the contains
				// check shows it as a hint rather than as editable text. Any other stored value is
				// placed in the field for editing.
				String phoneStr = preferences.getString(GPValues.JIA_PHONE, defaultStr);
				if(phoneStr.contains(defaultStr)) holder.edt_shareaccount.setHint(defaultStr);
				else  holder.edt_shareaccount.setText(phoneStr);
				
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
		return R.layout.jia_sharefile_dialog;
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
			// With a null callback, confirm neither calls back nor dismisses, so the dialog stays
			// open; an empty field also keeps it open after the toast.
			if(!hasError() && callBack != null){
				callBack.execute(StringUtils.getString(holder.edt_shareaccount));
				dismiss(dialog);
			}
			break;
		case R.id.tv_cancel:
			dismiss(dialog);
			break;
		
		default:
			break;
		}
	
	}
	
	//=======验证===============================================
	private boolean hasError()
	{
		// Reports true only when the field reads as empty, showing a toast asking for the phone
		// number first.
		boolean isError = false;
		
		if(EmptyUtils.isEmpty(StringUtils.getString(holder.edt_shareaccount))){
			ToastUtil.showMessage("请填写手机号");
			isError = true;
		}
			
		return isError;
	}
	
	//=======ViewHolder对象===============================================
	private class WheelViewHolder implements UnMixable
	{
		View view_outside;
		TextView tv_cancel;
		TextView tv_confirm;
		EditText edt_shareaccount;
	}
}
