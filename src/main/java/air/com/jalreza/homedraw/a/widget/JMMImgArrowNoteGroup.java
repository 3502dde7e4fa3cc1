package air.com.jalreza.homedraw.a.widget;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JMMImgArrowNoteGroup extends JMMImgNoteBaseGroup {
	
	private ImageView mArrowHeaderView;
	private ImageView mArrowTailView;
	private JMMDoubleAL mLineLView;
	private JMMDoubleAL mLineRView;
	private TextView mTextView;
	private LinearLayout layout;
	/**
	 * Arrow size in pixels when selected (20dp); its half is also how far the group is shifted up
	 * and left of the start point.
	 */
	private int mBigArrowHeader;
	/**
	 * Inset of the smaller unselected arrows (5dp), which puts their 10dp centres on the same 10dp
	 * mark as the centres of the 20dp selected arrows.
	 */
	private int mSmallerArrowHeader;
	/**
	 * Size of an unselected arrow (10dp) and the x where the left line begins, so each line starts
	 * at an arrow centre.
	 */
	private int mArrowLineStartOffset;
	private int mTextHeight;
	
	private boolean bBigFont = true;

	@SuppressLint("NewApi")
	public JMMImgArrowNoteGroup(Context context, JMMNoteBean note) {
		super(context, note);

		mLineLView = new JMMDoubleAL(context, note);
		mLineRView = new JMMDoubleAL(context, note);
		
		mArrowHeaderView = new ImageView(context);
		mArrowHeaderView.setImageResource(R.drawable.note_arrow_l);
		
		mArrowTailView = new ImageView(context);
		mArrowTailView.setImageResource(R.drawable.note_arrow_r);
		
		// The zero sizes only set initial layout params; the real sizes come from the explicit
		// layout() calls in layoutNoteViews.
		addView(mLineLView, 0,0);
		addView(mLineRView, 0,0);
		addView(mArrowHeaderView);
		addView(mArrowTailView);
		
		mTextView = new TextView(context);
		if (note.value != null)
			mTextView.setText(note.value);
		mTextView.setTextSize(12);
		mTextView.setTextColor(0xfff1ec38);
		// 4dp padding on each side, which is why 8dp is added to the measured text width when the
		// label is sized.
		mTextView.setPadding((int)(density*4), 0, (int)(density*4), 0);

		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
			mTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		else
			mTextView.setGravity(Gravity.CENTER);
		
		mTextView.setBackgroundResource(R.drawable.note_txt_bord);
		this.addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// The label is hidden for a missing or empty value; setNoteValue makes it visible again.
		if (note.value == null || note.value.isEmpty())
			mTextView.setVisibility(View.GONE);
		else
			mTextView.setVisibility(View.VISIBLE);
		
		mBigArrowHeader = (int)(20*density);
		mSmallerArrowHeader = (int)(5*density);
		mArrowLineStartOffset = (int)(10*density);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void setViewFrame(Rect rect) {
		realW = rect.width();
		realH = rect.height();
		offX = rect.left;
		offY = rect.top;
		// Pixel point = normalized coordinate × frame size + frame origin; for example su 0.25,
		// width 400, left 10 gives x 110.
		sttPos = new Point((int) (note.su * rect.width() + rect.left),
				(int) (note.sv * rect.height()) + rect.top);
		endPos = new Point((int) (note.eu * rect.width()) + rect.left,
				(int) (note.ev * rect.height()) + rect.top);
		// Passing true writes the points straight back into the note, which normalizes them
		// against the frame just stored in realW, realH, offX and offY.
		refresh(true);
	}

	@SuppressLint("NewApi")
	private void layoutNoteViews(boolean need_resize) {
		
		// setX/setY fix the group's on-screen position whatever bounds layout() gets, placing the
		// start arrow's 10dp centre on sttPos.
		setX(sttPos.x-mBigArrowHeader/2);
		setY(sttPos.y-mBigArrowHeader/2);
		float distance = (float) getDistance(sttPos, endPos);
		int l = sttPos.x;
		int t = sttPos.y;
		// Width covers the distance plus arrow space on both ends (30dp); height is 26dp.
		int r = sttPos.x + (int)(30*density + distance);
		int b = sttPos.y + (int)(26*density);
		this.layout(l, t, r, b);
		if(!isSelected()){
			mArrowHeaderView.setX(mSmallerArrowHeader);
			mArrowHeaderView.setY(mSmallerArrowHeader);
			mArrowTailView.setX(mSmallerArrowHeader + distance);
			mArrowTailView.setY(mSmallerArrowHeader);

			mArrowTailView.layout(0, 0, mArrowLineStartOffset, mArrowLineStartOffset);
			mArrowHeaderView.layout(0, 0, mArrowLineStartOffset, mArrowLineStartOffset);
		}
		else{
			mArrowHeaderView.setX(0);
			mArrowHeaderView.setY(0);
			mArrowTailView.setX(distance);
			mArrowTailView.setY(0);
			mArrowTailView.layout(0, 0, mBigArrowHeader, mBigArrowHeader);
			mArrowHeaderView.layout(0, 0, mBigArrowHeader, mBigArrowHeader);
		}

		TextPaint textPaint = mTextView.getPaint();
		// An empty label measures 0 and gets no padding, so it has zero width and the two lines
		// meet in the middle.
		int textPaintWidth = (int) textPaint.measureText(mTextView.getText().toString());
		if (textPaintWidth > 0) {
			textPaintWidth += (int)(8*density);
		}
		// Centres the label between the two arrow centres; with density 2, distance 300 and label
		// width 100: x = 100 + 20 = 120, so its centre 170 lies midway between 20 and 320.
		mTextView.setX((float) (distance-textPaintWidth)/2+mArrowLineStartOffset);
		mTextView.setY(0);
		mTextView.layout(0, 0, textPaintWidth, (int)(18*density));
		
		mLineLView.setX(mArrowLineStartOffset);
		mLineLView.setY((int)(9*density));
		// Left line runs from the start arrow's centre to the label's left edge (120 − 20 = 100
		// wide in the example).
		mLineLView.layout(0, 0, (int)mTextView.getX()-mArrowLineStartOffset, (int)(2*density));

		mLineRView.setX(mTextView.getX() + mTextView.getWidth());
		mLineRView.setY((int)(9*density));
		// Right line starts at the label's right edge and reuses the left line's width; since the
		// label is centred, it ends at the tail arrow's centre (220 + 100 = 320).
		mLineRView.layout(0, 0, (int)mTextView.getX()-mArrowLineStartOffset, (int)(2*density));
		
		float angle = (float) angleBetweenPoints(sttPos, endPos);
		// Rotates the whole horizontal layout to the start-to-end angle about (10dp, 9dp), near
		// the start arrow's centre, so the start point stays put.
		setRotation(angle);
		setPivotX((int)(10*density));
		setPivotY((int)(9*density));
		
		// Normalizes against the frame: subtract the accumulated pan and the frame origin, then
		// divide by the frame size; realW and realH must be non-zero.
		if (need_resize) {
			note.su = (float) (sttPos.x - scaleOffX -offX)/ realW;
			note.sv = (float) (sttPos.y - scaleOffY -offY)/ realH;
			note.eu = (float) (endPos.x - scaleOffX -offX)/ realW;
			note.ev = (float) (endPos.y - scaleOffY -offY)/ realH;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Ignores the bounds it is given and recomputes everything, writing the points back into
		// the note on each layout pass.
		layoutNoteViews(true);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void refresh(boolean need_resize){
		layoutNoteViews(need_resize);
	}
	
	@SuppressLint("NewApi")
	@Override
	public String hitTest(Point pos) {
		// A touch misses when its projection lies more than GAP beyond the segment or when the
		// touch is more than GAP from the line. Otherwise it is tested against the start before
		// the end, so a segment shorter than GAP is always grabbed by its start. Example with
		// density 2 (GAP 40): segment (0,0)-(200,0) and touch (190,10) project to (190,0), 10 away
		// from the end, giving HIT_END.
		String hit = HIT_NONE;
		Point posProject = getProjectedPointOnLine(sttPos, endPos, pos);
		
		// 距离
		double posToLineDistance = getDistance(pos, posProject);
		double disStt = getDistance(sttPos, posProject);
		double disEnd = getDistance(endPos, posProject);
		double disLine = getDistance(sttPos, endPos);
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

		// Redraws only when the classification changes.
		if (!hitValue.equals(hit)) {
			invalidate();
		}
		hitValue = hit;
		return hitValue;
	}

	@Override
	public void unSelect() {
		// Resets the hit state and arrow images only; the selected flag, which picks the arrow
		// sizes in layoutNoteViews, is left unchanged.
		hitValue = HIT_NONE;
		mArrowHeaderView.setImageResource(R.drawable.note_arrow_l);
		mArrowTailView.setImageResource(R.drawable.note_arrow_r);
		invalidate();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected){
			mArrowHeaderView.setImageResource(R.drawable.note_arrow_ls);
			mArrowTailView.setImageResource(R.drawable.note_arrow_rs);
		}else{
			mArrowHeaderView.setImageResource(R.drawable.note_arrow_l);
			mArrowTailView.setImageResource(R.drawable.note_arrow_r);
		}
	}

	@Override
	public void move(int offX, int offY) {
		// Acts on the hitValue stored by the last hitTest, so hitTest must be called first; on no
		// hit the points stay where they are.
		if (hitValue.equals(HIT_START)) {
			sttPos.offset(offX, offY);
		} else if (hitValue.equals(HIT_END)) {
			endPos.offset(offX, offY);
		} else if (hitValue.equals(HIT_CENTER)) {
			sttPos.offset(offX, offY);
			endPos.offset(offX, offY);
		} else {
			System.out.print("move no hit!\n");
		}

		// Passing false leaves the note's coordinates unchanged until getResult or a later layout
		// pass.
		refresh(false);
	}

	@Override
	public void setNoteValue(String val){
		super.setNoteValue(val);
		// Shows the label even when val is empty; super stores the value that getResult copies
		// into the note.
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(val);
	}

	@Override
	public String getNoteValue(){
		// Reads from the label rather than from the stored value field.
		return StringUtils.getString(mTextView);
	}
}
