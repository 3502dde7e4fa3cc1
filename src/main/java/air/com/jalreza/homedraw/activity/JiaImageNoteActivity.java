/*
 * Shows a saved photo in an annotation view where the user adds distance and text notes, edits
 * their values and saves them back to the house document. photoBean comes from the intent and
 * feeds both the background image and any saved notes. Selection events from the note view switch
 * the bottom area between a mode bar and an input bar. Bluetooth status and measurement callbacks
 * are posted through mHandler so that the view updates run on the activity's thread. The notes are
 * exported and stored when the user leaves through the back button.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.MyApplication;
import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.a.bluetooth.MeasUtility;
import air.com.jalreza.homedraw.a.dialog.JiaEditHouseNameDialog;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.a.util.MeasureStringUtils;
import air.com.jalreza.homedraw.a.widget.JMMPictureNoteViewGroup;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GPValues;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalreza.lib.JMMController;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JiaImageNoteActivity extends BaseTitleActivity implements View.OnClickListener, MyApplication.BluetoothStateListener {
	/**
	 * True while no measuring-device connection is in progress or open; the wifi* methods flip it,
	 * and the measure button only acts while it is true.
	 */
	private boolean isOnClick = true;
	private AnimationDrawable animationDrawable;
	private JiaPhotoBean photoBean;
	private MeasUtility measUtility;
	private SharedPreferences preferences;
	private JMMPictureNoteViewGroup mPictureNoteView;
	private ImageView mRegionView;
	protected float density;
	private String sNoteFile;
	/**
	 * Set from the note view's selection mode; when true, the input takes digits only and "mm" is
	 * appended on confirm.
	 */
	private boolean onlyNumber;
	
	/**
	 * The message codes used by mHandler to tell status updates from measurement values.
	 */
	private final int EVENT_BLUETOOTH_SET_STATUS = 10; 
	private final int EVENT_BLUETOOTH_SET_MEASUREMENT = 11;
	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are looked up after super.onCreate, so the layout from getLayoutResId must
		// already be inflated there.
		mPictureNoteView = (JMMPictureNoteViewGroup) findViewById(R.id.demo_picnote);
		mRegionView = (ImageView) findViewById(R.id.note_region);

		// 必要的全局设置初始化
		density = getResources().getDisplayMetrics().density;

		mRegionView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mRegionView.setVisibility(View.GONE);
		mPictureNoteView.SetEditEnable(true);

		// 关于图像和批注内容的初始化
		mPictureNoteView.SetRegionSize((int) (70 * density), (int) (70 * density));
		// Relies on photoBean having been read from the intent in initDataBeforeView before this
		// point.
		mPictureNoteView.SetBGFile(photoBean.getLocal_path());

		String notes = photoBean.getNotes();
		if (!EmptyUtils.isEmpty(notes)) {
			mPictureNoteView.SetNoteInfo(notes);
		}

		// Registers for setStatus and setMeasureVal callbacks; finish unregisters it.
		MyApplication.getInstance().setBluetoothListener(this);

		mPictureNoteView.SetImgNoteListener(new JMMPictureNoteViewGroup.ImgNoteEventListener() {

			@Override
			public void onImgClip(Bitmap bm) {
				// A null clip is ignored, so the region view keeps its last image.
				if (bm != null) {
					mRegionView.setImageBitmap(bm);
				}
			}

			@SuppressLint("NewApi")
			@Override
			public void onScaleRegionChange(int status) {
				// Status 0 hides the magnified clip, and 1 and 2 place it at the left or right
				// edge of the parent.
				switch (status) {
				case 0:
					mRegionView.setVisibility(View.GONE);
					break;

				case 1:// 剪切图靠父布局左侧显示

					mRegionView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp_align_left = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp_align_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					mRegionView.setLayoutParams(lp_align_left);
					break;

				case 2:// 剪切图靠父布局右侧显示

					RelativeLayout.LayoutParams lp_align_right = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp_align_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					mRegionView.setLayoutParams(lp_align_right);
					break;
				}
			}

			@Override
			public void onSelectedChange(String mode, String value) {
				// Any mode other than null, "distance" or "text" only updates smode and leaves the
				// bottom area unchanged.
				smode = mode;
				if (mode == null) {
					onlyNumber = false;
					refreshBottomView(true, onlyNumber);
				} else if (mode.equals("distance")) {
					onlyNumber = true;
					refreshBottomView(false, onlyNumber);
				} else if (mode.equals("text")) {
					onlyNumber = false;
					refreshBottomView(false, onlyNumber);
				}
			}
		});
	}

	private String smode;

	/**
	 * The exported string is discarded here; onBackClick is where the export is saved.
	 */
	private void toExportNote() {
		mPictureNoteView.ExportNote();
	}

	/**
	 * Does nothing when sNoteFile names a missing file or a directory.
	 */
	private void toImportNote() {
		File file = new File(sNoteFile);
		if (!file.exists() || file.isDirectory()) {
			return;
		}
		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] buf = new byte[1024];
			int read_size;
			int total_size = 0;
			StringBuffer sb = new StringBuffer();
			while (true) {
				read_size = fis.read(buf);
				if (read_size == -1) {
					break;
				}
				total_size += read_size;
				// Each pass decodes the whole 1024-byte buffer, and total_size then trims the
				// joined text to the number of bytes read.
				sb.append(new String(buf, "UTF-8"));
			}
			fis.close();
			String txt = sb.substring(0, total_size);
			mPictureNoteView.ImportNote(txt);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		// Must run before onCreate and initViewDisplayHead use photoBean; the intent has to carry
		// a JiaPhotoBean under "bean_extra".
		photoBean = (JiaPhotoBean) getIntent().getSerializableExtra("bean_extra");
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activiey_demo_picturenote;
	}

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.iv_nav_left.setVisibility(View.VISIBLE);
		viewHolder.tv_head_title.setText(photoBean.getName());
		viewHolder.iv_nav_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		// Keeps the background animation so that the wifi* methods can stop it later.
		animationDrawable = (AnimationDrawable) viewHolder.iv_animation.getBackground();

		viewHolder.radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each check change maps the selected button to a note view mode through
				// setNoteViewMode.
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				radioButton = (RadioButton) activity.findViewById(radioButtonId);
				if (radioButton.isChecked()) {
					setNoteViewMode(radioButtonId);
				}
			}
		});
	}

	@Override
	protected void initListener() {
		super.initListener();
		viewHolder.iv_animation.setOnClickListener(this);
	}
	
	private RadioButton radioButton;
	/**
	 * Maps text to mode 1, line to mode 0 and move to mode 2; unknown ids leave the mode
	 * unchanged.
	 */
	private void setNoteViewMode(int radioButtonId) {
		switch (radioButtonId) {
		case R.id.rb_text:
			mPictureNoteView.SetMode(1);
			break;
		case R.id.rb_line:
			mPictureNoteView.SetMode(0);
			break;
		case R.id.rb_yidong:
			mPictureNoteView.SetMode(2);
			break;
		}
	}

	@Override
	protected void initDataAfterView() {
		super.initDataAfterView();

	}

	@Override
	public void initNavListener() {
		super.initNavListener();
		viewHolder.iv_nav_right.setOnClickListener(this);
		viewHolder.tv_nav_right.setOnClickListener(this);
		viewHolder.iv_done.setOnClickListener(this);
		viewHolder.iv_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_right:
			// The rename is applied to photoBean, stored under the "name" key and shown in the
			// title.
			JiaEditHouseNameDialog dialog = new JiaEditHouseNameDialog(new CallBack<String>() {
				@Override
				public void execute(String str) {
					super.execute();
					photoBean.setName(str);
					JMMController.getInstance().UpdateHouseDocDesc(photoBean.getHouseId(), photoBean.getFile_id(), "name", photoBean.getName());
					viewHolder.tv_head_title.setText(photoBean.getName());
				};
			}, photoBean.getName(), true);
			dialog.createAndShowDialog(activity);
			break;
		// 测量数字
		case R.id.iv_animation:
			// A second tap while a connection is in progress or open only shows a retry message.
			if (isOnClick) {
				// Above JELLY_BEAN_MR1 means API 18 (Android 4.3) or newer, matching the toast text.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
					MyApplication.getInstance().startMeasUtility(-1);
					wifiAnimation();
				} else {
					ToastUtil.showMessage("我们不能支持4.3版本以下的安卓系统，请升级手机系统");
				}
			} else {
				ToastUtil.showMessage("请稍后重试");
			}
			break;
		// 删除
		case R.id.iv_delete:
			mPictureNoteView.DeleteSelectedNote();
			ToastUtil.showMessage("删除成功");
			// Returns to the button bar; with no selection, this also checks the move button.
			refreshBottomView(true, false);
			break;
		// 完成
		case R.id.iv_done:

			// An empty input is rejected with a toast, and the note and bottom area stay as they
			// are.
			if (EmptyUtils.isEmpty(StringUtils.getString(viewHolder.edt_value))) {
				ToastUtil.showMessage("请填写内容");
				break;
			}

			if (onlyNumber) {
				// Digits typed for a distance are stored with a unit, e.g. "1200" becomes
				// "1200mm".
				mPictureNoteView.SetNoteValue(StringUtils.getString(viewHolder.edt_value) + "mm");
			} else {
				mPictureNoteView.SetNoteValue(StringUtils.getString(viewHolder.edt_value));
			}
			refreshBottomView(true, false);
			break;
		}
	}

	// 开启wifi动画
	private void wifiAnimation() {
		// Marks a connection as in progress, so the measure button is blocked until
		// wifiAnimationClose runs.
		isOnClick = false;
		viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_animation);
		animationDrawable = (AnimationDrawable) viewHolder.iv_animation.getBackground();
		animationDrawable.start();
	}

	private void wifiOn() {
		// Keeps isOnClick false and shows the connected icon in place of the animation.
		isOnClick = false;
		animationDrawable.stop();
		viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_4);
	}

	// 关闭wifi动画
	private void wifiAnimationClose() {
		// The only place that sets isOnClick back to true, which lets the measure button start a
		// new connection.
		isOnClick = true;
		animationDrawable.stop();
		viewHolder.iv_animation.setBackgroundResource(R.drawable.jia_wifi_0);
	}

	// 切换底部按钮栏与输入栏
	private void refreshBottomView(boolean is_refresh, boolean onlyNumber) {
		// When true, shows the mode buttons and hides the keyboard; otherwise shows the input bar
		// with the selected note's current value.
		if (is_refresh) {
			if (smode == null) {
				viewHolder.rb_yidong.setChecked(true);
			}
			viewHolder.ly_button.setVisibility(View.VISIBLE);
			viewHolder.ly_value.setVisibility(View.GONE);

			Utils.hideInputMethod(viewHolder.edt_value);
		} else {
			if (onlyNumber) {
				viewHolder.edt_value.setInputType(InputType.TYPE_CLASS_NUMBER);
				viewHolder.tv_hint.setVisibility(View.VISIBLE);
				// Shows only the leading digits, so a stored "1200mm" is edited as "1200" and
				// iv_done adds the unit back.
				viewHolder.edt_value.setText(splitNumberString(mPictureNoteView.GetNoteValue()));
			} else {
				viewHolder.edt_value.setInputType(InputType.TYPE_CLASS_TEXT);
				viewHolder.tv_hint.setVisibility(View.GONE);
				viewHolder.edt_value.setText(mPictureNoteView.GetNoteValue());
			}

			viewHolder.ly_button.setVisibility(View.GONE);
			viewHolder.ly_value.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackClick(View view) {
		super.onBackClick(view);
		// Saves the current notes under the "notes" key each time the back button is used.
		String notes = mPictureNoteView.ExportNote();
		JMMController.getInstance().UpdateHouseDocDesc(photoBean.getHouseId(), photoBean.getFile_id(), "notes", notes);
	}

	class ActivityViewHolder extends TitleViewHolder {
		EditText edt_value;
		LinearLayout ly_button;
		LinearLayout ly_value;
		TextView tv_hint;
		ImageView iv_delete;
		ImageView iv_done;
		ImageView iv_animation;
		ImageView iv_animation_bg;
		RadioGroup radiogroup;
		RadioButton rb_text;
		RadioButton rb_line;
		RadioButton rb_yidong;
	}

	/**
	 * 截取字符串开头的数字部分
	 */
	public static String splitNumberString(String str) {
		// find() on this pattern matches at index 0 even when no digit is there, so the result is
		// the leading run of digits, which can be empty; "350mm" gives "350".
		String regEx = "[0-9]*";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		String s = "0";
		if (m.find()) {
			if (!"".equals(m.group())) {
				System.out.println(m.group());
			}
			s = m.group();
		}
		return s;
	}

	/**
	 * Writes each parsed reading to both the input box and the selected note, so the two stay
	 * equal.
	 */
	public MeasUtility.MeasCallback userCallback = new MeasUtility.MeasCallback() {
		@Override
		public void GetResult(String strResult) {
			int temp_result = 0;
			preferences = getSharedPreferences(GPValues.MEASURE_SETTING, MODE_PRIVATE);
			// The preference defaults to true when it has never been set, so getIntNumber is used
			// unless the setting was turned off.
			if (preferences.getBoolean(GPValues.MEASURE_SETTING, true)) {
				temp_result = MeasureStringUtils.getIntNumber(strResult);
			} else {
				temp_result = MeasureStringUtils.getNumber(strResult);
			}
			String sVal = String.valueOf(temp_result);
			viewHolder.edt_value.setText(sVal);
			mPictureNoteView.SetNoteValue(sVal);
		}

		@Override
		public void GetState(String state) {
			// Maps device state strings to icon states: connecting animates, connected shows the
			// full icon, and either of two other states resets the button.
			if (state.equals(getString(R.string.jia_device_1))) {
				wifiAnimation();
			}
			if (state.equals(getString(R.string.jia_device_2))) {
				wifiOn();
			}
			if (state.equals(getString(R.string.jia_device_3)) || state.equals(getString(R.string.jia_device_4))) {
				wifiAnimationClose();
			}
		}
	};

	@Override
	public void onDestroy() {
		if (measUtility != null)
			measUtility.CloseMeasDevice();
		super.onDestroy();
	}

	@Override
	public void finish() {
		MyApplication.getInstance().setBluetoothListener(null);
		super.finish();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			switch (msg.what) {
			case EVENT_BLUETOOTH_SET_STATUS:
				String state = b.getString("status");
				// The status string must be JSON for a JiaBaseResponse; error code 0 means
				// connected.
				JiaBaseResponse response = GSONUtil.gson.fromJson(state, new TypeToken<JiaBaseResponse>() {
				}.getType());
				String errMsg = response.getErrorMessage();
				int errCode = response.getErrorCode();
				Log.d("bluetooth", "code:" + errCode + ", status:" + errMsg);
				if (errCode == 0) {
					// Closing before wifiOn resets the icon and then sets it to connected, so
					// isOnClick ends false.
					wifiAnimationClose();
					wifiOn();
					ToastUtil.showMessage(errMsg);
				} else {
					// Failures are only reported while a connection attempt was active; otherwise
					// the reset happens without a toast.
					if (!isOnClick) {
						ToastUtil.showMessage(errMsg);
					}
					wifiAnimationClose();
				}
				break;
			case EVENT_BLUETOOTH_SET_MEASUREMENT:
				int val = b.getInt("val");
				String sVal = String.valueOf(val);
				viewHolder.edt_value.setText(sVal);
				mPictureNoteView.SetNoteValue(sVal);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setStatus(String status) {
		Bundle b = new Bundle();
		b.putString("status", status);
		Message msg = mHandler.obtainMessage();
		msg.what = EVENT_BLUETOOTH_SET_STATUS;
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	@Override
	public void setMeasureVal(int val) {
		Bundle b = new Bundle();
		b.putInt("val", val);
		Message msg = mHandler.obtainMessage();
		msg.what = EVENT_BLUETOOTH_SET_MEASUREMENT;
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
}
