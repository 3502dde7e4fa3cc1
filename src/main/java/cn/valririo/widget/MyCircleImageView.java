/*
 * Clips the image to a circle centred in the view, with a radius of half the shorter side. The
 * path is rebuilt on every draw, so a resize needs no extra call.
 */
package cn.valririo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown inside a circle (the user's avatar).
 */
public class MyCircleImageView extends ImageView {
    private final Path path = new Path();

    public MyCircleImageView(Context context) {
        super(context);
    }

    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // A 200 by 100 view gives centre (100, 50) and radius 50.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Restoring drops the clip so that later drawing on this canvas is not cut.
        canvas.restore();
    }
}
