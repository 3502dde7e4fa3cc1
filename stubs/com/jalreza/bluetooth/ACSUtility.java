// Stand-in for the Bluetooth laser ruler driver (com.jalreza.bluetooth.ACSUtility: one BLE serial
// port), which is not served. It plays the device: the ruler's reading comes from a setting, the
// system property "homedraw.ruler.distance" (metres, e.g. "2.345"). With the setting, enumerating
// finds one port, opening it succeeds, and each "dt" command written to it is answered with one
// packet "<d.ddd>m" (UTF-8). Without the setting no port is found. Callbacks come on the main thread.
package com.jalreza.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class ACSUtility {
    public static final String DISTANCE_PROPERTY = "homedraw.ruler.distance";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IACSUtilityCallback callback;
    private blePort openedPort;

    public interface IACSUtilityCallback {
        void utilReadyForUse();

        void didFinishedEnumPorts();

        void didFoundPort(blePort newPort);

        void didOpenPort(blePort port, Boolean bSuccess);

        void didClosePort(blePort port);

        void didPackageSended(boolean succeed);

        void didPackageReceived(blePort port, byte[] packageToSend);

        void heartbeatDebug();

        void deviceState(String state);

        void firstHeadData(String headData);
    }

    public class blePort {
        public BluetoothDevice _device;

        public blePort(BluetoothDevice device) {
            _device = device;
        }
    }

    public ACSUtility(Context context, IACSUtilityCallback callback) {
        this.callback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ACSUtility.this.callback.utilReadyForUse();
            }
        });
    }

    /** Scans for rulers; the device answers at once, well within the scan time (seconds). */
    public void enumAllPorts(float seconds) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (distance() != null) {
                    callback.didFoundPort(new blePort(null));
                }
                callback.didFinishedEnumPorts();
            }
        });
    }

    public void openPort(final blePort port) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean ok = port != null && distance() != null;
                if (ok) {
                    openedPort = port;
                }
                callback.didOpenPort(port, ok);
            }
        });
    }

    /** Sends bytes to the open port; false when no port is open. */
    public boolean writePort(byte[] data) {
        final blePort port = openedPort;
        if (port == null) {
            return false;
        }
        final String command = new String(data, StandardCharsets.UTF_8);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.didPackageSended(true);
                Double metres = distance();
                if ("dt".equals(command) && metres != null) {
                    String reply = String.format(Locale.US, "%.3fm", metres);
                    callback.didPackageReceived(port, reply.getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        return true;
    }

    public void closeACSUtility() {
        final blePort port = openedPort;
        openedPort = null;
        if (port != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.didClosePort(port);
                }
            });
        }
    }

    private static Double distance() {
        String value = System.getProperty(DISTANCE_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
