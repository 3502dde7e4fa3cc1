/*
 * Template for screens with a title bar. It fixes the base template's display step as nav
 * listener, then head, then body. Both the title bar's back button and the hardware back key go to
 * onBackClick, which finishes the screen unless a subclass overrides it. Subclasses must supply a
 * TitleViewHolder.
 */
package cn.valririo.toolkit;

import air.com.jalreza.homedraw.R;

import android.view.KeyEvent;
import android.view.View;

import cn.valririo.holder.TitleViewHolder;

/**
 * 带标题的模版Activity
 */
public abstract class BaseTitleActivity extends BaseTemplateActivity {

    /**
     * Final, so every subclass gets the back button wired before its head and body are drawn;
     * subclasses customise through initViewDisplayHead and initViewDisplayBody instead.
     */
    @Override
    protected final void initViewDisplay() {
        initNavListener();
        initViewDisplayHead();
        initViewDisplayBody();
    }

    /**
     * The back button of the title bar goes to onBackClick; layouts without it are skipped.
     */
    public void initNavListener() {
        View leftBack = findViewById(R.id.mjsdk_nav_left);
        if (leftBack != null) {
            leftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
    }

    /** 初始化导航栏上的一些标题 */
    protected abstract void initViewDisplayHead();

    /** 初始化导航栏下面的主题内容 */
    protected void initViewDisplayBody() {
    }

    /**
     * Both back paths end here. The key path passes null, so an override must not rely on the view
     * argument.
     */
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 转到默认的回退按钮的事件
            onBackClick(null);
            // Returning true consumes the key, so the platform's own back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected abstract TitleViewHolder initViewHolder();
}
