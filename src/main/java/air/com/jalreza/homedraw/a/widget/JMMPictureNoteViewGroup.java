/*
 * Shows a background image and lays note views (distance lines and numbered text labels) over it;
 * the user can create, select and drag these notes, and they can be exported to JSON or imported
 * from it. Callers set the background path or bitmap, the note JSON and the edit flag before the
 * first layout, because onLayout reads them only once to load the background and import notes. In
 * edit mode, touch events hit-test the notes, select one, then move it or create a new one
 * depending on the current mode. A PhotoViewAttacher, when present, handles zoom and drag and
 * pushes the new offsets into every note. The fields mOffX/mOffY, mScaleOffX/mScaleOffY and
 * mRealW/mRealH together map view coordinates to fractions of the displayed image, both for notes
 * and for new touches.
 */
package air.com.jalreza.homedraw.a.widget;

import air.com.jalreza.homedraw.toolkit.utils.value.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JMMPictureNoteViewGroup extends ViewGroup {
	private int mode = 0;// 初始状态
		/**
		 * Scratch matrices that the scale listener fills from the attacher's display and
		 * supplementary matrices.
		 */
		private Matrix matrixDisplay = new Matrix();
		private Matrix matrix = new Matrix();
		private float[] values = new float[9];
	
	private static final int NONE = 0;
	private static final int MOVE = 1;

	private static final int ZOOM = 2;
	private static final int ROTATION = 1;
	
	/**
	 * Modes chosen by SetMode. The draw modes lock zooming, so a drag on empty space creates a
	 * note; every ACTION_UP returns to IMGNOTE_MODE_MOVE.
	 */
	public final static int IMGNOTE_MODE_DRAW_LINE = 0;
	public final static int IMGNOTE_MODE_DRAW_TEXT = 1;
	public final static int IMGNOTE_MODE_MOVE = 2;
	private int mCurrMode = IMGNOTE_MODE_MOVE;
	private String sBGFile;
	/**
	 * Every note view in insertion order; this order sets text note numbers and which note wins
	 * when several overlap a touch.
	 */
	private List<JMMImgNoteBaseGroup> allNotes;
	/**
	 * Refilled on each ACTION_DOWN with the notes whose hitTest reports a hit.
	 */
	private List<JMMImgNoteBaseGroup> hitNotes;
	private JMMImgNoteBaseGroup mSelectedView;
	// 保存上次滑动坐标

	private Point lastPos;

	private ImageView mBgView;
	/**
	 * Centring offset of the background inside this view, set by fixBackgroundImg; after it runs,
	 * at least one of the two is 0.
	 */
	private int mOffX,mOffY;
	/**
	 * Pixel size of the fitted background bitmap; 0 until fixBackgroundImg runs, and addNote then
	 * falls back to the full view frame.
	 */
	private int bgValidWidth,bgValidHeight;
	private Bitmap mBgBmp;
	private String sNoteInfo;
	/**
	 * Size of the crop taken around the touch point for onImgClip; 100x100 unless SetRegionSize
	 * changes it.
	 */
	private int mCareRegionW, mCareRegionH;
	/**
	 * Bitmap given by SetBGBitmap; it is shown unscaled when editing is off.
	 */
	private Bitmap mOriginalBgBmp;
	/**
	 * Translation and displayed size of the image after zoom and drag; a touch becomes a note
	 * fraction as (pos - mScaleOff - mOff) / mReal.
	 */
	private int mScaleOffX,mScaleOffY;
	private int mRealW,mRealH;
	/**
	 * Where the magnifier is shown: GONE, LEFT or RIGHT. getViewBitmap switches between LEFT and
	 * RIGHT, and ACTION_UP resets it to GONE.
	 */
	private int mScaleRegionStatus = IMGSCALE_AREA_GONE;
	/**
	 * Becomes true after the first onLayout has loaded the background and imported the notes.
	 */
	private boolean bInited = false;
	private boolean bEditEnable = false;
	private boolean bEnableScale = false;
	private PhotoViewAttacher mPhotoAttacher;
	/**
	 * onSelectedChange gets the type and value of a new selection, or two nulls when a drag in
	 * move mode hits no note; onImgClip gets the magnifier crop; onScaleRegionChange gets the new
	 * mScaleRegionStatus.
	 */
	public interface ImgNoteEventListener{
		public void onSelectedChange(String type, String value);
		public void onImgClip(Bitmap bm);
		public void onScaleRegionChange(int status);
	}
	
	public final static int IMGSCALE_AREA_GONE = 0;
	public final static int IMGSCALE_AREA_LEFT = 1;
	public final static int IMGSCALE_AREA_RIGHT = 2;
	private ImgNoteEventListener mNoteEventListener;
	
	public void SetImgNoteListener(ImgNoteEventListener listener)
	{
		mNoteEventListener = listener;
	}
	
	public @SuppressLint("NewApi") JMMPictureNoteViewGroup(Context context, AttributeSet attr) {
		super(context, attr);
		setBackgroundColor(Color.WHITE);
		allNotes = new ArrayList<JMMImgNoteBaseGroup>();
		hitNotes = new ArrayList<JMMImgNoteBaseGroup>();
		
		mCareRegionH = 100;
		mCareRegionW = 100;
		// The background view is added first, so it is always child 0; onLayout depends on this.
		// The MATRIX scale type lets the attacher set its transform.
		mBgView = new ImageView(context);
		mBgView.setScaleType(ImageView.ScaleType.MATRIX);
		mBgView.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(mBgView,params);
		
		mScaleRegionStatus = IMGSCALE_AREA_GONE;
	}
	
	public void SetRegionSize(int w, int h)
	{
		mCareRegionW = w;
		mCareRegionH = h;
	}
	
	/**
	 * Draw modes lock the attacher's scaling so drags go to note creation; without an attacher,
	 * only the mode changes.
	 */
	public void SetMode(int mode){
		mCurrMode = mode ;
		switch(mCurrMode){
		case IMGNOTE_MODE_DRAW_LINE:
		case IMGNOTE_MODE_DRAW_TEXT:
			if( mPhotoAttacher!=null){
				mPhotoAttacher.SetLockScale(true);
			}
			break ;
		case IMGNOTE_MODE_MOVE:
			if( mPhotoAttacher!=null){
				mPhotoAttacher.SetLockScale(false);
			}
			break ;
		default:
			break ;
		}
	}

	public void SetNoteValue(String val){
		if( mSelectedView != null)
		{
			mSelectedView.setNoteValue(val);
		}
	}
	
	public String GetNoteValue(){
		// Returns an empty string when nothing is selected.
		return mSelectedView != null ? mSelectedView.getNoteValue() : "";
	}
	
	/**
	 * The attacher and its listeners are created only when both editing and scaling are enabled;
	 * each qualifying call creates a new attacher.
	 */
	public void SetEditEnable(boolean edit){
		bEditEnable = edit;
		if(( bEditEnable)&&(bEnableScale)){
			mPhotoAttacher = new PhotoViewAttacher(mBgView);
			mPhotoAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
				
				@Override
				public void onScaleChange(float scaleFactor, float focusX, float focusY) {
					System.out.printf("onScaleChange %.2f, x %.2f y %.2f.\n",scaleFactor, focusX, focusY);
					mPhotoAttacher.getDisplayMatrix(matrixDisplay);
					mPhotoAttacher.getSuppMatrix(matrix);
					matrixDisplay.getValues(values);
					Rect rectTemp = mBgView.getDrawable().getBounds();
					float[] values = new float[9];
					matrix.getValues(values);
					// Displayed size is the drawable size times the supplementary scale; for
					// example, a drawable 800 wide at scale 1.5 gives mRealW 1200.
					mRealW = (int)(rectTemp.width() * values[Matrix.MSCALE_X]) ;
					mRealH = (int)(rectTemp.height() * values[Matrix.MSCALE_Y]) ;
					mScaleOffX = (int)values[Matrix.MTRANS_X];
					mScaleOffY = (int)values[Matrix.MTRANS_Y];
					System.out.printf("scale_x: %.2f scale_y:%.2f, real w:%d h:%d, X:%d Y:%d\n", 
							values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y], mRealW, mRealH,
							mScaleOffX, mScaleOffY);
					
					// Every note gets the same offset and size so it can redraw its fractional
					// coordinates at the new zoom.
					for(int i=0;i<allNotes.size();i++)
					{
						JMMImgNoteBaseGroup notegroup = allNotes.get(i) ;
						mRect.set(mScaleOffX, mScaleOffY,mRealW+mScaleOffX,mRealH+mScaleOffY);
						notegroup.SetScaleInfo(mScaleOffX,mScaleOffY,mRealW, mRealH);
					}
				}
			});
			mPhotoAttacher.setOnDragChangeListener(new PhotoViewAttacher.OnDragChangeListener() {
				
				@Override
				public void onDragChange(float dx, float dy) {
					// The compound assignment converts the sum back to int, so fractional drag
					// parts are dropped; notes are shifted by the truncated deltas.
					mScaleOffX += dx;
					mScaleOffY += dy;
					System.out.printf("off_x:%d off_y:%d\n", mScaleOffX, mScaleOffY );
					for(int i=0;i<allNotes.size();i++)
					{
						JMMImgNoteBaseGroup notegroup = allNotes.get(i) ;
						notegroup.movedByParent((int) dx, (int) dy);
					}
				}
			});
		}
		
	}
	
	public void SetBGFile(String path){
		sBGFile  = path;
	}
	
	public void SetBGBitmap(Bitmap bmp){
		mOriginalBgBmp = bmp;
		mBgView.setImageBitmap(bmp);
		// Before the first layout the view size is 0, so these stay 0 until addNote or
		// createNoteAtPos fill them in.
		mRealW = getWidth();
		mRealH = getHeight();
	}
	
	public void SetNoteInfo(String note){
		sNoteInfo = note;
	}
	

	public @SuppressLint("NewApi") void loadBackgroundBitmap(){
		// Without editing, the supplied bitmap is used as is. With editing, the file is decoded
		// and fitted; if decoding fails, the background is left unchanged.
		if( !bEditEnable){
			mBgBmp = mOriginalBgBmp;
		}else{
		Bitmap bmp  = BitmapFactory.decodeFile(sBGFile);
			if( bmp != null){
				fitBackgroundBitmap(bmp);
			}
		}
	}
	
	public @SuppressLint("NewApi") void fitBackgroundBitmap(Bitmap bmp)
	{
		int w = getWidth();
		int h = getHeight();
		// Before layout the size is 0. Returning here keeps the old background and avoids dividing
		// by a zero size.
		if (w == 0 || h == 0 )
		{
			// View信息还没有layout，不能进行调整背景大小
			return;
		}
		int bmWidth = bmp.getWidth();

		int bmHeight = bmp.getHeight();
		Matrix matrix = new Matrix();
		// Example: a 1080x1920 view and a 2000x1000 bitmap give factors 0.54 and 1.92; the smaller
		// one, 0.54, yields a 1080x540 image.
		float scaleWidth = ((float) w / bmWidth);
		float scaleHeight = ((float) h / bmHeight);
		// 取较小的缩放比例，使整张图片可见
		if (scaleWidth < scaleHeight)
			scaleHeight = scaleWidth;
		matrix.postScale(scaleHeight, scaleHeight);
		mBgBmp = Bitmap.createBitmap(bmp, 0, 0, bmWidth, bmHeight, matrix, true);
		
		this.fixBackgroundImg();
	}
	
	private @SuppressLint("NewApi") void fixBackgroundImg(){
		
		int w = getWidth();
		int h = getHeight();
		bgValidWidth = mBgBmp.getWidth();
		
		bgValidHeight = mBgBmp.getHeight();
		// Resets the displayed size to the fitted bitmap, discarding earlier zoom information.
		mRealW = bgValidWidth;
		mRealH = bgValidHeight;
		mBgView.setImageBitmap(mBgBmp);
		if( mPhotoAttacher!=null){
			// The attacher must recompute its matrices after the drawable changes.
			mPhotoAttacher.update();
		}
		mOffY = 0;
		mOffX = 0;
		// If the width nearly fills the view, the image is centred vertically; for example, 540
		// high in 1920 gives mOffY 690. Otherwise it is centred horizontally.
		if( Math.abs(bgValidWidth -w )<10 ){
			mOffY = (h-bgValidHeight)/2;
			mBgView.setX(0);
			mBgView.setY(mOffY);
		}
		else{
			mOffX = (w-bgValidWidth)/2;
			mBgView.setX(mOffX);
			mBgView.setY(0);
		}
		mBgView.layout(0, 0, bgValidWidth, bgValidHeight);
		
	}
	
	public void SetSelectedView(JMMImgNoteBaseGroup note){
		// Selecting the note that is already selected does nothing. Passing null clears the
		// selection without notifying the listener.
		if ((note != mSelectedView) || (mSelectedView == null)) {
			if (mSelectedView != null) {
				mSelectedView.setSelected(false);
			}
			mSelectedView = note;
			if (mSelectedView != null) {
				mSelectedView.setSelected(true);
				if (mNoteEventListener != null) {
					mNoteEventListener.onSelectedChange(mSelectedView.note.type, mSelectedView.value);
				}
			}
		}
	}
	public ImageView GetBgImageView(){
		return mBgView;
	}
	/**
	 * Serialises each note's getResult in allNotes order as a JSON array of JMMNoteBean; the
	 * TypeToken supplies the generic list type to Gson.
	 */
	public String ExportNote(){
		int w = getWidth();
		int h = getHeight();
		JMMImgNoteBean noteBean = new JMMImgNoteBean();
		for( int i=0; i<allNotes.size(); i++ ){
			JMMImgNoteBaseGroup noteView  = allNotes.get(i);
			noteBean.notes.add(noteView.getResult());
		}
		
		
		
		java.lang.reflect.Type type=new TypeToken<List<JMMNoteBean>>(){}.getType(); 
		Gson gson = new Gson();  
		String sret = gson.toJson(noteBean.notes, type);
		
		System.out.printf("export note info:%s\n", sret);
		return sret;
	}
	
	/**
	 * JMMImgNoteBaseGroup.create may return null; then nothing is added and null is returned.
	 */
	private JMMImgNoteBaseGroup addNote(JMMNoteBean note){
		JMMImgNoteBaseGroup noteView = JMMImgNoteBaseGroup.create(getContext(), note);
		if( noteView != null){
			allNotes.add(noteView);
			addView(noteView);
			Rect rect = new Rect();
			// The note frame is the centred background area; for example, a 1080x540 background in
			// a 1080x1920 view gives (0, 690, 1080, 1230).
			if( bgValidWidth>0 && bgValidHeight>0)
			{
				rect.left = (getWidth()-bgValidWidth)/2;
				rect.top = (getHeight()-bgValidHeight)/2;
				rect.right = rect.left + bgValidWidth;
				rect.bottom = rect.top + bgValidHeight;
			}
			else
			{
				rect.left = 0;
				rect.top = 0;
				rect.right = getWidth();
				rect.bottom = getHeight();
			}
			noteView.setViewFrame(rect);
			if( (mRealW==0)&&(mRealH==0)){
				mRealW = getWidth();
				mRealH = getHeight();
			}
			noteView.SetScaleInfo(mScaleOffX, mScaleOffY, mRealW, mRealH);
			// Adding a text note renumbers all text notes. A note that starts right of the view's
			// midline is switched to the right-hand layout.
			if (note.type.equals(JMMImgNoteBaseGroup.NOTE_TYPE_TEXT)) {
				UpdateTxtNoteIndex();
				
				if (noteView.sttPos.x > getWidth()/2) {
					((JMMImgTextNoteGroup)noteView).SetInLeftArea(false);
				}
			}
			noteView.invalidate();
		}
		return noteView;
	}
	

	/**
	 * Expects a JSON array of objects with type, value and su, sv, eu, ev. A coordinate read as
	 * Double is used directly; otherwise its string form is parsed. If a parse error occurs, it is
	 * printed, and notes added before the error stay.
	 */
	public @SuppressLint("NewApi") void ImportNote(String txt){
		System.out.printf("import notes:%s\n", txt);
		if( txt != null){
			try {
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				
				JsonElement el = parser.parse(txt);
				if( el.isJsonNull()==false){
					JsonElement j_notes_ele = el.getAsJsonArray();
					if( el.isJsonArray() ) {
						j_notes_ele = el.getAsJsonArray();
					}
					
					if( j_notes_ele.isJsonArray() ){
						JsonArray j_notes = j_notes_ele.getAsJsonArray();
						Iterator<JsonElement> it  = j_notes.iterator();
						while( it.hasNext() ){
							JMMNoteBean note = new JMMNoteBean();
							JsonElement jnote  = it.next();
							String note_info =jnote.toString();
							JSONObject jsonObject = new JSONObject(note_info);
							String type = jsonObject.optString("type");
							String value = jsonObject.optString("value");
							note.setType(type);
							note.setValue(value);
							if( jsonObject.get("su") instanceof Double){
								note.setSu(jsonObject.getDouble("su"));
								note.setSv(jsonObject.getDouble("sv"));
								note.setEu(jsonObject.getDouble("eu"));
								note.setEv(jsonObject.getDouble("ev"));
							}
							else{
								note.setSu(StringUtils.splitString2Double(jsonObject.getString("su")));
								note.setSv(StringUtils.splitString2Double(jsonObject.getString("sv")));
								note.setEu(StringUtils.splitString2Double(jsonObject.getString("eu")));
								note.setEv(StringUtils.splitString2Double(jsonObject.getString("ev")));
							}
							addNote( note );
						}
						invalidate();
						return;
					}
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void DeleteSelectedNote(){
		// Removes the selection from both the child views and allNotes. With nothing selected, no
		// entry matches, so nothing changes.
		for(int i=0;i<allNotes.size();i++){
			JMMImgNoteBaseGroup v = allNotes.get(i);
			if( v == mSelectedView ){
				removeView( mSelectedView );
				allNotes.remove(i);
				if (mSelectedView.note.type.equals(JMMImgNoteBaseGroup.NOTE_TYPE_TEXT)){
					UpdateTxtNoteIndex();
				}
				
				mSelectedView = null;
				break;
			}
		}
	}
	

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Width and height are still zero before the first layout, so the background and saved
		// notes can only be set up here, once; fitBackgroundBitmap returns early on a zero size.
		if( bInited == false){
			loadBackgroundBitmap();
			ImportNote(sNoteInfo);
			bInited = true;
		}
		for(int index=0;index<getChildCount();index++){
			// Child 0 is mBgView, added first in the constructor; in edit mode fixBackgroundImg
			// positions it, so it must not be stretched to the full frame here.
			if (bEditEnable && index==0) {
				continue;
			}
			View v = getChildAt(index);
			// All other children, including notes, fill the whole frame, so note and touch
			// coordinates share the view's origin.
			v.layout(0, 0, right - left, bottom - top);
		}
	}
	
	private void createNoteAtPos(Point pos, String type) {
		JMMNoteBean note = new JMMNoteBean();
		// Stores the touch as a fraction of the displayed image, after removing the zoom/drag
		// offset and the centring offset. For example, x 600 with both offsets 0 and mRealW 1000
		// gives su 0.6. Start and end begin at the same point. Before a background is measured,
		// the view size serves as the displayed image size, as in addNote.
		if( (mRealW==0)&&(mRealH==0)){
			mRealW = getWidth();
			mRealH = getHeight();
		}
		note.su = (pos.x - mScaleOffX -mOffX) / (double)mRealW;
		note.sv = (pos.y - mScaleOffY -mOffY) / (double)mRealH;
		note.eu = (pos.x- mScaleOffX-mOffX) / (double)mRealW;
		note.ev = (pos.y- mScaleOffY-mOffY) / (double)mRealH;
		note.type = type;
		System.out.printf("create note off_x:%d off_y:%d, real_w:%d real_h:%d,\n su:%.2f sv:%.2f eu:%.2f ev:%.2f\n",
				mScaleOffX, mScaleOffY, mRealW, mRealH, 
				note.su, note.sv, note.eu, note.ev);
		JMMImgNoteBaseGroup noteView = addNote(note);
		// Marking the end point as hit makes later ACTION_MOVE events drag the end, stretching the
		// note from its fixed start.
		noteView.hitValue = JMMImgNoteBase.HIT_END;
		SetSelectedView(noteView);
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bRet = false;
		if( bEditEnable==false){
			return super.onTouchEvent(event);
		}
		switch (event.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			JMMImgNoteBaseGroup touchNote = null;
			int x  = (int)event.getX();
			int y = (int)event.getY();
			Point pos = new Point(x, y);
			hitNotes.clear();
			// On a tie, the already selected note wins, otherwise the earliest in allNotes. With
			// no hit, touchNote stays null and the selection is cleared.
			for(int i=0;i<allNotes.size();i++){
				JMMImgNoteBaseGroup noteView = allNotes.get(i);
				String hitValue = noteView.hitTest(pos);
				if( !hitValue.equals(JMMImgNoteBase.HIT_NONE) ){
					hitNotes.add(noteView);
				}
			}
			if (hitNotes.size()==1) {
				touchNote = hitNotes.get(0);
			}
			else if (hitNotes.size()>1)
			{
				for(int i=0;i<hitNotes.size();i++) {
					JMMImgNoteBaseGroup noteView = hitNotes.get(i);
					if (noteView.isSelected()) {
						touchNote = noteView;
						break;
					}
				}
				
				if (touchNote == null) {
					touchNote = hitNotes.get(0);
				}
			}
			
			lastPos = pos;
			SetSelectedView(touchNote);
			bRet = true;

			break;
		case MotionEvent.ACTION_UP:
			// Draw modes last only one stroke, and the magnifier is hidden when the finger lifts.
			mCurrMode = IMGNOTE_MODE_MOVE;
			mScaleRegionStatus = IMGSCALE_AREA_GONE;
			if (mNoteEventListener != null) {
				mNoteEventListener.onScaleRegionChange(mScaleRegionStatus);
			}
			bRet = true;
			break;
		case MotionEvent.ACTION_MOVE:
			x  = (int)event.getX();
			y = (int)event.getY();
			pos = new Point(x, y);
			if (mSelectedView != null) {
				// Moves by the change since the previous event, so the note follows the finger.
				mSelectedView.move(pos.x - lastPos.x, pos.y - lastPos.y);
				lastPos = pos;

				if (mSelectedView.note.type.equals(JMMImgNoteBaseGroup.NOTE_TYPE_DISTANCE)) {
					// While a distance note is dragged by an endpoint, the magnifier is shown
					// (first as LEFT) and gets a fresh crop around the finger at each move.
					if ((mNoteEventListener != null)
							&& ((mSelectedView.hitValue
									.equals(JMMImgNoteBaseGroup.HIT_START)) || (mSelectedView.hitValue
									.equals(JMMImgNoteBaseGroup.HIT_END)))) {
						if (mScaleRegionStatus == IMGSCALE_AREA_GONE) {
							mScaleRegionStatus = IMGSCALE_AREA_LEFT;
							if (mNoteEventListener != null) {
								mNoteEventListener
										.onScaleRegionChange(mScaleRegionStatus);
							}
						}
						Bitmap clipbm = getViewBitmap(this, x, y);
						mNoteEventListener.onImgClip(clipbm);
					}
				}else if (mSelectedView.note.type.equals(JMMImgNoteBaseGroup.NOTE_TYPE_TEXT)){
					JMMImgTextNoteGroup txtnote = (JMMImgTextNoteGroup)mSelectedView;
					boolean bInLeftArea = txtnote.AtLeftArea();
					// A text note switches to the matching layout when dragged across the side
					// boundary that IsInLeftArea checks.
					boolean bRealInLeft = txtnote.IsInLeftArea(getWidth());
					if (bRealInLeft != bInLeftArea) {
						txtnote.SetInLeftArea(bRealInLeft);
					}
				}
			} else {
				// 如果没有选中某一个控件，则进行新图层的添加工作
				if (mCurrMode == IMGNOTE_MODE_DRAW_LINE) {
					// The new note becomes selected, so the next move events drag it instead of
					// creating another note.
					createNoteAtPos(pos, JMMImgNoteBaseGroup.NOTE_TYPE_DISTANCE);
				} else if (mCurrMode == IMGNOTE_MODE_DRAW_TEXT) {
					createNoteAtPos(pos, JMMImgNoteBaseGroup.NOTE_TYPE_TEXT);
				} else {
					if (mNoteEventListener != null) {
						mNoteEventListener.onSelectedChange(null, null);
					}
				}
			}

			bRet = true;
			break;
		default:
			bRet =super.onTouchEvent(event);
			break;
		}
		return bRet;
	}
	
	/**
	 * Needs at least two pointers in the event, since it reads index 1.
	 */
	public float getDistance(MotionEvent event) {// 求两只手指之间的距离
		float deltaX = event.getX(0) - event.getX(1);
		float deltaY = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

	@SuppressLint("FloatMath")
	public PointF getMidPoint(MotionEvent event)// 求两只手指中点
	{
		float X = event.getX(0) + event.getX(1);
		float Y = event.getY(0) + event.getY(1);
		return new PointF(X / 2, Y / 2);
	}
	
	public boolean CheckBoundary() {
		return false;
	}
	
	private Rect mRect = new Rect();
	/**
	 * Renders the view at this group's size into its drawing cache, then crops an mCareRegionW x
	 * mCareRegionH area around (x, y). Returns null if no cache is produced.
	 */
	public @SuppressLint("NewApi") Bitmap getViewBitmap(View view, int x, int y) {
	    Bitmap bitmap = null;
	    if (view != null) {
	    	view.clearFocus();
	    	view.setPressed(false);

	        boolean willNotCache = view.willNotCacheDrawing();
	        view.setWillNotCacheDrawing(false);

	        //  Reset the drawing cache background color to fully transparent
	        //  for the duration of this operation
	        int color = view.getDrawingCacheBackgroundColor();
	        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
	        
	        float alpha = view.getAlpha();
	        view.setAlpha(1.0f);

	        if (color != Color.TRANSPARENT) {
	        	view.destroyDrawingCache();
	        }
	        int specW =  MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
			int specH =  MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
	        view.measure(specW, specH);
	        view.layout(view.getLeft(), view.getTop(), view.getLeft() + getWidth(), view.getTop() + getHeight());
	        view.buildDrawingCache();
	        Bitmap cacheBitmap = view.getDrawingCache();
	        if (cacheBitmap == null) {
	            Log.e("view.ProcessImageToBlur", "failed getViewBitmap(" + view + ")", 
	                    new RuntimeException());
	            return null;
	        }

	        // 以触点为中心截取关注区域，并限制在视图范围内
	        int left, top;
	        // Keeps the crop inside the view; for example, with width 1080 and region 100, x 1050
	        // gives left 980, and x 30 gives left 0.
	        if (mCareRegionW /2 + x > getWidth()) {
				left = getWidth() - mCareRegionW;
			}else if (x < mCareRegionW/2) {
				left = 0;
			}else {
				left = x- mCareRegionW/2;
			}
	        
	        if (mCareRegionH /2 + y > getHeight()) {
				top = getHeight() - mCareRegionH;
			}else if (y < mCareRegionH/2) {
				top = 0;
			}else {
				top = y- mCareRegionH/2;
			}
	        // When the crop reaches the top-left corner while the magnifier is LEFT, it moves to
	        // RIGHT. It moves back once the crop leaves that corner.
	        if ((left < mCareRegionW) && (top < mCareRegionH)
	        		&& (mScaleRegionStatus == IMGSCALE_AREA_LEFT)) {
	        	mScaleRegionStatus = IMGSCALE_AREA_RIGHT;
	        	if (mNoteEventListener != null) {
					mNoteEventListener.onScaleRegionChange(mScaleRegionStatus);
				}
			}else if (((left > mCareRegionW)||(top > mCareRegionH)) 
					&& (mScaleRegionStatus == IMGSCALE_AREA_RIGHT)) {
				mScaleRegionStatus = IMGSCALE_AREA_LEFT;
				if (mNoteEventListener != null) {
					mNoteEventListener.onScaleRegionChange(mScaleRegionStatus);
				}
			}
	        try {
	        	bitmap = Bitmap.createBitmap(cacheBitmap, left,top,mCareRegionW, mCareRegionH);
	        
	        	// Restore the view
	        	view.setAlpha(alpha);
	        	view.destroyDrawingCache();
	        	view.setWillNotCacheDrawing(willNotCache);
	        	view.setDrawingCacheBackgroundColor(color);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	    }
	    return bitmap;
	}
	
	/**
	 * Numbers text notes from "1" in allNotes order and skips other types; for example, [text,
	 * distance, text] gives "1" and "2".
	 */
	private void UpdateTxtNoteIndex(){
		int noteIndex = 1;
		for (int i = 0;i<allNotes.size();i++) {
			JMMImgNoteBaseGroup notegroup = allNotes.get(i) ;
			if (notegroup.note.type.equals(JMMImgNoteBaseGroup.NOTE_TYPE_TEXT)){
				String sIndex = String.valueOf(noteIndex);
				JMMImgTextNoteGroup txtnote = (JMMImgTextNoteGroup)notegroup;
				txtnote.SetNoteIndex(sIndex);
				
				noteIndex++;
			}
		}
	}
}
