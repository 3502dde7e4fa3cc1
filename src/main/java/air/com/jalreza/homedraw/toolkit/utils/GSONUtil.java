package air.com.jalreza.homedraw.toolkit.utils;

import com.google.gson.Gson;

/**
 * The app's shared Gson and the parsing of a reply's result into its response bean.
 */
public class GSONUtil {
    public static final Gson gson = new Gson();

    public static <T> T getResponseBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
