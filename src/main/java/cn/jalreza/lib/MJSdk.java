/*
 * Bridges Android app code to a native library loaded at class load, with every call passing one
 * JSON command string through Execute and getting one reply string back. Short operations build a
 * request bean, send it, forward the raw reply to the caller's callback and return true only when
 * the reply's errorCode is 0. Longer operations are task listeners cached in a static map under
 * fixed keys. Each listener is registered once to receive SDK messages through callMessageListener
 * and is restarted with clearn, init and request on later calls. The environment has to be set up
 * first through one of the start or config methods, which create the singleton before InitEnv
 * binds it to native code. setRuning tracks one foreground task and marks the one it replaces as
 * completed.
 */
package cn.jalreza.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import cn.jalreza.listener.AreaListListener;
import cn.jalreza.listener.AutoCircuitListListener;
import cn.jalreza.listener.BrushTheMachineListener;
import cn.jalreza.listener.CADDrawingsDownloadListener;
import cn.jalreza.listener.CalculateMaterialAmountListener;
import cn.jalreza.listener.CalculatePackageByMaterialsListener;
import cn.jalreza.listener.CalculatePackageListener;
import cn.jalreza.listener.CalculateSingleRoomWithHouseIdListener;
import cn.jalreza.listener.CapturePhotoHouseListener;
import cn.jalreza.listener.CircuitConsumablesListListener;
import cn.jalreza.listener.CircuitGenerateProjectListListener;
import cn.jalreza.listener.CircuitPluginViewListener;
import cn.jalreza.listener.CleanDesignListener;
import cn.jalreza.listener.CreateDesignListener;
import cn.jalreza.listener.CreateNormalFileListener;
import cn.jalreza.listener.DelMaterialCalculateListener;
import cn.jalreza.listener.DeleteDesignListener;
import cn.jalreza.listener.DeleteHouseListener;
import cn.jalreza.listener.EditDesignView2Listener;
import cn.jalreza.listener.EditDesignViewListener;
import cn.jalreza.listener.EditOverallViewListener;
import cn.jalreza.listener.EditPhotoListListener;
import cn.jalreza.listener.EditSurveyViewListener;
import cn.jalreza.listener.FreedomPhotoListener;
import cn.jalreza.listener.GetCircuitLayoutStateListener;
import cn.jalreza.listener.HouseFileNeedSyncTestListener;
import cn.jalreza.listener.LayoutListListener;
import cn.jalreza.listener.ManualForceUploadHousefileListener;
import cn.jalreza.listener.ManualForceUploadPhotoListener;
import cn.jalreza.listener.ManualSyncHouseListListener;
import cn.jalreza.listener.ManualSyncHousefileListener;
import cn.jalreza.listener.ManualSyncPhotoListener;
import cn.jalreza.listener.MergeSurveyToDesignListener;
import cn.jalreza.listener.ModifyHouseInfoListener;
import cn.jalreza.listener.NewHouseFromTemplateFileListener;
import cn.jalreza.listener.NewHouseFromTemplateIdListener;
import cn.jalreza.listener.NewHouseListener;
import cn.jalreza.listener.OpenDesignPageListener;
import cn.jalreza.listener.OueryCalculateDataListener;
import cn.jalreza.listener.PreviewDesignBirdViewListener;
import cn.jalreza.listener.PreviewDesignHumamViewListener;
import cn.jalreza.listener.PreviewDesignViewListener;
import cn.jalreza.listener.PreviewSurveyBirdViewListener;
import cn.jalreza.listener.PreviewSurveyHumamViewListener;
import cn.jalreza.listener.PreviewSurveyViewListener;
import cn.jalreza.listener.QueryCalculateAmountListener;
import cn.jalreza.listener.QueryHouseBaseInfoListener;
import cn.jalreza.listener.QueryHouseFilesListener;
import cn.jalreza.listener.QueryMyFruitListListener;
import cn.jalreza.listener.QueryMyHouseListListener;
import cn.jalreza.listener.QuerySharedHouseListListener;
import cn.jalreza.listener.RecoveryHouseListener;
import cn.jalreza.listener.SetPhotoStepUrlListener;
import cn.jalreza.listener.SurveyDesignVersionCompareListener;
import cn.jalreza.listener.SurveyVersionListener;
import cn.jalreza.listener.UpdataFileInfoListener;
import cn.jalreza.listener.VRRoomIdsListener;
import cn.jalreza.listener.VRSceneOriginalListener;

import com.jalreza.utils.SystemIntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener cache, the lock, the context, rootPath and the init flag are static and shared
 * across the process. The registered-listener list and currentListener belong to the one instance
 * that getInstance creates, so all access goes through MJSdk.getInstance().
 */
public class MJSdk {
    static {
        // Runs once, when the class is first initialized, so the native methods declared below are
        // bound before anything can call them. If the library cannot be found, class
        // initialization fails with UnsatisfiedLinkError and no member of this class is usable.
        System.loadLibrary("jalreza");
    }

    /**
     * Base class for the cached task listeners. It holds three things: the busy flag the entry
     * points test before reusing a listener, the completion flag that setRuning sets on a replaced
     * task, and the app callback that results are forwarded to. It also stores named event slots
     * for subclasses to fill and read. Its hooks (doitResult, after_doitResult, onSdkEvent) do
     * nothing here, so real message handling has to come from overriding them.
     */
    public static class InterFaceForThreeListener implements MessageListener{
        /**
         * Starts false and becomes true through completed(), syncCallback or setRuning replacing
         * this listener. clearn does not reset it, so a reused listener keeps its previous value
         * until unCompleted runs.
         */
        protected boolean _complete;
        /**
         * App callback that syncCallback and backMonitorInfo forward to. Both skip forwarding when
         * it is null. Nothing in this class assigns it, so a subclass must set it, typically from
         * its init or constructor arguments.
         */
        protected CallBackToAppListener _callback;
        /**
         * Event name stored by setWaitEvent and read back by getWaitEvent. clearn resets it to the
         * empty string, not null, so readers after a clear see "" rather than a missing value.
         */
        protected String _waitEvent;
        /**
         * End event name with the same set, get and clear life cycle as _waitEvent.
         */
        protected String _endEvent;

        /**
         * Last name passed to setMonitorEvent, which is also the most recent entry written into
         * _keepMonitorEvents. Reset to the empty string by clearn.
         */
        protected String _keepMonitorEvent;
        /**
         * Fixed store of at most 10 monitor event names, filled in call order by setMonitorEvent.
         * clearn swaps in a fresh array rather than blanking the old one, so a caller holding the
         * old array reference keeps its contents.
         */
        protected String[] _keepMonitorEvents = new String[10];
        /**
         * Number of filled slots and the index the next setMonitorEvent writes to. Valid items are
         * indices 0 to this value minus 1, and it never goes past 10 without an exception.
         */
        private int _monitorEventsLength = 0;



        /**
         * Start event name, cleared with the other event names by clearn.
         */
        protected String _startEvent;
        /**
         * Busy flag. Entry points that test isSyncing before reusing this listener send the -200
         * busy reply while it is true. onSyncing and setSyncing(true) set it. unSyncing,
         * setSyncing(false) and syncCallback clear it, and clearn leaves it as it is.
         */
        protected boolean _isSyncing = false;

        /**
         * Resets only the event bookkeeping, so that init can load new arguments into a cached
         * listener. _complete, _isSyncing and _callback keep their values. That is why most entry
         * points test isSyncing before calling this rather than relying on it to stop a running
         * task. Example: after setMonitorEvent("a") and setMonitorEvent("b") the length is 2;
         * after clearn it is 0, getMonitorEvent returns "" and every slot is null.
         */
        public void clearn() {

            _waitEvent = "";
            _endEvent = "";
            _startEvent = "";
            _keepMonitorEvent = "";
            _keepMonitorEvents = new String[10];
            _monitorEventsLength = 0;
        }

        /**
         * Called by setRuning when a different listener becomes current, so completeState reports
         * this task as finished even if it never sent a result.
         */
        public void completed(){
            _complete = true;
        }

        /**
         * Puts the task back into the just-inserted state in which completeState reports false.
         */
        public void unCompleted(){
            _complete = false;
        }
        //当前请求是否正在处理中，不可再进行发起操作。一旦上一个请求完成后可继续发起操作
        public void onSyncing(){
            // From now until the flag is cleared, entry points that test isSyncing reject new
            // requests for this listener's map key with the -200 reply instead of calling clearn,
            // init and request.
            _isSyncing = true;
        }
        /**
         * Clears the busy flag without touching _complete or forwarding anything, unlike
         * syncCallback.
         */
        public void unSyncing(){
            _isSyncing = false;
        }
        /**
         * Read by the entry points right after fetching the cached listener from the map. True
         * means the new request is refused and the running task is left as it is.
         */
        public boolean isSyncing(){
            return _isSyncing;
        }
        /**
         * Sets the busy flag to the given value; true and false act as onSyncing and unSyncing.
         */
        public void setSyncing(boolean v){
            _isSyncing = v;;
        }
        //处理任务当前状态，刚插入任务时为false，任务有阶段性成果时可调用completed设置为true
        public boolean completeState(){
            return _complete;
        }
        public void setWaitEvent(String event){
            _waitEvent = event;
        }
        public String getWaitEvent() { return _waitEvent; }

        /**
         * Appends event at index _monitorEventsLength and then advances the count. listenerId is
         * not stored anywhere. With 10 slots, an eleventh call made without clearn in between
         * throws ArrayIndexOutOfBoundsException before the count moves. Example: starting empty,
         * calls with "a" then "b" fill slots 0 and 1, leave the length at 2, and make
         * getMonitorEvent return "b".
         */
        public void setMonitorEvent(String event, int listenerId){
            _keepMonitorEvent = event;
            _keepMonitorEvents[_monitorEventsLength] = _keepMonitorEvent;
            _monitorEventsLength++;
        }
        public String getMonitorEvent() { return _keepMonitorEvent; }

        /**
         * Returns slot i without a range check against the count. Indices below
         * getMonitorEventsLength hold set names, indices from there up to 9 return null, and
         * indices outside 0 to 9 throw ArrayIndexOutOfBoundsException. Loop up to
         * getMonitorEventsLength rather than the array size.
         */
        public String getMonitorEventItem(int i) {
            String event = _keepMonitorEvents[i];
            return event;
        }
        public int getMonitorEventsLength() { return _monitorEventsLength; }


        public void setEndEvent(String event){
            _endEvent = event;
        }
        public String getEndEvent() { return _endEvent; }

        public void setStartEvent(String event){
            _startEvent = event;
        }
        public String getStartEvent() { return _startEvent; }
        /**
         * Empty protected hook for subclasses to override. Nothing in this class calls it.
         */
        protected void after_doitResult(String ret) {
                        }
        //实际工作内容
        public boolean doitResult(String ret) {
            // The base version reports success without doing anything. A subclass that performs
            // the work overrides this and returns its own status.
            return true;
        }
        //同步阶段性成果回调
        public void syncCallback(String ret) {
            // Forwards the interim result to the app first, and only then marks the task complete
            // and not syncing. From this point the next call for the same map key passes the busy
            // test and restarts the listener.
            if(_callback!=null) _callback.onEvent(ret);
            _complete = true;
            _isSyncing = false;
        }
        //监听信息回调
        public void backMonitorInfo(String ret) {
            // Only forwards the message. Unlike syncCallback, it leaves _complete and _isSyncing
            // as they are, so the task stays busy while monitor updates keep arriving.
            if(_callback!=null) _callback.onEvent(ret);

        }
        /**
         * Called with every message that callMessageListener fans out once this listener is
         * registered, whatever task the message belongs to. The base version ignores them all, so
         * choosing which events matter falls to subclasses.
         */
        public void onSdkEvent(String msg) {
        }
    }

    /**
     * App-side callback. Results, forwarded events and busy replies all arrive as one string
     * through onEvent. The code here parses replies as JSON with errorCode and result fields.
     */
    public static interface CallBackToAppListener {
        public void onEvent(String msg);
    }
    /**
     * SDK-side contract. callMessageListener invokes onSdkEvent on every registered implementation
     * in registration order.
     */
    public interface MessageListener{
        public void onSdkEvent(String msg);
    }
    private static final String TAG = "JNI_LOG";
    /**
     * Set by InitEnv and never cleared in this class; IsInited reports it.
     */
    private static boolean bInited = false;

    /**
     * Foreground task as tracked by setRuning. It is null until the first setRuning call, and some
     * entry points (the delete, sync and query ones) never touch it.
     */
    private InterFaceForThreeListener currentListener = null;

    /**
     * Only the write half of this lock is ever taken, so it works as one reentrant mutex. It
     * guards singleton creation in getInstance and every access to mRegListeners.
     */
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    private static final Lock writeLock = rwl.writeLock();
    /**
     * Task listener cache keyed by fixed operation strings. Entries are added on first use and
     * never removed here, so each key's listener lives for the whole process and is reinitialized
     * on every later call. Several entry points share a key and therefore one listener and one
     * busy flag. Each key must always hold the listener class its callers cast to, otherwise the
     * cast throws ClassCastException.
     */
    private static Map<String, MessageListener> map = new HashMap<String, MessageListener>() {};
    /**
     * Lazily created singleton. It is null until the first getInstance, and InitEnv passes it to
     * native code as it stands.
     */
    private static MJSdk pSdk = null;
    /**
     * Context saved by each start and config method before InitEnv runs.
     */
    public static Context myApplication = null;
    public JMMViewBaseActivity pSdkBaseActivity = null;
    /**
     * Listeners that receive SDK messages, in the order they were added. add does not check for
     * duplicates, but the map cache registers each new listener exactly once, so the cached ones
     * appear only once.
     */
    private List<MessageListener> mRegListeners = new ArrayList<MessageListener>();
    /**
     * Storage path from the most recent start or config call, assigned before that call's Execute.
     * It is the empty string until then.
     */
    public static String rootPath = "";


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MJSdk() {}

    /**
     * Takes the lock on every call, even after creation, so two threads racing on the first call
     * cannot both see null and create two instances. Later calls only pay for the lock and return
     * the same object.
     */
    public static MJSdk getInstance() {
        writeLock.lock();
        if (pSdk == null) { pSdk = new MJSdk();}
        writeLock.unlock();
        return pSdk;
    }

    /**
     * Sets up the Cocos2dx helper with the context and its asset manager before handing the
     * singleton to native code. pSdk must already exist at this point, and each start and config
     * method here calls getInstance just before this for that reason. Calling it again repeats the
     * whole initialization.
     */
    public static void InitEnv(Context app) {
        Log.e(TAG, "Init Env.");
        AssetManager assetManager = app.getAssets();
        Cocos2dxHelper.init(app);
        Cocos2dxHelper.SetContext(app, assetManager);
        // Passes the current pSdk. Without a prior getInstance the native side would receive null.
        nativeInitJNIEnv(pSdk);
        bInited = true;
    }

    /**
     * True once any InitEnv has run, even if the config request sent afterwards failed. It says
     * nothing about login or configuration success.
     */
    public boolean IsInited() {
        return bInited;
    }

    /**
     * Synchronous round trip on the calling thread: the JSON command string goes to native code
     * and its reply comes back as the return value. Every request bean in this class is sent
     * through here.
     */
    public String Execute(String cmds) {
        String ret = nativeExecute(cmds);
        return ret;
    }

    /**
     * Delegates straight to SystemIntentUtils. No listener, map entry, busy test or setRuning is
     * involved.
     */
    public void OpenPhotoEditor(Activity activity,String houseId,String idType, String fileId)
    {
        SystemIntentUtils.getInstance().toOpenPhotoList(activity,houseId,idType,fileId);
    }

    /**
     * Same as OpenPhotoEditor with materialId passed through as well.
     */
    public void OpenPhotoEditor2(Activity activity,String houseId,String idType, String fileId,String materialId)
    {
        SystemIntentUtils.getInstance().toOpenPhotoList2(activity,houseId,idType,fileId,materialId);
    }
    /**
     * Non-static inner class, so creating one needs an MJSdk instance. ns and cmd are fixed
     * private values, while errorCode and errorMessage are public for callers to fill or read.
     */
    public class BluetoothStatus {
        private String ns = "ble";
        private String cmd = "status";
        public int errorCode;
        public String errorMessage;
    }
    /**
     * Carries one float measurement, with ns and cmd fixed in the same way as BluetoothStatus.
     */
    public class BluetoothMeasVal {
        private String ns = "ble";
        private String cmd = "measval";
        public float val;
    }
    /**
     * Carries a device name under the same fixed namespace with its own command value.
     */
    public class BluetoothDeviceName {
        private String ns = "ble";
        private String cmd = "deviceName";
        public String name;
    }
    /**
     * Adds under the lock so a registration cannot interleave with callMessageListener iterating
     * the list on another thread.
     */
    public void regMessageListener(MessageListener messageListener){
        writeLock.lock();
        mRegListeners.add(messageListener);
        writeLock.unlock();
    }

    /**
     * Removes the first entry equal to the given listener under the lock. A listener not in the
     * list leaves it unchanged.
     */
    public void unregMessageListener(MessageListener listener){
        writeLock.lock();
        mRegListeners.remove(listener);
        writeLock.unlock();
    }

    /**
     * Delivers the message to each registered listener in registration order while holding the
     * lock for the whole loop. A slow onSdkEvent therefore delays registrations on other threads.
     * The lock is reentrant, but the loop iterates the list directly, so listeners must not
     * register or unregister from inside onSdkEvent. Doing so would make the iterator throw
     * ConcurrentModificationException.
     */
    public void callMessageListener(String b) {

        Log.d("jni","sdk messag:"+b);
        writeLock.lock();
        for(MessageListener listener : mRegListeners){
            listener.onSdkEvent(b);
        }
        writeLock.unlock();

    }

    /**
     * Returns the listener last passed to setRuning, or null if none has been set yet.
     */
    public InterFaceForThreeListener getRuning(){
        return currentListener;
    }
    //如果当前对象与上个对象不同，将上个对象转换为结束状态
    public void setRuning(InterFaceForThreeListener _listener){
        // Passing the current listener again does nothing, so re-running the same cached task does
        // not mark it completed.
        if (currentListener==_listener)
        return;
        // Example: A is current and B is passed in, so A.completed() runs and then B becomes
        // current. Passing null completes A and leaves nothing current.
        if (currentListener!=null) {
            currentListener.completed();
        }
        currentListener = _listener;

    }

    //本地执行
    private static native void nativeInitJNIEnv(MJSdk sdk);
    //sdk执行,原始输入输出形式
    private static native String nativeExecute(String in);


    /**
     * Sends one statistics record synchronously and forwards the raw reply. Unlike most calls
     * here, it returns nothing and does not read errorCode. Many entry points call it with a null
     * callback before their own work, so this round trip finishes first.
     */
    public void userBehaviorStatistics(String houseId,String eventId,String eventName,CallBackToAppListener callBackToAppListener){

        // houseId, eventId and eventName are copied into the bean unchecked; entry points with no
        // house pass the empty string.
        MJReqBean.SdkUserBehaviorStatisticsReq _req = new MJReqBean.SdkUserBehaviorStatisticsReq();
        String postValues = null;
        _req.houseId = houseId;
        _req.eventId = eventId;
        _req.eventName = eventName;
        postValues = _req.getString();

        // Calls getInstance again even though this is already an instance method; both reach the
        // same singleton.
        String retJsonObj = getInstance().Execute(postValues);
        if (callBackToAppListener!=null) callBackToAppListener.onEvent(retJsonObj);
    }

    /**
     * Adapter between the calculate data query and the material amount task.
     * calculateMaterialAmountWithHouseId fills it with setInit and passes it as the query's
     * callback. When the query reply arrives, onEvent starts the cached calculateMaterialAmount
     * listener with the viewType read from that reply. setInit must run before the reply arrives,
     * because onEvent reads the fields it sets.
     */
    private static class queryCalculateDataWithMaterialIdCallbackListener implements CallBackToAppListener{

        private Activity _packageContext;
        private String _houseId;
        private String _idType;
        private String _fileId;
        private String _materialId;
        private CallBackToAppListener _callback;
        protected boolean _isMerge;

        /**
         * Captures everything the follow-up task needs. callback is the app's own callback, which
         * later gets either the follow-up task's output or the failed query reply.
         */
        public void setInit(Activity packageContext, String houseId, String idType, String fileId, String materialId, boolean isMerge, CallBackToAppListener callback){

            this._packageContext = packageContext;
            this._houseId = houseId;
            this._idType = idType;
            this._fileId = fileId;
            this._materialId = materialId;
            this._isMerge = isMerge;
            this._callback = callback;
        }
        @Override
        public void onEvent(String msg) {

            try{
                JSONObject objSet = new JSONObject(msg);
                // optInt returns 0 when errorCode is absent, so a reply without that key takes the
                // success branch.
                int errorCode = objSet.optInt("errorCode");
                JSONObject rJObject = objSet.optJSONObject("result");
                if(errorCode == 0){

                    JSONArray materials = rJObject.optJSONArray("materials");
                    JSONObject material0 = materials.optJSONObject(0);
                    // Only the first material's viewType is used and any further entries are
                    // ignored. optString gives "" when the key is missing.
                    String viewType = material0.optString("viewType");
                    MessageListener listener0 = MJSdk.map.get("calculateMaterialAmount");
                    // First use creates, registers and caches the amount listener, and makes it
                    // current before request so it is registered for messages from the moment the
                    // task starts.
                    if(listener0 ==null){
                        CalculateMaterialAmountListener thisListener0 = new CalculateMaterialAmountListener(_packageContext,this._houseId,_idType,_fileId,_materialId,viewType,_isMerge,_callback);
                        MJSdk.getInstance().regMessageListener(thisListener0);
                        MJSdk.map.put("calculateMaterialAmount",thisListener0);
                        MJSdk.getInstance().setRuning(thisListener0);
                        thisListener0.request();

                    }
                    else {
                        CalculateMaterialAmountListener thisListener0 = (CalculateMaterialAmountListener) listener0;
                        if(thisListener0 !=null){

                            // While the amount task is busy, the busy reply goes to the app and
                            // the fresh query result is dropped, not queued.
                            if (thisListener0.isSyncing()) {
                                MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                                String callBack = null;
                                config.errorCode = -200;
                                config.errorMessage = "正在进行中，稍等片刻";
                                callBack = config.getString();
                                if (this._callback != null) this._callback.onEvent(callBack);
                                return;
                            }

                            // This reuse path calls init without clearn first, so the event names
                            // recorded by the previous run stay in place.
                            thisListener0.init(_packageContext,this._houseId,_idType,_fileId,_materialId,viewType,_isMerge,this._callback);
                            MJSdk.getInstance().setRuning(thisListener0);
                            thisListener0.request();
                        }
                    }

                }
                else {
                    // Non-zero errorCode: the query reply is passed to the app as it is and no
                    // amount task starts.
                    if(this._callback!=null) this._callback.onEvent(msg);
                }
            } catch (Exception e){
                // Parse failures and null dereferences end here with a stack trace only; nothing
                // reaches the callback.
                e.printStackTrace();
            }
        }
    }
    /**
     * Sets up the environment and sends the app config with address, storage path, key, secret and
     * a timestamp signature. The callback gets the raw reply before it is parsed. Only on
     * errorCode 0 are address, key, secret and storage path copied into SurveyActivity's static
     * fields, so after a failed start SurveyActivity keeps whatever values it held before.
     */
    public static boolean startWithAppKey(android.content.Context app,String address,String appKey,String appSecret,String storagePath,CallBackToAppListener callback) {

        MJSdk.myApplication = app;

        // Creates the singleton before InitEnv so nativeInitJNIEnv receives a real instance.
        MJSdk.getInstance();

        MJSdk.InitEnv(app);
        MJReqBean.SdkAppConfig config = new MJReqBean.SdkAppConfig();
        config.apiUrl = address;
        config.storagePath = storagePath;

        config.appKey = appKey;
        config.appSecret = appSecret;
        // All request fields, timestamp included, are assigned before generateSign runs, so any
        // field it reads is already set; keep that order when adding fields. The timestamp is in
        // milliseconds since the epoch.
        config.timeStamp = String.valueOf(System.currentTimeMillis());
        config.generateSign();
        // rootPath is updated before the request is sent and stays updated even if the reply
        // reports failure.
        MJSdk.rootPath = storagePath;
        String json = config.getString();

        String ret = MJSdk.getInstance().Execute(json);
        if(callback!=null) callback.onEvent(ret);
        // The value stays -1 only when the reply is not valid JSON, so a garbled reply counts as
        // failure. A JSON reply without errorCode reads as 0 through optInt and counts as success.
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(ret);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){

        }
        if(errorCode == 0){
            SurveyActivity.apiUrl = address;
            SurveyActivity.appKey = appKey;
            SurveyActivity.appSecret = appSecret;
            SurveyActivity.storagePath = storagePath;
            return true;
        }
        return false;
    }
    /**
     * Same setup and config request as startWithAppKey without credentials or signing, and it
     * leaves SurveyActivity untouched. Returns true only on errorCode 0.
     */
    public static boolean configEnv(Context app, String address, String storagePath, CallBackToAppListener callback) {
        MJSdk.myApplication = app;
        MJSdk.getInstance();
        MJSdk.InitEnv(app);
        MJReqBean.SdkAppConfig config = new MJReqBean.SdkAppConfig();
        config.apiUrl = address;
        config.storagePath = storagePath;
        MJSdk.rootPath = storagePath;
        String json = config.getString();
        String ret = MJSdk.getInstance().Execute(json);
        if(callback!=null) callback.onEvent(ret);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(ret);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0) return true;
        return false;
    }

    /**
     * Shorthand that supplies a fixed outer API address for the authentication step and delegates
     * to the six-argument form.
     */
    public static boolean configEnvAndAuthentication(android.content.Context app, String address, String account, String storagePath, CallBackToAppListener callback) {
        return configEnvAndAuthentication(app, address, account, "https://dev.vendor.example/test", storagePath, callback);
    }
    /**
     * Same as the shorthand above, but delegating with a different fixed outer API address.
     */
    public static boolean configEnvAndFormalAuth(android.content.Context app, String address, String account, String storagePath, CallBackToAppListener callback) {
        return configEnvAndAuthentication(app, address, account, "https://api.vendor.example/api", storagePath, callback);
    }

    /**
     * Two stages: the config request first, then userAuth only when config returned errorCode 0.
     * The same callback receives both replies, so on success it fires twice, first with the config
     * reply and then with the auth reply. The result is userAuth's. When config fails, auth is
     * never sent and the result is false.
     */
    public static boolean configEnvAndAuthentication(android.content.Context app, String address, String account, String _outerApiUrl, String storagePath, CallBackToAppListener callback) {
        MJSdk.myApplication = app;

        MJSdk.getInstance();

        MJSdk.InitEnv(app);
        MJReqBean.SdkAppConfig config = new MJReqBean.SdkAppConfig();
        config.apiUrl = address;
        config.storagePath = storagePath;
        MJSdk.rootPath = storagePath;
        String json = config.getString();

        String ret = MJSdk.getInstance().Execute(json);
        if(callback!=null) callback.onEvent(ret);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(ret);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return MJSdk.userAuth(account,_outerApiUrl,callback);
        }
        return false;
    }
    /**
     * One combined config-and-auth request carrying account, password, option and the outer API
     * address. A single reply decides the result and the callback fires once, unlike the two-stage
     * overload.
     */
    public static boolean configEnvAndAuthentication(android.content.Context app, String address, String account, String pass, String opt, String _outerApiUrl, String storagePath, CallBackToAppListener callback) {

        MJSdk.myApplication = app;

        MJSdk.getInstance();
        MJSdk.InitEnv(app);
        MJReqBean.SdkAppConfigAndAuth config = new MJReqBean.SdkAppConfigAndAuth();
        config.apiUrl = address;
        config.storagePath = storagePath;
        config.account = account;
        config.password = pass;
        config.option = opt;
        config.outerApiUrl = _outerApiUrl;

        MJSdk.rootPath = storagePath;
        String json = config.getString();

        String ret = MJSdk.getInstance().Execute(json);
        if(callback!=null) callback.onEvent(ret);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(ret);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Config request that carries phone and token in the same bean; no separate login request
     * follows. It does not touch SurveyActivity, unlike startWithAppKey.
     */
    public static boolean configEnvAndLogin(Context app, String address, String phone, String token, String storagePath, CallBackToAppListener callback){

        MJSdk.myApplication = app;

        MJSdk.getInstance();

        MJSdk.InitEnv(app);
        MJReqBean.SdkAppConfig config = new MJReqBean.SdkAppConfig();
        config.apiUrl = address;
        config.storagePath = storagePath;

        config.phone = phone;
        config.token = token;
        MJSdk.rootPath = storagePath;
        String json = config.getString();

        String ret = MJSdk.getInstance().Execute(json);
        if(callback!=null) callback.onEvent(ret);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(ret);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){

        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * Authenticates an account against the given outer API address, with the from field always set
     * to "qy" here. The callback gets the raw reply, and the method returns true only when
     * errorCode is 0.
     */
    public static boolean userAuth(String account,String _outerApiUrl, CallBackToAppListener callback){

        MJReqBean.SdkuserauthReq _req = new MJReqBean.SdkuserauthReq();
        String postValues = null;

        _req.account = account;
        _req.from = "qy";
        _req.outerApiUrl = _outerApiUrl;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * Phone-and-token login sent as its own request. The environment is expected to be configured
     * already, since this does not call InitEnv.
     */
    public static boolean wxLogin(String phone,String token, CallBackToAppListener callback){

        MJReqBean.SdkwxLoginReq _req = new MJReqBean.SdkwxLoginReq();
        String postValues = null;
        _req.phone = phone;
        _req.token = token;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * The account string is sent in the bean's phone field. This overload sets neither async nor
     * packageName, so the bean's defaults for those apply.
     */
    public static boolean login(String account, String password, CallBackToAppListener callback){

        MJReqBean.SdkLoginReq _req = new MJReqBean.SdkLoginReq();
        String postValues = null;
        _req.phone = account;
        _req.password = password;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * Adds the async flag to the request. The result is still read from the immediate reply, so
     * with async set a 0 here means only that the reply reported errorCode 0.
     */
    public static boolean login(String account, String password, boolean async, CallBackToAppListener callback){

        MJReqBean.SdkLoginReq _req = new MJReqBean.SdkLoginReq();
        String postValues = null;
        _req.phone = account;
        _req.password = password;
        _req.async = async;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * Adds packageName and leaves async at the bean's default.
     */
    public static boolean login(String account, String password, String packageName, CallBackToAppListener callback){

        MJReqBean.SdkLoginReq _req = new MJReqBean.SdkLoginReq();
        String postValues = null;
        _req.phone = account;
        _req.password = password;
        _req.packageName = packageName;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * Sets both packageName and async alongside the credentials.
     */
    public static boolean login(String account, String password, String packageName, boolean async, CallBackToAppListener callback){

        MJReqBean.SdkLoginReq _req = new MJReqBean.SdkLoginReq();
        String postValues = null;
        _req.phone = account;
        _req.password = password;
        _req.packageName = packageName;
        _req.async = async;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * The request bean carries no fields, so its type alone selects the command. Returns true on
     * errorCode 0.
     */
    public static boolean logout(CallBackToAppListener callback){

        MJReqBean.SdkLogoutReq _req = new MJReqBean.SdkLogoutReq();
        String postValues = null;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    //注销账号
    public static boolean cancelAccount(CallBackToAppListener callback){

        // Field-free request following the same synchronous send, forward and errorCode test as
        // logout.
        MJReqBean.SdkCancelAccountReq _req = new MJReqBean.SdkCancelAccountReq();
        String postValues = null;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * Field-free request. The callback gets the raw reply, and the method returns true only on
     * errorCode 0.
     */
    public static boolean exemptLogin(CallBackToAppListener callback){

        MJReqBean.SdkExemptLoginReq _req = new MJReqBean.SdkExemptLoginReq();
        String postValues = null;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }
    /**
     * Reports only success as a boolean; reading the token itself is left to the callback, which
     * receives the full reply.
     */
    public static boolean getToken(CallBackToAppListener callback){

        MJReqBean.SdkGetTokenReq _req = new MJReqBean.SdkGetTokenReq();
        String postValues = null;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Overload without a callback that returns the reply's result object itself. It returns null
     * when the reply is not JSON or has no object under result. errorCode is not checked, so a
     * failed reply that still carries a result object is returned as well.
     */
    public static JSONObject getToken() {

        MJReqBean.SdkGetTokenReq _req = new MJReqBean.SdkGetTokenReq();
        String postValues = null;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        JSONObject messageObj;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            messageObj = retObj.optJSONObject("result");
        }catch (Exception e){
            return null;
        }
        return messageObj;
    }

    /**
     * One synchronous request keyed by houseId, with no listener or busy test involved.
     */
    public static boolean delBaseInfoRecord(String houseId,CallBackToAppListener callback){

        MJReqBean.SdkDeleteBaseInfoRecordReq _req = new MJReqBean.SdkDeleteBaseInfoRecordReq();
        String postValues = null;
        _req.houseId = houseId;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if(callback!=null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Starts or restarts the survey creation task under map key createSurvey, with the view type
     * fixed to planeView and no outer API address. It returns true in every case, including after
     * the busy reply, so callers must read the callback for the outcome.
     */
    public static boolean createSurveyWithHouseId(Context packageContext,String houseId,String idType,boolean forceSync,String viewName,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("createSurvey");
        if(listener0 ==null){
            // First call: create the listener, register it for SDK messages, cache it, then start
            // it.
            NewHouseListener thisListener0 = new NewHouseListener(packageContext,houseId,idType,forceSync,"planeView",viewName,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createSurvey",thisListener0);
            thisListener0.request();
            // request runs before setRuning here, so the previously current listener is marked
            // completed only after this task has started. The edit and preview paths use the
            // opposite order.
            MJSdk.getInstance().setRuning(thisListener0);
        }
        else {
            NewHouseListener thisListener0 = (NewHouseListener) listener0;
            if(thisListener0 !=null){

                // Busy: send -200 and a wait message through the callback and leave the running
                // task untouched.
                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                // clearn drops the previous run's event names before init loads the new arguments;
                // request then starts the new run on the same object.
                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,forceSync,"planeView",viewName,null,callback);

                thisListener0.request();
                MJSdk.getInstance().setRuning(thisListener0);
            }
        }


        return true;
    }

    /**
     * New house by name with an empty houseId, idType _id, forceSync false and planeView. It sends
     * a statistics event first, then shares the createSurvey listener with the other createSurvey
     * entry points, so while one of them is busy all of them get the busy reply.
     */
    public static boolean createSurveyWithHouseId(Context packageContext,String name,CallBackToAppListener callback) {

        MJSdk.getInstance().userBehaviorStatistics("","AddNewHouse_Android","新建量房",null);
        MessageListener listener0 = MJSdk.map.get("createSurvey");
        if(listener0 ==null){
            NewHouseListener thisListener0 = new NewHouseListener(packageContext,"","_id",false,"planeView",name,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createSurvey",thisListener0);
            thisListener0.request();
            MJSdk.getInstance().setRuning(thisListener0);
        }
        else {
            NewHouseListener thisListener0 = (NewHouseListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,"","_id",false,"planeView",name,null,callback);
                thisListener0.request();
                MJSdk.getInstance().setRuning(thisListener0);
            }
        }


        return true;
    }

    /**
     * Defaults cover to true.
     */
    public static boolean copySurveyFromTemplateId(Context packageContext,String name,String templateId,CallBackToAppListener callback) {
        return copySurveyFromTemplateId(packageContext,name,templateId,true,callback);
    }
    /**
     * Copies a template by id into a new house, using an empty houseId, _id for both id types, and
     * forceSync and copySpaces set to false. It shares key createSurveyFromId with
     * createSurveyFromTemplateId, so each waits while the other is busy.
     */
    public static boolean copySurveyFromTemplateId(Context packageContext,String name,String templateId,Boolean cover,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("createSurveyFromId");
        if(listener0 ==null){
            NewHouseFromTemplateIdListener thisListener0 = new NewHouseFromTemplateIdListener(packageContext,"","_id",false,cover,templateId,"_id",name,false,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createSurveyFromId",thisListener0);
            thisListener0.request();
            MJSdk.getInstance().setRuning(thisListener0);
        }
        else {
            NewHouseFromTemplateIdListener thisListener0 = (NewHouseFromTemplateIdListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,"","_id",false,cover,templateId,"_id",name,false,callback);

                thisListener0.request();
                MJSdk.getInstance().setRuning(thisListener0);
            }
        }


        return true;
    }

    /**
     * Same as the six-argument createSurveyWithHouseId, except the caller's viewType is used
     * instead of planeView; it shares the createSurvey listener.
     */
    public static boolean createSurveyWithHouseIdForNormal(Context packageContext,String houseId,String idType,boolean forceSync,String viewType,String viewName,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("createSurvey");
        if(listener0 ==null){
            NewHouseListener thisListener0 = new NewHouseListener(packageContext,houseId,idType,forceSync,viewType,viewName,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createSurvey",thisListener0);
            thisListener0.request();
            MJSdk.getInstance().setRuning(thisListener0);
        }
        else {
            NewHouseListener thisListener0 = (NewHouseListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,forceSync,viewType,viewName,null,callback);

                thisListener0.request();
                MJSdk.getInstance().setRuning(thisListener0);
            }
        }


        return true;
    }
    /**
     * Uses its own key, createSurveyOnFreedom, so it can run while a createSurvey task is busy. It
     * passes the outer API address that the other survey creators leave null.
     */
    public static boolean createSurveyWithHouseIdOnFreedom(Context packageContext,String houseId,String idType,boolean forceSync,String name,String _outerApiUrl,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("createSurveyOnFreedom");
        if(listener0 ==null){
            NewHouseListener thisListener0 = new NewHouseListener(packageContext,houseId,idType,forceSync,"planeView",name,_outerApiUrl,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createSurveyOnFreedom",thisListener0);
            thisListener0.request();
            MJSdk.getInstance().setRuning(thisListener0);
        }
        else {
            NewHouseListener thisListener0 = (NewHouseListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,forceSync,"planeView",name,_outerApiUrl,callback);
                thisListener0.request();
                MJSdk.getInstance().setRuning(thisListener0);
            }
        }


        return true;
    }

    /**
     * Always passes cover as true; templateIdType and copySpaces come from the caller. Shares
     * createSurveyFromId with copySurveyFromTemplateId.
     */
    public static boolean createSurveyFromTemplateId(Context packageContext,String houseId,String idType,boolean forceSync,String templateId,String templateIdType,String viewName,boolean copySpaces,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("createSurveyFromId");
        if(listener0 ==null){
            NewHouseFromTemplateIdListener thisListener0 = new NewHouseFromTemplateIdListener(packageContext,houseId,idType,forceSync,true,templateId,templateIdType,viewName,copySpaces,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createSurveyFromId",thisListener0);
            thisListener0.request();
            MJSdk.getInstance().setRuning(thisListener0);
        }
        else {
            NewHouseFromTemplateIdListener thisListener0 = (NewHouseFromTemplateIdListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,forceSync,true,templateId,templateIdType,viewName,copySpaces,callback);

                thisListener0.request();
                MJSdk.getInstance().setRuning(thisListener0);
            }
        }


        return true;
    }

    /**
     * Key createSurveyFromFile; the template comes from filePath rather than an id.
     */
    public static boolean createSurveyFromTemplateFile(Context packageContext,String houseId,String idType,boolean forceSync,String filePath,String viewName,boolean copySpaces,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("createSurveyFromFile");
        if(listener0 ==null){
            NewHouseFromTemplateFileListener thisListener0 = new NewHouseFromTemplateFileListener(packageContext,houseId,idType,forceSync,filePath,viewName,copySpaces,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createSurveyFromFile",thisListener0);
            thisListener0.request();
            MJSdk.getInstance().setRuning(thisListener0);
        }
        else {
            NewHouseFromTemplateFileListener thisListener0 = (NewHouseFromTemplateFileListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,forceSync,filePath,viewName,copySpaces,callback);

                thisListener0.request();
                MJSdk.getInstance().setRuning(thisListener0);
            }
        }


        return true;
    }


    /**
     * Key createNormalFile. updateFilePath, subPath and filePath go to the listener unchanged.
     */
    public static boolean createNormalFileWithHouseId(Context packageContext,String houseId,String idType,String updateFilePath,String subPath,String filePath,CallBackToAppListener callback){

        MessageListener listener0 = MJSdk.map.get("createNormalFile");
        if(listener0 ==null){
            CreateNormalFileListener thisListener0 = new CreateNormalFileListener(packageContext,houseId,idType,updateFilePath,subPath,filePath,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createNormalFile",thisListener0);
            thisListener0.request();
            MJSdk.getInstance().setRuning(thisListener0);
        }
        else {
            CreateNormalFileListener thisListener0 = (CreateNormalFileListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,updateFilePath,subPath,filePath,callback);

                thisListener0.request();
                MJSdk.getInstance().setRuning(thisListener0);
            }
        }


        return true;
    }


    /**
     * Opens the survey editor task under key editSurvey, shared by all four
     * editSurveyViewWithHouseId overloads. Here setRuning comes before request, so the new task is
     * current before it starts.
     */
    public static boolean editSurveyViewWithHouseId(Context packageContext,String houseId,String idType,String pageFrom,String soundControlCmd,String mJIntentAction,CallBackToAppListener callback) {

        // pageFrom must not be null here, since equals is called on it. The statistics event is
        // sent only for that one page value.
        if(pageFrom.equals("survey_chai_gai_view")) MJSdk.getInstance().userBehaviorStatistics(houseId,"openChaiGai","拆改",null);

        MessageListener listener0 = MJSdk.map.get("editSurvey");
        if(listener0 ==null){
            EditSurveyViewListener thisListener0 = new EditSurveyViewListener(packageContext,houseId,idType,pageFrom,soundControlCmd,mJIntentAction,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editSurvey",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditSurveyViewListener thisListener0 = (EditSurveyViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,pageFrom,soundControlCmd,mJIntentAction,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Form without a sound command or intent action. It uses the listener's six-argument
     * constructor with null in the fifth slot.
     */
    public static boolean editSurveyViewWithHouseId(Context packageContext,String houseId,String idType,String pageFrom,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("editSurvey");
        if(listener0 ==null){
            EditSurveyViewListener thisListener0 = new EditSurveyViewListener(packageContext,houseId,idType,pageFrom,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editSurvey",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditSurveyViewListener thisListener0 = (EditSurveyViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,pageFrom,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Passes null for pageFrom as well as the fifth slot.
     */
    public static boolean editSurveyViewWithHouseId(Context packageContext,String houseId,String idType,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("editSurvey");
        if(listener0 ==null){
            EditSurveyViewListener thisListener0 = new EditSurveyViewListener(packageContext,houseId,idType,null,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editSurvey",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditSurveyViewListener thisListener0 = (EditSurveyViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,null,null,callback);

                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Sends a statistics event, then opens with idType _id and no page source.
     */
    public static boolean editSurveyViewWithHouseId(Context packageContext,String houseId,CallBackToAppListener callback) {
        MJSdk.getInstance().userBehaviorStatistics(houseId,"intelligence","智能量房",null);
        MessageListener listener0 = MJSdk.map.get("editSurvey");
        if(listener0 ==null){
            EditSurveyViewListener thisListener0 = new EditSurveyViewListener(packageContext,houseId,"_id",null,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editSurvey",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditSurveyViewListener thisListener0 = (EditSurveyViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,"_id",null,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }
    /**
     * Own key, editSurveyOnFreedom. pageFrom goes into the fifth constructor slot with null in the
     * fourth, the reverse of the five-argument editSurveyViewWithHouseId.
     */
    public static boolean editSurveyViewWithHouseIdOnFreedom(Activity activity,String houseId,String idType,String pageFrom,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("editSurveyOnFreedom");
        if(listener0 ==null){
            EditSurveyViewListener thisListener0 = new EditSurveyViewListener(activity,houseId,idType,null,pageFrom,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editSurveyOnFreedom",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditSurveyViewListener thisListener0 = (EditSurveyViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,null,pageFrom,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * All eight task arguments come from the caller, under key editOverallOnFreedom. Each overall
     * editor below has its own key, so none of them blocks another.
     */
    public static boolean editOverallViewWithHouseIdOnFreedom(Activity activity,String houseId,String idType,String name,String mode,String fileId,String materialId,String viewType,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("editOverallOnFreedom");
        if(listener0 ==null){
            EditOverallViewListener thisListener0 = new EditOverallViewListener(activity,houseId,idType,name,mode,fileId,materialId,viewType,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editOverallOnFreedom",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditOverallViewListener thisListener0 = (EditOverallViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,name,mode,fileId,materialId,viewType,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }


    /**
     * Fixed view name layout_overall_circuitView and fileId manual-circuit, with null viewType;
     * mode and materialId come from the caller.
     */
    public static boolean editOverallCircuitRemould(Activity activity,String houseId,String idType,String mode,String materialId,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("editOverallCircuit");
        if(listener0 ==null){
            EditOverallViewListener thisListener0 = new EditOverallViewListener(activity,houseId,idType,"layout_overall_circuitView",mode,"manual-circuit",materialId,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editOverallCircuit",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditOverallViewListener thisListener0 = (EditOverallViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,"layout_overall_circuitView",mode,"manual-circuit",materialId,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Same shape as the circuit editor with layout_levelingView and manual-level, under key
     * editOverallLevelingView.
     */
    public static boolean openLevelingViewWithHouseId(Activity activity,String houseId,String idType,String mode,String materialId,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("editOverallLevelingView");
        if(listener0 ==null){
            EditOverallViewListener thisListener0 = new EditOverallViewListener(activity,houseId,idType,"layout_levelingView",mode,"manual-level",materialId,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editOverallLevelingView",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditOverallViewListener thisListener0 = (EditOverallViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,"layout_levelingView",mode,"manual-level",materialId,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Same shape with layout_stuckView and manual-stuck, under key editOverallStuckView.
     */
    public static boolean openLayoutStuckViewWithHouseId(Activity activity,String houseId,String idType,String mode,String materialId,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("editOverallStuckView");
        if(listener0 ==null){
            EditOverallViewListener thisListener0 = new EditOverallViewListener(activity,houseId,idType,"layout_stuckView",mode,"manual-stuck",materialId,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editOverallStuckView",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditOverallViewListener thisListener0 = (EditOverallViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,"layout_stuckView",mode,"manual-stuck",materialId,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Same shape with layout_overall_install_view and manual-install, under key
     * editOverallInstallView.
     */
    public static boolean editOverallInstallView(Activity activity,String houseId,String idType,String mode,String materialId,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("editOverallInstallView");
        if(listener0 ==null){
            EditOverallViewListener thisListener0 = new EditOverallViewListener(activity,houseId,idType,"layout_overall_install_view",mode,"manual-install",materialId,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editOverallInstallView",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditOverallViewListener thisListener0 = (EditOverallViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,"layout_overall_install_view",mode,"manual-install",materialId,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }


    /**
     * furnitureType goes into the mode slot and furnitureId into the materialId slot;
     * layout_furnitureView and manual-furniture are fixed.
     */
    public static boolean editOverallFurnitureLayoutView(Activity activity,String houseId,String idType,String furnitureType,String furnitureId,CallBackToAppListener callback) {
        MessageListener listener0 = MJSdk.map.get("editOverallFurnitureLayoutView");
        if(listener0 ==null){
            EditOverallViewListener thisListener0 = new EditOverallViewListener(activity,houseId,idType,"layout_furnitureView",furnitureType,"manual-furniture",furnitureId,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editOverallFurnitureLayoutView",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditOverallViewListener thisListener0 = (EditOverallViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,"layout_furnitureView",furnitureType,"manual-furniture",furnitureId,null,callback);

                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Key previewSurvey with a null name. Its busy message refers to a manual sync of another
     * house's survey data rather than the generic wait text.
     */
    public static boolean previewSurveyViewWithHouseId(Activity activity,String houseId,String idType,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("previewSurvey");
        if(listener0 ==null){
            PreviewSurveyViewListener thisListener0 = new PreviewSurveyViewListener(activity,houseId,idType,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("previewSurvey",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewSurveyViewListener thisListener0 = (PreviewSurveyViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }
    /**
     * Own key, previewSurveyOnFreedom, and passes the caller's name.
     */
    public static boolean previewSurveyViewWithHouseIdOnFreedom(Activity activity,String houseId,String idType,String name,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("previewSurveyOnFreedom");
        if(listener0 ==null){
            PreviewSurveyViewListener thisListener0 = new PreviewSurveyViewListener(activity,houseId,idType,name,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("previewSurveyOnFreedom",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewSurveyViewListener thisListener0 = (PreviewSurveyViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,name,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }
    /**
     * Key birdView, shared with the two-argument overload below.
     */
    public static boolean previewBirdViewWithHouseId(Activity activity,String houseId,String idType,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("birdView");
        if(listener0 ==null){
            PreviewSurveyBirdViewListener thisListener0 = new PreviewSurveyBirdViewListener(activity,houseId,idType,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("birdView",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewSurveyBirdViewListener thisListener0 = (PreviewSurveyBirdViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }
    /**
     * idType fixed to _id, sharing the birdView listener and busy flag with the overload above.
     */
    public static boolean previewBirdViewWithHouseId(Activity activity,String houseId,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("birdView");
        if(listener0 ==null){
            PreviewSurveyBirdViewListener thisListener0 = new PreviewSurveyBirdViewListener(activity,houseId,"_id",null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("birdView",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewSurveyBirdViewListener thisListener0 = (PreviewSurveyBirdViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,"_id",null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Own key, birdViewOnFreedom, with the caller's name.
     */
    public static boolean previewBirdViewWithHouseIdOnFreedom(Activity activity,String houseId,String idType,String name,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("birdViewOnFreedom");
        if(listener0 ==null){
            PreviewSurveyBirdViewListener thisListener0 = new PreviewSurveyBirdViewListener(activity,houseId,idType,name,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("birdViewOnFreedom",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewSurveyBirdViewListener thisListener0 = (PreviewSurveyBirdViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,name,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }


    /**
     * Key humamView, with a null name.
     */
    public static boolean previewHumamViewWithHouseId(Activity activity,String houseId,String idType,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("humamView");
        if(listener0 ==null){
            PreviewSurveyHumamViewListener thisListener0 = new PreviewSurveyHumamViewListener(activity,houseId,idType,null,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("humamView",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewSurveyHumamViewListener thisListener0 = (PreviewSurveyHumamViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,null,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }


    /**
     * Own key, humamViewOnFreedom, with the caller's name.
     */
    public static boolean previewHumamViewWithHouseIdOnFreedom(Activity activity,String houseId,String idType,String name,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("humamViewOnFreedom");
        if(listener0 ==null){
            PreviewSurveyHumamViewListener thisListener0 = new PreviewSurveyHumamViewListener(activity,houseId,idType,name,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("humamViewOnFreedom",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewSurveyHumamViewListener thisListener0 = (PreviewSurveyHumamViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,name,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }


    /**
     * Key deleteHouse with no outer API address. setRuning is never called here, so the current
     * foreground listener stays as it was.
     */
    public static boolean deleteHouse(String houseId,String idType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("deleteHouse");
        if(listener0 ==null){
            DeleteHouseListener thisListener0 = new DeleteHouseListener(houseId,idType,null,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("deleteHouse",thisListener0);
            thisListener0.request();
        }
        else {
            DeleteHouseListener thisListener0 = (DeleteHouseListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,null,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Sends a statistics event and uses _id, sharing the deleteHouse listener with the overload
     * above.
     */
    public static boolean deleteHouse(String houseId,CallBackToAppListener callBackToAppListener) {
        MJSdk.getInstance().userBehaviorStatistics(houseId,"deleteHouse","删除量房",null);
        MessageListener listener0 = MJSdk.map.get("deleteHouse");
        if(listener0 ==null){
            DeleteHouseListener thisListener0 = new DeleteHouseListener(houseId,"_id",null,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("deleteHouse",thisListener0);
            thisListener0.request();
        }
        else {
            DeleteHouseListener thisListener0 = (DeleteHouseListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,"_id",null,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Own key, deleteHouseOnFreedom, and passes the outer API address.
     */
    public static boolean deleteHouseOnFreedom(String houseId,String idType,String _outerApiUrl,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("deleteHouseOnFreedom");
        if(listener0 ==null){
            DeleteHouseListener thisListener0 = new DeleteHouseListener(houseId,idType,_outerApiUrl,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("deleteHouseOnFreedom",thisListener0);
            thisListener0.request();
        }
        else {
            DeleteHouseListener thisListener0 = (DeleteHouseListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,_outerApiUrl,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }


    /**
     * Key editPhoto, shared by all editPhotoList overloads and editScreenShotPhotoList. This path
     * has no isSyncing test, so a second call reinitializes and re-requests the cached listener
     * whatever state it is in.
     */
    public static boolean editPhotoList(Activity activity,String houseId,String idType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("editPhoto");
        if(listener0 ==null){
            EditPhotoListListener thisListener0 = new EditPhotoListListener(activity,houseId,idType,"photo",callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editPhoto",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditPhotoListListener thisListener0 = (EditPhotoListListener) listener0;
            if(thisListener0 !=null){

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,"photo",callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Passes materialId and mode through the listener's other constructor and init, after a
     * statistics event.
     */
    public static boolean editPhotoList(Activity activity,String houseId,String idType, String materialId,String mode,CallBackToAppListener callBackToAppListener) {
        MJSdk.getInstance().userBehaviorStatistics(houseId,"photo","现场照片",null);
        MessageListener listener0 = MJSdk.map.get("editPhoto");
        if(listener0 ==null){
            EditPhotoListListener thisListener0 = new EditPhotoListListener(activity,houseId,idType,materialId,mode,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editPhoto",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditPhotoListListener thisListener0 = (EditPhotoListListener) listener0;
            if(thisListener0 !=null){

                thisListener0.clearn();
                thisListener0.init(activity,houseId,idType,materialId,mode,callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * idType _id and the photo kind, after a statistics event.
     */
    public static boolean editPhotoList(Activity activity, String houseId, CallBackToAppListener callBackToAppListener) {
        MJSdk.getInstance().userBehaviorStatistics(houseId,"photo","现场照片",null);

        MessageListener listener0 = MJSdk.map.get("editPhoto");
        if(listener0 ==null){
            EditPhotoListListener thisListener0 = new EditPhotoListListener(activity,houseId,"_id","photo",callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editPhoto",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditPhotoListListener thisListener0 = (EditPhotoListListener) listener0;
            if(thisListener0 !=null){

                thisListener0.clearn();
                thisListener0.init(activity,houseId,"_id","photo",callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }

    /**
     * Same listener as editPhotoList but with the screenshot kind, so a screenshot call and a
     * photo call reinitialize each other's state.
     */
    public static boolean editScreenShotPhotoList(Activity activity, String houseId, CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("editPhoto");
        if(listener0 ==null){
            EditPhotoListListener thisListener0 = new EditPhotoListListener(activity,houseId,"_id","screenshot",callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editPhoto",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditPhotoListListener thisListener0 = (EditPhotoListListener) listener0;
            if(thisListener0 !=null){

                thisListener0.clearn();
                thisListener0.init(activity,houseId,"_id","screenshot",callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }


        return true;
    }
    /**
     * Key freedomPhoto. Like the photo editors it reinitializes without a busy test, and it never
     * calls setRuning.
     */
    public static boolean freedomPhotoList(Activity activity,String materialId,CallBackToAppListener callback){

        MessageListener listener0 = MJSdk.map.get("freedomPhoto");
        if(listener0 ==null){
            FreedomPhotoListener thisListener0 = new FreedomPhotoListener(activity,materialId,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("freedomPhoto",thisListener0);
            thisListener0.request();
        }
        else {
            FreedomPhotoListener thisListener0 = (FreedomPhotoListener) listener0;
            if(thisListener0 !=null){

                thisListener0.clearn();
                thisListener0.init(activity,materialId,callback);
                thisListener0.request();
            }
        }
        return true;
    }
    /**
     * Key modifyHouseInfo, shared with the three-argument form.
     */
    public static boolean modifyHouseInfoWithHouseId(String houseId,String idType,String _outerApiUrl,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("modifyHouseInfo");
        if(listener0 ==null){
            ModifyHouseInfoListener thisListener0 = new ModifyHouseInfoListener(houseId,idType,_outerApiUrl,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("modifyHouseInfo",thisListener0);
            thisListener0.request();
        }
        else {
            ModifyHouseInfoListener thisListener0 = (ModifyHouseInfoListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,_outerApiUrl,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Sends a statistics event and uses _id.
     */
    public static boolean modifyHouseInfoWithHouseId(String houseId,String _outerApiUrl,CallBackToAppListener callBackToAppListener) {
        MJSdk.getInstance().userBehaviorStatistics(houseId,"modifyHouseInfo","修改量房基本信息",null);

        MessageListener listener0 = MJSdk.map.get("modifyHouseInfo");
        if(listener0 ==null){
            ModifyHouseInfoListener thisListener0 = new ModifyHouseInfoListener(houseId,"_id",_outerApiUrl,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("modifyHouseInfo",thisListener0);
            thisListener0.request();
        }
        else {
            ModifyHouseInfoListener thisListener0 = (ModifyHouseInfoListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,"_id",_outerApiUrl,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Key getvrroomids; no setRuning.
     */
    public static boolean getVrRoomIds(String houseId,String idType,String _outerApiUrl,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("getvrroomids");
        if(listener0 ==null){
            VRRoomIdsListener thisListener0 = new VRRoomIdsListener(houseId,idType,_outerApiUrl,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("getvrroomids",thisListener0);
            thisListener0.request();
        }
        else {
            VRRoomIdsListener thisListener0 = (VRRoomIdsListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,_outerApiUrl,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }


    /**
     * Key areaList, shared with the two-argument form. It uses the three-argument listener
     * constructor, which takes no outer API address.
     */
    public static boolean getAreaListWithHouseId(String houseId,String idType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("areaList");
        if(listener0 ==null){
            AreaListListener thisListener0 = new AreaListListener(houseId,idType,callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("areaList",thisListener0);
            thisListener0.request();
        }
        else {
            AreaListListener thisListener0 = (AreaListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * _id plus a statistics event, on the shared areaList listener.
     */
    public static boolean getAreaListWithHouseId(String houseId,CallBackToAppListener callBackToAppListener){
        MJSdk.getInstance().userBehaviorStatistics(houseId,"areaList","面积清单",null);
        MessageListener listener0 = MJSdk.map.get("areaList");
        if(listener0 ==null){
            AreaListListener thisListener0 = new AreaListListener(houseId,"_id",callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("areaList",thisListener0);
            thisListener0.request();
        }
        else {
            AreaListListener thisListener0 = (AreaListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,"_id",callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }
    /**
     * Separate key, areaListForChaiGai, so it does not wait on areaList. It passes the outer API
     * address through the four-argument constructor.
     */
    public static boolean getAreaListWithHouseIdForChaiGai(String houseId,String idType,String _outerApiUrl,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("areaListForChaiGai");
        if(listener0 ==null){
            AreaListListener thisListener0 = new AreaListListener(houseId,idType,_outerApiUrl,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("areaListForChaiGai",thisListener0);
            thisListener0.request();
        }
        else {
            AreaListListener thisListener0 = (AreaListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,_outerApiUrl,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Key layoutList; name selects which layout set the listener works on.
     */
    public static boolean getLayoutListWithHouseId(String houseId,String idType,String name,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("layoutList");
        if(listener0 ==null){
            LayoutListListener thisListener0 = new LayoutListListener(houseId,idType,name,callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("layoutList",thisListener0);
            thisListener0.request();
        }
        else {
            LayoutListListener thisListener0 = (LayoutListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Key startQueryHouseFiles, with no setRuning.
     */
    public static boolean startQueryHouseFiles(String houseId,String idType,CallBackToAppListener callBackToAppListener) {
        MessageListener listener0 = MJSdk.map.get("startQueryHouseFiles");
        if(listener0 ==null){
            QueryHouseFilesListener thisListener0 = new QueryHouseFilesListener(houseId,idType,callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("startQueryHouseFiles",thisListener0);
            thisListener0.request();
        }
        else {
            QueryHouseFilesListener thisListener0 = (QueryHouseFilesListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }


    /**
     * Key createDesign. setRuning runs before request, the reverse of the survey creation paths.
     */
    public static boolean createDesignWithHouseId(Context packageContext,String houseId,String idType,String name,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("createDesign");
        if(listener0 ==null){
            CreateDesignListener thisListener0 = new CreateDesignListener(packageContext,houseId,idType,name,callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("createDesign",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            CreateDesignListener thisListener0 = (CreateDesignListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,name,callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Defaults: idType _id, name HOUSE_DESIGN, addState true and hideProject false, with the
     * caller's surveyFilePath.
     */
    public static boolean circuitPluginViewWithHouseId(Context packageContext,String houseId,String surveyFilePath,CallBackToAppListener callBackToAppListener) {
        return circuitPluginViewWithHouseId(packageContext,houseId,"_id","HOUSE_DESIGN",surveyFilePath,true,false,callBackToAppListener);
    }

    /**
     * Statistics event, then an empty surveyFilePath with both addState and hideProject true.
     */
    public static boolean circuitPluginViewWithHouseId(Context packageContext,String houseId,CallBackToAppListener callBackToAppListener){
        MJSdk.getInstance().userBehaviorStatistics(houseId,"circuit","水电布线",null);
        return circuitPluginViewWithHouseId(packageContext,houseId,"_id","HOUSE_DESIGN","",true,true,callBackToAppListener);
    }
    /**
     * Empty surveyFilePath and hideProject false.
     */
    public static boolean circuitPluginViewWithHouseId(Context packageContext,String houseId,String idType,String name,boolean addState,CallBackToAppListener callBackToAppListener) {
        return circuitPluginViewWithHouseId(packageContext,houseId,idType,name,"",addState,false,callBackToAppListener);
    }

    /**
     * Empty surveyFilePath with the caller's flags.
     */
    public static boolean circuitPluginViewWithHouseId(Context packageContext,String houseId,String idType,String name,boolean addState,boolean hideProject,CallBackToAppListener callBackToAppListener) {
        return circuitPluginViewWithHouseId(packageContext,houseId,idType,name,"",addState,hideProject,callBackToAppListener);
    }

    /**
     * Makes sure a consumables listener exists, then opens the circuit plugin task under key
     * circuitPlugin.
     */
    public static boolean circuitPluginViewWithHouseId(Context packageContext,String houseId,String idType,String name,String surveyFilePath,boolean addState,boolean hideProject,CallBackToAppListener callBackToAppListener) {

        // The consumables listener is created and registered only if absent, and it is neither
        // requested nor reinitialized here. It keeps the arguments and callback of whichever call
        // created it until queryCircuitConsumablesListWithHouseId reinitializes it under the same
        // key.
        MessageListener listener1 = MJSdk.map.get("queryCircuitConsumablesList");
        if(listener1 ==null){
            CircuitConsumablesListListener thisListener1 = new CircuitConsumablesListListener(houseId,idType,name,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener1);
            MJSdk.map.put("queryCircuitConsumablesList",thisListener1);
        }


        MessageListener listener0 = MJSdk.map.get("circuitPlugin");
        if(listener0 ==null){
            CircuitPluginViewListener thisListener1 = new CircuitPluginViewListener(packageContext,houseId,idType,name,surveyFilePath,addState,hideProject,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener1);
            MJSdk.map.put("circuitPlugin",thisListener1);
            MJSdk.getInstance().setRuning(thisListener1);
            thisListener1.request();
        }
        else {
            CircuitPluginViewListener thisListener1 = (CircuitPluginViewListener) listener0;
            if(thisListener1 !=null){

                if (thisListener1.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }

                thisListener1.clearn();
                thisListener1.init(packageContext,houseId,idType,name,surveyFilePath,addState,hideProject,callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener1);
                thisListener1.request();
            }
        }



        return true;
    }

    /**
     * Key circuitGenerateProjectwWithHouseId. Its busy reply carries only a short wait message.
     */
    public static boolean circuitGenerateProjectwWithHouseId(String houseId,String idType,String name,String filePath,CallBackToAppListener callBackToAppListener){
        MessageListener listener0 = MJSdk.map.get("circuitGenerateProjectwWithHouseId");
        if(listener0 ==null){
            CircuitGenerateProjectListListener thisListener0 = new CircuitGenerateProjectListListener(houseId,idType,name,filePath,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("circuitGenerateProjectwWithHouseId",thisListener0);
            thisListener0.request();
        }
        else {
            CircuitGenerateProjectListListener thisListener0 = (CircuitGenerateProjectListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,filePath,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Defaults hideProject to false.
     */
    public static boolean editDesignViewWithHouseId(Context packageContext,String houseId,String idType,String pageFrom,boolean doSound,CallBackToAppListener callBackToAppListener){
            return editDesignViewWithHouseId(packageContext,houseId,idType,pageFrom,doSound,false,callBackToAppListener);
    }
    /**
     * Statistics event, then _id, HOUSE_DESIGN, doSound true and hideProject false.
     */
    public static boolean editDesignViewWithHouseId(Context packageContext,String houseId,CallBackToAppListener callBackToAppListener) {
        MJSdk.getInstance().userBehaviorStatistics(houseId,"layout","智能布局",null);
            return editDesignViewWithHouseId(packageContext,houseId,"_id","HOUSE_DESIGN",true,false,callBackToAppListener);
    }

    /**
     * Key editDesign, with setRuning before request.
     */
    public static boolean editDesignViewWithHouseId(Context packageContext,String houseId,String idType,String pageFrom,boolean doSound,boolean hideProject,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("editDesign");
        if(listener0 ==null){
            EditDesignViewListener thisListener0 = new EditDesignViewListener(packageContext,houseId,idType,pageFrom,doSound,hideProject,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editDesign",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditDesignViewListener thisListener0 = (EditDesignViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,pageFrom,doSound,hideProject,callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Key previewDesign, with setRuning before request.
     */
    public static boolean previewDesignViewWithHouseId(Context packageContext,String houseId,String idType,String pageFrom,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("previewDesign");
        if(listener0 ==null){
            PreviewDesignViewListener thisListener0 = new PreviewDesignViewListener(packageContext,houseId,idType,pageFrom,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("previewDesign",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewDesignViewListener thisListener0 = (PreviewDesignViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,pageFrom,callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Key birdDesign, with setRuning before request.
     */
    public static boolean previewDesignBirdViewWithHouseId(Context packageContext,String houseId,String idType,String pageFrom,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("birdDesign");
        if(listener0 ==null){
            PreviewDesignBirdViewListener thisListener0 = new PreviewDesignBirdViewListener(packageContext,houseId,idType,pageFrom,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("birdDesign",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewDesignBirdViewListener thisListener0 = (PreviewDesignBirdViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,pageFrom,callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Key humamDesign, with setRuning before request.
     */
    public static boolean previewDesignHumamViewWithHouseId(Context packageContext,String houseId,String idType,String pageFrom,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("humamDesign");
        if(listener0 ==null){
            PreviewDesignHumamViewListener thisListener0 = new PreviewDesignHumamViewListener(packageContext,houseId,idType,pageFrom,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("humamDesign",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            PreviewDesignHumamViewListener thisListener0 = (PreviewDesignHumamViewListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }

                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,pageFrom,callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Defaults idType to _id.
     */
    public static boolean manualForceUploadHouseFileData(String houseId,CallBackToAppListener callBackToAppListener) {
        return manualForceUploadHouseFileData(houseId,"_id",callBackToAppListener);
    }
    /**
     * Key manualForceUploadHouseFileData, with no setRuning.
     */
    public static boolean manualForceUploadHouseFileData(String houseId,String idType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("manualForceUploadHouseFileData");
        if(listener0 ==null){
            ManualForceUploadHousefileListener thisListener0 = new ManualForceUploadHousefileListener(houseId,idType,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("manualForceUploadHouseFileData",thisListener0);
            thisListener0.request();
        }
        else {
            ManualForceUploadHousefileListener thisListener0 = (ManualForceUploadHousefileListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Key manualSyncHouseFileData with the boolean argument false. The two-argument form shares
     * this listener.
     */
    public static boolean manualSyncHouseFileData(String houseId,String idType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("manualSyncHouseFileData");
        if(listener0 ==null){
            ManualSyncHousefileListener thisListener0 = new ManualSyncHousefileListener(houseId,idType,false,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("manualSyncHouseFileData",thisListener0);
            thisListener0.request();
        }
        else {
            ManualSyncHousefileListener thisListener0 = (ManualSyncHousefileListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,false,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Unlike the three-argument form on the same listener, this one has no isSyncing test, so it
     * always reinitializes and re-requests, even while that form's run is in progress.
     */
    public static boolean manualSyncHouseFileData(String houseId,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("manualSyncHouseFileData");
        if(listener0 ==null){
            ManualSyncHousefileListener thisListener0 = new ManualSyncHousefileListener(houseId,"_id",false,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("manualSyncHouseFileData",thisListener0);
            thisListener0.request();
        }
        else {
            ManualSyncHousefileListener thisListener0 = (ManualSyncHousefileListener) listener0;
            if(thisListener0 !=null){

                thisListener0.clearn();
                thisListener0.init(houseId,"_id",false,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Same listener class as the manual sync, but with true and its own key,
     * signleSyncHouseFileData, so single and manual syncs do not block each other.
     */
    public static boolean singleSyncHouseFileData(String houseId,String idType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("signleSyncHouseFileData");
        if(listener0 ==null){
            ManualSyncHousefileListener thisListener0 = new ManualSyncHousefileListener(houseId,idType,true,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("signleSyncHouseFileData",thisListener0);
            thisListener0.request();
        }
        else {
            ManualSyncHousefileListener thisListener0 = (ManualSyncHousefileListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,true,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    public static boolean singleSyncHouseFileData(String houseId,CallBackToAppListener callBackToAppListener) {
        return singleSyncHouseFileData(houseId,"_id",callBackToAppListener);
    }

    /**
     * Key manualSyncHouseList; event and syncType are passed through. Both list-sync helpers below
     * route here, so while a photo list sync runs, a screenshot list sync gets the busy reply.
     */
    public static boolean manualSyncHouseListData(String event, String syncType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("manualSyncHouseList");
        if(listener0 ==null){
            ManualSyncHouseListListener thisListener0 = new ManualSyncHouseListListener(event,syncType,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("manualSyncHouseList",thisListener0);

            thisListener0.request();
        }
        else {
            ManualSyncHouseListListener thisListener0 = (ManualSyncHouseListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在所同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(event,syncType,callBackToAppListener);

                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Passes PhotoList as the event and the photo list completion event name as syncType. It
     * ignores the inner return value and always returns true.
     */
    public static boolean manualSyncPhotoListData(CallBackToAppListener callBackToAppListener ) {

        manualSyncHouseListData("PhotoList","event_sync_photo_list_complete",callBackToAppListener);
        return true;
    }

    /**
     * ScreenShotList with the same completion event name, and the same always-true return.
     */
    public static boolean manualSyncScreenShotListData(CallBackToAppListener callBackToAppListener ) {

        manualSyncHouseListData("ScreenShotList","event_sync_photo_list_complete",callBackToAppListener);
        return true;
    }


    /**
     * Defaults idType to _id.
     */
    public static boolean manualSyncPhotoData(String houseId,CallBackToAppListener callBackToAppListener) {
        return manualSyncPhotoData(houseId,"_id",callBackToAppListener);
    }
    /**
     * Defaults the event to the photo list completion event.
     */
    public static boolean manualSyncPhotoData(String houseId,String idType,CallBackToAppListener callBackToAppListener) {
        return manualSyncPhotoData(houseId,idType,"event_sync_photo_list_complete",callBackToAppListener);
    }

    /**
     * Key manualSyncPhotoFileData with the photo kind. The screenshot variant uses its own key and
     * so runs independently.
     */
    public static boolean manualSyncPhotoData(String houseId,String idType,String event,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("manualSyncPhotoFileData");
        if(listener0 ==null){
            ManualSyncPhotoListener thisListener0 = new ManualSyncPhotoListener(houseId,idType,"photo",event,callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("manualSyncPhotoFileData",thisListener0);
            thisListener0.request();
        }
        else {
            ManualSyncPhotoListener thisListener0 = (ManualSyncPhotoListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,"photo",event,callBackToAppListener);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Defaults: _id and the materialId value photo.
     */
    public static boolean manualForceUploadPhotoData(String houseId,CallBackToAppListener callBackToAppListener) {
        return manualForceUploadPhotoData(houseId,"_id","photo",callBackToAppListener);
    }

    /**
     * Key manualForceUploadPhotoData. The event is always the photo list completion event,
     * whatever materialId is.
     */
    public static boolean manualForceUploadPhotoData(String houseId,String idType,String materialId, CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("manualForceUploadPhotoData");
        if(listener0 ==null){
            ManualForceUploadPhotoListener thisListener0 = new ManualForceUploadPhotoListener(houseId,idType,materialId,"event_sync_photo_list_complete",callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("manualForceUploadPhotoData",thisListener0);
            thisListener0.request();
        }
        else {
            ManualForceUploadPhotoListener thisListener0 = (ManualForceUploadPhotoListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,materialId,"event_sync_photo_list_complete", callBackToAppListener);

                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Defaults idType to _id.
     */
    public static boolean manualSyncScreenShotData(String houseId,CallBackToAppListener callBackToAppListener) {

        return manualSyncScreenShotData(houseId,"_id",callBackToAppListener);
    }
    /**
     * Key manualSyncScreenShotData, using the same listener class as the photo sync with the
     * screenshot kind.
     */
    public static boolean manualSyncScreenShotData(String houseId,String idType,CallBackToAppListener callBackToAppListener) {


        MessageListener listener0 = MJSdk.map.get("manualSyncScreenShotData");
        if(listener0 ==null){

            ManualSyncPhotoListener thisListener0 = new ManualSyncPhotoListener(houseId,idType,"screenshot","event_sync_photo_list_complete",callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("manualSyncScreenShotData",thisListener0);
            thisListener0.request();
        }
        else {
            ManualSyncPhotoListener thisListener0 = (ManualSyncPhotoListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在做其他房型的手动同步量房数据，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,"screenshot","event_sync_photo_list_complete",callBackToAppListener);
                thisListener0.request();
            }


        }



        return true;
    }

    /**
     * Key testHouseFileSyncS; qqTest is passed through unchanged.
     */
    public static boolean testHouseFileSyncState(String houseId,String idType,boolean qqTest,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("testHouseFileSyncS");
        if(listener0 ==null){

            HouseFileNeedSyncTestListener thisListener0 = new HouseFileNeedSyncTestListener(houseId,idType,qqTest,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("testHouseFileSyncS",thisListener0);
            thisListener0.request();
        }
        else {
            HouseFileNeedSyncTestListener thisListener0 = (HouseFileNeedSyncTestListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在所同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,qqTest,callBackToAppListener);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Key cadDrawings. name and filePath go to the listener.
     */
    public static boolean cadDrawingsDownloadUrl(String houseId,String idType,String name,String filePath,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("cadDrawings");
        if(listener0 ==null){

            CADDrawingsDownloadListener thisListener0 = new CADDrawingsDownloadListener(houseId,idType,name,filePath,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("cadDrawings",thisListener0);
            thisListener0.request();
        }
        else {
            CADDrawingsDownloadListener thisListener0 = (CADDrawingsDownloadListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在下载图纸，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,filePath,callBackToAppListener);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Key deleteDesign, with no setRuning.
     */
    public static boolean deleteDesign(String houseId,String idType,String name,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("deleteDesign");
        if(listener0 ==null){
            DeleteDesignListener thisListener0 = new DeleteDesignListener(houseId,idType,name,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("deleteDesign",thisListener0);
            thisListener0.request();
        }
        else {
            DeleteDesignListener thisListener0 = (DeleteDesignListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Key qHouseBaseInfo; the lookup takes only houseId, with no idType.
     */
    public static boolean queryHouseBaseInfo(String houseId, CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("qHouseBaseInfo");
        if(listener0 ==null){
            QueryHouseBaseInfoListener thisListener0 = new QueryHouseBaseInfoListener(houseId,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("qHouseBaseInfo",thisListener0);
            thisListener0.request();
        }
        else {
            QueryHouseBaseInfoListener thisListener0 = (QueryHouseBaseInfoListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,callBackToAppListener);
                thisListener0.request();
            }
        }

        return true;
    }
    /**
     * Key cleanDesign.
     */
    public static boolean cleanDesign(String houseId,String idType,String name,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("cleanDesign");
        if(listener0 ==null){
            CleanDesignListener thisListener0 = new CleanDesignListener(houseId,idType,name,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("cleanDesign",thisListener0);
            thisListener0.request();
        }
        else {
            CleanDesignListener thisListener0 = (CleanDesignListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Defaults: _id and HOUSE_DESIGN.
     */
    public static boolean cleanDesign(String houseId,CallBackToAppListener callBackToAppListener) {

        return cleanDesign(houseId,"_id","HOUSE_DESIGN",callBackToAppListener);
    }
    /**
     * Statistics event with an empty houseId, then key qMyHouse.
     */
    public static boolean queryMyHouseList(CallBackToAppListener callBackToAppListener){

        MJSdk.getInstance().userBehaviorStatistics("","myHouseList","我的房屋列表",null);
        MessageListener listener0 = MJSdk.map.get("qMyHouse");
        if(listener0 ==null){
            QueryMyHouseListListener thisListener0 = new QueryMyHouseListListener(callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("qMyHouse",thisListener0);
            thisListener0.request();
        }
        else {
            QueryMyHouseListListener thisListener0 = (QueryMyHouseListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(callBackToAppListener);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Key qSharedHouse, with no statistics event.
     */
    public static boolean querySharedHouseList(CallBackToAppListener callBackToAppListener){
        MessageListener listener0 = MJSdk.map.get("qSharedHouse");
        if(listener0 ==null){
            QuerySharedHouseListListener thisListener0 = new QuerySharedHouseListListener(callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("qSharedHouse",thisListener0);
            thisListener0.request();
        }
        else {
            QuerySharedHouseListListener thisListener0 = (QuerySharedHouseListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(callBackToAppListener);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Key openDesignPage. It takes no context and does not call setRuning.
     */
    public static boolean openDesignPageWithHouseId(String houseId,String idType,String name,CallBackToAppListener callBackToAppListener){
        MessageListener listener0 = MJSdk.map.get("openDesignPage");
        if(listener0 ==null){
            OpenDesignPageListener thisListener0 = new OpenDesignPageListener(houseId,idType,name,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("openDesignPage",thisListener0);
            thisListener0.request();
        }
        else {
            OpenDesignPageListener thisListener0 = (OpenDesignPageListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,callBackToAppListener);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Key editDesignView2, with setRuning before request.
     */
    public static boolean editDesignView2WithHouseId(Context packageContext,String houseId,String idType,String pageFrom,String soundControlCmd,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("editDesignView2");
        if(listener0 ==null){
            EditDesignView2Listener thisListener0 = new EditDesignView2Listener(packageContext,houseId,idType,pageFrom,soundControlCmd,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("editDesignView2",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            EditDesignView2Listener thisListener0 = (EditDesignView2Listener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,idType,pageFrom,soundControlCmd,callBackToAppListener);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();


            }
        }
        return true;

    }

    /**
     * Field-free synchronous request. The id arrives only in the raw reply given to the callback,
     * and the return value just reports errorCode 0.
     */
    public static boolean getMongoId(CallBackToAppListener callBackToAppListener) {

            MJReqBean.SdkMongoIdReq _req = new MJReqBean.SdkMongoIdReq();
            String postValues = null;
            postValues = _req.getString();

            String retJsonObj = MJSdk.getInstance().Execute(postValues);
            if (callBackToAppListener != null) callBackToAppListener.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Key queryCalculateData. calculateMaterialAmountWithHouseId also comes through here with its
     * adapter as the callback, so after that call the adapter is what this listener reports to.
     */
    public static boolean queryCalculateDataWithMaterialId(String materialId, CallBackToAppListener callback){

        MessageListener listener0 = MJSdk.map.get("queryCalculateData");
        if(listener0 ==null){
            OueryCalculateDataListener thisListener0 = new OueryCalculateDataListener(materialId,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("queryCalculateData",thisListener0);
            thisListener0.request();
        }
        else {
            OueryCalculateDataListener thisListener0 = (OueryCalculateDataListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在下载算量模型列表，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(materialId,callback);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * A fresh adapter is made for each call and captures the arguments. The calculate data query
     * then runs with the adapter as its callback, and the adapter starts the material amount task.
     * If the query is busy, the adapter receives the busy reply instead, and if that reply parses
     * with errorCode -200 it is forwarded to the app unchanged. Always returns true.
     */
    public static boolean calculateMaterialAmountWithHouseId(Activity packageContext,String houseId, String idType, String fileId, String materialId, boolean isMerge, CallBackToAppListener callBackToAppListener){

        queryCalculateDataWithMaterialIdCallbackListener thisListener = new queryCalculateDataWithMaterialIdCallbackListener();
        thisListener.setInit(packageContext,houseId,idType,fileId,materialId,isMerge,callBackToAppListener);
        queryCalculateDataWithMaterialId(materialId,thisListener);
        return true;
    }

    /**
     * Synchronous request carrying the chosen specification for a material; true only on errorCode
     * 0.
     */
    public static boolean calculateChooseSpecificationComplete(String specification,String materialId, CallBackToAppListener callBackToAppListener) {
        MJReqBean.SdkCalculateChooseSpecification _req = new MJReqBean.SdkCalculateChooseSpecification();
        String postValues = null;
        _req.materialId = materialId;
        _req.specification = specification;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callBackToAppListener != null) callBackToAppListener.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Key queryCalculateAmount, with no setRuning.
     */
    public static boolean queryCalculateAmountWithHouseId(String houseId,String idType,String fileId,String materialId,CallBackToAppListener callBackToAppListener){

        MessageListener listener0 = MJSdk.map.get("queryCalculateAmount");
        if(listener0 ==null){
            QueryCalculateAmountListener thisListener0 = new QueryCalculateAmountListener(houseId,idType,fileId,materialId,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("queryCalculateAmount",thisListener0);
            thisListener0.request();
        }
        else {
            QueryCalculateAmountListener thisListener0 = (QueryCalculateAmountListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在计算用量，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,fileId,materialId,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Sends the routes config string as it is; true only on errorCode 0.
     */
    public static boolean setCircuitRoutesConfig(String config,CallBackToAppListener callBackToAppListener) {
            MJReqBean.SdkCircuitRoutesConfigReq  _req = new MJReqBean.SdkCircuitRoutesConfigReq();
            String postValues = null;
            _req.config = config;
            postValues = _req.getString();
            String retJsonObj = MJSdk.getInstance().Execute(postValues);
            if (callBackToAppListener != null) callBackToAppListener.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Key queryCircuitConsumablesList, which circuitPluginViewWithHouseId may already have filled.
     * This call sends a statistics event, then reinitializes that listener with the current
     * arguments and requests.
     */
    public static boolean queryCircuitConsumablesListWithHouseId(String houseId,String idType,String name, CallBackToAppListener callback){
        MJSdk.getInstance().userBehaviorStatistics(houseId,"circuitList","水电清单",null);
        MessageListener listener0 = MJSdk.map.get("queryCircuitConsumablesList");
        if(listener0 ==null){
            CircuitConsumablesListListener thisListener0 = new CircuitConsumablesListListener(houseId,idType,name,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("queryCircuitConsumablesList",thisListener0);
            thisListener0.request();
        }
        else {
            CircuitConsumablesListListener thisListener0 = (CircuitConsumablesListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在下载，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,callback);
                thisListener0.request();
            }
        }

        return true;
    }
    /**
     * Defaults: _id and HOUSE_DESIGN.
     */
    public static boolean queryCircuitConsumablesListWithHouseId(String houseId,CallBackToAppListener callback){

        return queryCircuitConsumablesListWithHouseId(houseId,"_id","HOUSE_DESIGN",callback);
    }

    /**
     * Key delMaterialCalculate.
     */
    public static boolean delMaterialCalculateWithHouseId(String houseId,String idType,String name,String materialId,CallBackToAppListener callback){
        MessageListener listener0 = MJSdk.map.get("delMaterialCalculate");
        if(listener0 ==null){
            DelMaterialCalculateListener thisListener0 = new DelMaterialCalculateListener(houseId,idType,name,materialId,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("delMaterialCalculate",thisListener0);
            thisListener0.request();
        }
        else {
            DelMaterialCalculateListener thisListener0 = (DelMaterialCalculateListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在下载，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,materialId,callback);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Key calculatePackage.
     */
    public static boolean calculatePackageWithHouseId(String houseId,String idType,String name,String materialId,CallBackToAppListener callback){

        MessageListener listener0 = MJSdk.map.get("calculatePackage");
        if(listener0 ==null){
            CalculatePackageListener thisListener0 = new CalculatePackageListener(houseId,idType,name,materialId,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("calculatePackage",thisListener0);
            thisListener0.request();
        }
        else {
            CalculatePackageListener thisListener0 = (CalculatePackageListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在下载，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,materialId,callback);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Key calculatePackageByMaterials, separate from calculatePackage, so the two run
     * independently.
     */
    public static boolean calculatePackageByMaterialsWithHouseId(String houseId,String idType,String name,String materialId,CallBackToAppListener callback){

        MessageListener listener0 = MJSdk.map.get("calculatePackageByMaterials");
        if(listener0 ==null){
            CalculatePackageByMaterialsListener thisListener0 = new CalculatePackageByMaterialsListener(houseId,idType,name,materialId,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("calculatePackageByMaterials",thisListener0);
            thisListener0.request();
        }
        else {
            CalculatePackageByMaterialsListener thisListener0 = (CalculatePackageByMaterialsListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在下载，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,materialId,callback);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Key mergeSurveyToDesign.
     */
    public static boolean mergeSurveyToDesignWithHouseId(String houseId,String idType,String name,CallBackToAppListener callback){

        MessageListener listener0 = MJSdk.map.get("mergeSurveyToDesign");
        if(listener0 ==null){
            MergeSurveyToDesignListener thisListener0 = new MergeSurveyToDesignListener(houseId,idType,name,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("mergeSurveyToDesign",thisListener0);
            thisListener0.request();
        }
        else {
            MergeSurveyToDesignListener thisListener0 = (MergeSurveyToDesignListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在下载，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,callback);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Defaults both force flags to false.
     */
    public static boolean surveyDesignVersionCompareWithHouseId(String houseId,String idType,CallBackToAppListener callBackToAppListener) {
        return surveyDesignVersionCompareWithHouseId(houseId,idType,false,false,callBackToAppListener);
    }

    /**
     * Key surveyDesignVersionCompare; the two force flags go to the listener unchanged.
     */
    public static boolean surveyDesignVersionCompareWithHouseId(String houseId,String idType,boolean forceUpdateSurvey,boolean forceUpdateDesign,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("surveyDesignVersionCompare");
        if(listener0 ==null){
            SurveyDesignVersionCompareListener thisListener0 = new SurveyDesignVersionCompareListener(houseId,idType,forceUpdateSurvey,forceUpdateDesign,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("surveyDesignVersionCompare",thisListener0);
            thisListener0.request();
        }
        else {
            SurveyDesignVersionCompareListener thisListener0 = (SurveyDesignVersionCompareListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,forceUpdateSurvey,forceUpdateDesign,callBackToAppListener);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Key calculateSingleRoom, with setRuning before request. The reuse path calls init without
     * clearn, so event names from the previous run remain.
     */
    public static boolean calculateSingleRoomWithHouseId(Context packageContext,String houseId,String idType,String name,int _roomIndex,String customId,boolean forceUpdateSurvey, CallBackToAppListener callback){

        MessageListener listener0 = MJSdk.map.get("calculateSingleRoom");
        if(listener0 ==null){
            CalculateSingleRoomWithHouseIdListener thisListener0 = new CalculateSingleRoomWithHouseIdListener(packageContext,houseId,idType,name,_roomIndex,customId,forceUpdateSurvey,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("calculateSingleRoom",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            CalculateSingleRoomWithHouseIdListener thisListener0 = (CalculateSingleRoomWithHouseIdListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "其他业务正在运行，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.init(packageContext,houseId,idType,name,_roomIndex,customId,forceUpdateSurvey,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Key surveyVersion.
     */
    public static boolean getSurveyVersionWithHouseId(String houseId,String idType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("surveyVersion");
        if(listener0 ==null){
            SurveyVersionListener thisListener0 = new SurveyVersionListener(houseId,idType,callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("surveyVersion",thisListener0);
            thisListener0.request();
        }
        else {
            SurveyVersionListener thisListener0 = (SurveyVersionListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Takes only the callback, under key getModelibraryListWithHouseId.
     */
    public static boolean getModelibraryListWithHouseId(CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("getModelibraryListWithHouseId");
        if(listener0 ==null){
            AutoCircuitListListener thisListener0 = new AutoCircuitListListener(callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("getModelibraryListWithHouseId",thisListener0);
            thisListener0.request();
        }
        else {
            AutoCircuitListListener thisListener0 = (AutoCircuitListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Key getCircuitLayoutStateWithHouseId.
     */
    public static boolean getCircuitLayoutStateWithHouseId(String houseId,String idType,CallBackToAppListener callBackToAppListener) {

        MessageListener listener0 = MJSdk.map.get("getCircuitLayoutStateWithHouseId");
        if(listener0 ==null){
            GetCircuitLayoutStateListener thisListener0 = new GetCircuitLayoutStateListener(houseId,idType,callBackToAppListener);

            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("getCircuitLayoutStateWithHouseId",thisListener0);
            thisListener0.request();
        }
        else {
            GetCircuitLayoutStateListener thisListener0 = (GetCircuitLayoutStateListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;
    }

    /**
     * Key fileInfoSet; name and materialId select what is updated.
     */
    public static boolean setFileInfoWithHouseId(String houseId,String idType,String name,String materialId,CallBackToAppListener callBackToAppListener){

        MessageListener listener0 = MJSdk.map.get("fileInfoSet");
        if(listener0 ==null){
            UpdataFileInfoListener thisListener0 = new UpdataFileInfoListener(houseId,idType,name,materialId,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("fileInfoSet",thisListener0);
            thisListener0.request();
        }
        else {
            UpdataFileInfoListener thisListener0 = (UpdataFileInfoListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,materialId,callBackToAppListener);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Key qMyFruitList.
     */
    public static boolean queryMyFruitList(CallBackToAppListener callBackToAppListener){
        MessageListener listener0 = MJSdk.map.get("qMyFruitList");
        if(listener0 ==null){
            QueryMyFruitListListener thisListener0 = new QueryMyFruitListListener(callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("qMyFruitList",thisListener0);
            thisListener0.request();
        }
        else {
            QueryMyFruitListListener thisListener0 = (QueryMyFruitListListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(callBackToAppListener);
                thisListener0.request();
            }
        }

        return true;
    }
    /**
     * Key capturePhotoHouse.
     */
    public static boolean capturePhotoHouse(String houseId,String idType,String name, String materialId,CallBackToAppListener callBackToAppListener){

        MessageListener listener0 = MJSdk.map.get("capturePhotoHouse");
        if(listener0 ==null){
            CapturePhotoHouseListener thisListener0 = new CapturePhotoHouseListener(houseId,idType,name,materialId,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("capturePhotoHouse",thisListener0);
            thisListener0.request();
        }
        else {
            CapturePhotoHouseListener thisListener0 = (CapturePhotoHouseListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在同步，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,materialId,callBackToAppListener);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Key setPhotoStepUrl.
     */
    public static boolean setPhotoStepUrl(String houseId,String idType,String name, CallBackToAppListener callBackToAppListener){

        MessageListener listener0 = MJSdk.map.get("setPhotoStepUrl");
        if(listener0 ==null){
            SetPhotoStepUrlListener thisListener0 = new SetPhotoStepUrlListener(houseId,idType,name,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("setPhotoStepUrl",thisListener0);
            thisListener0.request();
        }
        else {
            SetPhotoStepUrlListener thisListener0 = (SetPhotoStepUrlListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在采集，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,name,callBackToAppListener);
                thisListener0.request();
            }
        }

        return true;
    }
    /**
     * Sends the thickness as an int unchanged; true only on errorCode 0.
     */
    public static boolean setPartionWallThickness(int thickness, CallBackToAppListener callback){
        MJReqBean.SdkSetPartionWallThicknessReq _req = new MJReqBean.SdkSetPartionWallThicknessReq();
        String postValues = null;
        _req.thickness = thickness;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callback != null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;

    }
    /**
     * Sends whether partition walls get a door; true only on errorCode 0.
     */
    public static boolean setPartionWallDoor(boolean value, CallBackToAppListener callback){
        MJReqBean.SdkSetPartionWallDoorReq _req = new MJReqBean.SdkSetPartionWallDoorReq();
        String postValues = null;
        _req.hasDoor = value;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callback != null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Sends the flag in the bean's config field; true only on errorCode 0.
     */
    public static boolean isTreesMeasure(boolean config, CallBackToAppListener callback){
        MJReqBean.SdkSetThreeMeasureReq _req = new MJReqBean.SdkSetThreeMeasureReq();
        String postValues = null;
        _req.config = config;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callback != null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;

    }
    /**
     * Returns the state flag from result only when errorCode is 0; any other code gives false. If
     * result is missing, or state is absent or cannot be read as a boolean, the exception is
     * swallowed and res stays false. Example: {"errorCode":0,"result":{"state":true}} gives true,
     * while {"errorCode":0} gives false.
     */
    public static boolean getTreesMeasureState( CallBackToAppListener callback){
        MJReqBean.SdkGetThreeMeasureReq _req = new MJReqBean.SdkGetThreeMeasureReq();
        String postValues = null;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callback != null) callback.onEvent(retJsonObj);
        boolean res = false;
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
            res = retObj.optJSONObject("result").getBoolean("state");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return res ;
        }
        return false;

    }

    /**
     * Key vrScene; viewType and the duplicate-removal flag go to the listener unchanged.
     */
    public static boolean getVRSceneOriginalDataWithHouseId(String houseId,String idType,String viewType, boolean isMakeRoomIdRepeatRemoved,CallBackToAppListener callBackToAppListener) {
        MessageListener listener0 = MJSdk.map.get("vrScene");
        if(listener0 ==null){
            VRSceneOriginalListener thisListener0 = new VRSceneOriginalListener(houseId,idType,viewType,isMakeRoomIdRepeatRemoved,callBackToAppListener);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("vrScene",thisListener0);
            thisListener0.request();
        }
        else {
            VRSceneOriginalListener thisListener0 = (VRSceneOriginalListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callBackToAppListener != null) callBackToAppListener.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,viewType,isMakeRoomIdRepeatRemoved,callBackToAppListener);
                thisListener0.request();
            }
        }
        return true;

}

    /**
     * filePath goes into the bean's name field and coverFilePath into its value field.
     */
    public static boolean setModelHouseCaseThumb(String filePath,String coverFilePath, CallBackToAppListener callback) {
        MJReqBean.SdkSetModelHouseCaseThumbReq _req = new MJReqBean.SdkSetModelHouseCaseThumbReq();
        String postValues = null;
        _req.name = filePath;
        _req.value = coverFilePath;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callback != null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * The array argument is a string and is sent in the value field as it is.
     */
    public static boolean setModelHouseSpaceList(String array, CallBackToAppListener callback) {
        MJReqBean.SdkSetModelHouseSpaceReq _req = new MJReqBean.SdkSetModelHouseSpaceReq();
        String postValues = null;
        _req.value = array;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callback != null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Field-free request; true only on errorCode 0.
     */
    public static boolean doModelHouseThumbCatch(CallBackToAppListener callBackToAppListener) {
        MJReqBean.SdkModelHouseThumbCatchReq _req = new MJReqBean.SdkModelHouseThumbCatchReq();
        String postValues = null;
        postValues = _req.getString();
        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callBackToAppListener != null) callBackToAppListener.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }

    /**
     * Key brushTheMachine, with setRuning before request. There is no busy test, so a repeat call
     * reinitializes and restarts the task even while it runs.
     */
    public static boolean startToBrushTheMachine(Context packageContext,String houseId,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("brushTheMachine");
        if(listener0 ==null){
            BrushTheMachineListener thisListener0 = new BrushTheMachineListener(packageContext,houseId,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("brushTheMachine",thisListener0);
            MJSdk.getInstance().setRuning(thisListener0);
            thisListener0.request();
        }
        else {
            BrushTheMachineListener thisListener0 = (BrushTheMachineListener) listener0;
            if(thisListener0 !=null){


                thisListener0.clearn();
                thisListener0.init(packageContext,houseId,callback);
                MJSdk.getInstance().setRuning(thisListener0);
                thisListener0.request();
            }
        }



        return true;
    }

    /**
     * Key recoveryHouse.
     */
    public static boolean recoveryHouseWithHouseId(String houseId,String idType,CallBackToAppListener callback) {

        MessageListener listener0 = MJSdk.map.get("recoveryHouse");
        if(listener0 ==null){
            RecoveryHouseListener thisListener0 = new RecoveryHouseListener(houseId,idType,callback);
            MJSdk.getInstance().regMessageListener(thisListener0);
            MJSdk.map.put("recoveryHouse",thisListener0);
            thisListener0.request();
        }
        else {
            RecoveryHouseListener thisListener0 = (RecoveryHouseListener) listener0;
            if(thisListener0 !=null){

                if (thisListener0.isSyncing()) {
                    MJReqBean.DirecterCallBackConfig config = new MJReqBean.DirecterCallBackConfig();
                    String callBack = null;
                    config.errorCode = -200;
                    config.errorMessage = "正在进行中，稍等片刻";
                    callBack = config.getString();
                    if (callback != null) callback.onEvent(callBack);
                    return true;
                }
                thisListener0.clearn();
                thisListener0.init(houseId,idType,callback);
                thisListener0.request();
            }
        }

        return true;
    }

    /**
     * Sends the director string as it is; true only on errorCode 0.
     */
    public static boolean changeNumberKeyboardSubmitDirector(String director, CallBackToAppListener callback) {
        MJReqBean.SdkChangeNumberKeyBdDirectorReq _req = new MJReqBean.SdkChangeNumberKeyBdDirectorReq();
        String postValues = null;
        _req.director = director;
        postValues = _req.getString();

        String retJsonObj = MJSdk.getInstance().Execute(postValues);
        if (callback != null) callback.onEvent(retJsonObj);
        int errorCode = -1;
        try{
            JSONObject retObj = new JSONObject(retJsonObj);
            errorCode = retObj.optInt("errorCode");
        }catch (Exception e){
        }
        if(errorCode == 0){
            return true;
        }
        return false;
    }




}
