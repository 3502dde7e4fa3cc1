package cn.valririo.bean;

import cn.jalreza.lib.MJReqBean;

/**
 * The engine commands the app's screens send through MJSdk.Execute, written by getString().
 * Logout and token are the engine's own MJReqBean commands.
 */
public class MJSdkReqBean {

    public static class SdkQueryMyHouse extends MJReqBean.SdkReq {
        public SdkQueryMyHouse() {
            super("queryMyHouse");
        }
    }

    public static class SdkLogoutReq extends MJReqBean.SdkLogoutReq {
    }

    public static class SdkGetTokenReq extends MJReqBean.SdkGetTokenReq {
    }

    public static class SdkCheckToken extends MJReqBean.SdkReq {
        public SdkCheckToken() {
            super("checkToken");
        }
    }

    /** Saves a house's base info and client memo. */
    public static class SdkUpdateMemoInfo extends MJReqBean.SdkReq {
        public MJReqBean.Identifer identifer = new MJReqBean.Identifer();
        public MJHouseBaseInfoBean data;

        public SdkUpdateMemoInfo() {
            super("updateMemoInfo");
        }
    }
}
