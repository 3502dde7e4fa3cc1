/*
 * Static methods that answer the controller's native calls from the Store and Engine state. They
 * cover the house list, backups as JSON files under the user's backups folder, documents copied
 * into per-house folders, memo and location, and photo sync through Http. A document call with no
 * house id works on the user's prtimg folder and its docs.json instead of a house. The current
 * house id is held in one static field: nativeSetCurrHouse and nativeCreateHouse set it, and
 * nativeCloseHouse clears it. The memo, area, validity and measure-value calls read that field.
 */
package cn.jalreza.standin;

import cn.jalreza.lib.JMMController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

/**
 * Stand-in for the native engine libjalreza (not available), the side that the older
 * JMMController talks to: libjalreza.so forwards JMMController's natives here. It works on the
 * same state as Engine (Store): houses, the current house, photo docs under
 * GetDataPath() + phone + "/" + houseId + "/HOUSE_IMAGE/", memos, the session; HTTP goes to the
 * server address given to InitEnv. The renderer, the guide and the Bluetooth ruler have no engine
 * here: their calls only keep the values handed in.
 */
public final class Controller {
    private static String current;

    private static JSONObject currentHouse() {
        return Store.house("_id", current);
    }

    private static String json(Object o) {
        return JSON.toJSONString(o);
    }

    public static void nativeTest() {
    }

    public static void nativeSetEnev(JMMController c, String path, String httpSvr) {
        Store.configure(httpSvr, path);
    }

    public static void nativeSetVerInfo(String verName, String pkgName) {
        Store.setting("verName", verName);
        Store.setting("pkgName", pkgName);
    }

    public static String nativeHttpReq(String route, String param) {
        String ret = Engine.remember(route, Http.call(route, JSON.parseObject(param), false, true));
        // a shared house the user left is no longer kept on the phone
        if ("/house/share/remove".equals(route) && JSON.parseObject(ret).getIntValue("errorCode") == 0) {
            Store.delete(JSON.parseObject(param).getString("houseId"));
        }
        return ret;
    }

    public static String nativeHttpUploadFile(String route, String key, String file) {
        try {
            File f = new File(file);
            return Http.post(route, new JSONObject().fluentPut("key", key).fluentPut("name", f.getName())
                    .fluentPut("content", Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath()))));
        } catch (IOException e) {
            return Engine.answer(1, "文件不存在", null);
        }
    }

    public static boolean nativeLogout() {
        Store.setSession(new JSONObject());
        return true;
    }

    public static boolean nativeHasToken() {
        return Store.configured() && Store.token() != null;
    }

    public static boolean nativeSetToken(String userId, String token) {
        JSONObject s = Store.session();
        if (s.getString("phone") == null) s.put("phone", userId);
        Store.setSession(s.fluentPut("userId", userId).fluentPut("token", token));
        return true;
    }

    /** The user's own houses, as JiaHouseBean. */
    public static String nativeGetHouseArray() {
        JSONArray list = new JSONArray();
        for (JSONObject h : Store.houses()) {
            if (!h.getBooleanValue("shared")) list.add(Store.info(h).fluentPut("need_sync", "1".equals(h.getString("housedata_need_sync")) ? 1 : 0));
        }
        return json(list);
    }

    public static boolean nativeBackupHouseData(String houseId) {
        JSONObject h = Store.house("_id", houseId);
        if (h == null) return false;
        Store.write(new File(new File(Store.userDir(), "backups"), houseId + "_" + System.currentTimeMillis() + ".json"), h);
        return true;
    }

    public static String nativeGetBackUpHouseArray() {
        JSONArray list = new JSONArray();
        File[] files = new File(Store.userDir(), "backups").listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            list.add(Store.info(Store.read(files[i])).fluentPut("backupFile", files[i].getName()));
        }
        return json(list);
    }

    public static boolean nativeRestoreHouseData(String houseInfo) {
        JSONObject backup = Store.read(new File(new File(Store.userDir(), "backups"), JSON.parseObject(houseInfo).getString("backupFile")));
        if (backup == null) return false;
        Store.save(backup);
        return true;
    }

    /** The houses shared with the user: [{house, from}]. */
    public static String nativeGetSharedHouses() {
        JSONArray list = new JSONArray();
        for (JSONObject h : Store.houses()) {
            if (h.getBooleanValue("shared")) list.add(new JSONObject().fluentPut("house", Store.info(h))
                    .fluentPut("from", new JSONObject().fluentPut("userName", h.getString("from"))));
        }
        return json(list);
    }

    public static boolean nativeModifyHouseName(String houseId, String houseInfo) {
        JSONObject h = Store.house("_id", houseId);
        if (h == null) return false;
        JSONObject info = JSON.parseObject(houseInfo);
        for (String k : new String[]{"village", "buildingNo", "beddingRooms", "livingRooms", "washingRooms", "vendorId", "clientId"}) {
            if (info.containsKey(k)) h.put(k, info.get(k));
        }
        Store.save(h);
        return true;
    }

    public static boolean nativeSetCurrHouse(String houseId) {
        JSONObject h = Store.house("_id", houseId);
        current = h == null ? null : h.getString("_id");
        return h != null;
    }

    public static boolean nativeSetNewBuilding(boolean isNewBuild) {
        Store.setting("newBuilding", isNewBuild);
        return true;
    }

    public static boolean nativeDeleteHouse(String houseId) {
        JSONObject h = Store.house("_id", houseId);
        if (h == null) return false;
        Store.delete(h.getString("_id"));
        return true;
    }

    public static String nativeCreateHouse(String houseInfo) {
        JSONObject h = Engine.newHouse(JSON.parseObject(houseInfo));
        Store.save(h);
        current = h.getString("_id");
        return current;
    }

    public static boolean nativeSetOpenGuider(boolean openGuider) {
        Store.setting("openGuider", openGuider);
        return true;
    }

    /**
     * The docs of a house, or for no house the photos taken without one (随手量): those are kept in
     * the user's prtimg folder, listed in its docs.json, and stay on the phone.
     */
    private static JSONObject holder(String houseId) {
        if (houseId != null && !houseId.isEmpty()) return Store.house("_id", houseId);
        JSONObject loose = Store.read(new File(new File(Store.userDir(), "prtimg"), "docs.json"));
        return loose == null ? new JSONObject().fluentPut("_id", "") : loose;
    }

    private static File docDir(JSONObject h, String keyWord) {
        String id = h.getString("_id");
        return id.isEmpty() ? new File(Store.userDir(), "prtimg") : new File(Store.houseDir(id), keyWord);
    }

    private static void putDocs(JSONObject h) {
        if (h.getString("_id").isEmpty()) Store.write(new File(docDir(h, null), "docs.json"), h);
        else Store.put(h);
    }

    /** Copies the file into the house's folder of that kind; answers the new file id. */
    static String addDoc(JSONObject h, String keyWord, String filePath, String name) {
        File from = new File(filePath == null ? "" : filePath);
        if (!from.isFile()) return "";
        String fileId = Store.newId();
        String ext = from.getName().contains(".") ? from.getName().substring(from.getName().lastIndexOf('.')) : ".jpg";
        File to = new File(docDir(h, keyWord), fileId + ext);
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return "";
        }
        JSONArray docs = h.getJSONArray("docs");
        if (docs == null) h.put("docs", docs = new JSONArray());
        docs.add(new JSONObject().fluentPut("file_id", fileId).fluentPut("filename", to.getName()).fluentPut("name", name)
                .fluentPut("notes", "").fluentPut("need_sync", 0).fluentPut("url", "").fluentPut("tag", keyWord)
                .fluentPut("uploaded", false).fluentPut("createdAt", System.currentTimeMillis()));
        putDocs(h);
        return fileId;
    }

    /** desc describes the document, docName is the file to add. */
    public static String nativeAddHouseDoc(String houseId, String keyWord, String desc, String docName) {
        JSONObject h = holder(houseId);
        return h == null ? "" : addDoc(h, keyWord, docName, desc);
    }

    private static JSONObject doc(JSONObject h, String fileId) {
        JSONArray docs = h == null ? null : h.getJSONArray("docs");
        for (int i = 0; docs != null && i < docs.size(); i++) {
            if (docs.getJSONObject(i).getString("file_id").equals(fileId)) return docs.getJSONObject(i);
        }
        return null;
    }

    /** Sets a field of a document ("name", "notes"); "img_need_sync" is its download flag. */
    public static boolean nativeUpdateHouseDocDesc(String houseId, String fileId, String keyWord, String desc) {
        JSONObject h = holder(houseId);
        JSONObject d = doc(h, fileId);
        if (d == null) return false;
        if ("img_need_sync".equals(keyWord)) {
            d.put("need_sync", Integer.parseInt(desc));
        } else {
            d.put(keyWord, desc);
            d.put("uploaded", false);
        }
        putDocs(h);
        return true;
    }

    public static boolean nativeDelHouseDoc(String houseId, String keyWord, String fileId) {
        JSONObject h = holder(houseId);
        JSONObject d = doc(h, fileId);
        if (d == null) return false;
        new File(docDir(h, keyWord), d.getString("filename")).delete();
        h.getJSONArray("docs").remove(d);
        putDocs(h);
        return true;
    }

    public static void nativeCloseHouse(String houseId) {
        current = null;
    }

    /** The memo (JiaNoteInfo JSON) of the current house. */
    public static boolean nativeUpdateCommentData(String infoStr) {
        JSONObject h = currentHouse();
        if (h == null) return false;
        h.put("memo", JSON.parseObject(infoStr));
        Store.save(h);
        return true;
    }

    public static boolean nativeUpdateLocation(String houseId, String locationInfo) {
        JSONObject h = Store.house("_id", houseId);
        if (h == null) return false;
        h.put("location", JSON.parse(locationInfo));
        Store.save(h);
        return true;
    }

    public static boolean nativeCheckSurveyModified(String houseId) {
        JSONObject h = Store.house("_id", houseId);
        return h != null && "1".equals(h.getString("housedata_need_sync"));
    }

    /** Areas are worked out from the rooms whenever they are asked for. */
    public static boolean nativeUpdateAreaDimension() {
        return true;
    }

    public static void nativeRefreshDesignData() {
    }

    public static String nativeSyncUserHousesList() {
        return Engine.syncHouseList();
    }

    public static String nativeSyncHouseData(String houseId, boolean shared) {
        JSONObject h = Store.house("_id", houseId);
        return h == null ? Engine.answer(1, "房屋不存在", null) : Engine.syncHouse(h);
    }

    /**
     * Sends the photos not yet on the server and takes the server's list of photos changed since the
     * last photo sync: {lastSyncTime, items:[{action:"mod", noteImage}]}. New ones become docs
     * waiting for download (need_sync 1).
     */
    static String syncPhotos(JSONObject house) {
        String houseId = house.getString("_id");
        JSONObject h = Store.house("_id", houseId);
        JSONArray docs = h.getJSONArray("docs");
        if (docs == null) h.put("docs", docs = new JSONArray());
        JSONArray photos = new JSONArray();
        for (int i = 0; i < docs.size(); i++) {
            JSONObject d = docs.getJSONObject(i);
            if (d.getBooleanValue("uploaded")) continue;
            JSONObject p = new JSONObject().fluentPut("file_id", d.getString("file_id")).fluentPut("filename", d.getString("filename"))
                    .fluentPut("name", d.getString("name")).fluentPut("notes", d.getString("notes"));
            File f = new File(new File(Store.houseDir(houseId), d.getString("tag")), d.getString("filename"));
            try {
                if (f.isFile()) p.put("content", Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())));
            } catch (IOException e) {
                continue;
            }
            photos.add(p);
        }
        String ret = Http.post("/house/photo/sync", new JSONObject().fluentPut("houseId", houseId)
                .fluentPut("lastSyncTime", h.getLongValue("imgSyncTime")).fluentPut("photos", photos));
        JSONObject r = JSON.parseObject(ret);
        if (r.getIntValue("errorCode") == 0) {
            for (int i = 0; i < docs.size(); i++) docs.getJSONObject(i).put("uploaded", true);
            JSONArray items = r.getJSONObject("result").getJSONArray("items");
            for (int i = 0; i < items.size(); i++) {
                JSONObject img = items.getJSONObject(i).getJSONObject("noteImage");
                if (!"mod".equals(items.getJSONObject(i).getString("action"))) continue;
                JSONObject d = doc(h, img.getString("file_id"));
                if (d == null) docs.add(d = new JSONObject().fluentPut("file_id", img.getString("file_id")).fluentPut("tag", "HOUSE_IMAGE"));
                d.fluentPut("filename", img.getString("filename")).fluentPut("name", img.getString("name")).fluentPut("notes", img.getString("notes"))
                        .fluentPut("url", img.getString("url")).fluentPut("need_sync", 1).fluentPut("uploaded", true);
            }
            Store.put(h);
        }
        return ret;
    }

    public static String nativeSyncImgData(String houseId, boolean sync) {
        if (houseId == null || houseId.isEmpty()) {
            return Engine.answer(0, "", new JSONObject().fluentPut("lastSyncTime", String.valueOf(System.currentTimeMillis())).fluentPut("items", new JSONArray()));
        }
        JSONObject h = Store.house("_id", houseId);
        return h == null ? Engine.answer(1, "房屋不存在", null) : syncPhotos(h);
    }

    public static boolean nativeUpdateImgFileSyncTime(String houseId, long time) {
        JSONObject h = Store.house("_id", houseId);
        if (h == null) return false;
        h.put("imgSyncTime", time);
        Store.put(h);
        return true;
    }

    /** {house_base_info, house_photo_list, house_memo}, each a JSON text. */
    public static String nativeGetHouseDetailInfo(String houseId) {
        JSONObject h = Store.house("_id", houseId);
        if (h == null) return "";
        return json(new JSONObject().fluentPut("house_base_info", json(Store.info(h)))
                .fluentPut("house_photo_list", nativeGetFileList(houseId, "HOUSE_IMAGE"))
                .fluentPut("house_memo", json(h.getJSONObject("memo") == null ? new JSONObject() : h.getJSONObject("memo"))));
    }

    /** The documents of that kind, as JiaPhotoBean. */
    public static String nativeGetFileList(String houseId, String keyWord) {
        JSONObject h = holder(houseId);
        JSONArray list = new JSONArray();
        JSONArray docs = h == null ? null : h.getJSONArray("docs");
        for (int i = 0; docs != null && i < docs.size(); i++) {
            JSONObject d = docs.getJSONObject(i);
            if (!keyWord.equals(d.getString("tag"))) continue;
            list.add(((JSONObject) d.clone()).fluentPut("houseId", houseId)
                    .fluentPut("local_path", new File(docDir(h, keyWord), d.getString("filename")).getPath()));
        }
        return json(list);
    }

    public static boolean nativeIsHouseDataValid() {
        return currentHouse() != null;
    }

    public static void nativeRenderHouse(String houseId) {
    }

    public static void nativeClearRender() {
    }

    public static String nativeGetAreaInfo() {
        JSONObject h = currentHouse();
        return json(h == null ? new JSONArray() : Calc.areaList(Store.rooms(h, "HOUSE_SURVEY")));
    }

    public static void nativeSetMeasureVal(float val) {
        Store.setting("measureVal", val);
    }

    public static void nativeSetBluetoothStatus(String status) {
        Store.setting("bluetoothStatus", status);
    }

    public static boolean nativeIsEnableSetMeasureVal() {
        return currentHouse() != null;
    }

    /** Rooms here are rectangles, so a house with rooms is regular. */
    public static boolean nativeIsHouseRegulate(String houseId) {
        JSONObject h = Store.house("_id", houseId);
        return h != null && !Store.rooms(h, "HOUSE_SURVEY").isEmpty();
    }
}
