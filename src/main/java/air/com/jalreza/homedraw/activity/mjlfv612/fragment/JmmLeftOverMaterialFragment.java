package air.com.jalreza.homedraw.activity.mjlfv612.fragment;

import air.com.jalreza.homedraw.R;

import cn.valririo.fragment.BaseFragment;

/**
 * The leftover-material tab of the home screen. The home screen shows no tab bar, so nothing
 * creates this tab yet; update() is where the tab would reload when it is selected.
 */
public class JmmLeftOverMaterialFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.jmm_leftover_material_fragment;
    }

    public void update() {
    }
}
