package cn.valririo.util;

import air.com.jalreza.homedraw.a.response.JiaBaseResponse;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GSONUtil {
    private static final Gson gson = new Gson();

    public static Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Reads an answer's result into the bean class of its route.
     */
    public static JiaBaseResponse getResponseBean(String json, Class<? extends JiaBaseResponse> clazz) {
        return gson.fromJson(json, clazz);
    }
}
