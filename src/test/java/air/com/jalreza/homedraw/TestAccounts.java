package air.com.jalreza.homedraw;

import static org.junit.Assert.assertTrue;

import cn.jalreza.lib.MJSdk;
import cn.valririo.bean.UserInfoBean;
import cn.valririo.common.manager.AccountManager;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The tests' accounts on the server stand-in, made through the engine as the app makes them. */
public final class TestAccounts {
    private TestAccounts() {
    }

    /** An engine request with the session's token. */
    public static JSONObject execute(String action, JSONObject body) throws Exception {
        return new JSONObject(MJSdk.getInstance().Execute(new JSONObject().put("action", action).put("withToken", true).put("body", body).toString()));
    }

    /** Registers with the SMS code that the server stand-in prints to its log; the engine is then signed in. */
    public static JSONObject register(String phone, String password) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            execute("/user/get/regsms", new JSONObject().put("phone", phone).put("type", "forRegister"));
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{4})").matcher(log.toString("UTF-8"));
        assertTrue(m.find());
        return execute("/user/registe", new JSONObject().put("phone", phone).put("password", password).put("smsCode", m.group(1)));
    }

    /** A user signed in on an earlier run, with the profile filled in and kept as the app keeps it. */
    public static JSONObject signIn(String phone) throws Exception {
        register(phone, "secret1");
        JSONObject profile = new JSONObject().put("name", "张工").put("industry", "装修").put("career", "设计师").put("corporation", "美家");
        JSONObject user = execute("/user/update", profile).getJSONObject("result");
        AccountManager.getInstance().save(new Gson().fromJson(user.toString(), UserInfoBean.class));
        return user;
    }
}
