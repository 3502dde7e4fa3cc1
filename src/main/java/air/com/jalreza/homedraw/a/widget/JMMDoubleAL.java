/*
 * Draws one straight line segment of a distance note in a fixed yellow. On each refresh it lays
 * itself out as a strip three pixels high and as wide as the start-to-end distance, then records
 * the start-to-end angle in degrees. Its points come from the base class, so setViewFrame must run
 * before refresh.
 */
package air.com.jalreza.homedraw.a.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

public class JMMDoubleAL extends JMMImgNoteBase {

	@SuppressLint("NewApi")
	public JMMDoubleAL(Context context, JMMNoteBean note) {
		super(context, note);
		setBackgroundColor(0xfff1ec38);
		invalidate();
	}

	public JMMDoubleAL(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void refresh(){
		float distance = (float) getDistance(sttPos, endPos);
		
		int l = 0;
		int t = 0;
		// The width is truncated to whole pixels, so a distance of 99.8 gives a width of 99.
		int r = (int)distance;
		int b = 3;
		this.layout(l, t, r, b);

		angle = (float) angleBetweenPoints(sttPos, endPos);
		
		System.out.printf("distance layout: left %d, top %d, right %d, bottom %d. rotation degree:%.2f.\n", l, t, r, b, angle);
	}
	
}
