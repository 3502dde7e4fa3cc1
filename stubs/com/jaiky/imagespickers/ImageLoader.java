/*
 * Stand-in for the jaiky image picker (com.jaiky.imagespickers, not served): how the picker shows
 * an image; the app supplies it (it travels inside the ImageConfig, hence Serializable).
 */
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
