/*
 * Lets a PhotoMainActivity build a selection of up to nine images. showSelectionDialog offers
 * camera or album, toAlbum and toPreview start other screens with request code 16, and
 * onActivityResult reconciles the static Bimp.tempSelectBitmap with the confirmed paths in
 * imageUrls. GridAdapter shows that selection plus an "add" cell. Its loading method counts
 * Bimp.max up on a worker thread and posts a refresh per step. initSetting must run before the
 * manager is used, since it prepares Res and the add icon.
 */
package com.zallario.show.image.activity;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.common.manager.ListDialogManager;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zallario.show.image.util.Bimp;
import com.zallario.show.image.util.ImageItem;
import com.zallario.show.image.util.Res;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MultiPhotoManager {
    /**
     * Decoded by initSetting; it stays null until that runs.
     */
    public static Bitmap addIconBitmap;
    private static boolean clear = false;
    private static ArrayList<ImageItem> currentImageBeans = new ArrayList<ImageItem>();
    /**
     * Image paths confirmed at the last RESULT_OK for request 16, and null until then; a cancel
     * keeps only the selected images whose paths are in this list.
     */
    public List<String> imageUrls;
    private PhotoMainActivity activity;
    private GridAdapter adapter;
    private static final int TAKE_PICTURE = 0x000001;
    public static void initSetting(Activity activity){
        Res.init(activity);
        addIconBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_addpic_unfocused);
        clear = true;
    }
    public MultiPhotoManager(PhotoMainActivity activity){
        this.activity = activity;

    }

    public void init(){

    }
    
    public void showSelectionDialog(){
    	// Item 0 calls photo() and item 1 opens the album; the dialog is dismissed after any
    	// index, including ones the switch does not match.
    	ListDialogManager.getInstance().showListDialog(activity,  R.string.take_photo_tips, R.array.take_photo, new CallBack() {
			@Override
			public void execute(int t) {
				super.execute(t);
				switch (t) {
				case 0:
					photo();
					break;
				case 1:
					toAlbum();
					break;
				default:
					break;
				}
				ListDialogManager.getInstance().dismissListDialog();
			}
		});
    }
    
    public void toAlbum(){
		Intent intent = new Intent(activity, AlbumActivity.class);
		// Request code 16 is shared with toPreview, so onActivityResult handles results from both
		// screens the same way.
		activity.startActivityForResult(intent, 16);
		activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
		
	}

	public void toPreview(int id){
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("position", "1");
		intent.putExtra("ID", id);
		activity.startActivityForResult(intent, 16);
	}



    public void photo(){


    }
    
    @SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		public void update(boolean flag){
			loading(flag);
		}
		
		// One extra cell for the "add" button until nine images are selected
		public int getCount() {
			// With 4 images selected this gives 5 cells, the last one being the add cell; at 9
			// there is no add cell.
			return (Bimp.tempSelectBitmap.size() == 9) ? 9 : (Bimp.tempSelectBitmap.size() + 1);
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
		
		public int getSelectedPosition() {
			return selectedPosition;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The cell just past the last selected image is the add button; every earlier cell
			// shows the selected bitmap at its index.
			if (position ==Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.icon_addpic_unfocused));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created with no Looper argument, so it binds to the thread that builds the adapter,
		 * which must have a Looper; each message with what 1 refreshes the grid on that thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * With flag true, Bimp.max is reset to 0 and the selection emptied on the calling thread,
		 * so the loop posts one refresh and stops. With flag false, Bimp.max is counted up to the
		 * selection size with one message per step. For three images that is 3 steps plus 1 final
		 * message.
		 */
		public void loading(final boolean flag) {
			if(flag){
				Bimp.max = 0;
				Bimp.tempSelectBitmap.clear();
			}
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						Message message = new Message();
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data, 
    		CallBack<String> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
        	switch (requestCode) {
            case 16:
            	// Keep only the images that were confirmed before
            	if(EmptyUtils.isEmpty(imageUrls)){
            		Bimp.tempSelectBitmap.clear();
            	}else{
            		ArrayList<ImageItem> confirmed = new ArrayList<ImageItem>();
            		for (ImageItem img : Bimp.tempSelectBitmap) {
            			if(imageUrls.contains(img.getImagePath())){
            				confirmed.add(img);
            			}
            		}
            		Bimp.tempSelectBitmap.retainAll(confirmed);
            		
            	}
            	// loading stops only when Bimp.max equals the selection size, so a max above the
            	// size would keep counting up; for example, max 5 with 2 images left becomes 2.
            	Bimp.max = Math.min(Bimp.max, Bimp.tempSelectBitmap.size());
    			break;
            default:
            	break;
        	}
        }
        
        if(resultCode == Activity.RESULT_OK){
        	switch (requestCode) {
			case 16:
				// Rebuilt from scratch in selection order, and the callback gets each path once;
				// an empty selection leaves an empty list and makes no calls.
				imageUrls = new LinkedList<String>();
            	for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    imageUrls.add(Bimp.tempSelectBitmap.get(i).imagePath);
                    callback.execute(Bimp.tempSelectBitmap.get(i).imagePath);
                }
				break;
			default:
				break;
			}
        }

    }
}
