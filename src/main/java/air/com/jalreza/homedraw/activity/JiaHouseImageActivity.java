/*
 * Shows the photos stored for one house in a two-column grid, or those of a default folder when
 * there is no house id, with a selection mode for deleting, an add-photo flow and a sync that
 * downloads changed images. At start the JSON file list from JMMController.GetFileList becomes
 * imageList, keeping only files that exist under basePath. ImageLoader loads each file in the
 * background, and the crops go into mPhotoBmpMap, keyed by local path, which the adapter reads.
 * selectItems holds one flag per grid position and is rebuilt whenever the selection mode or the
 * list changes. Sync runs as a background task, then downloads pending images one at a time
 * through connectNet, connectHandler, saveFileRunnable and messageHandler, and finally records the
 * sync time and reloads the list.
 */
package air.com.jalreza.homedraw.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaHouseBean;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.a.bean.JiaPhototListBean;
import air.com.jalreza.homedraw.a.bean.JiaSyncImageBean;
import air.com.jalreza.homedraw.a.dialog.JiaBaseDialog;
import air.com.jalreza.homedraw.a.http.BaseSimpleTask;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;
import air.com.jalreza.homedraw.a.response.JiaSyncImageListRespone;
import air.com.jalreza.homedraw.a.util.UmengAppUtil;
import air.com.jalreza.homedraw.a.widget.JMMPictureNoteViewGroup;
import air.com.jalreza.homedraw.common.manager.AccountManager;
import air.com.jalreza.homedraw.common.manager.PhotoManager;
import air.com.jalreza.homedraw.common.manager.PhotoType;
import air.com.jalreza.homedraw.common.util.IntentUtil;
import air.com.jalreza.homedraw.common.util.PathUtil;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseTitleActivity;
import air.com.jalreza.homedraw.toolkit.ui.holder.TitleViewHolder;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.GSONUtil;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;
import air.com.jalreza.homedraw.toolkit.utils.Utils;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalreza.lib.JMMController;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaHouseImageActivity extends BaseTitleActivity implements View.OnClickListener{

	/**
	 * A single instance is handed to the base class by initViewHolder; setState, the click
	 * handlers and the grid setup all read their views from it.
	 */
	class ActivityViewHolder extends TitleViewHolder{
		public GridView gridView;
		public ImageView iv_add_image;
		
		public TextView indicator;
		
		public LinearLayout ly_add_photo;
		public LinearLayout ly_delete_photo;
		public ImageView iv_delete;
		public TextView tv_del_txt;
		
		public CheckBox check_box;
	}
	
	private ActivityViewHolder viewHolder = new ActivityViewHolder();

	/**
	 * What messageHandler handles: saveFileRunnable posts the first two, addNewPhoto posts
	 * MSG_ADD_IMG, and the end of a sync posts MSG_UPDATE_IMG_LIST.
	 */
	private static final int MSG_SAVE_FILE_OK = 0;
	private static final int MSG_SAVE_FILE_FAILED = 1;
	private static final int MSG_ADD_IMG = 2;
	private static final int MSG_UPDATE_IMG_LIST = 3;
	
	/**
	 * The grid's data, indexed directly by adapter position. It holds parsed beans whose files
	 * exist under basePath, plus downloaded beans appended in MSG_SAVE_FILE_OK.
	 */
	private List<JiaPhotoBean> imageList = new ArrayList<JiaPhotoBean>();
	private JiaHouseBean houseBean;

	private JiaGridAdapter gridAdapter;

	private String houseId = "";

	/**
	 * Static, so it is shared by every instance of this activity and by the static
	 * isInsideBasePath. It is set once per start in initDataBeforeView.
	 */
	private static String basePath;
	private boolean isShared;
	
	/**
	 * Starts out wrapping imageList itself; updateHouseImageInfo replaces it with the freshly
	 * parsed list.
	 */
	private JiaPhototListBean photoList = new JiaPhototListBean(imageList);
	
	/**
	 * One Boolean per grid position. getView reads it by position and deleteImage uses it to pick
	 * which rows to delete.
	 */
	private ArrayList<Boolean> selectItems = new ArrayList<Boolean>();
	private boolean isState = false;
	
	/**
	 * Used both as the last folder name in basePath and as the document category passed to
	 * GetFileList and AddHouseDoc.
	 */
	private String file_tag = "HOUSE_IMAGE";

	@Override
	protected void initDataBeforeView() {
		super.initDataBeforeView();
		
		houseBean = (JiaHouseBean) activity.getIntent().getSerializableExtra("bean_extra");
		// A shared house is identified by getId, an owned one by getHouse_id.
		isShared = activity.getIntent().getBooleanExtra("boolean_extra", false);
		
		if (null != houseBean)
			houseId = isShared ? houseBean.getId() : houseBean.getHouse_id();
		
		// For example, a data path "/d/", mobile "m1" and house id "h1" give
		// "/d/m1/h1/HOUSE_IMAGE/". With no house id the result is "/d/m1/prtimg/".
		if(houseId == null || houseId.isEmpty())
			basePath = String.format("%s%s/prtimg/", JMMController.getInstance().GetDataPath(), 
					AccountManager.getInstance().getUser().getMobile());
		else
			basePath = String.format("%s%s/%s/%s/", JMMController.getInstance().GetDataPath(), 
					AccountManager.getInstance().getUser().getMobile(), houseId, file_tag);
		
		// Both must exist before updateHouseImageInfo, because that call reaches initBitmapList.
		// initBitmapList clears mPhotoBmpMap, and the load listeners it starts call
		// gridAdapter.notifyDataSetChanged.
		mPhotoBmpMap = new HashMap<String, Bitmap>();
		gridAdapter = new JiaGridAdapter(activity);
		
		updateHouseImageInfo();
		if(!EmptyUtils.isEmpty(photoList) && photoList != null){
			initImageList();
		}else{
			// When nothing was parsed, photoList is pointed back at imageList so it wraps the same
			// list the grid shows.
			photoList = new JiaPhototListBean(imageList);
		}
		
	}
	
	/**
	 * Rebuilds imageList from photoList. Each bean gets local_path set to basePath plus its
	 * filename and is kept only if that file exists. A false flag is inserted into selectItems at
	 * index i for every parsed bean, whether or not its file is present.
	 */
	private void initImageList(){
		if(!EmptyUtils.isEmpty(photoList.getList())){
			imageList.clear();
			for(int i=0; i<photoList.getList().size(); i++){
				selectItems.add(i, Boolean.valueOf(false));
				
				JiaPhotoBean bean = photoList.getList().get(i);
				
				// For example, "/d/m1/h1/HOUSE_IMAGE/" plus filename "a.jpg" gives
				// "/d/m1/h1/HOUSE_IMAGE/a.jpg".
				String url = String.format("%s%s", basePath, bean.getFilename());

				bean.setLocal_path(url);
										
				File dirFile = new File(url);
				if (dirFile.exists())
					imageList.add(bean);
				
			}
		}
		initBitmapList();
	}
	
	/**
	 * Starts one asynchronous load per image, with a square target size of the screen width. The
	 * results arrive later in MyImgViewLoadListener, so the grid first draws without bitmaps.
	 */
	private void initBitmapList(){
		
		mPhotoBmpMap.clear();
		
		for (int i = 0; i < imageList.size(); i++) {
			String imageUrl = "file://" + imageList.get(i).getLocal_path();
			
			 ImageSize mImageSize = new ImageSize(getScreenWidth(), getScreenWidth());
			 ImageLoader.getInstance().loadImage(imageUrl, mImageSize, new MyImgViewLoadListener(i));
		}
	}
		
	/**
	 * Instead of recycling convertView, caches one inflated View per local path in mHolderMap, so
	 * each photo keeps its bitmap and note overlay. A cache entry must be removed whenever a
	 * photo's notes may change or the photo is deleted; otherwise the stale view is reused. It
	 * keeps its own isState, separate from the activity's flag.
	 */
	class JiaGridAdapter extends BaseAdapter{
		private Context context;
		private LayoutInflater mLayoutInflater;
		public Map<String, View> mHolderMap;
		private boolean isState;

		public JiaGridAdapter(Context context){
			this.context=context;
			mLayoutInflater = LayoutInflater.from(context);
			mHolderMap = new HashMap<String, View>();
		}
		
		/**
		 * Leaving selection mode unchecks every cached checkbox and resets selectItems to one
		 * false per image before the grid redraws.
		 */
		public void setIsState(boolean isState) {
			this.isState = isState;
			if (!this.isState) {
				Iterator<Map.Entry<String, View>> it = mHolderMap.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, View> entry = it.next();
					View v = entry.getValue();
					MyGridViewHolder holder = (MyGridViewHolder) v.getTag();
					if (holder.check_box.isChecked())
						holder.check_box.setChecked(false);
				}
				initSelectItems();
			}
			notifyDataSetChanged();
		}
		
		/**
		 * 获取图片数量
		 */
		public int getCount() {
			// A null imageList counts as zero rows.
			return imageList == null ? 0 : imageList.size();
		}
	
		/**
		 * 获取图片item
		 */
		public String getItem(int position) {
			return imageList.get(position).getLocal_path();
		}
	
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Looks up the cached view by local path; notes are applied only when a view is first
		 * built. Every call then refreshes checkbox visibility and checked state, cell size and
		 * bitmap, so a later notifyDataSetChanged shows mode changes and bitmaps that finished
		 * loading.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			String imgfile = imageList.get(position).getLocal_path();
			View v = mHolderMap.get(imgfile);
			MyGridViewHolder viewHolder;
			if (v == null) {
				viewHolder = new MyGridViewHolder();
				v = mLayoutInflater.inflate(R.layout.gridview_item, parent, false);
				viewHolder.imageView = (JMMPictureNoteViewGroup) v.findViewById(R.id.album_image);
				viewHolder.fl_item = (FrameLayout) v.findViewById(R.id.fl_item);
				viewHolder.tv_name = (TextView) v.findViewById(R.id.tv_name);
				viewHolder.check_box = (CheckBox) v.findViewById(R.id.check_box);
				if(mPhotoBmpMap.containsKey(position)) {
					viewHolder.imageView.SetBGBitmap(mPhotoBmpMap.get(position));
				}
				// Notes are set only here, at first build, which is why the item click drops the
				// cache entry before the note editor opens.
				viewHolder.imageView.SetNoteInfo(imageList.get(position).getNotes());
				
				v.setTag(viewHolder);
				mHolderMap.put(imgfile, v);
			}
			else {
				viewHolder = (MyGridViewHolder) v.getTag();
			}
			if (isState) {
				viewHolder.check_box.setVisibility(View.VISIBLE);
			}else {
				viewHolder.check_box.setVisibility(View.GONE);
			}
			// Checked state is copied only when selectItems is non-empty; get(position) then
			// expects a flag for every grid position.
			if (getSelectItems().size() != 0) {
				viewHolder.check_box.setChecked(getSelectItems().get(position));
			}
			// The checkbox takes no focus or clicks, so a tap reaches the GridView item listener,
			// which toggles both the box and its flag.
			viewHolder.check_box.setFocusable(false);
			viewHolder.check_box.setFocusableInTouchMode(false);
			viewHolder.check_box.setClickable(false);			
			// flWidth is computed in initViewDisplayBody before the adapter is attached, giving
			// square cells.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) 
				viewHolder.fl_item.setLayoutParams(new FrameLayout.LayoutParams(
						flWidth, 
						flWidth));
			
			viewHolder.tv_name.setText(imageList.get(position).getName());
			
			// Looked up by local path, the key that MyImgViewLoadListener and MSG_SAVE_FILE_OK
			// store under.
			if(mPhotoBmpMap.containsKey(imageList.get(position).getLocal_path())) {
				viewHolder.imageView.SetBGBitmap(mPhotoBmpMap.get(imageList.get(position).getLocal_path()));
			}
			
	        return v;
		}
	
		private class MyGridViewHolder {
			public JMMPictureNoteViewGroup imageView;
			public FrameLayout fl_item;
			public TextView tv_name;
			public CheckBox check_box;
		}
	}
	

	
	/**
	 * showCameraDialog starts the pick or capture; the chosen path comes back through
	 * onActivityResult to addPhoto.
	 */
	private PhotoManager photoManager = new PhotoManager();
	/**
	 * Written on the main thread by addPhoto and read on the background thread by addNewPhoto.
	 */
	private String sAddPhotoPath;

	private NoteAlbumBitmapProcessor mAlbumBmpProcessor = new NoteAlbumBitmapProcessor();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .postProcessor(mAlbumBmpProcessor)
    .imageScaleType(ImageScaleType.EXACTLY)
	.build();

	/* 读写依赖线程 */
	private Map<String, Bitmap> mPhotoBmpMap;
	private Bitmap mBitmap;
	private String mFileName;
	private String mSaveMessage;
	/**图片缩放处理*/
	private Bitmap AppositeScaleImg(Bitmap bmp) {
		/*计算图片的缩放比例*/		
		int w = getScreenWidth() / 2, h = getScreenWidth() / 2;//图片显示的宽和高
		
		// Center-crops to a square of half the screen width: it scales by the larger of the two
		// ratios so the short side fills the square, then cuts equal margins off the long side.
		float dwid, dhid;

		int bmWidth = bmp.getWidth();
		int bmHeight = bmp.getHeight();

		int offX = 0, offY = 0;

		// 设置想要的大小
		int newWidth = w;
		int newHeight = h;

		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / bmWidth;
		float scaleHeight = ((float) newHeight) / bmHeight;

		Matrix matrix = new Matrix();
		matrix.reset();

		//按照最大的缩放尺寸进行缩放，再截取正中间的图片
		float scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
		
		// For example, screen 1080 and bitmap 1080x720 give w = h = 540, scaleWidth = 0.5 and
		// scaleHeight = 0.75, so scale = 0.75. The else branch gives offX = (810 - 540) / 2 = 135
		// and dwid = 540. The source crop then starts at x = 180 with width 720, and scaling by
		// 0.75 yields 540x540.
		if(scaleWidth > scaleHeight){
			dwid = w;
			offY = (int) ((bmHeight * scale - h) / 2f);
			dhid = (int) (bmHeight * scale) - offY * 2;
		}else{
			dhid = h;
			offX = (int) ((bmWidth * scale - w) / 2f);
			dwid = (int) (bmWidth * scale) - offX * 2;
		}
		matrix.postScale(scale, scale);

		// The offsets are in scaled pixels, so they are taken back to source pixels for the crop.
		int srcOffX = (int) (offX / scale), srcOffY = (int) (offY / scale);
		Bitmap bmpScaleImg = Bitmap.createBitmap(bmp, srcOffX, srcOffY,
				bmWidth - srcOffX * 2, bmHeight - srcOffY * 2, matrix, true);
		
		// Truncating floats to int can leave the scaled bitmap a pixel smaller than dwid or dhid.
		// Clamping keeps the final createBitmap inside the source, because Bitmap.createBitmap
		// rejects regions that extend past the source bitmap.
		if (dwid >= bmpScaleImg.getWidth())
			dwid = bmpScaleImg.getWidth();
		if (dhid >= bmpScaleImg.getHeight())
			dhid = bmpScaleImg.getHeight();

		Bitmap bmpImg = Bitmap.createBitmap(bmpScaleImg, 0, 0, (int)dwid, (int)dhid);
		
		return bmpImg;
	}
	
	/**
	 * Lets an ImageLoader options chain apply the same square crop as AppositeScaleImg.
	 */
	private class NoteAlbumBitmapProcessor implements BitmapProcessor{
		
		@Override
		public Bitmap process(Bitmap bitmap) {
			
			return AppositeScaleImg(bitmap);
		}
		
	}
	
	private class MyImgViewLoadListener extends SimpleImageLoadingListener{

		private int index;
		public MyImgViewLoadListener(int index) {
			this.index = index;
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			
			Bitmap bmp = AppositeScaleImg(loadedImage);
			// 去掉 "file://" 前缀
			String path = imageUri.substring(7);
			mPhotoBmpMap.put(path, bmp);
			// Each finished load redraws the whole grid so the new bitmap shows.
			gridAdapter.notifyDataSetChanged();
		}
		
		
	}
	
	/**
	 * Decodes and crops on the calling thread; MSG_SAVE_FILE_OK uses it on the main thread for
	 * each downloaded image.
	 */
	private Bitmap getBmpImg(String filename){
		Bitmap bmp = BitmapFactory.decodeFile(filename);
		return AppositeScaleImg(bmp);
	}
	
	/**获取屏幕宽度*///像素
	private int getScreenWidth(){
		// Width in pixels of the default display, used for the crop size, the load target size and
		// flWidth.
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		
		return width;
	}
	
	
	@Override
	protected int getLayoutResId() {
		return R.layout.jia_imagegrid_activity;
	}

	@Override
	protected TitleViewHolder initViewHolder() {
		return viewHolder;
	}

	@Override
	protected void initViewDisplayHead() {
		viewHolder.iv_nav_left.setVisibility(View.VISIBLE);
		viewHolder.tv_head_title.setText("图片");
		
		viewHolder.tv_nav_right.setVisibility(View.VISIBLE);
		viewHolder.tv_nav_right.setText("选择");
		
		viewHolder.iv_nav_right.setVisibility(View.VISIBLE);
		viewHolder.iv_nav_right.setImageResource(R.drawable.jia_tongbu2);
	}

	private int flWidth;
	@Override
	protected void initViewDisplayBody() {
		super.initViewDisplayBody();
		
		setState(false);
		
    	// Two cells with three 3dp gaps; at a screen width of 1080 and 3dp equal to 9px this gives
    	// (1080 - 27) / 2 = 526.
    	flWidth = (getScreenWidth() - Utils.dip2px(activity, 3) * 3) / 2;
		
		viewHolder.gridView.setAdapter(gridAdapter);
		
		viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In selection mode a tap toggles the box and its flag. Otherwise it opens the
				// note editor and drops the cached view so the notes are rebuilt when the grid
				// redraws. The indicator is updated on both paths.
				if (isState) {
					CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
						selectItems.set(position, false);
					}else {
						checkBox.setChecked(true);
						selectItems.set(position, true);
					}
				}else {
					imageList.get(position).setHouseId(houseId);
					IntentUtil.getInstance().toJiaImageNoteActivity(
						JiaHouseImageActivity.this, imageList.get(position));
					
					gridAdapter.mHolderMap.remove(imageList.get(position).getLocal_path());
				}
				viewHolder.indicator.setText(String.format("已选择%s项", getSelectedCount() + ""));
			}
		});
		
		viewHolder.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Entering selection mode by long press starts from a fresh list of false flags,
				// one per image; a long press while already selecting leaves the mode.
				if (!isState) {
					viewHolder.tv_nav_right.setText("取消");
					selectItems = new ArrayList<Boolean>();
					for (int i = 0; i < imageList.size(); i++) {
						selectItems.add(false);
					}
					setState(true);
					gridAdapter.setIsState(true);
					return false;
				}else {
					viewHolder.tv_nav_right.setText("选择");
					gridAdapter.setIsState(false);
					setState(false);
				}
				return true;
			}
		});
		
		refreshGridView();
		
		SyncHouseImgData();//同步数据
	}
	
	
	//切换选择（删除）状态
	private void setState(boolean state){
		// Only swaps the bottom bar between add and delete; callers also call
		// gridAdapter.setIsState to show or hide the checkboxes.
		isState = state;
		if(isState){
			viewHolder.ly_delete_photo.setVisibility(View.VISIBLE);
			viewHolder.ly_add_photo.setVisibility(View.GONE);
		}else{
			viewHolder.ly_delete_photo.setVisibility(View.GONE);
			viewHolder.ly_add_photo.setVisibility(View.VISIBLE);
		}
	}

	private static String[] getImagePathList(List<String> paths){
		String[] path = new String[paths.size()];
		
		for(int i=0; i<paths.size(); i++){
			path[i] = PathUtil.getPath(paths.get(i));
		}
		
		return path;
	}
	

	@Override
	protected void initListener() {
		super.initListener();

		viewHolder.iv_nav_right.setOnClickListener(this);
		viewHolder.iv_add_image.setOnClickListener(this);
		
		viewHolder.tv_nav_right.setOnClickListener(this);
		viewHolder.iv_delete.setOnClickListener(this);
		viewHolder.tv_del_txt.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_right:
			SyncHouseImgData();
			break;
		case R.id.tv_nav_right:
			// With no images, the select button does nothing.
			if (!EmptyUtils.isEmpty(imageList)) {
				if (isState) {
					selectItems.clear();
					gridAdapter.setIsState(false);
					setState(false);
					viewHolder.tv_nav_right.setText("选择");
				}else {
					initSelectItems();
					viewHolder.tv_nav_right.setText("取消");
					gridAdapter.setIsState(true);
					setState(true);
					viewHolder.indicator.setText(String.format("已选择%s项", getSelectedCount() + ""));
				}
			}
			break;
			
		case R.id.iv_delete:
		case R.id.tv_del_txt:
			deleteImage();
			break;
		case R.id.iv_add_image:
			// A different analytics event is reported depending on whether a house id is set; both
			// then open the same camera dialog.
			if(EmptyUtils.isEmpty(houseId)){
				UmengAppUtil.home_upPhoto(activity);
			}else{
				UmengAppUtil.upPhoto(activity);
			}
			photoManager.showCameraDialog(activity, PhotoType.HOUSE, true);
			break;

		default:
			break;
		}
	}

	private String syncResultJson;
	private String lastSyncTime;
	
	private void SyncHouseImgData() {
		if (!Utils.isNetWorkAvailable(this)) {
			ToastUtil.showMessage("无网络连接");
		}else {
			new BaseSimpleTask<Void>(){

				@Override
				protected void myOnPreExecute() {
					activity.showProgressDialog("同步照片标注...");
				}

				@Override
				protected Void myDoInBackground(Object... params) {
					// Blocking call that returns the sync result as a JSON string, so it runs in
					// the background step.
					syncResultJson = JMMController.getInstance().SyncImgData(houseId, isShared);
					activity.hideProgressDialog();
					return null;
				}

				@Override
				protected void myOnPostExecute(Void result) {
					if (!EmptyUtils.isEmpty(syncResultJson)) {
						JiaSyncImageListRespone jiaSyncImageListRespone;
						try {
							JiaBaseResponse response = GSONUtil.gson.fromJson(syncResultJson, 
									new TypeToken<JiaBaseResponse>(){}.getType());
							// A non-zero error code is shown with its message. Only on success is
							// the "result" field parsed as the item list.
							if(response.getErrorCode() != 0){
								ToastUtil.showMessage(response.getErrorCode() + response.getErrorMessage());
							}else{
								ToastUtil.showMessage("同步成功");
								String resultJson = new JSONObject(syncResultJson).optString("result");
								jiaSyncImageListRespone = GSONUtil.gson.fromJson(resultJson, 
										new TypeToken<JiaSyncImageListRespone>(){}.getType());
								if (!EmptyUtils.isEmpty(jiaSyncImageListRespone)) {
									lastSyncTime = jiaSyncImageListRespone.getLastSyncTime();
									for (int i = 0; i < jiaSyncImageListRespone.getItems().size(); i++) {
										JiaPhotoBean bean = jiaSyncImageListRespone.getItems().get(i).getNoteImage();
										String action = jiaSyncImageListRespone.getItems().get(i).getAction();
										// Only items with need_sync equal to 1 and action "mod"
										// are queued, and only when basePath plus the filename
										// resolves inside basePath. Other items are ignored.
										if (bean.getNeed_sync() == 1) {
											if (action.equals("mod")) {
												String url = String.format("%s%s", basePath, bean.getFilename());
												if (isInsideBasePath(url)) {
													bean.setLocal_path(url);
													downImageList.add(bean);
												}
											}
										}
									}
								}
							}
							
							if (downImageList.size() == 0) {
								try {
									long syncTime = Long.parseLong(lastSyncTime);
									JMMController.getInstance().SetImgSyncNewTime(houseId, syncTime);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								messageHandler.sendEmptyMessage(MSG_UPDATE_IMG_LIST);
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!EmptyUtils.isEmpty(downImageList)) {
						downDialog = ProgressDialog.show(activity, "下载图片共"+downImageList.size()+"张", "第"+(currentPosition+1)+"张图片正在下载中，请稍等...", true);
						toDownImage();
					}
				}
				
			}.execute();
		}
	}
	
	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the check. For
	 * example, "…/HOUSE_IMAGE/../x.jpg" resolves outside the folder and gives false. The added
	 * separator keeps a sibling such as "…/HOUSE_IMAGE2/a.jpg" from matching. An IOException also
	 * gives false.
	 */
	private static boolean isInsideBasePath(String path) {
		try {
			String base = new File(basePath).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Moves addNewPhoto's decoding and file writing off the main thread; the result returns
	 * through MSG_ADD_IMG.
	 */
	private void addPhotoTask(){

		new BaseSimpleTask<Void>(){

			@Override
			protected void myOnPreExecute() {
				
				activity.showProgressDialog();
			}

			@Override
			protected Void myDoInBackground(Object... params) {
				addNewPhoto();
				activity.hideProgressDialog();
				return null;
			}
			
		}.execute();
	}
	
	/**
	 * Asks for confirmation. On confirm it deletes each flagged photo through DelHouseDoc and
	 * removes it from the list and both caches only when that call returns true. It then leaves
	 * selection mode.
	 */
	private void deleteImage(){
		
		JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
			
			@Override
			public void execute() {
				super.execute();
				// Walking from the end means removing row i does not shift the rows still to be
				// checked.
				for(int i=selectItems.size()-1; i>=0; i--){
					if(selectItems.get(i)){
						boolean ret = JMMController.getInstance().DelHouseDoc(houseId, 
								"HOUSE_IMAGE", imageList.get(i).getFile_id());
						if(ret){
							String imgfile = imageList.get(i).getLocal_path();
							mPhotoBmpMap.remove(imgfile);
							gridAdapter.mHolderMap.remove(imgfile);
							imageList.remove(i);
						}
					}
				}

				initSelectItems();
				
				gridAdapter.notifyDataSetInvalidated();
				selectItems.clear();
				gridAdapter.setIsState(false);
				setState(false);
				viewHolder.tv_nav_right.setText("选择");
				
			}
		}, "确定删除这张照片", true);
		dialog.createAndShowDialog(this);
	}
	
	

	@Override
	public void onBackClick(View view) {
		// In selection mode, Back only leaves the mode; otherwise the activity returns RESULT_OK
		// with its starting intent.
		if (isState) {
			selectItems.clear();
			gridAdapter.setIsState(false);
			setState(false);
			viewHolder.tv_nav_right.setText("选择");
		}else {
			setResult(RESULT_OK, activity.getIntent());
			super.onBackClick(view);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result handling is skipped only for request code 17 with RESULT_OK and null data.
		if(requestCode != 17 || resultCode != RESULT_OK || data != null){
			// PhotoManager hands the picked or captured file path to addPhoto, which starts the
			// background add.
			PhotoManager.onActivityResult(PhotoType.HOUSE, requestCode, resultCode, data, activity, new CallBack<String>(){
				@Override
				public void execute(String path) {
					super.execute(path);
					addPhoto(path);
				}					
			});
			
			switch (requestCode) {
			case 13:
				updateHouseImageInfo();
				SyncHouseImgData();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reloads the document list. A non-empty JSON array replaces photoList and rebuilds imageList
	 * and the bitmaps. An empty array leaves the list as it was, and text that does not parse logs
	 * a JSONException.
	 */
	private void updateHouseImageInfo(){
		String sImgFileInfo = JMMController.getInstance().GetFileList(houseId, file_tag);
		try {
			JSONArray photoJson = new JSONArray(sImgFileInfo);
			if(!EmptyUtils.isEmpty(photoJson)){
				
				List<JiaPhotoBean> mImageList = GSONUtil.gson.fromJson(sImgFileInfo, 
						new TypeToken<List<JiaPhotoBean>>(){}.getType());
				
				photoList = new JiaPhototListBean(mImageList);
				initImageList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	protected void addPhoto(String path){
		
		sAddPhotoPath = path;
		addPhotoTask();
	}
	
	/**
	 * Runs on a background thread. It reads the photo's rotation, decodes and scales it, rotates
	 * it when the degree is above zero, and saves it as JPEG next to the original before posting
	 * MSG_ADD_IMG with the new path.
	 */
	private void addNewPhoto() {

		int degree = Utils.readPictureDegree(sAddPhotoPath);
		System.out.printf("%s rota degree %d\n", sAddPhotoPath, degree);
		
		// For example, "/x/p.jpg" becomes "/x/p_1.jpg".
		int suffix_p = sAddPhotoPath.lastIndexOf(".");
		String sSuffix = sAddPhotoPath.substring(suffix_p + 1);
		String newPath = sAddPhotoPath.substring(0, suffix_p);
		newPath += "_1.";
		newPath += sSuffix;
		
		Bitmap bmp = BitmapFactory.decodeFile(sAddPhotoPath);
		
		bmp = Utils.imageZoom(bmp);
		
		try {
			if(degree > 0){
				Bitmap rota_bmp = Utils.rotaingImageView(degree, bmp);
				saveFile(rota_bmp, newPath);
			}else{
				saveFile(bmp, newPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure no message is posted, so nothing is added.
			ToastUtil.showMessage("增加照片失败");
			return;
		}
		
		Bundle b = new Bundle();
		b.putString("path", newPath);
		
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_ADD_IMG;
		msg.setData(b);
		
		messageHandler.sendMessage(msg);
	}
	
	private void refreshGridView(){
		gridAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBackClick(null);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override  
	public void finish() {
		// Every way out of the activity reports RESULT_OK with the intent it was started with.
		setResult(RESULT_OK, activity.getIntent());
	    super.finish();
	}
	
	/**
	 * 选择列表
	 */
	public ArrayList<Boolean> getSelectItems() {
		return selectItems;
	}
	
	private int getSelectedCount() {
		int count = 0;
		for (int i = 0; i < selectItems.size(); i++) {
			if (selectItems.get(i)) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Resets to one false per current image, matching the grid's positions.
	 */
	private void initSelectItems(){
		selectItems.clear();
		for(int i=0; i<imageList.size(); i++){
			selectItems.add(false);
		}
	}
	
	private int currentPosition=0;//当前下载图片
	private List<JiaPhotoBean> downImageList = new ArrayList<JiaPhotoBean>();
	/**
	 * Runs on its own thread, writes mBitmap to mFileName, and reports the outcome to
	 * messageHandler.
	 */
	private Runnable saveFileRunnable = new Runnable() {
		
		@Override
		public void run() { 
			try {
				saveFile(mBitmap, mFileName);
				messageHandler.sendEmptyMessage(MSG_SAVE_FILE_OK);
			} catch (IOException e) {
				messageHandler.sendEmptyMessage(MSG_SAVE_FILE_FAILED);
				e.printStackTrace();
			}
			
		}
	};
	
	/**
	 * Created on the main thread, so the cases run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		
		//对数据处理
		public void handleMessage(android.os.Message msg){
			switch (msg.what) {
			case MSG_SAVE_FILE_OK:
				mSaveMessage = "图片保存成功";
				Toast.makeText(JiaHouseImageActivity.this, mSaveMessage, Toast.LENGTH_SHORT).show();
				
				// Marks the document as no longer needing sync, appends the bean with a false
				// selection flag, and caches its crop under its local path before the next
				// download starts.
				JiaPhotoBean imgbean = downImageList.get(currentPosition);
				JMMController.getInstance().UpdateHouseDocDesc(houseId, imgbean.getFile_id(), "img_need_sync", "0");
				
				imageList.add(downImageList.get(currentPosition));
				
				int index = imageList.size() - 1;
				selectItems.add(index, false);
				mPhotoBmpMap.put(imgbean.getLocal_path(), getBmpImg(downImageList.get(currentPosition).getLocal_path()));
				
				currentPosition = currentPosition + 1;
				toDownImage();
				break;
			case MSG_SAVE_FILE_FAILED:
				mSaveMessage = "图片保存失败";
				currentPosition = currentPosition + 1;
				toDownImage();
				Toast.makeText(JiaHouseImageActivity.this, mSaveMessage, Toast.LENGTH_SHORT).show();
				break;
				
			case MSG_ADD_IMG:{
				
				String path = msg.getData().getString("path");
				String fileId = JMMController.getInstance().AddHouseDoc(houseId, file_tag, 
						"图片", path);
				
				//删除临时文件
				if(fileId != null && !fileId.isEmpty()){
					File file = new File(path);
					if(file.exists())
						file.delete();
				}else{
					ToastUtil.showMessage("增加照片失败");
					break;
				}
				
				updateHouseImageInfo();
				
				// The reloaded list is searched by the returned file id, so the note editor opens
				// on the bean just added.
				JiaPhotoBean addedbean = null;
				for(JiaPhotoBean bean : imageList)
					if(bean.getFile_id().equals(fileId)){
						addedbean = bean;
						break;
					}
				
				if(addedbean != null){
					addedbean.setHouseId(houseId);
					IntentUtil.getInstance().toJiaImageNoteActivity(
							JiaHouseImageActivity.this, addedbean);
				}
				break;
			}
			case MSG_UPDATE_IMG_LIST:
				updateHouseImageInfo();
				// Clearing the view cache makes every row rebuild, so changed notes and files
				// show.
				gridAdapter.mHolderMap.clear();
				refreshGridView();
				break;
				
			default:
				break;
			}
		};
	};
	
	/***
	 * 下载图片
	 */
	private void toDownImage() {
		// Shows or updates the progress dialog, then fetches the current item on a new thread;
		// connectHandler receives the outcome.
		if (currentPosition < downImageList.size()) {
			filePath = downImageList.get(currentPosition).getUrl();
			mFileName  = downImageList.get(currentPosition).getLocal_path();
			String title = "下载图片共" + downImageList.size() + "张";
			String message = "第" + (currentPosition+1) + "张图片正在下载中，请稍等...";
			if (downDialog.isShowing()) 
				downDialog.setMessage(message);
			else 
				downDialog = ProgressDialog.show(this, title, message, true);
				
			new Thread(connectNet).start();
		}else {
			// After the last item, the dialog closes, the sync time is stored and the list
			// reloads. A NumberFormatException from lastSyncTime only skips storing the time.
			if (downDialog != null)
				downDialog.dismiss();
			try {
				long syncTime = Long.parseLong(lastSyncTime);
				JMMController.getInstance().SetImgSyncNewTime(houseId, syncTime);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			messageHandler.sendEmptyMessage(MSG_UPDATE_IMG_LIST);
		}
	}
	
	/**
	 * Downloads filePath and decodes the bytes. It posts 1 when data came back, and 2 when the
	 * response was not 200 or any exception was thrown.
	 */
	private Runnable connectNet = new Runnable() {
		
		@Override
		public void run() {
			try {
					byte[] data = getImage(filePath);
					if(data!=null){                        
						mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						connectHandler.sendEmptyMessage(1);
					}else{
						ToastUtil.showMessage("Image error!", Toast.LENGTH_LONG);
						connectHandler.sendEmptyMessage(2);
					}                                                                                  
				} catch (Exception e) {
					connectHandler.sendEmptyMessage(2);
					e.printStackTrace();
				}	
			
		}
	};
	
	private ProgressDialog downDialog = null;
	private String filePath;
	
	 private final String TAG = "jdoe";
     @SuppressLint("HandlerLeak")
	private Handler connectHandler = new Handler(){
             public void handleMessage(android.os.Message msg) {
                     switch (msg.what) {
					
					// Codes 0 and 1 both start the save; connectNet only ever posts 1 or 2.
					case 0:	
					case 1:
						new Thread(saveFileRunnable).start();
						Log.d(TAG, "下载成功");
						break;
						
					case 2:
						Log.d(TAG, "下载失败");
						if (downDialog != null)
							downDialog.dismiss();
						currentPosition = currentPosition + 1;
						toDownImage();
						break;
						
					default:
						break;
					}
             }       
                     
     } ;
     
    /* 以JPEG格式保存图片 */
     public void saveFile(Bitmap bm, String fileName) throws IOException {
    	 File dirFile = new File(basePath);
    	 // mkdir creates only the last folder, so the parent of basePath must already exist for
    	 // the save to succeed.
    	 if(!dirFile.exists()){
    	    dirFile.mkdir();
    	 }
       File myCaptureFile = new File(fileName);
       BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
       // JPEG at quality 80; downloads are re-encoded this way rather than written byte for byte.
       bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
       bos.flush();
       bos.close();
   }
     
        /**
         * Opens a GET with a five-second connect timeout and returns the whole body when the
         * status is 200, else null. Exceptions propagate to connectNet, which reports them as a
         * failed download.
         */
        public byte[] getImage(String path) throws Exception{
             URL url = new URL(path);
             HttpURLConnection conn = (HttpURLConnection) url.openConnection();
             conn.setConnectTimeout(5 * 1000);
             conn.setRequestMethod("GET");
             InputStream inStream = conn.getInputStream();
             if(conn.getResponseCode()==200){
                     return readStream(inStream);
             }
             return null;   
     }        

        public InputStream getImageStream(String path) throws Exception{
             URL url = new URL(path);
             HttpURLConnection conn = (HttpURLConnection) url.openConnection();
             conn.setConnectTimeout(5 * 1000);
             conn.setRequestMethod("GET");
             if(conn.getResponseCode()==200){
                     return conn.getInputStream();
             }
             return null;   
     } 
         
        /**
         * Copies the stream in 1024-byte chunks until read returns -1, closes the input stream and
         * returns the collected bytes.
         */
        public static byte[] readStream(InputStream inStream) throws Exception{
             ByteArrayOutputStream outStream = new ByteArrayOutputStream();
             byte[] buffer = new byte[1024];
             int len = -1;
             while( (len = inStream.read(buffer)) != -1){
                     outStream.write(buffer, 0, len);
             }
             outStream.close();
             inStream.close();
             return outStream.toByteArray();
     }        
}
