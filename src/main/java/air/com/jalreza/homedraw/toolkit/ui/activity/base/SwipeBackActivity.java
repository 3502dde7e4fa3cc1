/*
 * BaseActivity subclass that holds a swipe-back enable flag and an onSwipeBack hook, which
 * finishes the activity by default.
 */
package air.com.jalreza.homedraw.toolkit.ui.activity.base;

/**
 * 添加滑动回退收拾功能
 */
public class SwipeBackActivity extends BaseActivity {
	private boolean isSwipeBackEnable = true;
	private float x = 0;

	public void setSwipeBackEnable(boolean isSwipeBackEnable) {
		this.isSwipeBackEnable = isSwipeBackEnable;
	}

	protected void onSwipeBack() {
		finish();
	}

}
