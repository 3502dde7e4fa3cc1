/*
 * Stand-in for the jaiky image picker (com.jaiky.imagespickers, not served): opens the picker
 * screen; the picked path comes back to onActivityResult(config's requestCode) as the
 * ArrayList<String> extra "select_result".
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ImageSelector {

    public static void open(Activity activity, ImageConfig config) {
        activity.startActivityForResult(intent(activity, config), config.requestCode);
    }

    public static void open(Fragment fragment, ImageConfig config) {
        fragment.startActivityForResult(intent(fragment.getActivity(), config), config.requestCode);
    }

    private static Intent intent(Context context, ImageConfig config) {
        return new Intent(context, ImageSelectorActivity.class).putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
    }
}
