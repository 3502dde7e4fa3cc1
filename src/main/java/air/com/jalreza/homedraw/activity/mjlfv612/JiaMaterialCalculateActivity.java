/*
 * Shows a house's material quantities in two tabs, backed by two fragments that share one
 * container, with one shown and the other hidden. initViewDisplayBody either creates both
 * fragments for the house from the intent or reuses the ones the fragment manager restored, then
 * sets the tab highlights from which fragment is visible. The tab listeners swap visibility with
 * immediate commits, and switching to the free tab also asks that fragment to refresh.
 */
package air.com.jalreza.homedraw.activity.mjlfv612;

import air.com.jalreza.homedraw.R;

import android.view.View;
import android.widget.TextView;

import cn.valririo.bean.MJHouseBean;
import cn.valririo.fragment.JiaFreedomMaterialCalculateFragment;
import cn.valririo.fragment.JiaNeedMaterialCalculateFragment;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;

/**
 * 主材计算 of a house, in two tabs: the quantities from the need report (需求算量) and the free
 * calculations made in the engine's calculation view (自由算量). The free tab reloads each time
 * it is shown.
 */
public class JiaMaterialCalculateActivity extends BaseTitleActivity {

    class ActivityViewHolder extends TitleViewHolder {
        TextView txt_tab_need;
        TextView txt_tab_freedom;
    }

    ActivityViewHolder viewHolder = new ActivityViewHolder();
    /**
     * The house passed as bean_extra; both new fragments are constructed with it.
     */
    private MJHouseBean houseBean;
    private JiaNeedMaterialCalculateFragment needFragment;
    private JiaFreedomMaterialCalculateFragment freedomFragment;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_material_calculate_activity;
    }

    @Override
    protected void initDataBeforeView() {
        houseBean = (MJHouseBean) getIntent().getSerializableExtra("bean_extra");
    }

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_head_title.setText("主材计算");
    }

    @Override
    protected void initViewDisplayBody() {
        // When the system recreates this screen, the two fragments it restores are kept.
        needFragment = (JiaNeedMaterialCalculateFragment) fragmentManager.findFragmentByTag("need");
        freedomFragment = (JiaFreedomMaterialCalculateFragment) fragmentManager.findFragmentByTag("freedom");
        // Both fragments are added in one transaction, so checking the need fragment alone decides
        // for both; the free one starts hidden, which makes the need tab the default.
        if (needFragment == null) {
            needFragment = new JiaNeedMaterialCalculateFragment(houseBean);
            freedomFragment = new JiaFreedomMaterialCalculateFragment(houseBean);
            fragmentManager.beginTransaction()
                    .add(R.id.layout_content, needFragment, "need")
                    .add(R.id.layout_content, freedomFragment, "freedom")
                    .hide(freedomFragment)
                    .commitNow();
        }
        // The highlights follow actual visibility, so a recreated screen whose free tab was
        // showing highlights the free tab again.
        viewHolder.txt_tab_need.setSelected(!needFragment.isHidden());
        viewHolder.txt_tab_freedom.setSelected(needFragment.isHidden());
    }

    @Override
    protected void initListener() {
        viewHolder.txt_tab_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.txt_tab_need.setSelected(true);
                viewHolder.txt_tab_freedom.setSelected(false);
                fragmentManager.beginTransaction().show(needFragment).hide(freedomFragment).commitNow();
            }
        });
        viewHolder.txt_tab_freedom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.txt_tab_need.setSelected(false);
                viewHolder.txt_tab_freedom.setSelected(true);
                fragmentManager.beginTransaction().show(freedomFragment).hide(needFragment).commitNow();
                // Called after the show has been committed, so the free fragment reloads while
                // visible; the need tab gets no such refresh.
                freedomFragment.onRefreshView();
            }
        });
    }
}
