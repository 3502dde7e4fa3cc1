/*
 * Builds a new MyDatePickerDialog on each call, with the given activity and callback, and shows it
 * unless it already reports showing.
 */
package air.com.jalreza.homedraw.common.manager;

import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.widget.MyDatePickerDialog;

public class DatePickerManager {
    public void showDatePickerDialog(BaseActivity activity, MyDatePickerDialog.Builder.CallBack datecallBack){
        MyDatePickerDialog.Builder builder = new MyDatePickerDialog.Builder(activity).setCallBack(datecallBack);
        MyDatePickerDialog dialog = builder.createDatePickerDialog();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


}
