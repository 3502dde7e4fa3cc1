/*
 * Shows a web page described by a VedioBean that arrives as a serializable extra, using the bean's
 * name as the title and its URL as the page. The bean is read in initDataBeforeView, and both the
 * head and body setup depend on it. When no network is available, a toast is shown and nothing is
 * loaded. Otherwise the WebView gets a progress bar, in-view link handling, JavaScript and zoom
 * enabled, and then loads the URL.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.VedioBean;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class JiaThirdWebActivity extends BaseTitleActivity {

	/**
	 * Set from the "bean_extra" intent extra; supplies the title and the URL.
	 */
	private VedioBean bean;

	@Override
	protected int getLayoutResId() {
		return R.layout.jia_thirdweb_activity;
	}

	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		// 设置导航条标题部分
		viewHolder.iv_nav_left.setVisibility(View.VISIBLE);
		// Reads the bean, so the title depends on initDataBeforeView having set it.
		viewHolder.tv_head_title.setText(bean.getName());
		viewHolder.iv_nav_right.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		// 设置视频播放相关逻辑
		if (!Utils.isNetWorkAvailable(activity)) {
			ToastUtil.showMessage("网络连接不可用");
			return;
		}

		loadPage();
	}

	private void loadPage() {

		viewHolder.ver_profile.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. At any lower value, such as 40, it is made visible
				// again if hidden and set to that value, so a later navigation shows the bar
				// again.
				if (newProgress == 100) {
					viewHolder.progressBar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == viewHolder.progressBar.getVisibility()) {
						viewHolder.progressBar.setVisibility(View.VISIBLE);
					}
					viewHolder.progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// 在当前WebView内打开链接
		viewHolder.ver_profile.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads every clicked link in this same WebView; returning true tells the WebView
				// the load was handled here.
				view.loadUrl(url);
				return true;
			}

		});
		// 设置页面加载属性
		WebSettings settings = viewHolder.ver_profile.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// 隐藏缩放控制按钮
		settings.setDisplayZoomControls(false);
		// 自适应屏幕
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 属性设置完毕 加载页面
		viewHolder.ver_profile.loadUrl(bean.getUrl());

	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		// The cast fails if the extra holds a different Serializable type; it yields null if the
		// extra is absent.
		this.bean = (VedioBean) this.activity.getIntent().getSerializableExtra("bean_extra");
	}
	// ------------可以定义控制View的内部类

	class ActivityViewHolder extends TitleViewHolder {

		ProgressBar progressBar;

		android.webkit.WebView ver_profile;

	}

}
