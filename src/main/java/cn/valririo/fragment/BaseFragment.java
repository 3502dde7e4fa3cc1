package cn.valririo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.valririo.toolkit.BaseActivity;

/**
 * Base for the app's fragments: it inflates getLayoutResId() and keeps the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    public View view;
    public BaseActivity activity;

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutResId(), container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // activity is null in every callback before this one.
        activity = (BaseActivity) getActivity();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Subclasses override this to reload their data.
     */
    public void onRefreshView() {
    }
}
