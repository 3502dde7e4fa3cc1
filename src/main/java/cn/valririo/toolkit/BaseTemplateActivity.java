package cn.valririo.toolkit;

import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.value.ViewUtils;

import android.os.Bundle;

/**
 * 通用实现的activity的基类
 */
public abstract class BaseTemplateActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        init();
    }

    /**
     * Order is fixed: data before views, views, data after views, then listeners.
     */
    protected void init() {
        initDataBeforeView();
        initView();
        initDataAfterView();
        initListener();
    }

    /** 在initView之前的调用,一般就是intent的接受启动 */
    protected void initDataBeforeView() {
    }

    private void initView() {
        // The holder is bound before initViewDisplay, so display code can use it.
        UnMixable unMixable = initViewHolder();
        ViewUtils.getInstance().viewInject(activity, unMixable);
        initViewDisplay();
    }

    protected void initViewDisplay() {
    }

    protected void initDataAfterView() {
    }

    protected void initListener() {
    }

    protected abstract int getLayoutResId();

    protected abstract UnMixable initViewHolder();
}
