/*
 * A single-view note over an image that keeps its start and end points in pixels and supplies
 * shared geometry helpers: distance, angle in degrees and projection onto a line. create returns
 * the line subclass for "distance" notes and null for any other type. setViewFrame builds the
 * points from the note's normalized coordinates, so it must run before hitTest, move or refresh.
 * hitTest records which part was touched, and move uses that record to shift one or both points
 * before calling refresh, which subclasses override to relayout.
 */
package air.com.jalreza.homedraw.a.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class JMMImgNoteBase extends View {

	protected JMMNoteBean note;
	public Point sttPos;// angle 为0的左中位置
	public Point endPos;// 箭头位置
	protected Paint mPaint;
	protected float angle;
	protected Rect imageFrame;

	static String HIT_NONE = "hit-NONE";
	static String HIT_START = "hit-START";
	static String HIT_END = "hit-END";
	static String HIT_CENTER = "hit-CENTER";
	/**
	 * Starts as HIT_START, so a move before any hitTest drags the start point.
	 */
	public String hitValue = HIT_START;

	protected boolean isValid = true;

	public JMMImgNoteBase(Context context, JMMNoteBean _note) {
		super(context);
		note = _note;
		setPaintDefaultStyle();
	}

	public JMMImgNoteBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetNoteBean(JMMNoteBean _note){
		note = _note;
	}

	public static JMMImgNoteBase create(Context context, JMMNoteBean note) {
		if (note.type.equals("distance")) {
			return new JMMDoubleAL(context, note);
		}
		return null;
	}

	public float getAngle() {
		return angle;
	}

	public void setViewFrame(Rect rect) {
		imageFrame = rect;
		// Unlike the group version, the frame origin is not added, so points are relative to the
		// rect's top-left; su 0.5 with width 300 gives x 150.
		sttPos = new Point((int) (note.su * rect.width()),(int) (note.sv * rect.height()));
		endPos = new Point((int) (note.eu * rect.width()),(int) (note.ev * rect.height()));
		isValid = true;
		refresh();
	}
	
	public JMMNoteBean getResult(){
		return note;
	}

	protected double getDistance(Point first, Point second) {
		double deltaX = second.x - first.x;
		double deltaY = second.y - first.y;
		return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

	protected double angleBetweenPoints(Point first, Point second) {
		double xValue = second.x - first.x;
		double yValue = second.y - first.y;
		// Returns degrees from −180 to 180; screen y grows downward, so a positive angle turns
		// clockwise on screen.
		return Math.atan2(yValue, xValue) * (180 / Math.PI);
	}

	private double dotProduct(Point a, Point b) {
		return (a.x * b.x + a.y * b.y);
	}

	// 向量(v1,v2)的投影点，
	public Point getProjectedPointOnLine(Point v1, Point v2, Point p) {
		Point e1 = new Point(v2.x - v1.x, v2.y - v1.y);
		Point e2 = new Point(p.x - v1.x, p.y - v1.y);

		double valDp = dotProduct(e1, e2);
		double lenLineE1 = Math.sqrt(e1.x * e1.x + e1.y * e1.y);
		double lenLineE2 = Math.sqrt(e2.x * e2.x + e2.y * e2.y);
		// cos × |e2| equals dot / |e1|, the signed length of p's projection along the line; for v1
		// (0,0), v2 (10,0) and p (4,3) that is 40 / 10 = 4, giving (4,0).
		double cos = lenLineE2 == 0 ? 0 : valDp / (lenLineE1 * lenLineE2);
		double projLenOfLine = cos * lenLineE2;
		Point result = new Point((int) (v1.x + e1.x * projLenOfLine / lenLineE1),
				(int) (v1.y + e1.y * projLenOfLine / lenLineE1));

		return result;
	}
	
	@SuppressLint("NewApi")
	public String hitTest(Point pos) {
		String hit = HIT_NONE;
		Point posProject = getProjectedPointOnLine(sttPos, endPos, pos);
		
		// 距离
		double posToLineDistance = getDistance(pos, posProject);
		double disStt = getDistance(sttPos, posProject);
		double disEnd = getDistance(endPos, posProject);
		double disLine = getDistance(sttPos, endPos);
		// A fixed 40-pixel tolerance here, whereas the group classes scale theirs by screen
		// density.
		double GAP = 40;
		double max = Math.max(disStt, disEnd);
		max = Math.max(disLine, max);
		if (max > disLine + GAP || posToLineDistance > GAP) {
			hit = HIT_NONE;
		} else {
			if (disStt < GAP)
				hit = HIT_START;
			else if (disEnd < GAP)
				hit = HIT_END;
			else
				hit = HIT_CENTER;
		}
		
		if (!hitValue.equals(hit)) {
			invalidate();
		}
		hitValue = hit;
		return hitValue;
	}

	public void unSelect() {
		hitValue = HIT_NONE;
		invalidate();
	}

	public void move(int offX, int offY) {
		if (hitValue.equals(HIT_START)) {
			sttPos.offset(offX, offY);
			// isValid is set only when an endpoint moves, not on a centre drag.
			isValid = true;
		} else if (hitValue.equals(HIT_END)) {
			endPos.offset(offX, offY);
			isValid = true;
		} else if (hitValue.equals(HIT_CENTER)) {
			sttPos.offset(offX, offY);
			endPos.offset(offX, offY);
		}
		refresh();
	}

	protected void refresh() {
		invalidate();
	}

	public void setPaintDefaultStyle() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3f);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(20f);
		mPaint.setTypeface(Typeface.SANS_SERIF);
	}
}
