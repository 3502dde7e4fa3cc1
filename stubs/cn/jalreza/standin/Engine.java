package cn.jalreza.standin;

import cn.jalreza.lib.MJSdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Stand-in for the native engine libjalreza (not available), the side that MJSdk talks to:
 * libjalreza.so (stubs/jalreza.c) forwards MJSdk's natives here. nativeExecute takes one JSON
 * command. A request with an "action" route goes to the app's server (Http). A command
 * {"ns":"sdk","cmd":...,"identifer":{idType:houseId},...} is answered from the engine's state
 * (Store) with {errorCode, errorMessage, result[, identifer, runFileId]}; areas, circuit lists and
 * material amounts come from the house's rooms (Calc). Sync jobs answer -100, run on a worker
 * thread and post their completion event through MJSdk.callMessageListener.
 */
public final class Engine {
    private static MJSdk sdk;

    public static void nativeInitJNIEnv(MJSdk s) {
        sdk = s;
    }

    public static String nativeExecute(String in) {
        try {
            JSONObject c = JSON.parseObject(in);
            String cmd = c.getString("cmd");
            if (c.containsKey("action")) return forward(c);
            if (!Store.configured() && !"appConfig".equals(cmd) && !"appConfigAndAuth".equals(cmd)) {
                return answer(-1, "SDK未初始化", null);
            }
            return execute(cmd, c);
        } catch (RuntimeException e) {
            return answer(-1, String.valueOf(e.getMessage()), null);
        }
    }

    static String answer(int code, String message, Object result) {
        JSONObject a = new JSONObject().fluentPut("errorCode", code).fluentPut("errorMessage", message);
        if (result != null) a.put("result", result);
        return a.toJSONString();
    }

    static String ok(Object result) {
        return answer(0, "", result == null ? new JSONObject() : result);
    }

    /** An answer about a house: it names the house as the engine events do. */
    private static String reply(JSONObject house, Object result) {
        JSONObject a = JSON.parseObject(ok(result));
        a.put("identifer", new JSONObject().fluentPut("_id", house.getString("_id")));
        return a.toJSONString();
    }

    private static final String NO_HOUSE = answer(1, "房屋不存在", null);

    /** A request object of the app's HTTP tasks: {action, body, withToken, cmd ("get")}. */
    private static String forward(JSONObject c) {
        JSONObject body = c.getJSONObject("body");
        if (body == null) {
            body = (JSONObject) c.clone();
            body.remove("action");
            body.remove("cmd");
            body.remove("withToken");
        }
        return remember(c.getString("action"), Http.call(c.getString("action"), body, "get".equalsIgnoreCase(c.getString("cmd")), c.getBooleanValue("withToken")));
    }

    /** The session a login or registration through the server gave. */
    static String remember(String route, String ret) {
        JSONObject r = JSON.parseObject(ret);
        if (("/user/login".equals(route) || "/user/registe".equals(route)) && r.getIntValue("errorCode") == 0) {
            JSONObject u = r.getJSONObject("result");
            Store.setSession(new JSONObject().fluentPut("token", u.getString("token")).fluentPut("userId", u.getString("userId")).fluentPut("phone", u.getString("phone")));
            background("event_sync_house_list_complete", null, Engine::syncHouseList); // with a session, the engine syncs its list
        }
        return ret;
    }

    private static JSONObject house(JSONObject c) {
        JSONObject id = c.getJSONObject("identifer");
        if (id == null || id.isEmpty()) return null;
        String idType = id.keySet().iterator().next();
        return Store.house(idType, id.getString(idType));
    }

    private static String execute(String cmd, JSONObject c) {
        switch (cmd) {
            case "appConfig":
                Store.configure(c.getString("apiUrl"), c.getString("storagePath"));
                if (c.getString("token") != null) {
                    Store.setSession(new JSONObject().fluentPut("token", c.getString("token")).fluentPut("phone", c.getString("phone")).fluentPut("userId", c.getString("phone")));
                }
                return ok(null);
            case "appConfigAndAuth":
                Store.configure(c.getString("apiUrl"), c.getString("storagePath"));
                return login(c.getString("account"), c.getString("password"), null);
            case "userAuth":
                return answer(1, "不支持第三方授权", null);
            case "login":
                return login(c.getString("phone"), c.getString("password"), c.getString("packageName"));
            case "wxLogin":
                Store.setSession(new JSONObject().fluentPut("token", c.getString("token")).fluentPut("phone", c.getString("phone")));
                return checkToken();
            case "checkToken":
                return checkToken();
            case "logout":
            case "cancelAccount":
                Store.setSession(new JSONObject());
                return ok(null);
            case "exemptLogin":
            case "getToken": {
                JSONObject s = Store.session();
                return s.getString("token") == null ? answer(401, "请登录", null) : ok(s);
            }
            case "mongoId":
                return ok(new JSONObject().fluentPut("id", Store.newId()));
            case "userBehaviorStatistics": {
                JSONObject stats = Store.settings().getJSONObject("statistics");
                if (stats == null) stats = new JSONObject();
                stats.put(c.getString("eventId"), stats.getIntValue(c.getString("eventId")) + 1);
                Store.setting("statistics", stats);
                return ok(null);
            }
            case "changeNumberKeyboardDirector":
                Store.setting("keyboardDirector", c.getString("director"));
                return ok(null);
            case "setPartionWallThickness":
                Store.setting("partionWallThickness", c.getIntValue("thickness"));
                return ok(null);
            case "setPartionWallDoor":
                Store.setting("partionWallDoor", c.getBooleanValue("hasDoor"));
                return ok(null);
            case "setThreeMeasure":
                Store.setting("threeMeasure", c.getBooleanValue("config"));
                return ok(null);
            case "getThreeMeasure":
                return ok(new JSONObject().fluentPut("config", Store.settings().getBooleanValue("threeMeasure")));
            case "setModelHouseCaseThumb":
                Store.setting("modelHouseCaseThumb", new JSONObject().fluentPut("name", c.getString("name")).fluentPut("value", c.getString("value")));
                return ok(null);
            case "setModelHouseSpace":
                Store.setting("modelHouseSpace", c.getString("value"));
                return ok(null);
            case "modelHouseThumbCatch":
                return ok(Store.settings().getJSONObject("modelHouseCaseThumb"));
            case "circuitRoutesConfig":
                return circuitRoutesConfig(c.getString("config"));
            case "calculateChooseSpecification":
                return chooseSpecification(c.getString("materialId"), c.getString("specification"));
            case "queryMyHouse":
            case "queryMyHouseList":
                return ok(new JSONObject().fluentPut("houses", Store.infos(Store.houses())));
            case "querySharedHouseList": {
                JSONArray shared = new JSONArray();
                for (JSONObject h : Store.houses()) if (h.getBooleanValue("shared")) shared.add(Store.info(h));
                return ok(new JSONObject().fluentPut("houses", shared));
            }
            case "queryMyFruitList": {
                JSONArray fruits = new JSONArray();
                for (JSONObject h : Store.houses()) if (h.getJSONObject("design") != null) fruits.add(Store.info(h));
                return ok(new JSONObject().fluentPut("houses", fruits));
            }
            case "modelLibraryList": {
                JSONArray routes = new JSONArray();
                for (JSONObject h : Store.houses()) {
                    JSONObject d = h.getJSONObject("design");
                    JSONArray r = d == null ? null : d.getJSONArray("routes");
                    for (int i = 0; r != null && i < r.size(); i++) if (!routes.contains(r.get(i))) routes.add(r.get(i));
                }
                return ok(new JSONObject().fluentPut("list", routes));
            }
            case "queryCalculateData": {
                String materialId = c.getString("materialId");
                JSONArray materials = new JSONArray();
                for (Object m : catalog()) {
                    if (materialId == null || materialId.isEmpty() || materialId.equals(((JSONObject) m).getString("_id"))) materials.add(m);
                }
                return materials.isEmpty() ? answer(1, "没有主材数据", null) : ok(new JSONObject().fluentPut("materials", materials));
            }
            case "createSurvey":
            case "createSurveyFromTemplateId":
            case "createSurveyFromTemplateFile":
                return createSurvey(cmd, c);
            case "freedomPhotoList":
                return ok(new JSONObject().fluentPut("fileId", ""));
            case "capturePhotoHouse": { // with no house: a free photo
                if (c.containsKey("identifer")) return houseCommand(cmd, c);
                String fileId = Controller.nativeAddHouseDoc("", "HOUSE_IMAGE", c.getString("materialId"), c.getString("name"));
                return fileId.isEmpty() ? answer(1, "截图失败", null) : ok(new JSONObject().fluentPut("fileId", fileId));
            }
            case "syncHouseList":
                if (Store.token() == null) return answer(401, "请登录", null);
                return background(c.getString("event"), null, Engine::syncHouseList);
            default:
                return houseCommand(cmd, c);
        }
    }

    private static String login(String phone, String password, String packageName) {
        return remember("/user/login", Http.call("/user/login", new JSONObject().fluentPut("phone", phone).fluentPut("password", password)
                .fluentPut("packageName", packageName), false, false));
    }

    /** The stored session, if the server still knows its token. */
    private static String checkToken() {
        JSONObject s = Store.session();
        if (s.getString("token") == null) return answer(401, "请登录", null);
        String ret = Http.call("/user/checkToken", new JSONObject().fluentPut("token", s.getString("token")), false, true);
        JSONObject r = JSON.parseObject(ret);
        if (r.getIntValue("errorCode") == 0) {
            JSONObject u = r.getJSONObject("result");
            s.fluentPut("userId", u.getString("userId")).fluentPut("phone", u.getString("phone"));
            Store.setSession(s);
            background("event_sync_house_list_complete", null, Engine::syncHouseList);
            return ok(s);
        }
        if (r.getIntValue("errorCode") == 401) Store.setSession(new JSONObject());
        return ret;
    }

    static JSONObject newHouse(JSONObject info) {
        long now = System.currentTimeMillis();
        JSONArray rooms = info.getJSONArray("rooms");
        info.remove("rooms");
        JSONObject h = new JSONObject();
        h.putAll(info);
        h.fluentPut("_id", Store.newId()).fluentPut("id", "").fluentPut("house_id", "").fluentPut("createdAt", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(now)))
                .fluentPut("createdTime", now).fluentPut("thumbUrl", "").fluentPut("sceneId", "")
                .fluentPut("shared", false).fluentPut("memoInfo", new JSONObject())
                .fluentPut("survey", new JSONObject().fluentPut("version", 1).fluentPut("rooms", rooms == null ? new JSONArray() : rooms));
        h.put("house_id", h.getString("_id"));
        Store.addModule(h, "HOUSE_SURVEY");
        return h;
    }

    /** viewName carries the new house's base info as JSON, or just its name. */
    private static JSONObject info(String viewName) {
        if (viewName != null && viewName.trim().startsWith("{")) return JSON.parseObject(viewName);
        return new JSONObject().fluentPut("village", viewName);
    }

    /** Makes the house (or takes the given one) and answers it with its survey file. */
    private static String createSurvey(String cmd, JSONObject c) {
        JSONObject h = house(c);
        if (h == null || "createSurveyFromTemplateId".equals(cmd) && Boolean.TRUE.equals(c.getBoolean("cover"))) {
            JSONObject info = info(c.getString("viewName"));
            if ("createSurveyFromTemplateId".equals(cmd)) {
                JSONObject template = Store.house(c.getString("templateIdType"), c.getString("templateId"));
                if (template == null) return NO_HOUSE;
                info = Store.info(template);
                info.put("rooms", template.getJSONObject("survey").getJSONArray("rooms"));
            } else if ("createSurveyFromTemplateFile".equals(cmd)) {
                JSONObject file = Store.read(new File(c.getString("filePath")));
                if (file == null) return answer(1, "户型文件不存在", null);
                info = file;
            }
            for (String k : new String[]{"_id", "id", "house_id", "createdAt", "createdTime", "shared", "from"}) info.remove(k);
            JSONObject made = newHouse(info);
            if (h != null) made.fluentPut("_id", h.getString("_id")).fluentPut("house_id", h.getString("_id"));
            h = made;
            h.getJSONObject("survey").put("viewType", c.getString("viewType"));
            Store.save(h);
        }
        EngineView.open(h, c);
        JSONObject a = JSON.parseObject(reply(h, null));
        a.put("runFileId", Store.module(h, "HOUSE_SURVEY").getString("_id"));
        return a.toJSONString();
    }

    private static String houseCommand(String cmd, JSONObject c) {
        JSONObject h = house(c);
        if (h == null) return NO_HOUSE;
        String name = c.getString("name");
        JSONObject design = h.getJSONObject("design");
        JSONObject survey = h.getJSONObject("survey");
        switch (cmd) {
            case "queryHouseFiles":
                return reply(h, new JSONObject().fluentPut("info", Store.info(h)).fluentPut("files", h.getJSONArray("files")));
            case "queryHouseBaseInfo":
                return reply(h, new JSONObject().fluentPut("info", Store.info(h)));
            case "updateMemoInfo": {
                JSONObject data = c.getJSONObject("data");
                h.putAll(data);
                Store.save(h);
                return reply(h, null);
            }
            case "deleteBaseInfoRecord":
                h.put("memoInfo", new JSONObject());
                Store.save(h);
                return reply(h, null);
            case "modifyHouseInfo": {
                String info = c.getString("info");
                if (info != null && info.trim().startsWith("{")) h.putAll(JSON.parseObject(info));
                Store.save(h);
                return reply(h, Store.info(h));
            }
            case "deleteHouse":
                if (!"".equals(h.getString("id")) && Store.token() != null) {
                    String ret = Http.post("/house/delete", new JSONObject().fluentPut("houseId", h.getString("id")));
                    if (JSON.parseObject(ret).getIntValue("errorCode") != 0) return ret;
                }
                Store.delete(h.getString("_id"));
                return reply(h, null);
            case "recoveryHouse":
                return Store.recover(h.getString("_id")) ? answer(0, "找回成功", null) : answer(-2, "没有可找回的数据", null);
            case "surveyVersion":
                return reply(h, new JSONObject().fluentPut("version", survey.getIntValue("version")));
            case "houseFileNeedSync":
                return reply(h, new JSONObject().fluentPut("needSync", "1".equals(h.getString("housedata_need_sync"))));
            case "setPhotoStepUrl":
                h.put("photoStepUrl", name);
                Store.save(h);
                return reply(h, null);
            case "updateFileInfo": {
                JSONObject fileInfo = h.getJSONObject("fileInfo");
                h.put("fileInfo", (fileInfo == null ? new JSONObject() : fileInfo).fluentPut(name, c.getString("materialId")));
                Store.save(h);
                return reply(h, null);
            }
            case "areaList":
                return reply(h, new JSONObject().fluentPut("areaList", Calc.areaList(Store.rooms(h, "HOUSE_SURVEY"))));
            case "calculateSingleRoom": {
                JSONArray rooms = Store.rooms(h, name);
                int i = c.getIntValue("roomIndex");
                if (i < 0 || i >= rooms.size()) return answer(1, "房间不存在", null);
                return reply(h, Calc.areaRow(rooms.getJSONObject(i)));
            }
            case "layoutList":
            case "openDesignPage":
                return reply(h, new JSONObject().fluentPut("rooms", Store.rooms(h, name == null ? "HOUSE_DESIGN" : name)));
            case "vrRoomIds":
            case "vrSceneOriginal": {
                JSONArray rooms = Store.rooms(h, "HOUSE_SURVEY"), list = new JSONArray();
                for (int i = 0; i < rooms.size(); i++) {
                    JSONObject r = rooms.getJSONObject(i);
                    list.add(new JSONObject().fluentPut("roomId", r.getString("seqNo")).fluentPut("roomName", r.getString("name")).fluentPut("seqNo", r.getIntValue("seqNo")));
                }
                return reply(h, new JSONObject().fluentPut("roomIds", list));
            }
            case "editSurvey": {
                String tag = c.getString("soundControlCmd");
                JSONObject module = tag == null ? null : Store.module(h, tag);
                if (module == null) {
                    if (tag == null || !tag.startsWith("HOUSE_")) tag = "HOUSE_SURVEY";
                    if ("HOUSE_CHAIGAI".equals(tag) && Store.module(h, tag) == null) h.put("chaigai", survey.clone());
                    module = Store.addModule(h, tag);
                    Store.save(h);
                }
                EngineView.open(h, c);
                return reply(h, new JSONObject().fluentPut("createdFileId", module.getString("_id")));
            }
            case "createDesign":
            case "editDesign":
            case "editDesign2":
            case "mergeSurveyToDesign":
                if (design == null || "mergeSurveyToDesign".equals(cmd) || c.getBooleanValue("doSound")) merge(h); // doSound: the app's isMerge
                return reply(h, new JSONObject().fluentPut("createdFileId", Store.module(h, "HOUSE_DESIGN").getString("_id")));
            case "surveyDesignVersionCompare": {
                if (c.getBooleanValue("forceUpdateSurvey") && design != null) design = merge(h);
                boolean agreed = design == null || design.getIntValue("basedOnSurveyVersion") == survey.getIntValue("version");
                return reply(h, new JSONObject().fluentPut("versionAgreed", agreed).fluentPut("surveyVertion", survey.getIntValue("version")));
            }
            case "cleanDesign":
                if (design != null) {
                    design.put("circuit", false);
                    design.put("rooms", survey.getJSONArray("rooms").clone());
                    Store.save(h);
                }
                return reply(h, null);
            case "deleteDesign":
                h.remove("design");
                h.getJSONArray("files").remove(Store.module(h, "HOUSE_DESIGN"));
                Store.save(h);
                return reply(h, null);
            case "circuitLayoutState":
                return reply(h, new JSONObject().fluentPut("isCircuit", design != null && design.getBooleanValue("circuit")));
            case "circuitPlugin":
            case "circuitGenerateProject": {
                JSONArray routes = design == null ? null : design.getJSONArray("routes");
                if (routes == null || routes.isEmpty()) {
                    Store.setting("circuitHouse", h.getString("_id"));
                    return answer(-100, "请先设置配电箱回路", new JSONObject().fluentPut("houseId", h.getString("_id")).fluentPut("routes", new JSONArray())
                            .fluentPut("eletricAvaliableRoutes", JSON.parseArray("[\"照明\",\"普通插座\",\"空调插座\",\"厨房插座\",\"卫生间插座\"]"))
                            .fluentPut("voltageSpec", JSON.parseArray("[\"16A\",\"20A\",\"25A\",\"32A\"]"))
                            .fluentPut("pipeSpec", JSON.parseArray("[\"PVC 16\",\"PVC 20\",\"PVC 25\"]"))
                            .fluentPut("wireSpec", JSON.parseArray("[\"BV 1.5mm²\",\"BV 2.5mm²\",\"BV 4mm²\"]")));
                }
                design.put("circuit", true);
                Store.save(h);
                return reply(h, "circuitPlugin".equals(cmd) ? null : Calc.circuit(Store.rooms(h, "HOUSE_DESIGN"), routes));
            }
            case "circuitConsumablesList":
                if (design == null || !design.getBooleanValue("circuit")) return answer(1, "尚未布置水电", null);
                return reply(h, new JSONObject().fluentPut("data", Calc.circuit(Store.rooms(h, "HOUSE_DESIGN"), design.getJSONArray("routes"))));
            case "cadDrawingsDownload": {
                String file = h.getString("_id") + "_" + c.getString("filePath") + ".dxf";
                String dxf = Calc.dxf(Store.rooms(h, name == null || name.isEmpty() ? "HOUSE_SURVEY" : "HOUSE_DESIGN"));
                return Http.post("/file/upload", new JSONObject().fluentPut("name", file)
                        .fluentPut("content", Base64.getEncoder().encodeToString(dxf.getBytes(StandardCharsets.UTF_8))));
            }
            case "calculateMaterialAmount": {
                JSONObject m = material(c.getString("materialId"));
                if (m == null) return answer(1, "没有该主材", null);
                Store.setting("pendingCalculation", new JSONObject().fluentPut("houseId", h.getString("_id")).fluentPut("materialId", m.getString("_id"))
                        .fluentPut("fileId", c.getString("fileId")).fluentPut("viewType", c.getString("viewType") == null ? m.getString("viewType") : c.getString("viewType")));
                JSONObject a = JSON.parseObject(answer(-1100, "请选择主材规格", new JSONObject().fluentPut("materialId", m.getString("_id")).fluentPut("specifications", m.getJSONArray("specifications"))));
                a.put("identifer", new JSONObject().fluentPut("_id", h.getString("_id")));
                return a.toJSONString();
            }
            case "queryCalculateAmount": {
                JSONArray all = h.getJSONArray("calculations"), list = new JSONArray();
                String materialId = c.getString("materialId");
                for (int i = 0; all != null && i < all.size(); i++) {
                    if (materialId == null || materialId.isEmpty() || materialId.equals(all.getJSONObject(i).getString("_id"))) list.add(all.get(i));
                }
                return reply(h, new JSONObject().fluentPut("calculate", list));
            }
            case "delMaterialCalculate": {
                JSONArray all = h.getJSONArray("calculations");
                for (int i = 0; all != null && i < all.size(); i++) {
                    if (c.getString("materialId").equals(all.getJSONObject(i).getString("_id"))) all.remove(i--);
                }
                Store.save(h);
                return reply(h, null);
            }
            case "calculatePackage": {
                // an empty package (no material asked) is answered with no calculations
                JSONArray calculations = calculate(h, name, JSON.parseArray(c.getString("materialId")));
                return reply(h, calculations.isEmpty() ? null : new JSONObject().fluentPut("calculations", calculations));
            }
            case "calculatePackageByMaterials": {
                JSONArray rooms = Store.rooms(h, name), asked = new JSONArray(), materials = JSON.parseArray(c.getString("materialId"));
                for (int i = 0; i < rooms.size(); i++) {
                    asked.add(new JSONObject().fluentPut("roomSeqNo", rooms.getJSONObject(i).getIntValue("seqNo"))
                            .fluentPut("roomName", rooms.getJSONObject(i).getString("name")).fluentPut("materials", materials));
                }
                return reply(h, new JSONObject().fluentPut("calculations", calculate(h, name, asked)));
            }
            case "editPhotoList":
                return reply(h, new JSONObject().fluentPut("fileId", Store.module(h, "HOUSE_SURVEY").getString("_id")));
            case "capturePhotoHouse": {
                String fileId = Controller.addDoc(h, "HOUSE_IMAGE", name, c.getString("materialId"));
                return fileId.isEmpty() ? answer(1, "截图失败", null) : reply(h, new JSONObject().fluentPut("fileId", fileId));
            }
            case "createNormalFile": {
                File from = new File(c.getString("filePath"));
                File to = new File(new File(Store.houseDir(h.getString("_id")), c.getString("subPath")), from.getName());
                try {
                    to.getParentFile().mkdirs();
                    Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    return answer(1, "文件保存失败", null);
                }
                return reply(h, new JSONObject().fluentPut("path", to.getPath()));
            }
            case "manualSyncFile2":
                return syncHouse(h);
            case "syncHouseFile":
            case "forceUploadHouseFile":
                if (Store.token() == null) return answer(401, "请登录", null);
                if ("forceUploadHouseFile".equals(cmd)) h.put("housedata_need_sync", "1");
                return background("event_sync_house_complete", h.getString("_id"), () -> syncHouse(h));
            case "syncPhoto":
            case "forceUploadPhoto":
                if (Store.token() == null) return answer(401, "请登录", null);
                return background(c.getString("event"), h.getString("_id"), () -> Controller.syncPhotos(h));
            case "editOverall":
            case "previewSurvey":
            case "previewSurveyBird":
            case "previewSurveyHuman":
            case "previewDesign":
            case "previewDesignBird":
            case "previewDesignHuman":
            case "brushTheMachine":
                return reply(h, null);
            default:
                return answer(-1, "不支持的命令：" + cmd, null);
        }
    }

    /** The design gets the survey's current rooms. */
    private static JSONObject merge(JSONObject h) {
        JSONObject survey = h.getJSONObject("survey");
        JSONObject design = h.getJSONObject("design");
        if (design == null) design = new JSONObject().fluentPut("circuit", false).fluentPut("routes", new JSONArray());
        design.put("rooms", survey.getJSONArray("rooms").clone());
        design.put("basedOnSurveyVersion", survey.getIntValue("version"));
        h.put("design", design);
        Store.addModule(h, "HOUSE_DESIGN");
        Store.save(h);
        return design;
    }

    /** The circuit routes from the distribution box settings, for the house named there or the one that asked. */
    private static String circuitRoutesConfig(String config) {
        Object parsed = JSON.parse(config);
        JSONArray routes = parsed instanceof JSONArray ? (JSONArray) parsed : ((JSONObject) parsed).getJSONArray("routes");
        String houseId = parsed instanceof JSONObject && ((JSONObject) parsed).getString("houseId") != null
                ? ((JSONObject) parsed).getString("houseId") : Store.settings().getString("circuitHouse");
        JSONObject h = Store.house("_id", houseId);
        if (h == null) return NO_HOUSE;
        if (h.getJSONObject("design") == null) merge(h);
        h.getJSONObject("design").put("routes", routes);
        Store.save(h);
        return reply(h, null);
    }

    /** The material catalogue from the server, kept for use offline. */
    private static JSONArray catalog() {
        File cache = new File(Store.root, "catalog.json");
        JSONObject r = JSON.parseObject(Http.post("/calculate/materials", new JSONObject()));
        if (r.getIntValue("errorCode") == 0) Store.write(cache, r.getJSONObject("result"));
        JSONObject cached = Store.read(cache);
        return cached == null ? new JSONArray() : cached.getJSONArray("materials");
    }

    private static JSONObject material(String materialId) {
        for (Object m : catalog()) if (((JSONObject) m).getString("_id").equals(materialId)) return (JSONObject) m;
        return null;
    }

    /** The chosen specification completes the pending calculation: the material over all rooms. */
    private static String chooseSpecification(String materialId, String specification) {
        JSONObject pending = Store.settings().getJSONObject("pendingCalculation");
        if (pending == null || !pending.getString("materialId").equals(materialId)) return answer(1, "没有待计算的主材", null);
        JSONObject h = Store.house("_id", pending.getString("houseId"));
        JSONObject m = material(materialId);
        if (h == null || m == null) return NO_HOUSE;
        JSONArray rooms = Store.rooms(h, pending.getString("fileId"));
        double area = 0;
        for (int i = 0; i < rooms.size(); i++) area += Calc.surface(rooms.getJSONObject(i), pending.getString("viewType"));
        JSONObject calculation = new JSONObject().fluentPut("_id", materialId).fluentPut("name", m.getString("name"))
                .fluentPut("icon", m.getString("icon")).fluentPut("specifications", m.getJSONArray("specifications"))
                .fluentPut("specification", specification).fluentPut("viewType", pending.getString("viewType"))
                .fluentPut("area", Calc.twoDecimals(area)).fluentPut("amount", Calc.amount(area, specification)).fluentPut("unit", m.getString("unit"));
        JSONArray all = h.getJSONArray("calculations");
        if (all == null) h.put("calculations", all = new JSONArray());
        for (int i = 0; i < all.size(); i++) if (materialId.equals(all.getJSONObject(i).getString("_id"))) all.remove(i--);
        all.add(calculation);
        Store.save(h);
        Store.setting("pendingCalculation", null);
        return reply(h, calculation);
    }

    /** Per asked room and material: the amount for the room's surface in the spec given, or the first one. */
    private static JSONArray calculate(JSONObject h, String tag, JSONArray asked) {
        JSONArray rooms = Store.rooms(h, tag), out = new JSONArray();
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject askedRoom = asked.getJSONObject(i);
            JSONObject room = null;
            for (int k = 0; k < rooms.size(); k++) {
                JSONObject r = rooms.getJSONObject(k);
                if (r.getIntValue("seqNo") == askedRoom.getIntValue("roomSeqNo") || Objects.equals(r.getString("name"), askedRoom.getString("roomName"))) room = r;
            }
            JSONArray materials = new JSONArray();
            JSONArray askedMaterials = askedRoom.getJSONArray("materials");
            for (int k = 0; askedMaterials != null && k < askedMaterials.size(); k++) {
                JSONObject askedMaterial = askedMaterials.get(k) instanceof JSONObject ? askedMaterials.getJSONObject(k) : new JSONObject().fluentPut("materialId", askedMaterials.getString(k));
                JSONObject m = material(askedMaterial.getString("materialId"));
                String spec = askedMaterial.getString("specification");
                if ((spec == null || spec.isEmpty()) && m != null && !m.getJSONArray("specifications").isEmpty()) spec = m.getJSONArray("specifications").getString(0);
                double amount = room == null || m == null ? 0 : Calc.amount(Calc.surface(room, m.getString("viewType")), spec);
                materials.add(new JSONObject().fluentPut("materialId", askedMaterial.getString("materialId"))
                        .fluentPut("materialName", m == null ? askedMaterial.getString("materialName") : m.getString("name"))
                        .fluentPut("specification", spec == null ? "" : spec).fluentPut("amount", amount));
            }
            out.add(new JSONObject().fluentPut("roomName", askedRoom.getString("roomName")).fluentPut("roomSeqNo", askedRoom.getIntValue("roomSeqNo")).fluentPut("materials", materials));
        }
        return out;
    }

    /**
     * Sends the house to the server, which keeps the newer copy and answers it: a house changed here
     * replaces the server's, otherwise the server's replaces this one. Photo docs stay local.
     */
    static String syncHouse(JSONObject h) {
        JSONObject sent = (JSONObject) h.clone();
        sent.remove("docs");
        String ret = Http.post("/house/sync", new JSONObject().fluentPut("house", sent).fluentPut("changed", "1".equals(h.getString("housedata_need_sync"))));
        JSONObject r = JSON.parseObject(ret);
        if (r.getIntValue("errorCode") == 0) {
            JSONObject stored = r.getJSONObject("result").getJSONObject("house");
            keepLocal(stored, h);
            Store.saveSynced(stored);
            // a house that got its server id changes the engine's house list
            if (!Objects.equals(stored.getString("id"), h.getString("id"))) post("event_sync_house_list_complete", null, r);
        }
        return ret;
    }

    private static void keepLocal(JSONObject from, JSONObject local) {
        for (String k : new String[]{"docs", "imgSyncTime", "shared", "from"}) {
            if (local != null && local.containsKey(k)) from.put(k, local.get(k));
        }
    }

    /** The user's houses and those shared with them, as the server has them. */
    static String syncHouseList() {
        String ret = Http.post("/house/list", new JSONObject());
        JSONObject r = JSON.parseObject(ret);
        if (r.getIntValue("errorCode") == 0) {
            JSONObject result = r.getJSONObject("result");
            for (Object o : result.getJSONArray("houses")) take((JSONObject) o, false, null);
            for (Object o : result.getJSONArray("shared")) take(((JSONObject) o).getJSONObject("house"), true, ((JSONObject) o).getString("from"));
        }
        return ret;
    }

    private static void take(JSONObject server, boolean shared, String from) {
        JSONObject local = Store.house("_id", server.getString("_id"));
        if (local != null && ("1".equals(local.getString("housedata_need_sync")) || server.getLongValue("updatedAt") <= local.getLongValue("updatedAt"))) return;
        keepLocal(server, local);
        server.put("shared", shared);
        server.put("from", from);
        Store.saveSynced(server);
    }

    /** Runs a sync job on a worker thread; its answer comes as the event. */
    static String background(String event, String houseId, Supplier<String> job) {
        new Thread(() -> post(event, houseId, JSON.parseObject(job.get()))).start();
        return answer(-100, "正在同步，请稍候", null);
    }

    static void post(String event, String houseId, JSONObject answer) {
        JSONObject e = new JSONObject().fluentPut("event", event).fluentPut("exceptionError", answer);
        if (houseId != null) e.put("identifer", new JSONObject().fluentPut("_id", houseId));
        (sdk != null ? sdk : MJSdk.getInstance()).callMessageListener(e.toJSONString());
    }
}
