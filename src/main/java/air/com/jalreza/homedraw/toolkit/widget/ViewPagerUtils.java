/*
 * Connects a MyViewPager to a list of fragments and, optionally, to tab indicator views that
 * follow the selected page. initViewPager sets a FragmentPagerAdapter over the fragment list and a
 * page listener that sends each selection to onTabSelected. onTabSelected clears every indicator,
 * jumps the pager without animation and marks the new tab selected. Without an indicator list,
 * only the pager is set up.
 */
package air.com.jalreza.homedraw.toolkit.widget;

import air.com.jalreza.homedraw.a.fragment.BaseFragment;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import java.util.List;

public class ViewPagerUtils {
    private BaseActivity activity;
    private MyViewPager mViewPager;
    private List<? extends View> mTabIndicator;
    private List<? extends BaseFragment> mTabs;

    private int lastPosition = -1;
    private int currentPosition = -1;

    /**
     * Fragment-only constructor: mTabIndicator stays null, so onTabSelected changes no view and no
     * page.
     */
    public ViewPagerUtils(BaseActivity activity, MyViewPager mViewPager, List<BaseFragment> mTabs) {
        this.activity = activity;
        this.mViewPager = mViewPager;
        this.mTabs = mTabs;
    }

    public ViewPagerUtils(BaseActivity activity, MyViewPager mViewPager, List<View> mTabIndicator, List<? extends BaseFragment> mTabs) {
        this.activity = activity;
        this.mViewPager = mViewPager;
        this.mTabIndicator = mTabIndicator;
        this.mTabs = mTabs;
    }

    public void initViewPager() {
        initViewPager(null);
    }

    public void initViewPager(OnPageChangeListener onPageChangeListener) {
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(
                activity.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position);
            }

        };
        mViewPager.setAdapter(adapter);
        OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // A caller's listener replaces the default one rather than adding to it, so the indicators
        // then follow swipes only if that listener calls onTabSelected.
        if (onPageChangeListener!=null){
            pageChangeListener = onPageChangeListener;
        }
        mViewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Example: from page 0, onTabSelected(2) sets lastPosition to 0 and currentPosition to 2,
     * clears all indicators, moves the pager to page 2 and selects indicator 2.
     */
    public void onTabSelected(int position) {
        lastPosition = currentPosition;
        currentPosition = position;
        //将选中当前item，所有选中状态置为false
        resetOtherTabs();
        selectTab(lastPosition,  currentPosition);
    }

    /**
     * The indicator list must have an entry for every position the pager reaches. A null entry
     * leaves that position with no page switch and no highlight.
     */
    protected void selectTab(int lastPosition, int currentPosition) {
        // 未设置指示器时（仅传入fragment的构造）不做处理
        View view = mTabIndicator != null ? mTabIndicator.get(currentPosition) : null;
        if (view != null) {
            // 页面切换
            try {
                mViewPager.setCurrentItem(currentPosition, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setSelected(true);
        }
    }

    private void resetOtherTabs() {

        if (mTabIndicator != null) {
            for (View item:mTabIndicator
                 ) {
                if (item!=null){
                    item.setSelected(false);
                }
            }
        }

    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }
}
