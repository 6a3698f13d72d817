// The backend replacement (a stand-in for the app's own server): the paths of the app's goods jobs.
package backend;

import static backend.Backend.answer;
import static backend.Backend.now;
import static backend.Backend.qiyundata;
import static backend.Backend.withQyresult;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The goods that goods owners publish (in their own app) are the table "goods", seeded from seed.json "goods":
 * gtype "1" coal goods (id = coalid), gtype "2" small goods (id = smallid). Collected goods are the table
 * "collect". Each list answers in the field names of the bean its screen maps the rows into.
 */
final class GoodsRoutes {
    private static final String COAL = "1";
    private static final String SMALL = "2";

    private final Store store;

    GoodsRoutes(Backend backend) {
        store = backend.store();
        for (JsonElement e : store.seedList("goods")) {
            store.table("goods").insert(e.getAsJsonObject());
        }
        // 煤炭货源
        backend.route("/caruserinter/filter_coallist.do", this::coalList);
        backend.route("/caruserinter/coalsupply_detail.do", this::coalDetail);
        // 普通(零担)货源、同城货源
        backend.route("/caruserinter/getAllGoodsmallist.do", this::smallList);
        backend.route("/caruserinter/smallsupply_detail.do", this::smallDetail);
        backend.route("/caruserinter/getCityWide.do", this::cityList);
        // 本地货源: 列表与地图可见范围
        backend.route("/caruserinter/cz_citylist.do", this::localList);
        backend.route("/caruserinter/mapVisibleGoods.do", this::mapVisibleGoods);
        // 收藏
        backend.route("/caruserinter/collectGoods.do", this::collect);
        backend.route("/caruserinter/myCollectGoods.do", this::collectList);
        backend.route("/caruserinter/deleteCollectGoods.do", this::deleteCollect);
    }

    // ---------------------------------------------------------------- coal goods

    /** 煤炭货源(分页或筛选): pageno, pagesize (no paging when not sent), start_city, end_city (city codes), carType, carLength → qyresult.qydata[] MeitanGoodBean. */
    private JsonObject coalList(Backend.Request r) {
        return list(r, COAL, r.p("start_city"), r.p("end_city"), "coalid");
    }

    /** 煤炭货源详情: coalid, userid → qyresult {startLat, startLon, …, collect "1" when the user collected it}. */
    private JsonObject coalDetail(Backend.Request r) {
        JsonObject g = goods(r.p("coalid"), COAL);
        if (g == null) {
            return answer(false, "该货源不存在");
        }
        JsonObject detail = row(g);
        detail.addProperty("startLat", g.get("start_lat").getAsString());
        detail.addProperty("startLon", g.get("start_lon").getAsString());
        detail.addProperty("collect", collected(r.p("userid"), g) == null ? "0" : "1");
        return withQyresult(detail);
    }

    // ---------------------------------------------------------------- small goods

    /** 普通货源(分页或筛选): pageno, pagesize (no paging when not sent), startCity, endCity, carType, carLength → qyresult.qydata[] OrdinaryGoodBean. */
    private JsonObject smallList(Backend.Request r) {
        return list(r, SMALL, r.p("startCity"), r.p("endCity"), "smallid");
    }

    /** 普通货源详情: smallid, userid → qyresult.qydata OrdinaryGoodInfoBean (start_city, end_city_code: codes). */
    private JsonObject smallDetail(Backend.Request r) {
        JsonObject g = goods(r.p("smallid"), SMALL);
        if (g == null) {
            return answer(false, "该货源不存在");
        }
        JsonObject detail = row(g);
        detail.addProperty("smallid", g.get("id").getAsString());
        detail.addProperty("start_city", g.get("startcode").getAsString());
        detail.addProperty("end_city_code", g.get("endcode").getAsString());
        detail.addProperty("collect", collected(r.p("userid"), g) == null ? "0" : "1");
        return Backend.qyresult(detail);
    }

    /** 同城货源: citywide (the located city's name, URL-encoded by the app), centre_lon, centre_lat, carType, carLength, pageno, pagesize → qyresult.qydata[] CitylistBean, nearest first. */
    private JsonObject cityList(Backend.Request r) throws UnsupportedEncodingException {
        String city = URLDecoder.decode(r.p("citywide"), "UTF-8");
        double lat = number(r.p("centre_lat"));
        double lon = number(r.p("centre_lon"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : filter(SMALL, "", "", r.p("carType"), r.p("carLength"))) {
            if (g.get("start_city_name").getAsString().equals(city)) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparingDouble(g -> distance(g, lat, lon)));
        List<JsonObject> rows = Backend.page(found, r);
        if (rows.isEmpty()) {
            return answer(false, "无数据");
        }
        JsonArray data = new JsonArray();
        for (JsonObject g : rows) {
            JsonObject row = row(g);
            row.addProperty("smallid", g.get("id").getAsString());
            row.addProperty("length", kilometres(distance(g, lat, lon)));
            data.add(row);
        }
        return Backend.qyresult(data);
    }

    // ---------------------------------------------------------------- local goods

    /** 本地货源: cityCode (the located city's name), startcity, endcity (codes), cartype, carleng, pageno, pagesize → qyresult.qiyundata[] BDlistBean of coal and small goods. */
    private JsonObject localList(Backend.Request r) {
        String city = r.p("cityCode");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : filter(null, r.p("startcity"), r.p("endcity"), r.p("cartype"), r.p("carleng"))) {
            if (g.get("start_city_name").getAsString().equals(city)) {
                found.add(g);
            }
        }
        List<JsonObject> rows = Backend.page(found, r);
        if (rows.isEmpty()) {
            return answer(false, "无数据");
        }
        JsonArray data = new JsonArray();
        for (JsonObject g : rows) {
            data.add(listRow(g));
        }
        return qiyundata(data);
    }

    /** 地图可见范围内的货源: left_lon, left_lat, right_lon, right_lat (two opposite corners), centre_lon, centre_lat → qyresult.qiyundata[] YInfobean, nearest first. */
    private JsonObject mapVisibleGoods(Backend.Request r) {
        double lon1 = number(r.p("left_lon")), lon2 = number(r.p("right_lon"));
        double lat1 = number(r.p("left_lat")), lat2 = number(r.p("right_lat"));
        double lat = number(r.p("centre_lat")), lon = number(r.p("centre_lon"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : store.table("goods").all()) {
            double glat = number(g.get("start_lat").getAsString());
            double glon = number(g.get("start_lon").getAsString());
            if (glat >= Math.min(lat1, lat2) && glat <= Math.max(lat1, lat2)
                    && glon >= Math.min(lon1, lon2) && glon <= Math.max(lon1, lon2)) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparingDouble(g -> distance(g, lat, lon)));
        JsonArray data = new JsonArray();
        for (JsonObject g : found) {
            JsonObject row = listRow(g);
            row.addProperty("distance", kilometres(distance(g, lat, lon)));
            row.addProperty("length", kilometres(distance(g, lat, lon)));
            data.add(row);
        }
        return qiyundata(data);
    }

    // ---------------------------------------------------------------- collected goods

    /** 收藏货物: userid, goodsid, gtype → success, error (the message shown either way). */
    private JsonObject collect(Backend.Request r) {
        if (store.userById(r.p("userid")) == null) {
            return answer(false, "请先登录");
        }
        JsonObject g = goods(r.p("goodsid"), r.p("gtype"));
        if (g == null) {
            return answer(false, "该货源不存在");
        }
        if (collected(r.p("userid"), g) != null) {
            return answer(false, "您已收藏过该货源");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userid", r.p("userid"));
        c.addProperty("goodsid", g.get("id").getAsString());
        c.addProperty("gtype", r.p("gtype"));
        c.addProperty("createtime", now());
        store.table("collect").insert(c);
        return answer(true, "收藏成功");
    }

    /** 我的收藏(分页): userid, pageno, pagesize → success, result[] CollectionBean, newest first. */
    private JsonObject collectList(Backend.Request r) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject c : store.table("collect").all()) {
            if (c.get("userid").getAsString().equals(r.p("userid"))
                    && goods(c.get("goodsid").getAsString(), c.get("gtype").getAsString()) != null) {
                mine.add(c);
            }
        }
        List<JsonObject> rows = Backend.page(mine, r);
        if (rows.isEmpty()) {
            return answer(false, "没有找到收藏货物");
        }
        JsonArray result = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject row = listRow(goods(c.get("goodsid").getAsString(), c.get("gtype").getAsString()));
            row.addProperty("gtype", c.get("gtype").getAsString());
            row.addProperty("cartype", row.get("car_type").getAsString());
            row.addProperty("dicname", row.get("car_length").getAsString());
            result.add(row);
        }
        JsonObject o = answer(true, "");
        o.add("result", result);
        return o;
    }

    /** 删除收藏: userid, goodsid, gtype → success, error (the message shown). */
    private JsonObject deleteCollect(Backend.Request r) {
        JsonObject g = goods(r.p("goodsid"), r.p("gtype"));
        JsonObject c = g == null ? null : collected(r.p("userid"), g);
        if (c == null) {
            return answer(false, "没有找到收藏货物");
        }
        store.table("collect").delete(c.get("id").getAsString());
        return answer(true, "删除成功");
    }

    // ---------------------------------------------------------------- helpers

    /** The goods of that gtype the filters match (a page of them when pageno is sent), each row with its id under idKey and its goodType. */
    private JsonObject list(Backend.Request r, String gtype, String startCode, String endCode, String idKey) {
        List<JsonObject> found = filter(gtype, startCode, endCode, r.p("carType"), r.p("carLength"));
        List<JsonObject> rows = r.params.containsKey("pageno") ? Backend.page(found, r) : found;
        if (rows.isEmpty()) {
            return answer(false, "无数据");
        }
        JsonArray data = new JsonArray();
        for (JsonObject g : rows) {
            JsonObject row = row(g);
            row.addProperty(idKey, g.get("id").getAsString());
            row.addProperty("goodType", g.get("ctype_name").getAsString());
            data.add(row);
        }
        return Backend.qyresult(data);
    }

    /** Goods of that gtype (null: both kinds), newest first, matching each filter that was sent (a length with or without its 米). */
    private List<JsonObject> filter(String gtype, String startCode, String endCode, String carType, String carLength) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : store.table("goods").all()) {
            if ((gtype == null || g.get("gtype").getAsString().equals(gtype))
                    && (startCode.isEmpty() || g.get("startcode").getAsString().equals(startCode))
                    && (endCode.isEmpty() || g.get("endcode").getAsString().equals(endCode))
                    && (carType.isEmpty() || g.get("car_type").getAsString().equals(carType))
                    && (carLength.isEmpty() || g.get("car_length").getAsString().replace("米", "").equals(carLength.replace("米", "")))) {
                found.add(g);
            }
        }
        found.sort(Comparator.comparing((JsonObject g) -> g.get("createtime").getAsString()).reversed());
        return found;
    }

    /** The goods of that id and gtype, or null. */
    private JsonObject goods(String id, String gtype) {
        JsonObject g = store.table("goods").get(id);
        return g != null && g.get("gtype").getAsString().equals(gtype) ? g : null;
    }

    /** The user's collect record of the goods, or null. */
    private JsonObject collected(String userid, JsonObject g) {
        for (JsonObject c : store.table("collect").all()) {
            if (c.get("userid").getAsString().equals(userid)
                    && c.get("goodsid").getAsString().equals(g.get("id").getAsString())
                    && c.get("gtype").getAsString().equals(g.get("gtype").getAsString())) {
                return c;
            }
        }
        return null;
    }

    /** A goods record as a list row: its fields, with isCheck (int) and check from is_check. */
    private static JsonObject row(JsonObject g) {
        JsonObject row = g.deepCopy();
        row.addProperty("isCheck", Integer.parseInt(g.get("is_check").getAsString()));
        row.addProperty("check", g.get("is_check").getAsString());
        return row;
    }

    /** A row of the mixed lists (BDlistBean, YInfobean, CollectionBean): goodid, ctype (gtype), city names, car. */
    private static JsonObject listRow(JsonObject g) {
        JsonObject row = row(g);
        row.addProperty("goodid", g.get("id").getAsString());
        row.addProperty("ctype", g.get("gtype").getAsString());
        row.addProperty("start_city", g.get("start_city_name").getAsString());
        row.addProperty("end_city", g.get("end_city_name").getAsString());
        row.addProperty("carType", g.get("car_type").getAsString());
        row.addProperty("carLength", g.get("car_length").getAsString());
        row.addProperty("dicname", g.get("car_type").getAsString());
        return row;
    }

    /** Kilometres from the point to the goods' start point (haversine). */
    private static double distance(JsonObject g, double lat, double lon) {
        double lat1 = Math.toRadians(lat), lat2 = Math.toRadians(number(g.get("start_lat").getAsString()));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(number(g.get("start_lon").getAsString()) - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String kilometres(double km) {
        return String.format(Locale.ROOT, "%.1f公里", km);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
