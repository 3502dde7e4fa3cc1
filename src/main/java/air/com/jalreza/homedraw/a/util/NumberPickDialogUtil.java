/*
 * Shows a dialog with three number pickers, each limited to 1–5, and reports which button closed
 * it. The constructor stores starting values, createNumberPicKDialog builds and shows the dialog,
 * onValueChange mirrors each picker into its text view, and GetNumViewVal reads the pickers
 * afterwards. The chosen values are not passed to the listener: callers learn yes or no through
 * DialogReturn and then query GetNumViewVal.
 */
package air.com.jalreza.homedraw.a.util;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public class NumberPickDialogUtil implements NumberPicker.OnValueChangeListener {

    /**
     * Used for layout inflation and as the dialog's context.
     */
    private Activity activity;

    public interface DialogReturn {
        /**
         * true for the 设置 button, false for 取消.
         */
        void onDialogCompleted(boolean yesOrNo);
    }

    private NumberPicker mNp1;
    private NumberPicker mNp2;
    private NumberPicker mNp3;
    /**
     * Starting values only; they are not updated when the pickers change.
     */
    private int mNum1Val;
    private int mNum2Val;
    private int mNum3Val;
    private TextView mNumView1;
    private TextView mNumView2;
    private TextView mNumView3;

    /**
     * Read only when a button is clicked, so setDlgListener may be called before or after the
     * dialog is created.
     */
    private DialogReturn mDlgReturn;

    /**
     * 构造方法
     *
     * @param activity
     * @param num1
     * @param num2
     * @param num3
     */
    public NumberPickDialogUtil(Activity activity, int num1, int num2, int num3) {
        this.activity = activity;
        mNum1Val = num1;
        mNum2Val = num2;
        mNum3Val = num3;
    }

    public AlertDialog createNumberPicKDialog() {

        // Inflated with a null parent, then handed to the dialog via setView.
        LinearLayout numberLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_number, null);

        mNp1 = (NumberPicker) numberLayout.findViewById(R.id.common_np1);
        mNp1.setMinValue(1);
        mNp1.setMaxValue(5);
        mNp1.setValue(mNum1Val);
        // Registering this lets onValueChange keep the matching text view in step.
        mNp1.setOnValueChangedListener(this);

        mNp2 = (NumberPicker) numberLayout.findViewById(R.id.common_np2);
        mNp2.setMinValue(1);
        mNp2.setMaxValue(5);
        mNp2.setValue(mNum2Val);
        mNp2.setOnValueChangedListener(this);

        mNp3 = (NumberPicker) numberLayout.findViewById(R.id.common_np3);
        mNp3.setMinValue(1);
        mNp3.setMaxValue(5);
        mNp3.setValue(mNum3Val);
        mNp3.setOnValueChangedListener(this);

        mNumView1 = (TextView) numberLayout.findViewById(R.id.room_num1);
        mNumView2 = (TextView) numberLayout.findViewById(R.id.room_num2);
        mNumView3 = (TextView) numberLayout.findViewById(R.id.room_num3);

        mNumView1.setText(String.valueOf(mNum1Val));
        mNumView2.setText(String.valueOf(mNum2Val));
        mNumView3.setText(String.valueOf(mNum3Val));

        // show() runs before the return, so the caller receives a dialog already on screen.
        AlertDialog ad = new AlertDialog.Builder(activity).setTitle("").setView(numberLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // With no listener set, the click just closes the dialog.
                        if (mDlgReturn != null) {
                            mDlgReturn.onDialogCompleted(true);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (mDlgReturn != null) {
                            mDlgReturn.onDialogCompleted(false);
                        }
                    }
                }).show();
        return ad;
    }

    //在number picker每次变化的时候都会更新到对应的textview里
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Pickers are matched by identity against the three fields; any other picker is ignored.
        if (picker == mNp1) {
            // Hides the soft keyboard through Utils before updating the label.
            Utils.hideInputMethod(mNp1);
            mNumView1.setText(String.valueOf(mNp1.getValue()));
        } else if (picker == mNp2) {
            Utils.hideInputMethod(mNp2);
            mNumView2.setText(String.valueOf(mNp2.getValue()));
        } else if (picker == mNp3) {
            Utils.hideInputMethod(mNp3);
            mNumView3.setText(String.valueOf(mNp3.getValue()));
        }
    }

    //根据不同num获取那个对应的number picker的值
    public int GetNumViewVal(int num) {
        // Any num other than 1, 2 or 3 returns 0; for 1 to 3, createNumberPicKDialog must have run
        // first, since the pickers are assigned only there.
        int numv = 0;
        switch (num) {
            case 1:
                numv = mNp1.getValue();
                break;
            case 2:
                numv = mNp2.getValue();
                break;
            case 3:
                numv = mNp3.getValue();
                break;
        }
        return numv;
    }

    public void setDlgListener(DialogReturn dlgReturn) {
        mDlgReturn = dlgReturn;
    }
}
