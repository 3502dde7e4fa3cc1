/*
 * Draws a pill-shaped track with a round knob at the left end when off and at the right end when
 * on. With no listener, a tap flips isOn itself. With a listener, a tap only reports the wanted
 * direction and leaves isOn unchanged until toggleSwitch is called, which also redraws.
 */
package cn.valririo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap asks the listener to turn it the other way; the listener confirms with
 * toggleSwitch. Without a listener a tap turns it at once.
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOn;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void toggleSwitch(boolean on) {
        isOn = on;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Every event is consumed, so the view keeps getting the gesture up to ACTION_UP; an up
        // counts as a tap wherever the finger is.
        return true;
    }

    @Override
    public boolean performClick() {
        // The super call runs any OnClickListener and sends the click accessibility event before
        // the switch logic.
        super.performClick();
        if (listener == null) {
            toggleSwitch(!isOn);
        } else if (isOn) {
            listener.toggleToOff();
        } else {
            listener.toggleToOn();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isOn ? 0xff1d8ae7 : 0xffcccccc);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xffffffff);
        // For a 100 by 40 view the track corners have radius 20 and the knob has radius 18,
        // centred at x 20 when off or x 80 when on, which leaves a 2 pixel margin.
        float r = h / 2 - 2;
        canvas.drawCircle(isOn ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
