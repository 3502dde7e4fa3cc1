/*
 * Base view group for image notes. It holds the note, its pixel start and end points, the last hit
 * state, and the offsets needed to turn pixels back into normalized image coordinates. create
 * chooses the arrow group for "distance" and the text group for "text", and returns null for any
 * other type. Most methods are empty hooks for subclasses. SetScaleInfo and movedByParent update
 * the offsets and relayout without touching the note, and getResult converts the current points
 * back into the note.
 */
package air.com.jalreza.homedraw.a.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

public class JMMImgNoteBaseGroup extends ViewGroup {

	public static final String NOTE_TYPE_DISTANCE = "distance";
	public static final String NOTE_TYPE_TEXT = "text";
	
	
	public JMMNoteBean note;
	public Point sttPos;// angle 为0的左中位置
	public Point endPos;// 箭头位置

	static String HIT_NONE = "hit-NONE";
	static String HIT_START = "hit-START";
	static String HIT_END = "hit-END";
	static String HIT_CENTER = "hit-CENTER";
	public String hitValue = HIT_START;

	public String value;//textview value
	protected float density;
	/**
	 * Hit tolerance in pixels, 20dp.
	 */
	protected double GAP;
	/**
	 * scaleOffX/Y add up parent pans; offX/Y are the frame origin and realW/H the frame size, all
	 * used to normalize points.
	 */
	protected int scaleOffY;
	protected int scaleOffX;
	protected int realW;
	protected int realH;
	protected int offX;
	protected int offY;
	
	public JMMImgNoteBaseGroup(Context context, JMMNoteBean _note) {
		super(context);
		note = _note;
		density = getResources().getDisplayMetrics().density;
		GAP = 20 * density;
		value = _note.value;
		scaleOffY = 0;
		scaleOffX = 0;
		realH = 0;
		realW = 0;
		offX = 0;
		offY = 0;
	}

	public void SetScaleInfo(int offx, int offy, int realw, int realh) {
		scaleOffX = offx;
		scaleOffY = offy;
		realW = realw;
		realH = realh;
		// Relayouts without rewriting the note's coordinates.
		refresh(false);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}
	
	public static JMMImgNoteBaseGroup create(Context context,
			JMMNoteBean note) {
		// note.type must be non-null, since equals is called on it.
		if (note.type.equals(NOTE_TYPE_DISTANCE)) {
			return new JMMImgArrowNoteGroup(context, note);
		} else if (note.type.equals(NOTE_TYPE_TEXT)) {
			return new JMMImgTextNoteGroup(context, note);
		}
		return null;
	}

	public void setViewFrame(Rect rect) {
	}

	public void unSelect() {
	}

	public void setNoteValue(String val){
		value = val;
	}

	public String getNoteValue(){
		return value;
	}

	public String hitTest(Point pos) {
		return hitValue;
	}

	public void move(int offX, int offY) {
	}

	public void movedByParent(int offX, int offY) {
		// The pan is added to both the points and the scale offset, so getResult's subtraction
		// cancels it: x 110, offX 10, realW 400 gives 0.25 before and after a +30 pan (140 − 30 −
		// 10 = 100).
		scaleOffX += offX;
		scaleOffY += offY;
		// Requires sttPos and endPos, which only a subclass's setViewFrame creates.
		sttPos.offset(offX, offY);
		endPos.offset(offX, offY);
		refresh(false);
	}

	protected void refresh(boolean needResize) {
	}
	
	public JMMNoteBean getResult(){
		// 以原始图为基准设置的 noteBean 
		// 因此需要：
		// 1. 减去这父View Group 的偏移(offX/offY)，得到相对父View Group的偏移
		// 2. 执行缩放比例处理：因为 su,sv,eu,ev必须在父View Group对应的原始的图片上进行计算
		note.su = (float) (sttPos.x - scaleOffX -offX)/ realW;
		note.sv = (float) (sttPos.y - scaleOffY -offY)/ realH;
		note.eu = (float) (endPos.x - scaleOffX -offX)/ realW;
		note.ev = (float) (endPos.y - scaleOffY -offY)/ realH;
		// A null value keeps the note's existing text.
		if(value != null)
			note.value = value;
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
		// Same projection as in JMMImgNoteBase: cos × |e2| is the signed distance along v1→v2.
		double cos = lenLineE2 == 0 ? 0 : valDp / (lenLineE1 * lenLineE2);
		double projLenOfLine = cos * lenLineE2;
		Point result = new Point((int) (v1.x + e1.x * projLenOfLine / lenLineE1),
				(int) (v1.y + e1.y * projLenOfLine / lenLineE1));

		return result;
	}
}
