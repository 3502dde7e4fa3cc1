/*
 * Abstract base for screens that pick images. It creates a MultiPhotoManager in onCreate and
 * forwards every activity result to it, with a callback that adds nothing to the manager's own
 * handling. The back key and toCancelFinish both finish with RESULT_CANCELED.
 */
package com.zallario.show.image.activity;

import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public abstract class PhotoMainActivity extends BaseTitleActivity {
	protected MultiPhotoManager multiPhotoManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before the manager is built, so Res and the add icon are ready for it.
		MultiPhotoManager.initSetting(this);
		super.onCreate(savedInstanceState);
		multiPhotoManager = new MultiPhotoManager(this);
		multiPhotoManager.init();
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		multiPhotoManager.onActivityResult(requestCode, resultCode, data,new CallBack<String>(){
			@Override
			public void execute(String t) {
				super.execute(t);
			}
		});
	
	}
	
	
	@Override
	public void finish() {
		super.finish();
	}
	
	public void toCancelFinish(){
		// The result is set before finish so the caller receives RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * Back cancels with RESULT_CANCELED. Every key returns true, so no key
	 * event reaches the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			toCancelFinish();
		}
		return true;
	}
}
