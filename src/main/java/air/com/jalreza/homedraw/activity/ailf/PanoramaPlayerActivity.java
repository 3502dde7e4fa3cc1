/*
 * Shows a panoramic photo read from a local file path passed in the launching intent.
 * initViewDisplayHead reads the "intent_string" extra, decodes the file into a bitmap, hands it to
 * the panorama player and switches the player to perspective projection. If no path is given, it
 * shows a toast and closes instead. The resume and pause callbacks pass the activity lifecycle on
 * to the player, and onDestroy releases the player and recycles the decoded bitmap.
 */
package air.com.jalreza.homedraw.activity.ailf;

import air.com.jalreza.homedraw.R;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.valririo.holder.TitleViewHolder;
import cn.valririo.toolkit.BaseTitleActivity;
import cn.valririo.util.FormatUtil;
import cn.valririo.util.ToastUtil;

import com.bralelor.easypanorama.library.player.HZPanoImagePlayer;

public class PanoramaPlayerActivity extends BaseTitleActivity {

    public ActivityViewHolder viewHolder = new ActivityViewHolder();

    @Override
    protected TitleViewHolder initViewHolder() {
        // Hands the base title activity this holder; every player call below reaches the view
        // through its hzpip_player field.
        return viewHolder;
    }

    @Override
    protected void initViewDisplayHead() {
        String localPath = getIntent().getStringExtra("intent_string");
        // TextUtils.isEmpty counts both a missing extra (null) and "" as empty. The return after
        // finish() stops the decode and the player calls from running on a closing activity.
        if (TextUtils.isEmpty(localPath)) {
            ToastUtil.longToast(activity, "没有可播放的全景照片。");
            finish();
            return;
        }
        // Decodes on the calling thread. The result is kept in the field so that onDestroy can
        // recycle it.
        bitmap = FormatUtil.getInstance(activity).fileToBitmap(localPath);

        viewHolder.hzpip_player.setSrcImage(bitmap);
        // The projection mode is set after the source image, so the player switches with an image
        // already loaded.
        viewHolder.hzpip_player.switchMode(HZPanoImagePlayer.HZPanoImagePlayerMode.kVRProjectionModePerspective);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_panorama_player;
    }

    // --------------------------------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();
        // The player's own onResume and onPause are called after the activity's, so its rendering
        // follows the activity's visibility.
        viewHolder.hzpip_player.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewHolder.hzpip_player.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before the bitmap it was given is recycled. The null check covers
        // the early-finish path, where no bitmap was decoded.
        viewHolder.hzpip_player.release();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        myThread = null;
    }

    public class ActivityViewHolder extends TitleViewHolder {
        HZPanoImagePlayer hzpip_player;
    }

    // --------------------------------------------------------------------------

    Bitmap bitmap;
    MyThread myThread;

    //创建一个内部类继承自Thread
    class MyThread extends Thread {
        String localPath;

        public MyThread(String localPath) {
            this.localPath = localPath;
        }

        @Override
        public void run() {
            super.run();
            bitmap = FormatUtil.getInstance(activity).fileToBitmap(localPath);
            myHandler.sendEmptyMessage(1);
        }
    }

    MyHandler myHandler;

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideProgressDialog();
            viewHolder.hzpip_player.setSrcImage(bitmap);
            viewHolder.hzpip_player.switchMode(HZPanoImagePlayer.HZPanoImagePlayerMode.kVRProjectionModeOrigin);
        }
    }
}
