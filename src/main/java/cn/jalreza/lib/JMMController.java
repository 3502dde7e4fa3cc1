/*
 * Wraps a native library behind one lazily created singleton whose public methods each forward to
 * a static native method and return its result unchanged. Loading the class loads the library. The
 * caller must call getInstance before InitEnv, because InitEnv hands the singleton to native code.
 * SetVerInfo should also come before InitEnv, since InitEnv passes on the stored version strings.
 * Path, version and init flag are static and shared by every caller. The only per-instance state
 * is the message listener, which callMessageListener invokes and then logs.
 */
package cn.jalreza.lib;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Static facade over the native "jalreza" library. Every public instance method forwards to a static
 * native method, so each call behaves the same whichever instance it is made on. The singleton's
 * own state is the message listener.
 */
public class JMMController {
	
	public static final String ViewState_Design_2D = "VIEW_2D";
	public static final String ViewState_Design_3D = "VIEW_3D";
	public static final String ViewState_CAD = "VIEW_CAD";
	public static final String ViewState_VCAD = "VIEW_VERTICAL";
	public static final String ViewState_Survey = "VIEW_SURVEY";
	public static final String ViewState_3D = "VIEW_3D";
	
	public static final String WorkType_SURVEY = "survey";
	public static final String WorkType_DESIGN = "design";
	
	public static final int event_OnInitStart = 100;
	public static final int event_OnInitEnd = 101;
	
	public static final int event_Tip = 122 ;
	public static final int event_Tip_code = 1 ;
	
	public static final int event_OnProgress = 110;
	public static final int event_OnProgressEnd = 111;
	public static final int event_OnProgress_Start = 112;
	public static final int event_OnProgress_Finish = 113;
	
	public static final int event_StartBluetooth = 120;
	public static final int event_ReadBluetooth = 121;
	
	/**
	 * All logging in this class goes through Log.e under this tag, including routine steps such as
	 * getInstance.
	 */
	private final static String TAG = "JNI_LOG";
	/**
	 * Set to true at the start of InitEnv and never reset. It is true even if a later step in
	 * InitEnv throws.
	 */
	private static boolean bInited = false;
	/**
	 * Constant false, so the static block always loads the library and InitEnv always makes its
	 * two native calls. With true, both are skipped and every native method would fail with
	 * UnsatisfiedLinkError.
	 */
	private final static boolean bDebugMode = false;
	/**
	 * Null until InitEnv runs, so GetDataPath returns null before initialisation.
	 */
	private static String sDataPath;
	/**
	 * Written by SetVerInfo and read once by InitEnv. If SetVerInfo has not been called, null is
	 * sent to native code.
	 */
	private static String sVerName;
	private static String sPkgName;
	
	/**
	 * Only the write lock is ever taken, so this works as a plain mutual-exclusion lock around
	 * singleton creation.
	 */
	private final static ReadWriteLock rwl = new ReentrantReadWriteLock();
	private final static Lock writeLock = rwl.writeLock();

	/**
	 * Callback for events reported through callMessageListener. The type argument is an int code
	 * and msg is free text.
	 */
	public interface MessageListener {
		public void onSdkEvent(int type, String msg);
	}

	static {
		// Runs once when the class is first used, before any native method can be called.
		if (!bDebugMode) System.loadLibrary("jalreza");
	}
	
	private static JMMController controller = null;
	/**
	 * Per-instance field on the singleton. Null means events are only logged.
	 */
	private MessageListener listener = null;

	private JMMController(){
		
	}   

	/**
	 * Creation is checked and done under the write lock, so concurrent first calls still produce a
	 * single instance. Every later call also takes the lock.
	 */
	public static JMMController getInstance(){
		Log.e(TAG,"getInstance.");
		writeLock.lock();
		if (controller == null){
			Log.e(TAG,"new JMMController.");
			controller = new JMMController();
		}			
		writeLock.unlock();
		return controller;
	}
	
	public static void InitEnv(String httpSvr, Activity activity) {
		Log.e(TAG,"Init Env.");
		bInited = true;
		AssetManager sAssetManager = activity.getAssets();
		// Cocos2dxHelper is initialised with the base context and then given the activity and its
		// asset manager before any native setup.
		Cocos2dxHelper.init( activity.getBaseContext());
		Cocos2dxHelper.SetContext(activity, sAssetManager);
		Log.e(TAG,"Init Env. 2");
		sDataPath = activity.getCacheDir().getPath()+"/jmm/";
		// This assignment replaces the one above, so the data path ends up as the app's files
		// directory plus "/jmm/". The trailing slash lets file names be appended directly.
		sDataPath = activity.getFilesDir().getPath()+"/jmm/";
		Log.e(TAG,"path:" + sDataPath);
		if (!bDebugMode) {
			Log.e(TAG,"set env.");
			// Passes the singleton itself to native code along with the data path and server
			// address.
			controller.nativeSetEnev(controller, sDataPath, httpSvr);
			Log.e(TAG,"set env ok.");
			// Sends whatever SetVerInfo stored. Calling SetVerInfo after InitEnv has no effect
			// until InitEnv runs again.
			controller.nativeSetVerInfo(sVerName, sPkgName);
		}
	}
	
	public String GetDataPath(){
		return sDataPath;
	}
	
	public boolean IsInited(){
		return bInited;
	}
	
	public MessageListener getMessageListener() {
		return listener;
	}

	public void setMessageListener(MessageListener _listener) {
		this.listener = _listener;
	}
	
	/**
	 * The listener is notified first and the event is logged afterwards. The log happens whether
	 * or not a listener is set.
	 */
	public void callMessageListener(int type, String msg) {
		if (getMessageListener() != null) {
			getMessageListener().onSdkEvent(type, msg);
		}
		Log.e(TAG,"type:" + type + "  msg:" + msg);
	}
	
	/**
	 * Only stores the values in static fields. Native code receives them on the next InitEnv call.
	 */
	public void SetVerInfo(String verName,String pkgName){
		sVerName = verName;
		sPkgName = pkgName;
	}
	
	/**
	 * This and the following public methods forward their arguments to the matching native method.
	 * They add no checks, so null arguments and native failures reach the caller unchanged.
	 */
	public String HttpReq(String action,String body){
		return nativeHttpReq(action, body);
	}
	
	public String HttpUploadFile(String action,String file_tag,String file){
		return nativeHttpUploadFile(action, file_tag, file);
	}
	
	public boolean Logout(){
		return nativeLogout();
	}
	
	public boolean HasToken(){
		return nativeHasToken();
	}
	
	public boolean SetToken(String userId, String token){
		return nativeSetToken(userId, token);
	}
	
	public String GetHouseArray(){
		return nativeGetHouseArray();
	}
	
	public boolean BackupHouse(String houseId){
		return nativeBackupHouseData(houseId);
	}
	
	public String GetBackUpHouseArray(){
		return nativeGetBackUpHouseArray();
	}
	
	public boolean RestoreHouseData(String houseInfo){
		return nativeRestoreHouseData(houseInfo);
	}
	
	public String GetSharedHouses(){
		return nativeGetSharedHouses();
	}
	
	public boolean ModifyHouseName(String houseId,String houseInfo){
		return nativeModifyHouseName(houseId, houseInfo);
	}
	
	/**
	 * The native call returns a boolean, but it is discarded here. The same holds for
	 * SetNewBuilding and SetOpenGuider.
	 */
	public void SetCurrHouse(String houseId){
		nativeSetCurrHouse(houseId);
	}
	
	public void SetNewBuilding(boolean isNewBuilding){
		nativeSetNewBuilding(isNewBuilding);
	}
	
	public boolean DeleteHouse(String houseId){
		return nativeDeleteHouse(houseId);
	}
	
	public String CreateHouse(String houseInfo){
		return nativeCreateHouse(houseInfo);
	}
	
	public void SetOpenGuider(boolean openGuider){
		nativeSetOpenGuider(openGuider);
	}
	
	public String AddHouseDoc(String houseId,String tag,String type,String file){
		return nativeAddHouseDoc(houseId, tag, type, file);
	}
	
	public boolean UpdateHouseDocDesc(String houseId,String fileId,String tag,String desc){
		return nativeUpdateHouseDocDesc(houseId, fileId, tag, desc);
	}
	
	public boolean DelHouseDoc(String houseId,String tag,String fileId){
		return nativeDelHouseDoc(houseId, tag, fileId);
	}
	
	public void CloseHouse(String houseId){
		nativeCloseHouse(houseId);
	}
	
	public boolean UpdateCommentData(String infoStr){
		return nativeUpdateCommentData(infoStr);
	}
	
	public boolean UpdateLocation(String houseId,String locationAry){
		return nativeUpdateLocation(houseId,locationAry);
	}
	
	public boolean CheckSurveyModified(String houseId){
		return nativeCheckSurveyModified(houseId);
	}
	
	public boolean UpdateAreaDimension(){
		return nativeUpdateAreaDimension();
	}
	
	public void RefreshDesignData(){
		nativeRefreshDesignData();
	}
	
	public String SyncUserHousesList(){
		return nativeSyncUserHousesList();
	}
	
	public String SyncHouseData(String houseId,boolean bShared){
		return nativeSyncHouseData(houseId,bShared);
	}
	
	public String SyncImgData(String houseId,boolean bShared){
		return nativeSyncImgData(houseId,bShared);
	}
	
	/**
	 * Maps to nativeUpdateImgFileSyncTime. newTime is passed through as a long without conversion.
	 */
	public boolean SetImgSyncNewTime(String houseId,long newTime){
		return nativeUpdateImgFileSyncTime(houseId, newTime);
	}
	
	public String GetHouseDetailInfo(String houseId){
		return nativeGetHouseDetailInfo(houseId);
	}
	
	public String GetFileList(String houseId,String tag){
		return nativeGetFileList(houseId,tag);
	}
	
	public boolean IsHouseDataValid(){
		return nativeIsHouseDataValid();
	}
	
	public void RenderHouse(String houseInfo){
		nativeRenderHouse(houseInfo);
	}
	
	public void ClearRender(){
		nativeClearRender();
	}
	
	public String GetAreaInfo(){
		return nativeGetAreaInfo();
	}
	
	public void SetMeasureVal(float val){
		nativeSetMeasureVal(val);
	}
	
	public void SetBluetoothStatus(String macAddress){
		nativeSetBluetoothStatus(macAddress);
	}
	
	public boolean IsEnableSetMeasureVal(){
		return nativeIsEnableSetMeasureVal();
	}
	
	public boolean IsHouseRegulate(String houseId){
		return nativeIsHouseRegulate(houseId);
	}
	
	private static native void nativeTest();
	
	/**
	 * Receives the controller instance as well as the path and server, unlike every other native
	 * method here.
	 */
	private static native void nativeSetEnev(JMMController c, String path, String httpSvr);
	private static native void nativeSetVerInfo(String verName,String pkgName);
	private static native String nativeHttpReq(String routename ,String strparam);
	private static native String nativeHttpUploadFile(String path, String key ,String strparam);
	private static native boolean nativeLogout();
	private static native boolean nativeHasToken();
	private static native boolean nativeSetToken(String userId, String token);
	private static native String nativeGetHouseArray();
	private static native boolean nativeBackupHouseData(String  houseId);
	private static native String nativeGetBackUpHouseArray();
	private static native boolean nativeRestoreHouseData(String  houseId);
	private static native String nativeGetSharedHouses();
	private static native boolean nativeModifyHouseName(String  houseId, String newName);
	private static native boolean nativeSetCurrHouse(String  houseId);
	private static native boolean nativeSetNewBuilding(boolean  isNewBuild);
	private static native boolean nativeDeleteHouse(String  houseId);
	private static native String nativeCreateHouse(String  houseName);
	private static native boolean nativeSetOpenGuider(boolean  openGuider);
	private static native String nativeAddHouseDoc(String  houseId,String keyWord,String desc,String docName);
	private static native boolean nativeUpdateHouseDocDesc(String  houseId, String fileId ,String keyWord,String desc);
	private static native boolean nativeDelHouseDoc(String  houseId,String keyWord,String fileId);
	private static native void nativeCloseHouse(String  houseId);
	private static native boolean nativeUpdateCommentData(String infoStr);
	private static native boolean nativeUpdateLocation(String  houseId,String locationInfo);
	private static native boolean nativeCheckSurveyModified(String  houseId);
	private static native boolean nativeUpdateAreaDimension();
	private static native void nativeRefreshDesignData();
	private static native String nativeSyncUserHousesList();
	private static native String nativeSyncHouseData(String  houseId,boolean sync);
	private static native String nativeSyncImgData(String  houseId,boolean sync);
	private static native boolean nativeUpdateImgFileSyncTime(String  houseId,long time);
	private static native String nativeGetHouseDetailInfo(String houseId);
	private static native String nativeGetFileList(String houseId,String keyWord);
	private static native boolean nativeIsHouseDataValid();
	private static native void nativeRenderHouse(String houseId);
	private static native void nativeClearRender();
	private static native String nativeGetAreaInfo();
	private static native void nativeSetMeasureVal(float val);
	private static native void nativeSetBluetoothStatus(String stauts);
	private static native boolean nativeIsEnableSetMeasureVal();
	private static native boolean nativeIsHouseRegulate(String houseId);
		
}
