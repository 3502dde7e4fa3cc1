/*
 * Lists every image path from the media store, newest first, in a four-column grid built in code.
 * A tap toggles an image in or out of the shared Bimp.tempSelectBitmap list. That list outlives
 * this screen, so images picked on an earlier visit show as picked; they are matched by file path
 * rather than by object. Each tap updates the picked/limit counter and redraws the grid.
 */
package com.zallario.show.image.activity;

import air.com.jalreza.homedraw.R;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallario.show.image.util.Bimp;
import com.zallario.show.image.util.ImageItem;
import com.zallario.show.image.util.PublicWay;
import com.zallario.show.image.util.Res;

import java.util.ArrayList;
import java.util.List;

/**
 * The album: every image on the phone, newest first. A tap adds the image to Bimp.tempSelectBitmap
 * (up to PublicWay.num) or takes it out again; "done" returns RESULT_OK, back returns
 * RESULT_CANCELED and MultiPhotoManager rolls the selection back.
 */
public class AlbumActivity extends Activity {
	private List<ImageItem> images = new ArrayList<ImageItem>();
	private TextView countText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Res must be set up before any Res.getString call, such as the one for the done button's
		// text.
		Res.init(this);
		loadImages();

		countText = new TextView(this);
		Button doneButton = new Button(this);
		doneButton.setText(Res.getString("album_done"));
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		LinearLayout head = new LinearLayout(this);
		head.addView(countText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		head.addView(doneButton);

		final GridView gridView = new GridView(this);
		gridView.setNumColumns(4);
		gridView.setAdapter(new AlbumAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = images.get(position);
				ImageItem selected = findSelected(item.imagePath);
				if (selected != null) {
					Bimp.tempSelectBitmap.remove(selected);
					// Bimp.max is clamped so it is not left above the list size: with max 3 and
					// three picked, removing one leaves max 2.
					Bimp.max = Math.min(Bimp.max, Bimp.tempSelectBitmap.size());
				} else if (Bimp.tempSelectBitmap.size() < PublicWay.num) {
					Bimp.tempSelectBitmap.add(item);
				}
				refreshCount();
				((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
			}
		});

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(head);
		root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		refreshCount();
	}

	private void loadImages() {
		// The query runs on the main thread before the layout is built and asks only for the file
		// path column.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// With no cursor the grid stays empty.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imagePath = cursor.getString(0);
			images.add(item);
		}
		cursor.close();
	}

	private ImageItem findSelected(String imagePath) {
		// This is a linear scan, run once per tap and once for each grid cell drawn.
		for (ImageItem item : Bimp.tempSelectBitmap) {
			if (item.imagePath.equals(imagePath)) {
				return item;
			}
		}
		return null;
	}

	private void refreshCount() {
		// For example, two picked with a limit of 9 shows "2/9".
		countText.setText(Bimp.tempSelectBitmap.size() + "/" + PublicWay.num);
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled cell is reused as it is; only its image and alpha are set again
				// below.
				convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			ImageItem item = images.get(position);
			// getBitmap decodes on first use and keeps the bitmap in the item, so scrolling back
			// does not decode again; every decoded bitmap stays held through images for the
			// activity's life.
			image.setImageBitmap(item.getBitmap());
			// a picked image is dimmed
			image.setAlpha(findSelected(item.imagePath) != null ? 0.4f : 1f);
			return convertView;
		}
	}
}
