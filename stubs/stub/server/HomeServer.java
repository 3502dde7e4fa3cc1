package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server (not available): a small HTTP server on a loopback port with
 * the routes the app and its engine call, over real state kept in memory: users (register with an
 * SMS code, login with a password check, password reset, tokens, profile), houses shared between
 * users, house photos, uploaded files, drawings, material reports, orders and the content it serves
 * (config URLs pointing at its own pages, an advert, tutorials, the material catalogue). Every
 * answer is the envelope {errorCode, errorMessage, result}; 401 means the token is missing or
 * unknown. No user is VIP, avoidVipControl is false and nothing can be paid. SMS codes are random,
 * kept in the state and printed to standard output.
 * Usage: java stub.server.HomeServer [port] (0 or none: a free port; the bound address is printed).
 */
public class HomeServer {
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sanduDesigners = new HashMap<>();
    private final Map<String, JSONObject> houses = new LinkedHashMap<>();
    private final Map<String, Map<String, JSONObject>> photos = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JSONArray> drawings = new HashMap<>();
    private final Map<String, JSONObject> needReports = new HashMap<>();
    private final Map<String, JSONArray> demandQuantities = new HashMap<>();
    private final Map<String, JSONArray> quotations = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final JSONObject content;

    /** What the server offers: its pages (config URLs), advert, tutorials, material catalogue and lists. */
    private static final String CONTENT = """
            {"pages": {"buyCjy": "购买测距仪", "cadTemplate": "CAD图纸模板", "customCons": "自定义施工项", "notVip": "开通会员",
                       "tutoral": "使用教程", "vipCenter": "会员中心", "auxList": "辅材清单", "sharedAuxList": "共享辅材清单",
                       "sfcShopping": "商城", "sfcOrder": "商城订单", "auxPrice": "施工报价", "cloudService": "云量房服务",
                       "cloudDesign": "云设计", "cloudPayResult": "支付结果", "moduleExplain": "功能说明",
                       "material": "主材清单", "mainMaterial": "主材清单"},
             "advert": {"id": "ad1", "title": "量房就用美家量房", "imgSrc": "/img/advert.png", "url": "/page/advert",
                        "existTime": 3, "color": "#2E7DD7"},
             "tutorials": [{"name": "新建房屋", "url": "/page/video_new_house"},
                           {"name": "激光测距仪量房", "url": "/page/video_measure"},
                           {"name": "生成图纸", "url": "/page/video_drawing"}],
             "materials": [{"_id": "m_floor_tile", "price": 45, "name": "地砖", "icon": "", "viewType": "floor", "unit": "块",
                            "specifications": ["600x600", "800x800", "300x300"]},
                           {"_id": "m_wall_tile", "price": 30, "name": "墙砖", "icon": "", "viewType": "wall", "unit": "块",
                            "specifications": ["300x600", "400x800"]},
                           {"_id": "m_wood_floor", "price": 28, "name": "木地板", "icon": "", "viewType": "floor", "unit": "块",
                            "specifications": ["1200x200", "910x125"]},
                           {"_id": "m_gypsum_board", "price": 60, "name": "石膏板吊顶", "icon": "", "viewType": "roof", "unit": "张",
                            "specifications": ["2400x1200"]}],
             "personalNeeds": [{"id": "n1", "name": "储物空间"}, {"id": "n2", "name": "儿童房"}, {"id": "n3", "name": "开放式厨房"}],
             "roomElements": [{"room": "客厅", "elements": ["沙发", "电视柜", "茶几"]}, {"room": "卧室", "elements": ["床", "衣柜"]},
                              {"room": "厨房", "elements": ["橱柜", "灶台"]}, {"room": "卫生间", "elements": ["马桶", "淋浴"]}],
             "modelHouses": [{"_id": "model1", "village": "样板房 两室两厅", "buildingNo": "", "rooms": [
                                 {"seqNo": 1, "name": "客厅", "width": 4.2, "length": 5.0, "height": 2.8,
                                  "openings": [{"type": "door", "width": 0.9, "height": 2.1}, {"type": "window", "width": 1.8, "height": 1.5}]},
                                 {"seqNo": 2, "name": "主卧", "width": 3.6, "length": 4.0, "height": 2.8,
                                  "openings": [{"type": "door", "width": 0.9, "height": 2.1}, {"type": "window", "width": 1.5, "height": 1.5}]},
                                 {"seqNo": 3, "name": "次卧", "width": 3.0, "length": 3.3, "height": 2.8,
                                  "openings": [{"type": "door", "width": 0.9, "height": 2.1}]},
                                 {"seqNo": 4, "name": "厨房", "width": 2.4, "length": 3.0, "height": 2.8,
                                  "openings": [{"type": "door", "width": 0.8, "height": 2.1}]},
                                 {"seqNo": 5, "name": "卫生间", "width": 2.0, "length": 2.4, "height": 2.8,
                                  "openings": [{"type": "door", "width": 0.8, "height": 2.1}]}]}],
             "cities": [{"name": "北京", "code": "110000"}, {"name": "上海", "code": "310000"}, {"name": "广州", "code": "440100"},
                        {"name": "深圳", "code": "440300"}]}
            """;

    public static void main(String[] args) throws IOException {
        HomeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server stand-in listening on " + s.address());
    }

    public static HomeServer start(int port) throws IOException {
        return new HomeServer(port);
    }

    private HomeServer(int port) throws IOException {
        content = JSON.parseObject(CONTENT);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** One request: its route, JSON body, caller (by token) and the base address for links. */
    private static class Call {
        String path;
        JSONObject body;
        String phone;
        String base;
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static Reply envelope(int code, String message, Object result) {
        JSONObject e = new JSONObject().fluentPut("errorCode", code).fluentPut("errorMessage", message);
        if (result != null) e.put("result", result);
        return new Reply(200, "application/json; charset=utf-8", e.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(Object result) {
        return envelope(0, "", result == null ? new JSONObject() : result);
    }

    private static Reply fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static final Reply LOGIN = fail(401, "请登录");

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call c = new Call();
            c.path = ex.getRequestURI().getPath();
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            c.body = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            String query = ex.getRequestURI().getRawQuery();
            for (String kv : query == null ? new String[0] : query.split("&")) {
                String[] p = kv.split("=", 2);
                c.body.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
            String token = ex.getRequestHeaders().getFirst("token");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (token == null && auth != null && auth.startsWith("Bearer ")) token = auth.substring(7);
            if (token == null) token = c.body.getString("token");
            c.base = "http://" + ex.getRequestHeaders().getFirst("Host");
            synchronized (this) {
                c.phone = token == null ? null : tokens.get(token);
                reply = route(c);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(500, "服务器内部错误");
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply route(Call c) {
        String p = c.path.startsWith("/pano1/") ? c.path.substring(6) : c.path; // the panorama store's bucket holds uploaded files
        JSONObject b = c.body;
        // content and files, no sign-in needed
        switch (p) {
            case "/user/get/regsms":
                return sendSms(b.getString("phone"), b.getString("type"));
            case "/user/registe":
                return register(b);
            case "/user/login":
                return login(b.getString("phone"), b.getString("password"));
            case "/user/reset/password":
                return resetPassword(b);
            case "/user/checkToken":
                return c.phone == null ? LOGIN : ok(session(b.getString("token"), users.get(c.phone)));
            case "/bindSD": {
                // a Sandu designer bound to an account here (its phone, password and an SMS code)
                JSONObject u = users.get(b.getString("clientPhone"));
                if (u == null || b.getString("password") == null || !hash(u.getString("salt"), b.getString("password")).equals(u.getString("password"))) {
                    return fail(1002, "手机号或密码错误");
                }
                if (!takeCode(u.getString("phone"), b.getString("smsCode"))) return fail(1006, "验证码错误");
                sanduDesigners.put(b.getString("designerId"), u.getString("phone"));
            }
            // fall through: the designer is signed in as the bound account
            case "/authSD": {
                String phone = sanduDesigners.get(b.getString("designerId"));
                if (phone == null) return fail(1010, "未绑定第三方账号");
                String token = newId() + newId();
                tokens.put(token, phone);
                return ok(session(token, users.get(phone)));
            }
            case "/authWx":
            case "/bindWx":
                return fail(1010, "未绑定第三方账号");
            case "/app/resConfig":
                return ok(config(c.base));
            case "/app/advert2": {
                JSONObject a = (JSONObject) content.getJSONObject("advert").clone();
                a.put("imgSrc", c.base + a.getString("imgSrc"));
                a.put("url", c.base + a.getString("url"));
                return ok(a);
            }
            case "/app/get/lastVersion":
            case "/app/get/newLastVersion": {
                // the newest version: the setting homedraw.server.version, else the caller's own
                String v = System.getProperty("homedraw.server.version", b.getString("currentVersion"));
                return ok(new JSONObject().fluentPut("versionNo", v).fluentPut("versionNumber", v).fluentPut("versionName", v)
                        .fluentPut("url", "").fluentPut("forceUpdate", false).fluentPut("content", ""));
            }
            case "/tutorial/query": {
                JSONArray list = new JSONArray();
                for (Object o : content.getJSONArray("tutorials")) {
                    JSONObject t = (JSONObject) ((JSONObject) o).clone();
                    t.put("url", c.base + t.getString("url"));
                    list.add(t);
                }
                return ok(new JSONObject().fluentPut("url", c.base + "/page/tutorial").fluentPut("list", list).fluentPut("currentList", list));
            }
            case "/vendor/query":
                return ok(new JSONArray());
            case "/calculate/materials":
                return ok(new JSONObject().fluentPut("materials", content.getJSONArray("materials")));
            case "/budget/getMaterialList":
                return ok(content.getJSONArray("materials"));
            case "/budget/getPersonalNeeds":
                return ok(content.getJSONArray("personalNeeds"));
            case "/budget/getRelateElement":
                return ok(content.getJSONArray("roomElements"));
            case "/house/model/list":
                return ok(content.getJSONArray("modelHouses"));
            case "/app/cityList":
                return ok(content.getJSONArray("cities"));
            default:
                break;
        }
        if (p.startsWith("/page/")) {
            return page(p.substring(6));
        }
        if (p.equals("/files/h5/agreement/index_mjlf_privacy.html") || p.equals("/files/h5/agreement/index_mjlf_user.html")) {
            return page(p.endsWith("privacy.html") ? "privacy" : "userAgreement");
        }
        if (p.startsWith("/img/") || p.startsWith("/drawing/") || p.startsWith("/file/") && !p.equals("/file/upload")) {
            byte[] data = p.startsWith("/img/") ? Drawings.solid(content.getJSONObject("advert").getString("color")) : files.get(p);
            return data == null ? new Reply(404, "text/plain", new byte[0])
                    : new Reply(200, p.endsWith(".png") ? "image/png" : "application/octet-stream", data);
        }
        if (p.startsWith("/house/photo/") && !p.equals("/house/photo/sync")) {
            String[] s = p.split("/");
            JSONObject photo = s.length == 5 && photos.containsKey(s[3]) ? photos.get(s[3]).get(s[4]) : null;
            return photo == null ? new Reply(404, "text/plain", new byte[0])
                    : new Reply(200, "image/jpeg", Base64.getDecoder().decode(photo.getString("content")));
        }
        if (p.startsWith("/house/share/") && p.split("/").length == 4 && !p.equals("/house/share/remove")) {
            return sharePage(houses.get(p.split("/")[3]), b.getString("fileId") != null);
        }
        if (c.phone == null) return LOGIN;
        JSONObject user = users.get(c.phone);
        if (p.startsWith("/vendor/get/drawingImgs/")) {
            String[] s = p.split("/");
            JSONArray list = s.length == 7 ? drawings.get(s[4] + "/" + s[6]) : null;
            return ok(list == null ? new JSONArray() : list);
        }
        switch (p) {
            case "/user/get":
                return ok(profile(user).fluentPut("launchWindow", launchWindow(c.base)));
            case "/user/update":
                for (String k : new String[]{"name", "avatarUrl", "industry", "career", "corporation"}) {
                    if (b.containsKey(k)) user.put(k, b.getString(k));
                }
                user.put("editedPersonalInfo", true);
                return ok(profile(user));
            case "/user/updateInviteCode":
                user.put("inviteCode", b.getString("inviteCode"));
                return ok(null);
            case "/user/unsubscribe":
                users.remove(c.phone);
                tokens.values().removeIf(c.phone::equals);
                houses.values().removeIf(h -> c.phone.equals(h.getString("owner")));
                return ok(null);
            case "/feedback/update":
                feedback.add(((JSONObject) b.clone()).fluentPut("phone", c.phone).fluentPut("time", System.currentTimeMillis()));
                return ok(null);
            case "/house/genId":
                return ok(new JSONObject().fluentPut("id", newId()));
            case "/house/sync":
                return syncHouse(c.phone, b.getJSONObject("house"), b.getBooleanValue("changed"));
            case "/house/list":
                return houseList(c.phone);
            case "/house/delete":
            case "/house/files/sync": {
                JSONObject h = houses.get(b.getString(p.equals("/house/delete") ? "houseId" : "localId"));
                if (h == null || !c.phone.equals(h.getString("owner"))) return fail(1101, "房屋不存在");
                houses.remove(h.getString("_id"));
                return ok(null);
            }
            case "/house/share/to/other":
                return share(c.phone, b.getString("houseId"), b.getString("receiver"));
            case "/house/share/remove": {
                JSONObject h = houses.get(b.getString("houseId"));
                if (h == null) return fail(1101, "房屋不存在");
                h.getJSONArray("sharedWith").remove(c.phone);
                return ok(null);
            }
            case "/house/photo/sync":
                return syncPhotos(c, b);
            case "/file/upload": {
                String name = b.getString("name").replaceAll("[^A-Za-z0-9._-]", "_");
                files.put("/file/" + name, Base64.getDecoder().decode(b.getString("content")));
                return ok(new JSONObject().fluentPut("url", "/file/" + name));
            }
            case "/vendor/create/drawingImgs":
                return createDrawings(c, b);
            case "/vendor/share/cad":
            case "/house/file/toVendor":
                return fail(1011, "暂不支持分享到第三方平台");
            case "/budget/getNeedReport": {
                JSONObject r = needReports.get(b.getString("houseId"));
                return ok(r == null ? new JSONObject().fluentPut("roomArray", new JSONArray()).fluentPut("isEditSynch", 0) : r);
            }
            case "/budget/saveNeedReport":
                needReports.put(b.getString("houseId"), JSON.parseObject(b.getString("report")));
                return ok(null);
            case "/budget/getDemandQuantity": {
                JSONArray r = demandQuantities.get(b.getString("houseId"));
                return ok(r == null ? new JSONArray() : r);
            }
            case "/budget/saveDemandQuantity":
                demandQuantities.put(b.getString("houseId"), JSON.parseArray(b.getString("report")));
                return ok(null);
            case "/budget/getQuotation": {
                JSONArray r = quotations.get(b.getString("houseId"));
                return ok(r == null ? new JSONArray() : r);
            }
            case "/budget/saveQuotation":
                quotations.put(b.getString("houseId"), JSON.parseArray(b.getString("report")));
                return ok(null);
            case "/qzlz/survey/query": {
                JSONArray list = new JSONArray();
                for (JSONObject o : orders) if (c.phone.equals(o.getString("phone"))) list.add(o);
                return ok(list);
            }
            case "/pay/unifiedOrder":
            case "/qzlz/pay/unifiedOrder":
                orders.add(new JSONObject().fluentPut("id", orders.size() + 1).fluentPut("phone", c.phone).fluentPut("goodId", b.getString("goodId"))
                        .fluentPut("state", 0).fluentPut("createdAt", System.currentTimeMillis()));
                return fail(1020, "暂不支持在线支付");
            default:
                return new Reply(404, "application/json", fail(404, "请求的服务不存在").bytes);
        }
    }

    // ---- users

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String newId() {
        StringBuilder sb = new StringBuilder(String.format("%08x", System.currentTimeMillis() / 1000));
        for (int i = 0; i < 8; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private Reply sendSms(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail(1001, "手机号格式不正确");
        boolean reset = "forPassword".equals(type);
        if (reset && !users.containsKey(phone)) return fail(1003, "该手机号未注册");
        if (!reset && users.containsKey(phone)) return fail(1004, "该手机号已注册");
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return ok(null);
    }

    private boolean takeCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    private Reply register(JSONObject b) {
        String phone = b.getString("phone"), password = b.getString("password");
        if (users.containsKey(phone)) return fail(1004, "该手机号已注册");
        if (password == null || password.length() < 6) return fail(1005, "密码至少6位");
        if (!takeCode(phone, b.getString("smsCode"))) return fail(1006, "验证码错误");
        String salt = newId();
        users.put(phone, new JSONObject().fluentPut("id", String.valueOf(10000 + users.size() + 1)).fluentPut("phone", phone)
                .fluentPut("salt", salt).fluentPut("password", hash(salt, password)).fluentPut("name", "")
                .fluentPut("inviteCode", b.getString("inviteCode")).fluentPut("createdAt", System.currentTimeMillis()));
        return login(phone, password);
    }

    private Reply login(String phone, String password) {
        JSONObject u = phone == null ? null : users.get(phone);
        if (u == null || password == null || !hash(u.getString("salt"), password).equals(u.getString("password"))) {
            return fail(1002, "手机号或密码错误");
        }
        String token = newId() + newId();
        tokens.put(token, phone);
        return ok(session(token, u));
    }

    private Reply resetPassword(JSONObject b) {
        String phone = b.getString("phone"), password = b.getString("password");
        JSONObject u = users.get(phone);
        if (u == null) return fail(1003, "该手机号未注册");
        if (password == null || password.length() < 6) return fail(1005, "密码至少6位");
        if (!takeCode(phone, b.getString("smsCode"))) return fail(1006, "验证码错误");
        u.put("password", hash(u.getString("salt"), password));
        tokens.values().removeIf(phone::equals);
        return ok(null);
    }

    private static JSONObject session(String token, JSONObject u) {
        return profile(u).fluentPut("token", token);
    }

    /** The profile; no user is VIP. */
    private static JSONObject profile(JSONObject u) {
        JSONObject p = (JSONObject) u.clone();
        p.remove("salt");
        p.remove("password");
        return p.fluentPut("userId", u.getString("id")).fluentPut("userid", u.getString("id")).fluentPut("mobile", u.getString("phone"))
                .fluentPut("vip", new JSONObject().fluentPut("isVip", false).fluentPut("isExperience", false)
                        .fluentPut("endDate", "").fluentPut("isDiscount", 0));
    }

    /**
     * The launch window the setting homedraw.server.launchWindow announces (JSON: type, pageType,
     * url, canClose, activeTime, optional id; a url starting with "/" is a page here), with a
     * picture from here; none without the setting.
     */
    private static JSONObject launchWindow(String base) {
        String setting = System.getProperty("homedraw.server.launchWindow", "");
        if (setting.isEmpty()) return null;
        JSONObject w = JSON.parseObject(setting);
        w.putIfAbsent("id", "lw" + Integer.toHexString(setting.hashCode()));
        if (w.getString("url") != null && w.getString("url").startsWith("/")) w.put("url", base + w.getString("url"));
        return w.fluentPut("imgUrl", base + "/img/launchwindow.png");
    }

    private JSONObject config(String base) {
        JSONObject cfg = new JSONObject();
        for (String k : content.getJSONObject("pages").keySet()) cfg.put(k + "Url", base + "/page/" + k);
        return cfg.fluentPut("avoidVipLimitUsers", "").fluentPut("avoidVipControl", false);
    }

    private Reply page(String name) {
        JSONObject pages = content.getJSONObject("pages");
        String title = pages.getString(name);
        if (title == null && "tutorial".equals(name)) title = "使用教程";
        if (title == null) {
            for (Object o : content.getJSONArray("tutorials")) {
                if (("/page/" + name).equals(((JSONObject) o).getString("url"))) title = ((JSONObject) o).getString("name");
            }
        }
        if (title == null && "advert".equals(name)) title = content.getJSONObject("advert").getString("title");
        if (title == null && "privacy".equals(name)) title = "隐私政策";
        if (title == null && "userAgreement".equals(name)) title = "用户协议";
        if (title == null) return new Reply(404, "text/plain", new byte[0]);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- houses

    private boolean mayUse(String phone, JSONObject h) {
        return phone.equals(h.getString("owner")) || h.getJSONArray("sharedWith").contains(phone);
    }

    /** A house changed on the phone (or new here) replaces the stored one; the stored one is answered. */
    private Reply syncHouse(String phone, JSONObject house, boolean changed) {
        if (house == null || house.getString("_id") == null) return fail(1100, "房屋数据不完整");
        String id = house.getString("_id");
        JSONObject stored = houses.get(id);
        if (stored != null && !mayUse(phone, stored)) return fail(1102, "无权同步该房屋");
        if (stored == null || changed) {
            JSONObject h = (JSONObject) house.clone();
            h.remove("shared");
            h.remove("from");
            h.fluentPut("id", id).fluentPut("house_id", id).fluentPut("housedata_need_sync", "0").fluentPut("updatedAt", System.currentTimeMillis())
                    .fluentPut("owner", stored == null ? phone : stored.getString("owner"))
                    .fluentPut("sharedWith", stored == null ? new JSONArray() : stored.getJSONArray("sharedWith"));
            houses.put(id, h);
            stored = h;
        }
        return ok(new JSONObject().fluentPut("house", client(stored)));
    }

    private static JSONObject client(JSONObject h) {
        JSONObject c = (JSONObject) h.clone();
        c.remove("owner");
        c.remove("sharedWith");
        return c;
    }

    private Reply houseList(String phone) {
        JSONArray mine = new JSONArray(), shared = new JSONArray();
        for (JSONObject h : houses.values()) {
            if (phone.equals(h.getString("owner"))) mine.add(client(h));
            else if (h.getJSONArray("sharedWith").contains(phone)) shared.add(new JSONObject().fluentPut("house", client(h)).fluentPut("from", h.getString("owner")));
        }
        return ok(new JSONObject().fluentPut("houses", mine).fluentPut("shared", shared));
    }

    /** The public page a shared link opens: the house and its rooms (of its design when asked). */
    private static Reply sharePage(JSONObject h, boolean design) {
        if (h == null) return new Reply(404, "text/plain", new byte[0]);
        JSONObject part = design && h.getJSONObject("design") != null ? h.getJSONObject("design") : h.getJSONObject("survey");
        JSONArray rooms = part == null || part.getJSONArray("rooms") == null ? new JSONArray() : part.getJSONArray("rooms");
        String title = (h.getString("village") + " " + h.getString("buildingNo")).replace("&", "&amp;").replace("<", "&lt;");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><ul>");
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            html.append("<li>").append(String.valueOf(r.getString("name")).replace("&", "&amp;").replace("<", "&lt;")).append(' ')
                    .append(String.format(java.util.Locale.ROOT, "%.2f", r.getDoubleValue("width") * r.getDoubleValue("length"))).append(" m²</li>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private Reply share(String phone, String houseId, String receiver) {
        JSONObject h = houseId == null ? null : houses.get(houseId);
        if (h == null) return fail(1101, "房屋未同步到服务器");
        if (!phone.equals(h.getString("owner"))) return fail(1102, "只有房屋的创建者可以协同");
        if (!users.containsKey(receiver)) return fail(1003, "该手机号未注册");
        if (!receiver.equals(phone) && !h.getJSONArray("sharedWith").contains(receiver)) h.getJSONArray("sharedWith").add(receiver);
        return ok(null);
    }

    /** Takes the phone's new photos; answers those changed since its last photo sync by others. */
    private Reply syncPhotos(Call c, JSONObject b) {
        JSONObject h = houses.get(b.getString("houseId"));
        if (h == null) return fail(1101, "房屋未同步到服务器");
        if (!mayUse(c.phone, h)) return fail(1102, "无权同步该房屋");
        Map<String, JSONObject> list = photos.computeIfAbsent(h.getString("_id"), k -> new LinkedHashMap<>());
        long now = System.currentTimeMillis();
        JSONArray sent = b.getJSONArray("photos");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject p = sent.getJSONObject(i);
            JSONObject old = list.get(p.getString("file_id"));
            if (p.getString("content") == null && old != null) p.put("content", old.getString("content"));
            if (p.getString("content") == null) continue;
            list.put(p.getString("file_id"), p.fluentPut("from", c.phone).fluentPut("updatedAt", now));
        }
        long since = b.getLongValue("lastSyncTime");
        JSONArray items = new JSONArray();
        for (Iterator<JSONObject> it = list.values().iterator(); it.hasNext(); ) {
            JSONObject p = it.next();
            if (p.getLongValue("updatedAt") <= since || p.getLongValue("updatedAt") == now && c.phone.equals(p.getString("from"))) continue;
            items.add(new JSONObject().fluentPut("action", "mod").fluentPut("noteImage", new JSONObject()
                    .fluentPut("file_id", p.getString("file_id")).fluentPut("filename", p.getString("filename"))
                    .fluentPut("name", p.getString("name")).fluentPut("notes", p.getString("notes")).fluentPut("need_sync", 1)
                    .fluentPut("url", c.base + "/house/photo/" + h.getString("_id") + "/" + p.getString("file_id"))));
        }
        return ok(new JSONObject().fluentPut("lastSyncTime", String.valueOf(now)).fluentPut("items", items));
    }

    /** Draws the plan and the walls of each room of the stored house for a drawing type. */
    private Reply createDrawings(Call c, JSONObject b) {
        JSONObject h = houses.get(b.getString("houseId"));
        if (h == null) return fail(1101, "房屋未同步到服务器");
        if (!mayUse(c.phone, h)) return fail(1102, "无权查看该房屋");
        String type = b.getString("type");
        JSONObject part = h.getJSONObject("design") != null && !"structure".equals(type) ? h.getJSONObject("design") : h.getJSONObject("survey");
        JSONArray rooms = part == null || part.getJSONArray("rooms") == null ? new JSONArray() : part.getJSONArray("rooms");
        if (rooms.isEmpty()) return fail(1103, "房屋还没有房间数据");
        int w = b.getIntValue("width") > 0 ? b.getIntValue("width") : 1920, hgt = b.getIntValue("height") > 0 ? b.getIntValue("height") : 1080;
        String dir = "/drawing/" + h.getString("_id") + "/" + type + "/";
        JSONArray urls = new JSONArray();
        files.put(dir + "plan.png", Drawings.plan(rooms, w, hgt));
        urls.add(c.base + dir + "plan.png");
        for (int i = 0; i < rooms.size(); i++) {
            String path = dir + "vertical_" + rooms.getJSONObject(i).getString("name").replace('/', '_') + "/1.png";
            files.put(path, Drawings.walls(rooms.getJSONObject(i), w, hgt));
            urls.add(c.base + path);
        }
        drawings.put(h.getString("_id") + "/" + type, urls);
        return ok(urls);
    }
}
