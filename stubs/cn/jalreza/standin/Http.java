package cn.jalreza.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the native engine libjalreza: its HTTP calls to the app's server at the
 * address the app configured. Answers are the server's envelope {errorCode, errorMessage, result};
 * a failed connection answers errorCode 400. A GET sends the body's plain fields as its query.
 */
final class Http {

    static String call(String route, JSONObject body, boolean get, boolean withToken) {
        try {
            String query = "";
            if (get && body != null) {
                for (String k : body.keySet()) {
                    Object v = body.get(k);
                    if (v != null && !(v instanceof JSONObject) && !(v instanceof JSONArray)) {
                        query += (query.isEmpty() ? "?" : "&") + URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v.toString(), "UTF-8");
                    }
                }
            }
            HttpURLConnection c = (HttpURLConnection) new URL(Store.apiUrl + route + query).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            c.setRequestMethod(get ? "GET" : "POST");
            String token = Store.token();
            if (withToken && token != null) c.setRequestProperty("token", token);
            if (!get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write((body == null ? "{}" : body.toJSONString()).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            String text = in == null ? "" : read(in);
            if (status != 200) return Engine.answer(status, "服务器错误：" + status, null);
            return text;
        } catch (IOException e) {
            return Engine.answer(400, "网络连接不可用", null);
        }
    }

    static String post(String route, JSONObject body) {
        return call(route, body, false, true);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }
}
