/*
 * Dialog that collects one quotation item and a quantity, then passes them as a JiaBaoJiaItemBean
 * to an OnDialogClickListener. The constructor loads the enter and exit animations, onCreate binds
 * the views and onStart plays the enter animation. dismissWithAnimation plays the exit animation,
 * and the end of that animation is what closes the dialog. Tapping the name field opens a
 * selection screen; the chosen item must come back through setData, the only place selectedData is
 * set.
 */
package cn.valririo.widget;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.bean.JiaBaoJiaItemBean;
import cn.valririo.bean.JiaBaoJiaTemplateBean;
import cn.valririo.listener.OnDialogClickListener;
import cn.valririo.listener.OptAnimationLoader;
import cn.valririo.toolkit.IntentUtil;

import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

public class AddOtherBaoJiaDialog extends Dialog implements View.OnClickListener {

    TextView titleText;

    TextView editName;

    EditText editNumber;
    View viewButtonLineHorizontal;

    Button confirmButton;

    View viewButtonLine;

    Button cancelButton;

    LinearLayout layoutButton;

    LinearLayout loading;


    private View mDialogView;
    private OnDialogClickListener<JiaBaoJiaItemBean> mClickListener;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    private Context context;

    private JiaBaoJiaItemBean baoJiaItemModel;

    public AddOtherBaoJiaDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
        // The back key can close the dialog directly, without the exit animation, while taps
        // outside it are ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // init must run before the listener below is attached, because that listener goes on the
        // animation that init loads.
        init();
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // super.dismiss reaches Dialog.dismiss directly; posting it to the view runs it
                // after the current animation callback returns.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        AddOtherBaoJiaDialog
                                .super
                                .dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private JiaBaoJiaTemplateBean.Quotation selectedData;

    private void init() {
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);

        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_other_baojia_dialog);
        titleText = (TextView) findViewById(R.id.title_text);
        editName = (TextView) findViewById(R.id.edit_name);
        editNumber = (EditText) findViewById(R.id.edit_number);
        viewButtonLineHorizontal = findViewById(R.id.view_button_line_horizontal);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        viewButtonLine = findViewById(R.id.view_button_line);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        layoutButton = (LinearLayout) findViewById(R.id.layout_button);
        loading = (LinearLayout) findViewById(R.id.loading);
        // The content frame, not the whole decor view, is the view both animations run on.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        editName.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }


    public AddOtherBaoJiaDialog setClickListener(OnDialogClickListener<JiaBaoJiaItemBean> listener) {
        mClickListener = listener;
        return this;
    }

    @Override
    protected void onStart() {
        mDialogView.startAnimation(mModalInAnim);
    }

    public void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_name:
                // Casts the stored context, so this dialog must be built with an Activity.
                IntentUtil.getInstance().toJiaSelectNeedItemActivity((Activity) context, -1, true, null, 3);
                break;
            case R.id.confirm_button:
                if (mClickListener != null) {
                    // Validation stops at the first failure and keeps the dialog open; the name
                    // check shows the field's hint as its message.
                    if (editName.getText().toString().trim().isEmpty() || selectedData == null) {
                        ToastUtil.showMessage(editName.getHint().toString());
                        return;
                    }
                    if (editNumber.getText().toString().trim().isEmpty()) {
                        ToastUtil.showMessage("请输入增项的数量");
                        return;
                    }
                    // The text is read as a double, so "0", "0.0" and "00" all count as zero and
                    // are rejected, while "2.5" passes.
                    if (Double.valueOf(editNumber.getText().toString().trim().isEmpty() ? "0" : editNumber.getText().toString().trim()) == 0) {
                        ToastUtil.showMessage("数量必须大于0");
                        return;
                    }

                    // One bean is created on the first confirm and reused after that, so every
                    // confirm passes the same object with its fields overwritten.
                    if (baoJiaItemModel == null) {
                        baoJiaItemModel = new JiaBaoJiaItemBean();
                    }

                    baoJiaItemModel.name = selectedData.name;
                    baoJiaItemModel.price = selectedData.price;
                    // The quantity is stored as the trimmed text, for example "2.5", not as a
                    // number.
                    baoJiaItemModel.num = editNumber.getText().toString().trim().isEmpty() ? "0" : editNumber.getText().toString().trim();
                    baoJiaItemModel.isCount = true;

                    mClickListener.onConfirmClick(this, baoJiaItemModel);
                }
                // Also runs when no listener is set, so confirm then closes the dialog without any
                // validation.
                dismissWithAnimation();
                break;
            case R.id.cancel_button:
                // The exit animation starts before the listener is called, and the dialog is still
                // showing while onCancelClick runs.
                dismissWithAnimation();
                if (mClickListener != null) {
                    mClickListener.onCancelClick(this);
                }

                break;
        }
    }

    /**
     * editName exists only after onCreate, so call this once the dialog has been shown, and pass
     * non-null data.
     */
    public void setData(JiaBaoJiaTemplateBean.Quotation data) {
        selectedData = data;
        editName.setText(data.name);
    }

}
