package air.com.jalreza.homedraw;

import air.com.jalreza.homedraw.a.response.JiaVersionUpdateResponse;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide data: the server address (a setting: the system property "homedraw.server", else the
 * string resource http_server), texts for network error codes, the user's header image.
 */
public class MyDataCenter {
    private static MyDataCenter instance;
    private final Map<String, String> networkErrMsgs = new HashMap<>();
    private Bitmap headerImg;
    private JiaVersionUpdateResponse newestVerInfo;

    public static synchronized MyDataCenter getInstance() {
        if (instance == null) {
            instance = new MyDataCenter();
        }
        return instance;
    }

    private MyDataCenter() {
        networkErrMsgs.put("400", "网络连接不可用，请检查网络");
        networkErrMsgs.put("401", "用户信息失效，请重新登录");
        networkErrMsgs.put("404", "请求的服务不存在");
        networkErrMsgs.put("500", "服务器内部错误");
    }

    public String GetHttpSvr() {
        String svr = System.getProperty("homedraw.server");
        if (svr == null || svr.isEmpty()) {
            svr = MyApplication.getInstance().getString(R.string.http_server);
        }
        return svr;
    }

    /** The text for a network error code, or null when the code is unknown. */
    public String GetNetworkErrMsg(String code) {
        return networkErrMsgs.get(code);
    }

    public void SetHeaderImg(Bitmap img) {
        headerImg = img;
    }

    /** The newest version of the app known (the running one when the server names none). */
    public void SetNewestVerInfo(JiaVersionUpdateResponse verInfo) {
        newestVerInfo = verInfo;
    }
}
