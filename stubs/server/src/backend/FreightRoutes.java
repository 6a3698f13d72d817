// The backend replacement (a stand-in for the app's own server): the paths of the app's freight jobs:
// freight prices and their ratings, and road conditions and their comments (the region lists the city pickers
// ask for are Regions').
package backend;

import static backend.Backend.answer;
import static backend.Backend.now;
import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

final class FreightRoutes {
    private final Store store;
    private final Regions regions;

    FreightRoutes(Backend backend) {
        store = backend.store();
        regions = backend.regions();
        // 运费行情
        backend.route("/carriage/findCarriage.do", this::findCarriage);
        backend.route("/carriage/saveCarriages.do", this::saveCarriage);
        backend.route("/carriage/deleteCarriage.do", this::deleteCarriage);
        backend.route("/carriage/findIdCarriage.do", this::findIdCarriage);
        backend.route("/carriagePraise/saveCarriagePraise.do", this::saveCarriagePraise);
        backend.route("/carriagePraise/deleteCarriagePraise.do", this::deleteCarriagePraise);
        // 路况
        backend.route("/roadCondition/findRoadConditions.do", this::findRoadConditions);
        backend.route("/roadCondition/saveRoadConditions.do", this::saveRoadCondition);
        backend.route("/roadCondition/getRoadCondition.do", this::getRoadCondition);
        backend.route("/roadPraise/savePraise.do", this::saveRoadPraise);
        backend.route("/roadPraise/deletePraise.do", this::deleteRoadPraise);
    }

    // ---------------------------------------------------------------- regions

    /** An empty filter takes every record; a city filter takes the records of the city and its counties. */
    private boolean inCity(String recordCode, String filter) {
        if (filter.trim().isEmpty()) {
            return true;
        }
        JsonObject city = regions.cityOf(recordCode);
        return recordCode.equals(filter.trim()) || city != null && city.get("code").getAsString().equals(filter.trim());
    }

    /** An empty bound takes every price. */
    private static boolean inPrice(String price, String low, String high) {
        double p = Double.parseDouble(price);
        return (low.trim().isEmpty() || p >= Double.parseDouble(low.trim())) && (high.trim().isEmpty() || p <= Double.parseDouble(high.trim()));
    }

    // ---------------------------------------------------------------- 运费行情

    /** 运费行情列表(分页): startCityCode, endCityCode, sprice, eprice (lowest and highest price), pageno, pagesize → success, result[] (success false when the page is empty). */
    private JsonObject findCarriage(Backend.Request r) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject c : store.table("carriage").all()) {
            if (inCity(text(c, "startCityCode"), r.p("startCityCode")) && inCity(text(c, "endCityCode"), r.p("endCityCode"))
                    && inPrice(text(c, "pirce"), r.p("sprice"), r.p("eprice"))) {
                found.add(carriage(c));
            }
        }
        return list(Backend.page(found, r));
    }

    /** 发布运费行情: userid, startCityCode, endCityCode, pirce, goodType, linkname (URL-encoded), linkphone → success, error. */
    private JsonObject saveCarriage(Backend.Request r) throws UnsupportedEncodingException {
        if (store.userById(r.p("userid")) == null) {
            return answer(false, "请先登录");
        }
        if (regions.placeName(r.p("startCityCode")) == null || regions.placeName(r.p("endCityCode")) == null) {
            return answer(false, "请选择起点和终点");
        }
        double price;
        try {
            price = Double.parseDouble(r.p("pirce"));
        } catch (NumberFormatException e) {
            return answer(false, "价格错误");
        }
        if (price <= 0) {
            return answer(false, "价格错误");
        }
        if (!r.p("goodType").equals("1") && !r.p("goodType").equals("2")) {
            return answer(false, "货物类型错误");
        }
        String linkname = URLDecoder.decode(r.p("linkname"), "UTF-8").trim();
        if (linkname.isEmpty() || !r.p("linkphone").trim().matches("1\\d{10}")) {
            return answer(false, "请填写联系人和正确的手机号");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userid", r.p("userid"));
        c.addProperty("startCityCode", r.p("startCityCode"));
        c.addProperty("endCityCode", r.p("endCityCode"));
        c.addProperty("pirce", r.p("pirce"));
        c.addProperty("goodType", r.p("goodType"));
        c.addProperty("linkname", linkname);
        c.addProperty("linkphone", r.p("linkphone").trim());
        c.addProperty("browse", 0);
        c.addProperty("createtime", now());
        store.table("carriage").insert(c);
        return answer(true, "发布成功");
    }

    /** 删除运费行情: carriageid → success, error; its ratings go with it. */
    private JsonObject deleteCarriage(Backend.Request r) {
        if (!store.table("carriage").delete(r.p("carriageid"))) {
            return answer(false, "该行情不存在");
        }
        for (JsonObject p : store.table("carriagePraise").all()) {
            if (text(p, "carriageid").equals(r.p("carriageid").trim())) {
                store.table("carriagePraise").delete(text(p, "id"));
            }
        }
        return answer(true, "删除成功");
    }

    /** 运费行情详情: carriageid → success, result {carriage, praise[]}; counts a view. */
    private JsonObject findIdCarriage(Backend.Request r) {
        JsonObject c = store.table("carriage").get(r.p("carriageid"));
        if (c == null) {
            return answer(false, "该行情不存在");
        }
        c.addProperty("browse", c.get("browse").getAsInt() + 1);
        JsonObject result = new JsonObject();
        result.add("carriage", carriage(c));
        result.add("praise", praises("carriagePraise", "carriageid", text(c, "id")));
        return result(result);
    }

    /** 评价运费行情: userid, carriageid, praise (1 好评, 2 中评, 3 差评), comments → success, error. */
    private JsonObject saveCarriagePraise(Backend.Request r) {
        if (store.userById(r.p("userid")) == null) {
            return answer(false, "请先登录");
        }
        if (store.table("carriage").get(r.p("carriageid")) == null) {
            return answer(false, "该行情不存在");
        }
        if (!r.p("praise").matches("[123]") || r.p("comments").trim().isEmpty()) {
            return answer(false, "请选择评价并填写内容");
        }
        JsonObject p = new JsonObject();
        p.addProperty("userid", r.p("userid"));
        p.addProperty("carriageid", r.p("carriageid").trim());
        p.addProperty("praise", r.p("praise"));
        p.addProperty("comments", r.p("comments").trim());
        p.addProperty("createtime", now());
        store.table("carriagePraise").insert(p);
        return answer(true, "评价成功");
    }

    /** 删除评价: praiseid → success, error. */
    private JsonObject deleteCarriagePraise(Backend.Request r) {
        return store.table("carriagePraise").delete(r.p("praiseid")) ? answer(true, "删除成功") : answer(false, "该评价不存在");
    }

    /** A carriage as the app reads it: its fields, the route's names, the rating counts and the poster's name and photo. */
    private JsonObject carriage(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("startCityName", regions.placeName(text(c, "startCityCode")));
        o.addProperty("endCityName", regions.placeName(text(c, "endCityCode")));
        int[] counts = new int[4];
        for (JsonObject p : store.table("carriagePraise").all()) {
            if (text(p, "carriageid").equals(text(c, "id"))) {
                counts[Integer.parseInt(text(p, "praise"))]++;
            }
        }
        o.addProperty("praiseone", counts[1]);
        o.addProperty("praisetow", counts[2]);
        o.addProperty("praisethree", counts[3]);
        poster(o, text(c, "userid"));
        return o;
    }

    // ---------------------------------------------------------------- 路况

    /** 路况列表(分页): startCityCode, endCityCode, pageno, pagesize → success, result[] (success false when the page is empty). */
    private JsonObject findRoadConditions(Backend.Request r) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject road : store.table("roadCondition").all()) {
            if (inCity(text(road, "startCityCode"), r.p("startCityCode")) && inCity(text(road, "endCityCode"), r.p("endCityCode"))) {
                found.add(road(road));
            }
        }
        return list(Backend.page(found, r));
    }

    /** 发布路况: startCityCode, endCityCode, describes, userid, location_lon, location_lat, address, photo (file, optional) → success, error (the message shown). */
    private JsonObject saveRoadCondition(Backend.Request r) {
        if (store.userById(r.p("userid")) == null) {
            return answer(false, "请先登录");
        }
        if (regions.placeName(r.p("startCityCode")) == null || regions.placeName(r.p("endCityCode")) == null) {
            return answer(false, "请选择起点和终点");
        }
        if (r.p("describes").trim().isEmpty()) {
            return answer(false, "请填写路况描述");
        }
        JsonObject road = new JsonObject();
        road.addProperty("userid", r.p("userid"));
        road.addProperty("startCityCode", r.p("startCityCode"));
        road.addProperty("endCityCode", r.p("endCityCode"));
        road.addProperty("describes", r.p("describes").trim());
        road.addProperty("address", r.p("address"));
        road.addProperty("location_lon", r.p("location_lon"));
        road.addProperty("location_lat", r.p("location_lat"));
        road.addProperty("photo", r.files.containsKey("photo") ? r.files.get("photo") : "");
        road.addProperty("browse", 0);
        road.addProperty("createtime", now());
        store.table("roadCondition").insert(road);
        return answer(true, "发布成功");
    }

    /** 路况详情: roadid → success, result {road, praise[]}; counts a view. */
    private JsonObject getRoadCondition(Backend.Request r) {
        JsonObject road = store.table("roadCondition").get(r.p("roadid"));
        if (road == null) {
            return answer(false, "该路况不存在");
        }
        road.addProperty("browse", road.get("browse").getAsInt() + 1);
        JsonObject result = new JsonObject();
        result.add("road", road(road));
        result.add("praise", praises("roadPraise", "roadid", text(road, "id")));
        return result(result);
    }

    /** 评论路况: userid, roadid, commect → success, error (the message shown). */
    private JsonObject saveRoadPraise(Backend.Request r) {
        if (store.userById(r.p("userid")) == null) {
            return answer(false, "请先登录");
        }
        if (store.table("roadCondition").get(r.p("roadid")) == null) {
            return answer(false, "该路况不存在");
        }
        if (r.p("commect").trim().isEmpty()) {
            return answer(false, "评论内容不能为空");
        }
        JsonObject p = new JsonObject();
        p.addProperty("userid", r.p("userid"));
        p.addProperty("roadid", r.p("roadid").trim());
        p.addProperty("comments", r.p("commect").trim());
        p.addProperty("createtime", now());
        store.table("roadPraise").insert(p);
        return answer(true, "评论成功");
    }

    /** 删除评论: praiseid → success, error (the message shown). */
    private JsonObject deleteRoadPraise(Backend.Request r) {
        return store.table("roadPraise").delete(r.p("praiseid")) ? answer(true, "删除成功") : answer(false, "该评论不存在");
    }

    /** A road condition as the app reads it: its fields, the route's names, the comment count and the poster's name and photo. */
    private JsonObject road(JsonObject road) {
        JsonObject o = road.deepCopy();
        o.addProperty("startCityName", regions.placeName(text(road, "startCityCode")));
        o.addProperty("endCityName", regions.placeName(text(road, "endCityCode")));
        o.addProperty("appraiseCount", praises("roadPraise", "roadid", text(road, "id")).size());
        poster(o, text(road, "userid"));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /** The comments of a record, oldest first, each with its writer's name and photo. */
    private JsonArray praises(String table, String key, String id) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = store.table(table).all();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (text(all.get(i), key).equals(id)) {
                JsonObject p = all.get(i).deepCopy();
                poster(p, text(p, "userid"));
                list.add(p);
            }
        }
        return list;
    }

    private void poster(JsonObject o, String userid) {
        Store.User u = store.userById(userid);
        o.addProperty("realname", u == null ? "" : u.realName);
        o.addProperty("tphoto", u == null ? "" : u.headIcon);
    }

    private static JsonObject list(List<JsonObject> page) {
        if (page.isEmpty()) {
            return answer(false, "没有数据");
        }
        JsonArray result = new JsonArray();
        for (JsonObject o : page) {
            result.add(o);
        }
        return result(result);
    }

    private static JsonObject result(JsonElement result) {
        JsonObject o = answer(true, "");
        o.add("result", result);
        return o;
    }
}
