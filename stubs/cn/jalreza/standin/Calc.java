package cn.jalreza.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

/**
 * Part of the stand-in for the native engine libjalreza: what the engine works out from a house's
 * drawing, here worked out from its room list. A room is
 * {"seqNo":1,"name":"客厅","width":4.2,"length":5.0,"height":2.8,
 *  "openings":[{"type":"door"|"window","width":0.9,"height":2.1}]} in metres.
 */
final class Calc {

    static double floor(JSONObject r) {
        return r.getDoubleValue("width") * r.getDoubleValue("length");
    }

    static double perimeter(JSONObject r) {
        return 2 * (r.getDoubleValue("width") + r.getDoubleValue("length"));
    }

    static double openings(JSONObject r, String type) {
        double sum = 0;
        JSONArray list = r.getJSONArray("openings");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject opening = list.getJSONObject(i);
            if (type == null || type.equals(opening.getString("type"))) sum += opening.getDoubleValue("width") * opening.getDoubleValue("height");
        }
        return sum;
    }

    static int count(JSONObject r, String type) {
        int n = 0;
        JSONArray list = r.getJSONArray("openings");
        for (int i = 0; list != null && i < list.size(); i++) if (type.equals(list.getJSONObject(i).getString("type"))) n++;
        return n;
    }

    /** Wall area less doors and windows. */
    static double wall(JSONObject r) {
        return perimeter(r) * r.getDoubleValue("height") - openings(r, null);
    }

    /** The surface a material covers: "floor", "wall" or "roof" (the ceiling). */
    static double surface(JSONObject r, String viewType) {
        return "wall".equals(viewType) ? wall(r) : floor(r);
    }

    static String twoDecimals(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** One row per room (JiaAreaBean fields) and a last row with the totals. */
    static JSONArray areaList(JSONArray rooms) {
        JSONArray list = new JSONArray();
        double area = 0, round = 0, wallArea = 0, windoor = 0, beam = 0;
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            list.add(areaRow(r));
            area += floor(r);
            round += perimeter(r);
            wallArea += wall(r);
            windoor += openings(r, null);
            beam += r.getDoubleValue("beamArea");
        }
        list.add(new JSONObject().fluentPut("name", "合计").fluentPut("area", twoDecimals(area)).fluentPut("ceillingRound", twoDecimals(round))
                .fluentPut("floorRound", twoDecimals(round)).fluentPut("wallfaceArea", twoDecimals(wallArea)).fluentPut("windoorArea", twoDecimals(windoor))
                .fluentPut("beamArea", twoDecimals(beam)));
        return list;
    }

    static JSONObject areaRow(JSONObject r) {
        return new JSONObject().fluentPut("name", r.getString("name")).fluentPut("area", twoDecimals(floor(r)))
                .fluentPut("ceillingRound", twoDecimals(perimeter(r))).fluentPut("floorRound", twoDecimals(perimeter(r)))
                .fluentPut("wallfaceArea", twoDecimals(wall(r))).fluentPut("windoorArea", twoDecimals(openings(r, null)))
                .fluentPut("beamArea", twoDecimals(r.getDoubleValue("beamArea"))).fluentPut("ceillingHeight", twoDecimals(r.getDoubleValue("height")))
                .fluentPut("floorHeight", twoDecimals(r.getDoubleValue("floorHeight"))).fluentPut("skirtingHeight", twoDecimals(r.getDoubleValue("skirtingHeight")));
    }

    private static JSONObject item(String spec, double count, String unit) {
        return new JSONObject().fluentPut("spec", spec).fluentPut("count", (int) Math.ceil(count)).fluentPut("unit", unit);
    }

    private static JSONObject group(String name, JSONArray items) {
        return new JSONObject().fluentPut("name", name).fluentPut("items", items);
    }

    private static boolean wet(JSONObject r) {
        String n = r.getString("name");
        return n != null && (n.contains("厨") || n.contains("卫"));
    }

    /**
     * Circuit and plumbing consumables. Each circuit route runs once round every room and drops
     * once to the floor (perimeter + height); its wire is three conductors of that length in its
     * conduit. A room gets one socket per started 3 m of wall and one switch per door. Kitchens and
     * bathrooms get cold and hot supply pipe round the room plus two drops, a drain along half the
     * room and four elbows. Chasing is the length of all conduit and pipe; one hole per door.
     */
    static JSONObject circuit(JSONArray rooms, JSONArray routes) {
        double runPerRoute = 0, supply = 0, drain = 0;
        int sockets = 0, switches = 0, doors = 0, wetRooms = 0;
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            runPerRoute += perimeter(r) + r.getDoubleValue("height");
            sockets += (int) Math.ceil(perimeter(r) / 3);
            doors += count(r, "door");
            switches += Math.max(1, count(r, "door"));
            if (wet(r)) {
                wetRooms++;
                supply += 2 * (perimeter(r) + 2 * r.getDoubleValue("height"));
                drain += perimeter(r) / 2;
            }
        }
        JSONArray wires = new JSONArray(), pipes = new JSONArray(), breakers = new JSONArray();
        for (int i = 0; i < routes.size(); i++) {
            JSONObject route = routes.getJSONObject(i);
            wires.add(item(route.getString("wire_spec"), 3 * runPerRoute, "米"));
            pipes.add(item(route.getString("pipe_spec"), runPerRoute, "米"));
            breakers.add(item(route.getString("voltage_spec"), 1, "个"));
        }
        JSONArray eZhucai = new JSONArray(), eFucai = new JSONArray();
        if (!routes.isEmpty()) {
            eZhucai.add(group("电线", wires));
            eZhucai.add(group("线管", pipes));
            eZhucai.add(group("空开", breakers));
            eFucai.add(group("插座", new JSONArray().fluentAdd(item("五孔", sockets, "个"))));
            eFucai.add(group("开关", new JSONArray().fluentAdd(item("单控", switches, "个"))));
            eFucai.add(group("底盒", new JSONArray().fluentAdd(item("86型", sockets + switches, "个"))));
        }
        JSONArray wZhucai = new JSONArray(), wFucai = new JSONArray();
        if (wetRooms > 0) {
            wZhucai.add(group("给水管", new JSONArray().fluentAdd(item("PPR 20", supply, "米"))));
            wZhucai.add(group("排水管", new JSONArray().fluentAdd(item("PVC 50", drain, "米"))));
            wFucai.add(group("弯头", new JSONArray().fluentAdd(item("PPR 20", 4 * wetRooms, "个"))));
        }
        JSONArray other = new JSONArray()
                .fluentAdd(item("开槽", routes.size() * runPerRoute + supply + drain, "米"))
                .fluentAdd(item("打洞", doors, "个"));
        return new JSONObject()
                .fluentPut("eletric", new JSONObject().fluentPut("zhucai", eZhucai).fluentPut("fucai", eFucai))
                .fluentPut("water", new JSONObject().fluentPut("zhucai", wZhucai).fluentPut("fucai", wFucai))
                .fluentPut("other", other);
    }

    /** Pieces of a "600x600" (mm) specification needed for the area; 0 when the spec gives no size. */
    static double amount(double area, String specification) {
        String[] sizes = specification == null ? new String[0] : specification.replaceAll("[^0-9.]+", " ").trim().split(" ");
        if (sizes.length < 2) return 0;
        double piece = Double.parseDouble(sizes[0]) * Double.parseDouble(sizes[1]) / 1e6;
        return piece <= 0 ? 0 : Math.ceil(area / piece);
    }

    /** The rooms laid side by side as closed outlines with their names, in DXF (R12, metres). */
    static String dxf(JSONArray rooms) {
        StringBuilder out = new StringBuilder("0\nSECTION\n2\nENTITIES\n");
        double x = 0;
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject r = rooms.getJSONObject(i);
            double w = r.getDoubleValue("width"), l = r.getDoubleValue("length");
            double[][] corners = {{x, 0}, {x + w, 0}, {x + w, l}, {x, l}};
            for (int k = 0; k < 4; k++) {
                double[] a = corners[k], b = corners[(k + 1) % 4];
                out.append("0\nLINE\n8\n0\n10\n").append(a[0]).append("\n20\n").append(a[1])
                        .append("\n11\n").append(b[0]).append("\n21\n").append(b[1]).append('\n');
            }
            out.append("0\nTEXT\n8\n0\n10\n").append(x + 0.2).append("\n20\n").append(l / 2)
                    .append("\n40\n0.3\n1\n").append(r.getString("name")).append('\n');
            x += w + 0.5;
        }
        return out.append("0\nENDSEC\n0\nEOF\n").toString();
    }
}
