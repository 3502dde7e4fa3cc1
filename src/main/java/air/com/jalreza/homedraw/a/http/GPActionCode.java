/*
 * Holds the server base address, the URLs built from it and the action paths sent as request
 * names. It also keeps a registry from action path to the ResponseBean subclass that
 * JiaBaseAsyncHttpTask uses as the Gson target for a reply's result. The base address is read from
 * MyDataCenter once, when this class is first touched, so the setting must already be available by
 * then.
 */
package air.com.jalreza.homedraw.a.http;

import air.com.jalreza.homedraw.MyDataCenter;
import air.com.jalreza.homedraw.a.bean.UserInfoBean;
import air.com.jalreza.homedraw.a.response.JiaVersionUpdateResponse;
import air.com.jalreza.homedraw.a.response.JiaVideoListResponse;
import air.com.jalreza.homedraw.a.response.ResponseBean;

import java.util.HashMap;
import java.util.Map;

public class GPActionCode {
    // the app's server is a setting (MyDataCenter)
    public static final String IP = MyDataCenter.getInstance().GetHttpSvr();
    /**
     * HOST and ROOT are computed once at class load from the same IP value, so a later change to
     * the MyDataCenter setting does not reach them.
     */
    public static final String HOST = IP;
    public static final String ROOT = IP + "/";
    /**
     * For a server value S this gives "S/house/thumb"; the share and QR code URLs below are formed
     * the same way.
     */
    public static final String THUMBURL = String.format("%s/%s", IP, "house/thumb");
    public static final String SHAREURL = String.format("%s/%s", IP, "house/share");
    public static final String QRURL = String.format("%s/%s", IP, "house/qrcode");
    
	//	协议列表
	public static final String JMM_REG = "/user/registe";
	public static final String JMM_GET_HOUSEID = "/house/genId";
	public static final String JMM_LOGIN = "/user/login";
	public static final String JMM_HOUSE_LIST = "/house/sync";
	public static final String JMM_GET_USERINFO = "/user/get";
	public static final String JMM_MODIFY_USERINFO = "/user/update";
	public static final String JMM_VIDEO_LIST = "/tutorial/query";
	public static final String JMM_DELETE_HOUSE = "/house/delete";
	public static final String JMM_DELETE_HOUSE_FILE = "/house/files/sync";
	public static final String JMM_SEND_SMS = "/user/get/regsms";
	public static final String JMM_RESET_PASSWORD = "/user/reset/password";
	public static final String JMM_HOUSE_UPDATE = "/house/update";
	public static final String JMM_VERSION_UPDATE = "/app/get/lastVersion";
	public static final String JMM_SANDU_BINDSD = "/bindSD";
	public static final String JMM_SANDU_AUTHSD = "/authSD";
	public static final String JMM_WEIXIN_BINDSD = "/bindWx";
	public static final String JMM_WEIXIN_AUTHSD = "/authWx";
	public static final String JMM_HOUSE_TOGETHER = "/house/share/to/other";
	public static final String JMM_HOUSE_DELETE_SHARE = "/house/share/remove";
	public static final String JMM_SHARE_THIRD = "/vendor/query";
	public static final String JMM_SHARE_TO_THIRD = "/house/file/toVendor";
	public static final String JMM_SUGGESTION = "/feedback/update";
	public static final String JMM_EDIT_INVITECODE = "/user/updateInviteCode";
	
	/**
	 * Three actions are registered in the static block below; putResponseToMap can add more
	 * entries or replace one, since HashMap keeps only the last class stored per key.
	 */
	private static final Map<String,Class<? extends ResponseBean>> RESPONSE_MAP = new HashMap<String,Class<? extends ResponseBean>>();
	/**
	 * isListResponse reads this map.
	 */
	private static final Map<String,Boolean> listResponseMap = new HashMap<String,Boolean>();
	

    static {
        //获取用户信息
        putResponseToMap(JMM_GET_USERINFO, UserInfoBean.class);
        //检测版本更新
        putResponseToMap(JMM_VERSION_UPDATE,JiaVersionUpdateResponse.class);
        //获取视频列表
        putResponseToMap(JMM_VIDEO_LIST,JiaVideoListResponse.class);
    }

    /**
     * The key must be the exact action string the request later reports as its name, or findClass
     * will not match it.
     */
    public static void putResponseToMap(String actionCode, Class<? extends ResponseBean> clazz){
        RESPONSE_MAP.put(actionCode, clazz);
    }
    
    /**
     * Example: "/user/get" yields UserInfoBean, while an unregistered path such as
     * "/house/delete", or null, yields plain ResponseBean.
     */
    public static Class<? extends ResponseBean> findClass(String actionCode){
        Class<? extends ResponseBean> clazz = RESPONSE_MAP.get(actionCode);
        if(clazz==null){
            //默认为ResponseBean
            clazz = ResponseBean.class;
        }
        return clazz;
    }
    
    /**
     * Any stored entry counts, whatever its Boolean value, and an absent key gives false.
     */
    public static boolean isListResponse(String actionCode){
    	if(listResponseMap.get(actionCode) != null)
    		return true;
    	else
    		return false;
    }
}
