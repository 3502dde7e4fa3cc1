// Stand-in for the Umeng push SDK's UTrack (com.umeng.message.UTrack), which is not served:
// only the callback type the app passes to PushAgent.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
