/*
 * Moves the caret to the end of an EditText soon after it gains focus. The class does not register
 * itself as a listener, so callers must forward focus events to onFocusChange.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

public class EditTextFocusChangeUtil {
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, normally
     * the UI thread.
     */
    Handler handler = new Handler();

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof EditText) {
            final EditText editText = (EditText) v;
            // The selection is set 100 ms later instead of right away; events that are not a focus
            // gain on an EditText are ignored.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setSelection(editText.length());
                }
            }, 100);
        }
    }

}
