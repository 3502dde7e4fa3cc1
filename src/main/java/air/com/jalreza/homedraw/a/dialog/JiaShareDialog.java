/*
 * Shows a share sheet for a link. It can send the link through the Umeng ShareAction API to the
 * WEIXIN or WEIXIN_CIRCLE platform, open the system SMS composer with the link as the body, or
 * display a QR image loaded from a URL. The activity and URLs come from the constructor. The
 * activity argument of initDialogView is not stored, so onClick uses the constructor's activity.
 * The view handler fills the holder, sets the title bar, loads the QR image and then attaches
 * listeners. Every handled click ends by dismissing the dialog.
 */
package air.com.jalreza.homedraw.a.dialog;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;
import air.com.jalreza.homedraw.toolkit.widget.ActionSheetUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class JiaShareDialog extends ActionSheetUtils implements OnClickListener
{
	private BaseActivity activity;
	
	private DialogViewHolder holder;
	
	private CallBack callBack;
	private String shareUrl ;
	/**
	 * Base URL of the QR image; when it is empty, refreshQr does nothing and no image request is
	 * made.
	 */
	private String qrCodeUrl ;
	
	public JiaShareDialog(BaseActivity activity,CallBack<String> callBack,String shareUrl ,String qrCodeUrl)
	{
		this.activity = activity;
		this.callBack = callBack;
		this.shareUrl = shareUrl;
		this.qrCodeUrl = qrCodeUrl;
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
				holder.iv_nav_left.setVisibility(View.VISIBLE);
				holder.tv_head_title.setText("图片");
				holder.iv_nav_right.setVisibility(View.INVISIBLE);
				
				refreshQr();
				initListener();
			}
		};
	}
	
	protected void refreshQr()
	{
		if(!EmptyUtils.isEmpty(qrCodeUrl)){
			
			// Measuring with UNSPECIFIED specs before layout lets the view report its natural
			// width, which then sizes the requested image. For example, a measured width of 300
			// and a qrCodeUrl of base gives base/300/31435b/ffffff.
			int w = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
			int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			holder.iv_jia_qr.measure(w, h);
			holder.iv_jia_qr.getMeasuredHeight();
			int width = holder.iv_jia_qr.getMeasuredWidth();
			
			String imgurl  = qrCodeUrl+"/"+width+"/31435b/ffffff";
			ViewUtils.getInstance().setContent(holder.iv_jia_qr, imgurl,R.drawable.jia_qr);
		}
	}
	
	protected void initListener()
	{
		// Only these four views get listeners, so only their ids reach onClick.
		holder.iv_weixin.setOnClickListener(this);
		holder.iv_wechat.setOnClickListener(this);
		holder.iv_message.setOnClickListener(this);
		holder.iv_nav_left.setOnClickListener(this);
	}
	
	@Override
	protected int geDialogLayout()
	{
		return R.layout.jia_share_dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The launcher icon is decoded into the share image on every click, including the SMS and
		// close cases that never use it.
		final UMImage umImage = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));

		switch (v.getId())
		{
		case R.id.iv_weixin://微信好友
			
			// share() only starts the share; the listener's toasts report the outcome later, while
			// the dialog is dismissed right after this call returns.
			new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
						.setCallback(new UMShareListener()
						{
							@Override
							public void onResult(SHARE_MEDIA platform)
							{
								Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onError(SHARE_MEDIA platform, Throwable t)
							{
								Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancel(SHARE_MEDIA platform)
							{
								Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
							}
						})
						.withTitle("美家量房").withText("美家量房 不止是量房").withTargetUrl(shareUrl).withMedia(umImage).share();
			dismiss(dialog);
			break;
			
		case R.id.iv_wechat://微信朋友圈
			
			// Same title, text, link and image as above, sent to the WEIXIN_CIRCLE platform.
			new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
			.setCallback(new UMShareListener()
			{
				@Override
				public void onResult(SHARE_MEDIA platform)
				{
					Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t)
				{
					Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel(SHARE_MEDIA platform)
				{
					Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
				}
			})
			.withTitle("美家量房").withText("美家量房 不止是量房").withTargetUrl(shareUrl).withMedia(umImage).share();
			dismiss(dialog);
			break;
			
		case R.id.iv_message:
			// ACTION_SENDTO with an smsto: URI and no number lets the messaging app open with no
			// recipient and the share link prefilled as sms_body.
			Uri smsToUri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", shareUrl);
			activity.startActivity(intent);
			dismiss(dialog);
			break;
			
		case R.id.iv_nav_left:
			dismiss(dialog);
			break;
						
		default:
			break;
		}
		
	}
	
	//=======ViewHolder对象===============================================
	private class DialogViewHolder extends TitleViewHolder
	{
		
		TextView iv_weixin;
		TextView iv_wechat;
		TextView iv_message;
		ImageView iv_jia_qr;
		
		 LinearLayout ly_third_share;
		 TextView tv_name;
		 TextView tv_date;
	}
	
	
	
}
