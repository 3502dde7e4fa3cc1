/*
 * Wraps support-library FragmentTransactions that add a fragment to or replace a fragment in a
 * container view, each with a fade transition; a null fragment makes any of these calls do
 * nothing. executeFragmentsInStack passes every fragment the activity's manager holds to a
 * CallBack. It is used to forward activity results to each fragment and to refresh BaseFragment
 * instances. findFragmentById returns the fragment in a container as a BaseFragment, or null.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import air.com.jalreza.homedraw.a.fragment.BaseFragment;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentUtil {
    /**
     * 添加一个Fragment，但不进入栈
     */
    public static void addFragmentWithoutStack(FragmentManager fragmentManager, int id, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(id, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // commit() throws IllegalStateException if it runs after the activity has saved its
            // state, unlike the commitAllowingStateLoss used by addFragment and replace.
            ft.commit();
        }
    }

    /**
     * Convenience form that uses the activity's support FragmentManager.
     */
    public static void addFragmentWithoutStack(FragmentActivity activity, int id, Fragment fragment) {
        addFragmentWithoutStack(activity.getSupportFragmentManager(), id, fragment);
    }

    /**
     * 往ContainView中，添加一个Fragment，并进入返回栈
     */
    public static void addFragment(FragmentActivity activity, int id, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(id, fragment);
            // Recorded on the back stack with no name, so pressing back undoes this add and
            // removes the fragment.
            ft.addToBackStack(null);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Allows committing after the state has been saved, but the transaction is not kept if
            // the activity is later restored from that state.
            ft.commitAllowingStateLoss();
        }
    }

    public static void replace(FragmentActivity activity, int id, Fragment fragment) {
        replace(activity.getSupportFragmentManager(), id, fragment);
    }

    public static void replace(FragmentManager fragmentManager, int id, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Removes the fragments currently in container id before adding this one; the change
            // is not put on the back stack, so back does not undo it.
            ft.replace(id, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Passes the same result to every fragment whatever its request code, so each fragment has to
     * check requestCode itself.
     */
    public static void onActivityResultInFragment(
            final FragmentActivity activity, final int requestCode, final int resultCode, final Intent data) {
        FragmentUtil.executeFragmentsInStack(activity, new CallBack<Fragment>() {
            @Override
            public void execute(Fragment fragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public static void onRefreshViewInFragment(FragmentActivity activity) {
        FragmentUtil.executeFragmentsInStack(activity, new CallBack<Fragment>() {
            @Override
            public void execute(Fragment fragment) {
                // Fragments that are not BaseFragment are skipped.
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onRefreshView();
                }
            }
        });
    }

    /**
     * 遍历栈中Fragment,并运行callBack方法
     */
    public static void executeFragmentsInStack(FragmentActivity activity, CallBack<Fragment> callBack) {
        // Only fragments of the activity's own manager are visited; fragments nested in child
        // managers are not.
        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        if (!EmptyUtils.isEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                callBack.execute(fragment);
            }
        }
    }

    /**
     * Returns null when the container holds no fragment. If the fragment is not a BaseFragment,
     * the ClassCastException is caught, its trace is printed, and null is returned as well.
     */
    public static BaseFragment findFragmentById(FragmentManager fragmentManager,int containerId){
        BaseFragment baseFragment = null;

        try {
            baseFragment = (BaseFragment)fragmentManager.findFragmentById(containerId);
        }catch (Exception e){
            e.printStackTrace();
        }

        return baseFragment;
    }
}
