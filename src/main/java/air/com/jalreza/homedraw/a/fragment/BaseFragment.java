/*
 * Base class for the app's fragments. It inflates the layout a subclass names and stores the host
 * activity once that activity is created. It logs each lifecycle step and reports the page to
 * Umeng analytics between resume and pause. It also asks the host to rebuild its options menu on
 * resume and on detach. The activity field stays null until onActivityCreated, so subclasses must
 * call super there before they use it.
 */
package air.com.jalreza.homedraw.a.fragment;

import air.com.jalreza.homedraw.common.util.LogUtil;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    /**
     * Taken from the runtime class, so each subclass logs and reports analytics under its own
     * simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    public View view;
    /**
     * Null until onActivityCreated and never cleared afterwards. The cast there throws
     * ClassCastException if the host is not a BaseActivity.
     */
    public BaseActivity activity;
    /**
     * Starts true and changes only through setUserVisibleHint or onVisibility, which can only set
     * it back to true.
     */
    protected boolean isVisibleToUser = true;

    protected abstract int getLayoutResId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutResId(), container, false);
        LogUtil.trace(TAG, "# onCreateView() invoked!!");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        LogUtil.trace(TAG, "# onActivityCreated() invoked!!");
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so analytics sees one page span per
        // resume.
        MobclickAgent.onPageStart(TAG);
        LogUtil.trace(TAG, "# onResume() invoked!!");
        invalidateOptionsMenu();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.trace(TAG, "# onDestroy() invoked!!");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.trace(TAG, "# onDestroyView() invoked!!");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.trace(TAG, "# onDetach() invoked!!");
        invalidateOptionsMenu();
    }

    private void invalidateOptionsMenu() {
        // Before onActivityCreated there is no host to notify. After detach, the field still holds
        // the former host.
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        LogUtil.trace(TAG, "# onPause() invoked!!");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.trace(TAG, "# onStart() invoked!!");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.trace(TAG, "# onStop() invoked!!");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.trace(TAG, "# onResume() invoked!!");
    }


    public void onRefreshView() {
    }

    /**
     * Runs the callback with the given value on the caller's thread. A null callBack throws
     * NullPointerException.
     */
    public <T> void onCallBack(CallBack<T> callBack, T t) {
        callBack.execute(t);
    }

    public void onVisibility() {
        isVisibleToUser = true;
    }

    public void onInvisibility() {

    }

}
