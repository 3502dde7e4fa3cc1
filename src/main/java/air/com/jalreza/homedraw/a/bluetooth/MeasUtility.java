/*
 * Drives a distance reading over a BLE port through ACSUtility, with a three-step state kept in
 * mStep. At step 0 it enumerates ports, at step 1 it opens the first port found, and at step 2 it
 * sends "dt". GetDistance resumes from whichever step was last reached, and the ACSUtility
 * callbacks move mStep forward as enumeration and opening succeed. Replies arrive in
 * didPackageReceived and go to MeasCallback.GetResult, while status text goes to GetState. The
 * constructor asks for Bluetooth to be enabled, and the host activity has to forward
 * onActivityResult here for the answer to be checked.
 */
package air.com.jalreza.homedraw.a.bluetooth;

import air.com.jalreza.homedraw.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.util.ByteArrayBuffer;

import com.jalreza.bluetooth.ACSUtility;

public class MeasUtility 
{
	/**
	 * There are two items that related to ACSUtility
	 * 1. Context
	 * 2. IACSUtilityCallback
	 * 
	 */

	private static final String TAG = "MeasUtility";
	public static final int REQUEST_ENUM_PORTS = 10;
	public static final int REQUEST_ENABLE_BT = 11;
	private boolean isPortOpen = false;
	/**
	 * 0 means no port is chosen, 1 means a port is chosen but not open, and 2 means the port is
	 * open. A failed write in sendData drops it back to 0.
	 */
	private int mStep = 0;
        private Context context;
	private Activity activity;
	BluetoothAdapter mBluetoothAdapter;
        private ACSUtility util;
	private ACSUtility.blePort mCurrentPort;
	private ACSUtility.blePort mSelectedPort;
        private MeasCallback measCallback;
	private String mReceivedData;
        private  String mSendData;
	/**
	 * Counts the ports found by the current enumeration. It is reset after a successful
	 * enumeration, so the next one counts from zero.
	 */
	private int mTotalPort = 0; 
        private ACSUtility.IACSUtilityCallback userCallback = new ACSUtility.IACSUtilityCallback() 
	{
		@Override
		public void utilReadyForUse() 
		{

		}

		@Override
		public void didFinishedEnumPorts() 
		{
			Log.d(TAG,"didFinishedEnumPorts");
			// When no port was found, mStep stays 0 and the jia_device_5 string is reported
			// instead.
			if (mTotalPort > 0) 
			{
                                mStep = 1;
				util.openPort(mSelectedPort);
				mTotalPort = 0;
			}
                        else {
                            measCallback.GetState(activity.getResources().getString(R.string.jia_device_5));
                        }
		}

		@Override
		public void didFoundPort(ACSUtility.blePort newPort) 
		{
			Log.d(TAG,"didFoundPort,mTotalPort=" + mTotalPort);
			mTotalPort += 1;
			// Only the first port of an enumeration is kept. With three ports found, mTotalPort
			// reaches 3 but mSelectedPort is still the first one.
			if (mTotalPort <= 1) 
			{
				mSelectedPort = newPort;
			}
		}

		@Override
		public void didOpenPort(ACSUtility.blePort port, Boolean bSuccess) 
		{
			Log.d(TAG, "The port is open ? " + bSuccess);
			// A failed open leaves mStep at 1, so the next GetDistance retries opening the same
			// port.
			if (bSuccess) 
			{
				mStep = 2;
				isPortOpen = true;
				mCurrentPort = port;
				// The first reading is requested as soon as the port opens, so a single
				// GetDistance from step 0 ends with "dt" sent.
				sendData("dt");
			}
		}

		@Override
		public void didClosePort(ACSUtility.blePort port) 
		{
			// mStep is left as it is. While it is still 2, the next GetDistance writes to the
			// port, and a failed write then resets it to 0.
			isPortOpen = false;
			mCurrentPort = null;
		}

		@Override
		public void didPackageSended(boolean succeed) 
		{

		}

		@Override
		public void didPackageReceived(ACSUtility.blePort port, byte[] packageToSend) 
		{ 
                    String text = "";
                     try {
                          // If decoding throws, text stays "" and an empty reading is forwarded.
                          text = new String(packageToSend, "utf-8");
                     } catch (UnsupportedEncodingException e) {
                         e.printStackTrace();
                    }
                    mReceivedData = text;
                    // MeasCallback.GetResult always runs on the UI thread for received packages,
                    // each with its own reading, even when the next package has come meanwhile.
                    final String received = mReceivedData;
                    activity.runOnUiThread(new Runnable()
                    {
                                public void run() {
                                   measCallback.GetResult(received);
                                }
                    });
			
		}
                @Override
                public void heartbeatDebug() 
                {
                }

                @Override
                public void deviceState(String state) {
                    // deviceState and firstHeadData call measCallback on whatever thread
                    // ACSUtility uses, unlike didPackageReceived.
                    measCallback.GetState(state);
                }

		@Override
		public void firstHeadData(String headData) {
                    measCallback.GetResult(headData);
		} 
	};

	public MeasUtility(Context context, Activity activity, MeasCallback measCallback)
	{
                this.context=context;
                this.activity=activity;
                this.measCallback=measCallback;
		// util is created with the callback above, so this instance hears ACSUtility's events
		// through it.
		util = new ACSUtility(context, userCallback);
		RequestEnableBluetooth();
                measCallback.GetState(context.getString(R.string.jia_device_1));
	}


	/*
	 * 测量功能开始
	 */ 
	public void GetDistance() {
        if (mStep == 0) {
            // Enumeration results come back later through didFoundPort and then
            // didFinishedEnumPorts.
            util.enumAllPorts(10.0f);
        } else if (mStep == 1) {
              util.openPort(mSelectedPort);
        } else if (mStep == 2) {
              sendData("dt");
        }
    }

	/*
	 * 断开连接
	 */
        public void CloseMeasDevice() {
            if(util!=null)
            util.closeACSUtility();
        }
        
    private void sendData(String data) {
    	// data.length() / 2 is only the starting capacity, and append grows the buffer. For "dt"
    	// it starts at 1 and ends holding both bytes from getBytes in the platform default
    	// charset.
    	ByteArrayBuffer bab = new ByteArrayBuffer(data.length() / 2);
    	byte[] dataBytes= data.getBytes();
    	bab.append(dataBytes, 0,	dataBytes.length);
        // A failed write resets mStep to 0, so the next GetDistance enumerates again rather than
        // writing to the same port.
        if (!util.writePort(bab.toByteArray())) {
        
        mStep = 0;
     }
    }

     @SuppressLint("NewApi")
    public void RequestEnableBluetooth() {
    	final BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();   
        // A null adapter is handled like a disabled one and also triggers the enable request.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);    
        }
    }
    @SuppressLint("NewApi")
    public void CheckBluetoothEnabled() {
        final BluetoothManager bluetoothManager = (BluetoothManager)activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();   
        // If Bluetooth is still off after the enable request, the host activity is finished.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
           activity.finish();    
        }
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENUM_PORTS) {
            if (resultCode == Activity.RESULT_OK) {
                // The result Intent must carry a BluetoothDevice under EXTRA_DEVICE. The port is
                // built from that device, and mStep is not changed here.
                BluetoothDevice device = data.getExtras().getParcelable(
                        BluetoothDevice.EXTRA_DEVICE);
                mSelectedPort = util.new blePort(device);
            }
        } else if (requestCode == REQUEST_ENABLE_BT) {     
                CheckBluetoothEnabled();
        }
    }

     /**
      * GetResult receives the reading text and GetState receives status strings.
      */
     public interface MeasCallback {
          void GetResult(String val);
          void GetState(String state);
      }
}
