/*
 * Shows a dialog with three NumberPicker wheels, each limited to 1 through 5, and copies their
 * current values into three matching TextViews. The constructor only stores the starting values.
 * createNumberPicKDialog builds, wires and already shows the dialog, and this object is the
 * value-change listener for all three pickers. The caller reads the chosen numbers with
 * GetNumViewVal and learns which button closed the dialog through the DialogReturn given to
 * setDlgListener.
 */
package cn.valririo.util;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import air.com.jalreza.homedraw.toolkit.utils.Utils;

public class NumberPickDialogUtil implements NumberPicker.OnValueChangeListener {
    private NumberPicker mNp1;
    private NumberPicker mNp2;
    private NumberPicker mNp3;
    private TextView mNumView1;
    private TextView mNumView2;
    private TextView mNumView3;
    private int mNum1Val = 0;
    private int mNum2Val = 0;
    private int mNum3Val = 0;
    private Activity activity;
    /**
     * Read at click time, not at build time, so setDlgListener may be called before or after
     * createNumberPicKDialog; while it is null, a button click only closes the dialog.
     */
    private DialogReturn mDlgReturn;

    public interface DialogReturn {
        void onDialogCompleted(boolean confirm);
    }

    /**
     * The values are only stored here; they reach the pickers and text views in
     * createNumberPicKDialog.
     */
    public NumberPickDialogUtil(Activity activity, int num1, int num2, int num3){
        this.activity = activity;
        this.mNum1Val = num1;
        this.mNum2Val = num2;
        this.mNum3Val = num3;
    };

    public AlertDialog createNumberPicKDialog()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout layout = (LinearLayout)inflater.inflate(
                R.layout.common_number, null);

        mNp1 = (NumberPicker) layout.findViewById(R.id.common_np1);
        // All three pickers get the same 1 to 5 range, which bounds what GetNumViewVal can return
        // for a valid index.
        mNp1.setMinValue(1);
        mNp1.setMaxValue(5);
        mNp1.setValue(mNum1Val);
        mNp1.setOnValueChangedListener(this);

        mNp2 = (NumberPicker) layout.findViewById(R.id.common_np2);
        mNp2.setMinValue(1);
        mNp2.setMaxValue(5);
        mNp2.setValue(mNum2Val);
        mNp2.setOnValueChangedListener(this);

        mNp3 = (NumberPicker) layout.findViewById(R.id.common_np3);
        mNp3.setMinValue(1);
        mNp3.setMaxValue(5);
        mNp3.setValue(mNum3Val);
        mNp3.setOnValueChangedListener(this);

        mNumView1 = (TextView) layout.findViewById(R.id.room_num1);
        mNumView2 = (TextView) layout.findViewById(R.id.room_num2);
        mNumView3 = (TextView) layout.findViewById(R.id.room_num3);

        mNumView1.setText(String.valueOf(mNum1Val));
        mNumView2.setText(String.valueOf(mNum2Val));
        mNumView3.setText(String.valueOf(mNum3Val));

        return new AlertDialog.Builder(activity).setTitle("")
                .setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDlgReturn != null) {
                            mDlgReturn.onDialogCompleted(true);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDlgReturn != null) {
                            mDlgReturn.onDialogCompleted(false);
                        }
                    }
                })
                .show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == mNp1) {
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

    /**
     * Reads the picker's live value, not the TextView, for index 1, 2 or 3, and returns 0 for any
     * other index. The pickers exist only after createNumberPicKDialog, so call that first; for
     * example, after the user turns the second wheel to 4, GetNumViewVal(2) returns 4.
     */
    public int GetNumViewVal(int iIndex){
        int iVal = 0;

        switch (iIndex) {
            case 1:
                iVal = mNp1.getValue();
                break;
            case 2:
                iVal = mNp2.getValue();
                break;
            case 3:
                iVal = mNp3.getValue();
                break;
        }

        return iVal;
    }

    public void setDlgListener(DialogReturn dlgReturn) {
        this.mDlgReturn = dlgReturn;
    }

}
