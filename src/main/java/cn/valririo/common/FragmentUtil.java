package cn.valririo.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class FragmentUtil {

    /**
     * Hands an activity result to every fragment of the activity; each checks the request code.
     */
    public static void onActivityResultInFragment(FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
