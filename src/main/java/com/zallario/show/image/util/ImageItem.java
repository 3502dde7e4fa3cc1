package com.zallario.show.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One image of the picker: its file and, once shown, its bitmap.
 */
public class ImageItem {
	/** Longest side of a decoded bitmap. */
	private static final int MAX_SIDE = 1000;

	public String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Decoded on first use, halved until neither side is over MAX_SIDE.
	 */
	public Bitmap getBitmap() {
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = 1;
			while (options.outWidth / options.inSampleSize > MAX_SIDE
					|| options.outHeight / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		}
		return bitmap;
	}
}
