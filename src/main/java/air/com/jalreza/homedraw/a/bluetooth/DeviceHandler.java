/*
 * Wraps a BluetoothSerialService that is built around this object's own Handler. It turns the
 * messages that service posts back into calls on an ACSUtility.IACSUtilityCallback. connect stores
 * the callback that later messages are reported to, then starts the connection. handleMessage
 * dispatches on msg.what. Read messages pass their text through the shared buffer, which is
 * emptied after each message.
 */
package air.com.jalreza.homedraw.a.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class DeviceHandler {

	public static final String EVENT_BLUETOOTH_CONNECTED = "EVENT_BLUETOOTH_CONNECTED";
	public static final String EVENT_BLUETOOTH_CONNECTION_LOST = "EVENT_BLUETOOTH_CONNECTION_LOST";
	public static final String EVENT_BLUETOOTH_CONNECT_FAILED = "EVENT_BLUETOOTH_CONNECT_FAILED";
	public static final String EVENT_READ_DISTANCE = "EVENT_READ_DISTANCE";
	private BluetoothSerialService bluetoothSerialService;
	private ACSUtility.IACSUtilityCallback userCallback;

	public static String wantedDevice;
	public static final String TYPE = "BLE-BOLUTEK";
	/**
	 * Only handleMessage touches this buffer, so it holds the text of one read message at a time.
	 */
	StringBuffer buffer = new StringBuffer();

	// The Handler that gets information back from the BluetoothSerialService
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // read distance
				// The payload is cast straight to String, so a read message must carry text in
				// msg.obj.
				String sstr = (String) msg.obj;
				buffer.append(sstr);
				Log.e("bt_debug", "EVENT_READ_DISTANCE------------"
						+ buffer.toString());

				if (userCallback != null) {
					// Check null ? Incase mCallback delete while the handler
					// still processing
					userCallback.firstHeadData(buffer.toString()); // send the
																	// event.
					userCallback.deviceState("成功连接");
				}

				// The buffer is cleared whether or not a callback was set. For example, msg.obj
				// "abc" gives firstHeadData("abc") and then leaves the buffer empty.
				buffer.delete(0, buffer.length());
				break;

			case 5: // connected
				Log.e("bt_debug", "EVENT_BLUETOOTH_CONNECTED");
				userCallback.deviceState("成功连接");
				break;

			case 6: // connection lost
				userCallback.deviceState("断开连接");
				Log.e("bt_debug", "EVENT_BLUETOOTH_CONNECTION_LOST");
				break;

			// A failed connection is only logged and no callback is told.
			case 7: // connect failed
				Log.e("bt_debug", "EVENT_BLUETOOTH_CONNECT_FAILED");
				break;
			}
		}
	};

	public static DeviceHandler create() {
		Log.e("bt_debug", "DeviceHandler create for 一代 ");
		return new DeviceHandler();
	}

	public void stop() {

	}

	public DeviceHandler() {
		Log.e("bt_debug", "BolutekDeviceHandler 一代开始处理");
		// Field initialisers run before this body, so mHandler already exists when the service
		// receives it.
		bluetoothSerialService = new BluetoothSerialService(mHandler);
	}

	public void connect(BluetoothDevice device,
			ACSUtility.IACSUtilityCallback userCallback) {
		Log.e("bt_debug", "BolutekDeviceHandler connect 一代连接");
		this.userCallback = userCallback;
		// The callback is stored before the connection starts, so the messages the connection
		// produces find it set.
		bluetoothSerialService.connect(device, true);
	}

}
