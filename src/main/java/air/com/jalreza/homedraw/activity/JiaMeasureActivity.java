/*
 * Runs a distance-measuring screen. A tap on the icon asks MyApplication to start measuring and
 * plays a connecting animation. The activity registers itself as the application's
 * BluetoothStateListener, and setStatus and setMeasureVal forward each callback as a Message to
 * mHandler, which updates the icon and the reading. The record button saves the shown reading
 * under a typed name through DBOperation and puts it at the top of the list. Saved records are
 * loaded by a task when the view is ready and shown newest first. isOnClick is shared by the tap
 * handler and the icon-state methods to block repeated starts.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.MeasureBean;
import air.com.jalreza.homedraw.a.bluetooth.MeasUtility;
import air.com.jalreza.homedraw.a.db.DBOperation;
import air.com.jalreza.homedraw.a.http.BaseSimpleTask;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.adapter.MeasuereListAdapter;
import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.GSONUtil;

import com.google.gson.reflect.TypeToken;
import com.jalreza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JiaMeasureActivity extends BaseTitleActivity implements View.OnClickListener, MyApplication.BluetoothStateListener {

    private MeasuereListAdapter adapter;
    private AnimationDrawable animationDrawable;
    private MeasUtility measUtility;
    private SharedPreferences preferences;
    /**
     * True only after wifiAnimationClose; wifiAnimation and wifiOn set it false, so onClick
     * refuses new taps while connecting or connected until a status callback resets it.
     */
    private boolean isOnClick = true;
    private final int EVENT_BLUETOOTH_SET_STATUS = 0x0A;
    private final int EVENT_BLUETOOTH_SET_MEASUREMENT = 0x0B;

    @Override
    protected TitleViewHolder initViewHolder() {
        return viewHolder;
    }

    private ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected void initViewDisplayHead() {
        viewHolder.mjsdk_nav_left.setVisibility(View.VISIBLE);
        viewHolder.mjsdk_head_title.setText("测距");
        viewHolder.mjsdk_nav_right_txt.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initViewDisplayBody() {
        super.initViewDisplayBody();
        // Built over the field list, which stays empty until the load task in initDataAfterView
        // finishes; anim is still false here.
        adapter = new MeasuereListAdapter(this, list, anim);
        viewHolder.listview.setAdapter(adapter);
        // The layout must give iv_animation an AnimationDrawable background, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) viewHolder.iv_animation.getBackground();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewHolder.tv_record.setOnClickListener(this);
        viewHolder.iv_animation.setOnClickListener(this);
        viewHolder.relativelayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jia_measure_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_animation:
            case R.id.iv_anim_bg:
            case R.id.relativelayout:
                // Repeated taps while isOnClick is false only show a retry prompt, so
                // startMeasUtility is not called twice.
                if (!isOnClick) {
                    ToastUtil.showMessage("请稍后重试");
                    return;
                }
                // Measuring starts only on API levels above 17 (JELLY_BEAN_MR1); older systems get
                // an upgrade prompt and the icon stays as it is.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    MyApplication.getInstance().startMeasUtility(0);
                    wifiAnimation();
                } else {
                    ToastUtil.showMessage("请升级手机系统");
                }
                break;
            case R.id.tv_record:
                recordNumber();
                break;
            default:
                break;
        }

    }

    private void wifiAnimation() {
        isOnClick = false;
        // setBackgroundResource replaces the drawable, so the background is read again and the new
        // AnimationDrawable is started; starting the old reference would not animate what is
        // shown.
        viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_animation);
        animationDrawable = (AnimationDrawable) viewHolder.iv_animation.getBackground();
        animationDrawable.start();
    }

    /**
     * Shows the static connected icon but keeps isOnClick false, so taps stay blocked while a
     * device is connected.
     */
    private void wifiOn() {
        isOnClick = false;
        viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_4);
    }


    private void wifiAnimationClose() {
        isOnClick = true;
        viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_0);
    }

    /**
     * False until the first recordNumber call; every adapter built after that gets true.
     */
    private boolean anim = false;
    private List<MeasureBean> list = new ArrayList<MeasureBean>();

    /**
     * Shows tv_state empty, plays the flip-in on iv_anim_bg, and writes state only when the flip
     * ends. It also slides iv_animation left by half the width difference over 400 ms. Example:
     * iv_anim_bg 200 px and iv_animation 101 px give the integer result -(99)/2 = -49, so it moves
     * from 0 to -49.
     */
    public void animationOpen(final String state) {
        open = true;
        viewHolder.tv_state.setVisibility(View.VISIBLE);
        viewHolder.tv_state.setText("");
        Animation animation = AnimationUtils.loadAnimation(JiaMeasureActivity.this, R.anim.flip_horizontal_in);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The close is timed from the animation's start, so animationClose runs 5000 ms
                // after the flip begins, however long the flip takes.
                Handler ha = new Handler();
                ha.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        animationClose();
                    }
                }, 5000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewHolder.tv_state.setText(state);
            }
        });
        viewHolder.iv_anim_bg.startAnimation(animation);
        viewHolder.iv_anim_bg.setVisibility(View.VISIBLE);


        // Widths are read at call time; a view not yet laid out reports 0, and then there is no
        // slide.
        int wifi_width = getViewWidth(viewHolder.iv_animation);
        int big_wifi_width = getViewWidth(viewHolder.iv_anim_bg);
        // The division is done in int before ofFloat, so odd differences round toward zero.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, -(big_wifi_width - wifi_width) / 2);

        valueAnimator.setTarget(viewHolder.iv_animation);
        valueAnimator.setDuration(400).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                viewHolder.iv_animation.setTranslationX((float) animation.getAnimatedValue());
            }
        });


    }

    private boolean open = false;

    /**
     * Reverses animationOpen: hides tv_state, plays the closing flip and slides iv_animation from
     * the same offset back to 0 in 400 ms.
     */
    public void animationClose() {
        open = false;
        viewHolder.tv_state.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(JiaMeasureActivity.this, R.anim.flip_horizontal_close);
        viewHolder.iv_anim_bg.startAnimation(animation);
        viewHolder.iv_anim_bg.setVisibility(View.VISIBLE);


        int wifi_width = getViewWidth(viewHolder.iv_animation);
        int big_wifi_width = getViewWidth(viewHolder.iv_anim_bg);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-(big_wifi_width - wifi_width) / 2, 0);

        valueAnimator.setTarget(viewHolder.iv_animation);
        valueAnimator.setDuration(400).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                viewHolder.iv_animation.setTranslationX((float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * The listener only removes itself on the next layout pass. The returned value is getWidth()
     * read right away, not a width measured by that listener.
     */
    private int getViewWidth(final View v) {
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // Ensure you call it only once :
                v.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });

        return v.getWidth();
    }

    /**
     * 记录数据
     */
    private void recordNumber() {
        // Set before the checks below, so even an attempt that records nothing makes later
        // adapters get anim true.
        anim = true;
        MeasureBean bean = new MeasureBean();
        //测量数据是否为空
        if (!EmptyUtils.isEmpty(StringUtils.getString(viewHolder.tv_number))) {
            bean.setDistance(StringUtils.getString(viewHolder.tv_number));
            //取得名字
            if (!EmptyUtils.isEmpty(StringUtils.getString(viewHolder.tv_name))) {
                bean.setName(StringUtils.getString(viewHolder.tv_name));
            } else {
                // A missing name only shows a prompt; nothing is recorded.
                ToastUtil.showMessage("请填写测量名称");
                return;
            }
            //保存到数据库
            DBOperation.saveMeasureBean(bean);
            //继续实现adapter刷新
            list.add(0, bean);
            // A new adapter is built with the current anim value and attached, instead of only
            // notifying the old one.
            adapter = new MeasuereListAdapter(JiaMeasureActivity.this, list, anim);
            viewHolder.listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            ToastUtil.showMessage("记录成功");
        } else {
            ToastUtil.showMessage("请连接设备测量距离");
        }
    }

    @Override
    protected void initDataBeforeView() {
        super.initDataBeforeView();
        preferences = getSharedPreferences(GPValues.MEASURE_SETTING, MODE_PRIVATE);

    }

    @Override
    protected void initDataAfterView() {
        super.initDataAfterView();
        // Registered once the view exists so callbacks can reach mHandler; finish clears it again.
        MyApplication.getInstance().setBluetoothListener(this);
        new BaseSimpleTask<List<MeasureBean>>() {
            @Override
            protected List<MeasureBean> myDoInBackground(Object... objects) {

                return DBOperation.getMeasureList();
            }

            @Override
            protected void myOnPostExecute(List<MeasureBean> list) {
                // The list is read from DBOperation again here rather than from the task's result,
                // reversed, and stored in the field that refreshList uses.
                JiaMeasureActivity.this.list = getOrderList(DBOperation.getMeasureList());
                refreshList(DBOperation.getMeasureList());
            }
        }.execute();
    }

    /**
     * Returns a reversed copy. Example: [A, B, C] adds C at 0, B at 1, A at 2, giving [C, B, A].
     * An empty list gives an empty list.
     */
    private List<MeasureBean> getOrderList(List<MeasureBean> list) {
        List<MeasureBean> measure = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            measure.add(i, list.get(list.size() - i - 1));
        }

        return measure;
    }

    private void refreshList(List<MeasureBean> list) {
        // Builds the adapter from the field this.list; the list parameter is not read.
        adapter = new MeasuereListAdapter(this, this.list, anim);
        viewHolder.listview.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the listener registered in initDataAfterView once the activity is finishing.
        MyApplication.getInstance().setBluetoothListener(null);
    }

    @Override
    public void onDestroy() {
        if (measUtility != null) {
            measUtility.CloseMeasDevice();
        }
        super.onDestroy();
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
    }

    /**
     * The callback may come from any thread, so the JSON status text is wrapped in a Message and
     * only parsed in mHandler.
     */
    @Override
    public void setStatus(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        Message msg = mHandler.obtainMessage();
        msg.what = EVENT_BLUETOOTH_SET_STATUS;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Forwards the integer reading to mHandler under key "val", so the TextView is not touched
     * from the caller's thread.
     */
    public void setMeasureVal(int val) {
        Bundle b = new Bundle();
        b.putInt("val", val);
        Message msg = mHandler.obtainMessage();
        msg.what = EVENT_BLUETOOTH_SET_MEASUREMENT;
        msg.setData(b);
        mHandler.sendMessage(msg);

    }

    /**
     * Created as a field while the activity is constructed, so it uses that thread's Looper and
     * handles messages there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            switch (msg.what) {
                case EVENT_BLUETOOTH_SET_STATUS:
                    String status = b.getString("status");
                    // The status string is expected to be JSON that maps onto JiaBaseResponse,
                    // with errorCode and errorMessage.
                    JiaBaseResponse baseResponse = (JiaBaseResponse) GSONUtil.fromJson(status, new TypeToken<JiaBaseResponse>() {
                    }.getType());
                    String message = baseResponse.getErrorMessage();
                    int code = baseResponse.getErrorCode();
                    Log.d("bluetooth", "code:" + code + ", status:" + message);
                    // Code 0 resets the icon, then wifiOn shows the connected icon and blocks
                    // taps. Any other code resets the icon and restarts the connecting animation.
                    if (code == 0) {
                        wifiAnimationClose();
                        wifiOn();
                        ToastUtil.showMessage(message);
                    } else {
                        wifiAnimationClose();
                        wifiAnimation();
                        // wifiAnimation has just set isOnClick to false, so in this branch the
                        // message is shown.
                        if (!isOnClick) {
                            ToastUtil.showMessage(message);
                        }
                    }


                    break;
                case EVENT_BLUETOOTH_SET_MEASUREMENT:
                    int measure = b.getInt("val");
                    // The integer is shown as plain decimal text, e.g. 1234 becomes "1234";
                    // recordNumber saves this text as the distance.
                    String str = String.valueOf(measure);
                    viewHolder.tv_number.setText(str);
                    break;

            }
        }

    };

    class ActivityViewHolder extends TitleViewHolder {
        ImageView iv_animation, iv_anim_bg;
        EditText tv_name;
        TextView tv_number, tv_record, tv_state;
        ListView listview;
        RelativeLayout relativelayout;

    }

}
