/*
 * Shows one picked image with a delete and a done button above it, all built in code. Both buttons
 * finish with RESULT_OK, so the caller can refresh after either one; leaving with back gives the
 * default RESULT_CANCELED.
 */
package com.zallario.show.image.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallario.show.image.util.Bimp;
import com.zallario.show.image.util.Res;

/**
 * Preview of the picked image at index "ID" of Bimp.tempSelectBitmap. "delete" takes it out of the
 * selection; both buttons return RESULT_OK.
 */
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an "ID" extra, index 0 is shown; the index must lie within the current
		// selection.
		final int id = getIntent().getIntExtra("ID", 0);

		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(Bimp.tempSelectBitmap.get(id).getBitmap());

		Button deleteButton = new Button(this);
		deleteButton.setText(Res.getString("gallery_delete"));
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// id is an int, so this is ArrayList.remove(int): it drops the entry at that
				// index, not an equal object.
				Bimp.tempSelectBitmap.remove(id);
				// Keeps Bimp.max from staying above the shortened list's size.
				Bimp.max = Math.min(Bimp.max, Bimp.tempSelectBitmap.size());
				setResult(RESULT_OK);
				finish();
			}
		});
		Button doneButton = new Button(this);
		doneButton.setText(Res.getString("album_done"));
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});

		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(deleteButton);
		buttons.addView(doneButton);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(buttons);
		root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}
}
