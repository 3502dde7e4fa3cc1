/*
 * Adds nothing to BaseFragment; both house list fragments share it as their common parent.
 */
package air.com.jalreza.homedraw.a.fragment;

public abstract class JiaHouseListBaseFragment extends BaseFragment {

    public JiaHouseListBaseFragment() {

    }

}
