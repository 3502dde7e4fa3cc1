/*
 * Lazily created singleton that attaches an editor-action listener to an EditText. The listener
 * calls the nested CallBack with the view only when the keyboard's action id matches the one
 * requested: search, done or send.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextKeyboardUtil {
    private static EditTextKeyboardUtil instance;

    public static EditTextKeyboardUtil getInstance() {
        if (instance == null) {
            instance = new EditTextKeyboardUtil();
        }
        return instance;
    }

    /**
     * setOnEditorActionListener replaces any listener already on the view, so only the most
     * recently requested action fires for a given EditText.
     */
    private void setActionListener(EditText editText, final int requestActionId, final CallBack callBack) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == requestActionId) {
                    // Any other action id, for example IME_ACTION_NEXT while waiting for
                    // IME_ACTION_SEARCH, is ignored.
                    callBack.execute(v);
                }
                // Returning false marks the action as unhandled, so the TextView's default
                // handling of the action still runs after the callback.
                return false;
            }
        });
    }

    public void setActionSearchListener(EditText editText, final CallBack callBack) {
        setActionListener(editText, EditorInfo.IME_ACTION_SEARCH, callBack);
    }

    public void setActionDoneListener(EditText editText, CallBack callBack) {
        setActionListener(editText, EditorInfo.IME_ACTION_DONE, callBack);
    }

    public void setActionSendListener(EditText editText, CallBack callBack) {
        setActionListener(editText, EditorInfo.IME_ACTION_SEND, callBack);
    }

    /**
     * A separate interface from the generic CallBack class; it receives the TextView that raised
     * the action.
     */
    public interface CallBack {
        public void execute(TextView v);
    }
}
