/*
 * Template base that runs after BaseActivity's setup. It sets the layout from getLayoutResId and
 * then runs a fixed init sequence: pre-view data through the isToken hook, creation of the view
 * holder and its injection through ViewUtils, display, post-view data, listeners and a final hook.
 * Subclasses supply the layout id and the holder and fill in whichever empty steps they need.
 */
package air.com.jalreza.homedraw.toolkit.ui.activity.base;

import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.os.Bundle;

/**
 * 通用实现的activity的基类
 */

public abstract class BaseTemplateActivity extends SwipeBackActivity {

	protected UnMixable unMixable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which sets activity for the injection, and come before init
		// so the views to inject already exist.
		setContentView(getLayoutResId());
		toInit();
	}

	protected void toInit() {
		init();
	}

	protected void init() {
		initDataBeforeView();
		initView();
		initDataAfterView();
		initListener();
		doSomeOthers();
	}

	/** 在initView之前的调用,一般就是intent的接受启动，或是Session的检查 */
	protected void initDataBeforeView() {
		isToken();
	}

	protected void isToken() {
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// 组件的初始化
	//
	// /////////////////////////////////////////////////////////////////////////

	private void initView() {
		// unMixable is assigned only here, so it is usable from initViewDisplay onward;
		// initDataBeforeView still sees null.
		unMixable = initViewHolder();
		ViewUtils.getInstance().viewInject(activity, unMixable);
		initViewDisplay();
	}

	protected void initViewDisplay() {
	}

	protected void initDataAfterView() {
	}

	protected void initListener() {
	}

	protected void doSomeOthers() {
	}

	// /////////////////////////////////////////////////////////////////////////
	//
	// 必须要重载的第一个方法,将View绑定与Holder绑定起来
	//
	// /////////////////////////////////////////////////////////////////////////

	protected abstract int getLayoutResId();

	protected abstract UnMixable initViewHolder();

}
