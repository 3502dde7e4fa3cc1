package cn.jalreza.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the native engine libjalreza (not available): its state in JSON files.
 * Under the storage root: session.json (token, userId, phone), settings.json, catalog.json (the
 * material catalogue from the server) and one folder per user phone holding one folder per house
 * with house.json (info, modules "files", survey and design rooms, memos, calculations, photo docs),
 * house.bak.json (the state before the last change) and HOUSE_IMAGE/ (photo files).
 */
final class Store {
    static String root;
    static String apiUrl = "";
    private static final SecureRandom RANDOM = new SecureRandom();

    static synchronized void configure(String server, String storagePath) {
        if (server != null && !server.isEmpty()) apiUrl = server;
        if (storagePath != null && !storagePath.isEmpty()) {
            root = storagePath.endsWith("/") ? storagePath : storagePath + "/";
            new File(root).mkdirs();
        }
    }

    static boolean configured() {
        return root != null;
    }

    static JSONObject read(File f) {
        try {
            return f.exists() ? JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    static void write(File f, JSONObject o) {
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), o.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized JSONObject session() {
        JSONObject s = read(new File(root, "session.json"));
        return s == null ? new JSONObject() : s;
    }

    static synchronized void setSession(JSONObject s) {
        write(new File(root, "session.json"), s);
    }

    static String token() {
        return session().getString("token");
    }

    static synchronized JSONObject settings() {
        JSONObject s = read(new File(root, "settings.json"));
        return s == null ? new JSONObject() : s;
    }

    static synchronized void setting(String key, Object value) {
        JSONObject s = settings();
        s.put(key, value);
        write(new File(root, "settings.json"), s);
    }

    /** The signed-in user's folder: root + phone + "/" (JMMController.GetDataPath() + mobile). */
    static File userDir() {
        String phone = session().getString("phone");
        return new File(root, phone == null || phone.isEmpty() ? "guest" : phone);
    }

    static File houseDir(String localId) {
        return new File(userDir(), localId);
    }

    static synchronized List<JSONObject> houses() {
        List<JSONObject> list = new ArrayList<>();
        File[] dirs = userDir().listFiles(File::isDirectory);
        if (dirs != null) {
            for (File d : dirs) {
                JSONObject h = read(new File(d, "house.json"));
                if (h != null) list.add(h);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("createdTime"), a.getLongValue("createdTime")));
        return list;
    }

    /** A house by its local id ("_id") or its server id ("id", "house_id"). */
    static JSONObject house(String idType, String id) {
        if (id == null || id.isEmpty()) return null;
        String key = idType == null || idType.isEmpty() ? "_id" : idType;
        for (JSONObject h : houses()) {
            if (id.equals(h.getString(key)) || id.equals(h.getString("_id"))) return h;
        }
        return null;
    }

    /** Saves a changed house: the state before is kept for recovery, and it awaits sync. */
    static synchronized void save(JSONObject house) {
        File f = new File(houseDir(house.getString("_id")), "house.json");
        if (f.exists()) f.renameTo(new File(f.getParentFile(), "house.bak.json"));
        house.put("updatedAt", System.currentTimeMillis());
        house.put("housedata_need_sync", "1");
        write(f, house);
    }

    /** Stores a house as it came from the server. */
    static synchronized void saveSynced(JSONObject house) {
        house.put("housedata_need_sync", "0");
        write(new File(houseDir(house.getString("_id")), "house.json"), house);
    }

    /** Stores a house's own engine data (photo docs, sync times) without marking it changed. */
    static synchronized void put(JSONObject house) {
        write(new File(houseDir(house.getString("_id")), "house.json"), house);
    }

    static synchronized boolean recover(String localId) {
        File bak = new File(houseDir(localId), "house.bak.json");
        if (!bak.exists()) return false;
        JSONObject h = read(bak);
        h.put("updatedAt", System.currentTimeMillis());
        h.put("housedata_need_sync", "1");
        write(new File(houseDir(localId), "house.json"), h);
        return bak.delete();
    }

    static synchronized void delete(String localId) {
        deleteTree(houseDir(localId));
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    /** A 24-hex id: seconds, then random bytes. */
    static String newId() {
        StringBuilder sb = new StringBuilder(String.format("%08x", System.currentTimeMillis() / 1000));
        for (int i = 0; i < 8; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    /** The house as the app sees it: everything but the engine's own data. */
    static JSONObject info(JSONObject house) {
        JSONObject info = (JSONObject) house.clone();
        for (String k : new String[]{"files", "survey", "design", "calculations", "docs", "memo"}) info.remove(k);
        return info;
    }

    static JSONArray infos(List<JSONObject> houses) {
        JSONArray a = new JSONArray();
        for (JSONObject h : houses) a.add(info(h));
        return a;
    }

    /** The module with that tag or id. */
    static JSONObject module(JSONObject house, String tag) {
        JSONArray files = house.getJSONArray("files");
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                JSONObject m = files.getJSONObject(i);
                if (tag.equals(m.getString("tag")) || tag.equals(m.getString("_id"))) return m;
            }
        }
        return null;
    }

    /** The module with the tag, made when missing. */
    static JSONObject addModule(JSONObject house, String tag) {
        JSONObject m = module(house, tag);
        if (m == null) {
            m = new JSONObject().fluentPut("_id", newId()).fluentPut("tag", tag).fluentPut("requestId", "").fluentPut("vrUrl", "");
            if (house.getJSONArray("files") == null) house.put("files", new JSONArray());
            house.getJSONArray("files").add(m);
        }
        return m;
    }

    /** The rooms of a house module: the design's for HOUSE_DESIGN when there is one, else the survey's. */
    static JSONArray rooms(JSONObject house, String tag) {
        JSONObject part = "HOUSE_DESIGN".equals(tag) && house.getJSONObject("design") != null ? house.getJSONObject("design") : house.getJSONObject("survey");
        JSONArray rooms = part == null ? null : part.getJSONArray("rooms");
        return rooms == null ? new JSONArray() : rooms;
    }

    static File photoDir(String localId) {
        return new File(houseDir(localId), "HOUSE_IMAGE");
    }
}
