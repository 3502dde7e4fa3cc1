/*
 * Shows a note as a fixed-size text label with a small index badge beside it, anchored at a point
 * taken from the note's relative coordinates inside a frame. setViewFrame turns those coordinates
 * into sttPos and puts endPos one label width plus one badge width to one side. layoutNoteViews
 * places the group at the smaller of the two x values and orders the two children by side. hitTest
 * and move both work on the sttPos–endPos span. Layout does nothing until sttPos is set, so
 * setViewFrame has to run first.
 */
package air.com.jalreza.homedraw.a.widget;

import air.com.jalreza.homedraw.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字说明
 */
public class JMMImgTextNoteGroup extends JMMImgNoteBaseGroup {
	private String 	sNoteIndex;
	/**
	 * True means the label extends right of sttPos. This default matches the note_txt_l background
	 * and padding set in the constructor.
	 */
	private boolean bInLeftArea = true;	
	
	private boolean bSelTxt;
	private boolean bSelArrow;
	private TextView mTextView;
	private TextView mIndexView;
	private int		 mTextViewWidth;
	private int		 mTextViewHeight;

	@SuppressLint("NewApi")
	public JMMImgTextNoteGroup(Context context, JMMNoteBean bean) {
		super(context, bean);
		mTextView = new TextView(context);
		if (null != bean.value) {
			mTextView.setText(bean.value);
		}
		mTextView.setTextSize(12);
		mTextView.setTextColor(0xFFF1EC38);
		mTextView.setBackgroundResource(R.drawable.note_txt_l);
		// In the left layout the badge sits at x 0 and the text starts 15dp in, so the 20dp
		// leading padding keeps the text clear of the badge.
		mTextView.setPadding((int)(20*density), 0, (int)(3*density), (int)(4*density));
		mTextView.setGravity(Gravity.CENTER);
		this.addView(mTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mIndexView = new TextView(context);
		mIndexView.setTextSize(12);
		mIndexView.setTextColor(0xFFF1EC38);
		mIndexView.setBackgroundResource(R.drawable.note_txt_index);
		mIndexView.setGravity(Gravity.CENTER);
		this.addView(mIndexView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bSelTxt = true;
		bSelArrow = false;
		hitValue  = HIT_CENTER;
		mTextViewWidth  = (int)(120 * density);
		// The height is also the side of the square badge, so the group is mTextViewWidth +
		// mTextViewHeight wide.
		mTextViewHeight = (int)(20 * density);
		GAP = 5 * density;
	}
	
	public void SetNoteIndex(String noteIndex) {
		sNoteIndex = noteIndex;
		mIndexView.setText(sNoteIndex);
		// Re-lays out the children; refresh here ignores its flag.
		refresh(false);
	}
	
	public void SetInLeftArea(boolean bLeft) {
		// endPos moves only on a real change, so repeated calls don't keep shifting it. With
		// density 2 and sttPos.x 100, endPos.x becomes 380 for the left side or -180 for the
		// right.
		if (bInLeftArea != bLeft) {
			bInLeftArea = bLeft;
			if (bInLeftArea) {
				endPos.x = sttPos.x + mTextViewWidth + mTextViewHeight;
				mTextView.setBackgroundResource(R.drawable.note_txt_l);
				mTextView.setPadding((int)(20*density), 0, (int)(3*density), (int)(4*density));
			} else {
				endPos.x = sttPos.x - mTextViewWidth - mTextViewHeight;
				mTextView.setBackgroundResource(R.drawable.note_txt_r);
				mTextView.setPadding((int)(3*density), 0, (int)(20*density), (int)(4*density));
			}
		}
	}
	
	public boolean AtLeftArea() {
		return bInLeftArea;
	}
	
	/**
	 * Reads only the anchor against the view's midpoint and changes nothing; with view_w 1080,
	 * sttPos.x 539 gives true.
	 */
	public boolean IsInLeftArea(int view_w) {
		return (sttPos.x < (view_w/2));
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected) {
			mIndexView.setBackgroundResource(R.drawable.note_txt_index_sel);
		} else {
			mIndexView.setBackgroundResource(R.drawable.note_txt_index);
		}
	}

	@SuppressLint("NewApi")
	public void setViewFrame(Rect frame) {
		realW = frame.width();
		realH = frame.height();
		offX = frame.left;
		offY = frame.top;
		// With su 0.25, a frame 800 wide and left 10, sttPos.x is 210.
		sttPos = new Point((int)(note.su * frame.width() + frame.left), (int)(note.sv * frame.height()) + frame.top);
		// endPos lies one text width plus one badge width from sttPos, on the side the label
		// extends toward, as SetInLeftArea puts it; SetInLeftArea moves it only when the side
		// actually changes.
		endPos = new Point(bInLeftArea ? sttPos.x + mTextViewWidth + mTextViewHeight : sttPos.x - mTextViewWidth - mTextViewHeight, sttPos.y);
	}
	
	@SuppressLint("NewApi")
	private void layoutNoteViews() {
		if (null != sttPos) {
			// Using the smaller x lets both sides cover the same span from lx to lx plus width
			// plus badge.
			int lx = sttPos.x < endPos.x ? sttPos.x : endPos.x;
			this.setX(lx);
			this.setY(sttPos.y);
			int l = lx;
			int t = sttPos.y;
			int r = lx + mTextViewWidth + mTextViewHeight;
			// The group is 30dp tall, while each child is laid out only 20dp high.
			int b = sttPos.y + (int)(30 * density);
			this.layout(l, t, r, b);
			
			if (bInLeftArea) {
				mIndexView.setX(0); mIndexView.setY(0);
				mIndexView.layout(0, 0, mTextViewHeight, mTextViewHeight);
				// The text starts 15dp in, overlapping the 20dp badge by 5dp.
				mTextView.setX((int)(15*density)); mTextView.setY(0);
				mTextView.layout(0, 0, mTextViewWidth, mTextViewHeight);
			} else {
				mTextView.setX(0); mTextView.setY(0);
				mTextView.layout(0, 0, mTextViewWidth, mTextViewHeight);
				// On the right side the badge follows the text directly.
				mIndexView.setX(mTextViewWidth); mIndexView.setY(0);
				mIndexView.layout(0, 0, mTextViewHeight, mTextViewHeight);
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		layoutNoteViews();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void refresh(boolean bUpdateNote) {
		layoutNoteViews();
	}
	
	@Override
	public String hitTest(Point position) {
		// The hit box runs from the smaller x to the larger x, down the group's 30dp height, and is
		// widened by GAP on every side.
		if (sttPos.x < endPos.x) {
			if (position.x < (sttPos.x - GAP) ||
				position.x > (endPos.x + GAP) ||
				position.y < (sttPos.y - GAP) ||
				position.y > (endPos.y + 30 * density + GAP)) {
				return HIT_NONE;
			} else {
				return HIT_CENTER;
			}
		} else {
			if (position.x < (endPos.x - GAP) ||
				position.x > (sttPos.x + GAP) ||
				position.y < (sttPos.y - GAP) ||
				position.y > (endPos.y + 30 * density + GAP)) {
				return HIT_NONE;
			} else {
				return HIT_CENTER;
			}
		}
	}

	@Override
	public void move(int xoff, int yoff) {
		// Shifting both points by the same offset keeps their distance, so the side and layout
		// stay valid.
		sttPos.offset(xoff, yoff);
		endPos.offset(xoff, yoff);
		refresh(false);
	}

	@Override
	public void setNoteValue(String value) {
		super.setNoteValue(value);
		// Keeps the visible label in step with the stored note value.
		mTextView.setText(value);
	}
}
