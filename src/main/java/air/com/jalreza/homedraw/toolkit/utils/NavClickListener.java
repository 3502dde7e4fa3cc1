/*
 * Listener interface for a back or navigation click, which receives the clicked view.
 */
package air.com.jalreza.homedraw.toolkit.utils;

import android.view.View;

public interface NavClickListener {
    public void onBackClick(View v);
}
