// Stand-in for the Umeng share SDK's image (com.umeng.socialize.media.UMImage), which is not served.
// With no share service there is nothing to hand the picture to.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }
}
