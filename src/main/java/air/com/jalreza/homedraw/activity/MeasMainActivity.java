/*
 * Shows a measuring screen with an image to tap and a text view for the reading. A tap closes any
 * earlier MeasUtility, builds a new one wired to userCallback and asks it for a distance. Readings
 * come back through GetResult into the text view, and state messages come back through GetState as
 * toasts. Activity results go to the current MeasUtility, which is closed when the screen is
 * destroyed.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bluetooth.MeasUtility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeasMainActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "ACSMainActivity";

	private ImageView mSendBtn;
	private TextView mReceiveDataTV;
	private TextView mSelectedPortTV;
	private MeasUtility measUtility;
	
	/**
	 * Passed to every MeasUtility this screen builds. Its methods write to views, so the views
	 * must be looked up before the first measurement starts.
	 */
	public MeasUtility.MeasCallback userCallback = new MeasUtility.MeasCallback() {
		
		@Override
		public void GetResult(String result) {
			
			String regEx="[0-9]{1,3}\\.[0-9]{1,3}";  //正则表达式，获取只包含1‐3位的小数
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(result);
			// The raw text is shown first and each match then overwrites it, so the last number
			// with one to three digits on each side of a dot wins. For "12.345 1.5" the view ends
			// on "1.5", and with no match the raw text stays.
			mReceiveDataTV.setText(result);
			while (m.find()) {
				if (!"".equals(m.group())) {
					System.out.println(m.group());
				}
				mReceiveDataTV.setText(m.group());
			}
		}

		@Override
		public void GetState(String result) {

			Toast.makeText(MeasMainActivity.this, result, Toast.LENGTH_SHORT).show();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jia_measure_activity);
		// Must come after setContentView, since findViewById searches the layout that call
		// inflates.
		initViewObject();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A screen made again while the prompt was open has no MeasUtility yet
		if (measUtility != null) {
			measUtility.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// measUtility is only created once the measure button has been tapped
		if (measUtility != null) {
			measUtility.CloseMeasDevice();
		}
	}

	private void initViewObject(){
		ImageView mSendBtn = (ImageView) findViewById(R.id.iv_animation);
		mReceiveDataTV = (TextView)findViewById(R.id.tv_number);
		mSendBtn.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_animation:
				// Each tap builds a new MeasUtility and replaces the field, so the one it replaces
				// is closed first.
				if (measUtility != null) {
					measUtility.CloseMeasDevice();
				}
				measUtility = new MeasUtility(this, this, userCallback);
				measUtility.GetDistance();
				break;
			default:
				break;
		}
	}
}
