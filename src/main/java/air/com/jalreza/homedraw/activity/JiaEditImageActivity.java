/*
 * Shows one image on a titled screen. The "string_extra" intent value is read before the views are
 * built and used as the key into ImageLoader's memory cache. The cached bitmap is then placed in
 * the body's ImageView. The head shows the left navigation icon and a right photo icon, and hides
 * the right text view.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.widget.ImageLoader;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class JiaEditImageActivity extends BaseTitleActivity implements View.OnClickListener {

	
	/**
	 * Must be set before initViewDisplayBody runs, because that method uses it as the memory-cache
	 * key.
	 */
	private String imgUrl;
	private ActivityViewHolder viewHolder = new ActivityViewHolder();
	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		imgUrl = activity.getIntent().getStringExtra("string_extra");
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_imagelist_activity;
	}

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.iv_nav_left.setVisibility(View.VISIBLE);
		viewHolder.tv_head_title.setText("编辑图片");
		viewHolder.tv_nav_right.setVisibility(View.GONE);
		viewHolder.iv_nav_right.setVisibility(View.VISIBLE);
		viewHolder.iv_nav_right.setImageResource(R.drawable.jia_photo);
	}

	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		// Only the memory cache is consulted here. Nothing in this screen fetches the image from
		// imgUrl.
		Bitmap bitmap = ImageLoader.getInstance().getBitmapFromMemoryCache(imgUrl);
		viewHolder.img.setImageBitmap(bitmap);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
		
	}
	
	/**
	 * Extends the title holder returned by initViewHolder with the body's image view.
	 */
	class ActivityViewHolder extends TitleViewHolder {
		ImageView img;
	}
	
}
