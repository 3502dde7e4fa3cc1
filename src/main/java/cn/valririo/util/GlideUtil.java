package cn.valririo.util;

import android.content.Context;
import android.widget.ImageView;

import com.jaiky.imagespickers.ImageLoader;

/**
 * How the image picker shows a picture file: decoded scaled down to a thumbnail.
 */
public class GlideUtil implements ImageLoader {

    public static GlideUtil getInstance(Context context) {
        return new GlideUtil();
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        imageView.setImageBitmap(FormatUtil.getInstance(context).sizeCompres(path, 300, 300));
    }
}
