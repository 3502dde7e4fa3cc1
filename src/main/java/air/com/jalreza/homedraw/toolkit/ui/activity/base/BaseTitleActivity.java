/*
 * Template for screens with a title bar. Its final initViewDisplay wires the left, right-text and
 * right-image nav buttons by view id and then calls the head and body display hooks. The left
 * button and the hardware back key both go to onBackClick, which finishes the activity by default,
 * so overriding onBackClick changes both paths. Subclasses must return a TitleViewHolder and
 * implement initViewDisplayHead.
 */
package air.com.jalreza.homedraw.toolkit.ui.activity.base;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.NavClickListener;

import android.view.KeyEvent;
import android.view.View;

/**
 * 带标题的模版Activity
 */

public abstract class BaseTitleActivity extends BaseTemplateActivity implements NavClickListener {

	/**
	 * Final, so the nav listeners are always wired before the head and body hooks run; subclasses
	 * customize through those hooks instead.
	 */
	@Override
	public final void initViewDisplay() {
		// 注册监听器
		initNavListener();

		initViewDisplayHead();
		initViewDisplayBody();
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// 初始化标题栏按钮的监听器
	//
	// /////////////////////////////////////////////////////////////////////////

	public void initNavListener() {
		initNavListenerLeft();
		initNavListenerTvRight();
		initNavListenerRight();
	}

	/**
	 * Each nav-button lookup is skipped when the layout lacks that id. Both right buttons get
	 * listeners that do nothing, so subclasses override these methods to add behavior.
	 */
	public void initNavListenerRight() {
		View view = findViewById(R.id.iv_nav_right);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 默认处理无点击事件
				}
			});
		}
	}

	public void initNavListenerTvRight() {
		View view = findViewById(R.id.tv_nav_right);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 默认处理无点击事件
				}
			});
		}
	}

	public void initNavListenerLeft() {
		View leftBack = findViewById(R.id.iv_nav_left);
		if (leftBack != null) {
			leftBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 默认执行此方法
					onBackClick(v);
				}
			});
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// 初始化组件显示，包括button点击事件，将初始化方法分开
	//
	// /////////////////////////////////////////////////////////////////////////

	/** 初始化导航栏上的一些标题，系统对layoutId的判断 */
	protected abstract void initViewDisplayHead();

	/** 初始化导航栏下面的主题内容 */
	protected void initViewDisplayBody() {
	}

	@Override
	protected void initDataAfterView() {
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// 系统实现
	//
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back is consumed here and sent to onBackClick with a null view, so overrides of
		// onBackClick must cope with a null argument; every other key gets the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 覆盖回退键的事件
			// 转到默认的回退按钮的事件
			onBackClick(null);
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// 必须要重载的第一）个方法,将View绑定与Holder绑定起来
	//
	// /////////////////////////////////////////////////////////////////////////
	protected abstract TitleViewHolder initViewHolder();

	@Override
	protected abstract int getLayoutResId();

}
