package cn.valririo.common;

import air.com.jalreza.homedraw.MyDataCenter;

import cn.valririo.bean.UserInfoBean;
import air.com.jalreza.homedraw.a.response.JiaBaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Server address, app ids, the page addresses the server configures (set from "/app/resConfig")
 * and the response bean of each parsed route.
 */
public class GPActionCode {
    /** The app server, a setting (MyDataCenter.GetHttpSvr()). */
    public static String IP = MyDataCenter.getInstance().GetHttpSvr();
    public static final String WeiXin_AppId = "WX_APP_ID_PLACEHOLDER";

    public static String BUY_DIASTIMETER_URL;
    public static String ADD_BAOJIA_TEMPLATE_URL;
    public static String SET_TUZHI_TEMPLATE;
    public static String GET_VIDEO_CASE;
    public static String GET_IS_VIP_URL;
    public static String GET_NO_VIP_URL;
    public static String AVOID_VIP_LIMIT_USERS;
    public static boolean AVOID_VIP_CONTROL;

    private static final Map<String, Class<? extends JiaBaseResponse>> RESPONSE_MAP = new HashMap<String, Class<? extends JiaBaseResponse>>();

    static {
        RESPONSE_MAP.put("/user/get", UserInfoBean.class);
    }

    /**
     * The bean a route's result is read into; JiaBaseResponse for routes not listed.
     */
    public static Class<? extends JiaBaseResponse> findClass(String actionCode) {
        Class<? extends JiaBaseResponse> clazz = RESPONSE_MAP.get(actionCode);
        if (clazz == null) {
            clazz = JiaBaseResponse.class;
        }
        return clazz;
    }
}
