package air.com.jalreza.homedraw.common.manager;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.ToastUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.zallario.show.image.activity.AlbumActivity;
import com.zallario.show.image.util.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo for a screen: with the camera, or (when the album is offered) the first picture
 * picked in the phone's album. The screen passes its results to onActivityResult and gets the
 * photo's file path back.
 */
public class PhotoManager {
    private static final int REQUEST_CAMERA = 30;
    private static final int REQUEST_ALBUM = 31;

    public void showCameraDialog(final BaseActivity activity, final PhotoType type, boolean withAlbum) {
        if (!withAlbum) {
            toCamera(activity, type);
            return;
        }
        ListDialogManager.getInstance().showListDialog(activity, R.string.take_photo_tips, R.array.take_photo, new CallBack() {
            @Override
            public void execute(int position) {
                if (position == 0) {
                    toCamera(activity, type);
                } else {
                    Bimp.tempSelectBitmap.clear();
                    activity.startActivityForResult(new Intent(activity, AlbumActivity.class), REQUEST_ALBUM + type.ordinal() * 2);
                }
                ListDialogManager.getInstance().dismissListDialog();
            }
        });
    }

    private static void toCamera(BaseActivity activity, PhotoType type) {
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA + type.ordinal() * 2);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage("没有可用的相机");
        }
    }

    /**
     * Hands the photo of a finished camera or album request of this type to callBack; other results
     * are left alone. The camera's picture is saved as a JPEG in the cache folder.
     */
    public static void onActivityResult(PhotoType type, int requestCode, int resultCode, Intent data, BaseActivity activity, CallBack<String> callBack) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA + type.ordinal() * 2 && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                ToastUtil.showMessage("照片保存失败");
                return;
            }
            callBack.execute(file.getPath());
        } else if (requestCode == REQUEST_ALBUM + type.ordinal() * 2 && !Bimp.tempSelectBitmap.isEmpty()) {
            callBack.execute(Bimp.tempSelectBitmap.get(0).getImagePath());
            Bimp.tempSelectBitmap.clear();
        }
    }
}
