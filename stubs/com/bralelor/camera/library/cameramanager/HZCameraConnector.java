/*
 * Stand-in for the HZ 360-camera SDK (not served): connects to the camera (see HZCameraDevice).
 */
package com.bralelor.camera.library.cameramanager;

public class HZCameraConnector {

    public enum ErrorType {
        kCameraNotFound
    }

    public interface ICallback {
        void onCameraConnected();

        void onCameraDisconnected(ErrorType errorType);

        void onCameraConnectFailed(ErrorType errorType);
    }

    private static final HZCameraConnector connector = new HZCameraConnector();

    private volatile ICallback callback;

    public static HZCameraConnector sharedConnector() {
        return connector;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void connectCamera(String ssid) {
        HZCameraDevice.commands.execute(new Runnable() {
            @Override
            public void run() {
                boolean connected = HZCameraDevice.connect(HZCameraDevice.findLensFiles());
                ICallback cb = callback;
                if (cb == null) {
                    return;
                }
                if (connected) {
                    cb.onCameraConnected();
                } else {
                    cb.onCameraConnectFailed(ErrorType.kCameraNotFound);
                }
            }
        });
    }
}
