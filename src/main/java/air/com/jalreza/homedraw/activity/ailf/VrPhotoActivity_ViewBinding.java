/*
 * Wires views from the VrPhotoActivity layout into that activity's fields and clears them again.
 * The one-argument constructor searches the window's decor view, so the whole window hierarchy is
 * covered. The two-argument constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if the view is absent or not of the given class. The quoted field text is used in that
 * error message. unbind must come after construction and only once, because a second call throws.
 */
package air.com.jalreza.homedraw.activity.ailf;

import air.com.jalreza.homedraw.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valririo.customview.HorizontalProgressBarWithNumber;

public class VrPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  private VrPhotoActivity target;

  public VrPhotoActivity_ViewBinding(VrPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VrPhotoActivity_ViewBinding(VrPhotoActivity target, View source) {
    this.target = target;

    // A layout missing any of these ids fails here, at binding time, rather than later with a null
    // field.
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
    target.txtConnectWifiState = Utils.findRequiredViewAsType(source, R.id.txt_connect_wifi_state, "field 'txtConnectWifiState'", TextView.class);
    target.btnConnectWifi = Utils.findRequiredViewAsType(source, R.id.btn_connect_wifi, "field 'btnConnectWifi'", Button.class);
    target.txtConnectCameraState = Utils.findRequiredViewAsType(source, R.id.txt_connect_camera_state, "field 'txtConnectCameraState'", TextView.class);
    target.btnConnectCamera = Utils.findRequiredViewAsType(source, R.id.btn_connect_camera, "field 'btnConnectCamera'", Button.class);
    target.btnTakePhoto = Utils.findRequiredViewAsType(source, R.id.btn_take_photo, "field 'btnTakePhoto'", ImageView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.txtCameraBatteryPercent = Utils.findRequiredViewAsType(source, R.id.txt_camera_battery_percent, "field 'txtCameraBatteryPercent'", TextView.class);
    target.txtCameraMemorySpace = Utils.findRequiredViewAsType(source, R.id.txt_camera_memory_space, "field 'txtCameraMemorySpace'", TextView.class);
    target.layoutCameraInfo = Utils.findRequiredViewAsType(source, R.id.layout_camera_info, "field 'layoutCameraInfo'", LinearLayout.class);
    target.mjsdkHeadTitle = Utils.findRequiredViewAsType(source, R.id.mjsdk_head_title, "field 'mjsdkHeadTitle'", TextView.class);
    // The class check also applies to custom views, so this id must resolve to a
    // HorizontalProgressBarWithNumber.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", HorizontalProgressBarWithNumber.class);
  }

  @Override
  public void unbind() {
    VrPhotoActivity target = this.target;
    // Detects a repeated unbind: the first call leaves target null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity even while it resets them.
    this.target = null;

    // Resetting every bound field to null means the activity keeps no references to views from its
    // layout after unbinding.
    target.layoutImage = null;
    target.txtConnectWifiState = null;
    target.btnConnectWifi = null;
    target.txtConnectCameraState = null;
    target.btnConnectCamera = null;
    target.btnTakePhoto = null;
    target.btnSubmit = null;
    target.txtCameraBatteryPercent = null;
    target.txtCameraMemorySpace = null;
    target.layoutCameraInfo = null;
    target.mjsdkHeadTitle = null;
    target.progressBar = null;
  }
}
