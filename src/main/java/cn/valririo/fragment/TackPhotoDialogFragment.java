/*
 * show stores the listener and passes it into the AlertDialog's item list, so it receives index 0
 * or 1 for the two sources.
 */
package cn.valririo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks where a room panorama comes from: 0 the 360 camera, 1 the gallery.
 */
public class TackPhotoDialogFragment extends DialogFragment {
    /**
     * Must be set through show(manager, listener) before onCreateDialog reads it.
     */
    private DialogInterface.OnClickListener listener;

    public void show(FragmentManager manager, DialogInterface.OnClickListener listener) {
        this.listener = listener;
        // The tag under which the fragment is added to the manager.
        show(manager, "TackPhotoDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"360相机拍摄", "从相册选择"}, listener)
                .create();
    }
}
