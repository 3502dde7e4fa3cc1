package cn.jalreza.lib;

/**
 * The engine's survey view; MJSdk.startWithAppKey keeps the SDK settings it is opened with.
 */
public class SurveyActivity extends JMMViewBaseActivity {
    public static String apiUrl;
    public static String appKey;
    public static String appSecret;
    public static String storagePath;
}
