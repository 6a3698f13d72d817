// The backend replacement (a stand-in for the app's own server): the paths of the app's home jobs: the home tab's articles,
// publishing and listing vehicle routes ("carline") with the goods pushed to them (the region lists they use are
// Regions'), and the toolbox's violation-query page.
package backend;

import static backend.Backend.answer;
import static backend.Backend.now;
import static backend.Backend.text;
import static backend.Backend.withQyresult;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class HomeRoutes {
    private final Store store;
    private final Regions regions;

    HomeRoutes(Backend backend) {
        store = backend.store();
        regions = backend.regions();
        // 首页
        backend.route("/caruserinter/car_carousel_detail.do", this::carouselDetail);
        backend.route("/sysinter/truck_info_detail.do", this::truckNewsDetail);
        // 发布运程 (选城市, 按定位的省市名取地区编码: Regions)
        backend.route("/caruserinter/carline.do", this::publishLine);
        // 我的运程
        backend.route("/caruserinter/carLineList.do", this::myLines);
        backend.route("/caruserinter/alterCarState.do", this::switchLine);
        backend.route("/caruserinter/setcarstatu.do", this::carState);
        backend.route("/caruserinter/carLineParticular.do", this::lineDetail);
        backend.route("/caruserinter/delline.do", this::deleteLine);
        backend.route("/caruserinter/getCarPushRecord.do", this::pushedGoods);
        // 百宝箱: 违章查询页
        backend.page("/front/sysapk/trafficViolationQuery.jsp", this::violationPage);
    }

    /** 横滚详情: car_carousel_id → success, qyresult {title, logo, upload_time, cons (URL-encoded HTML)}. */
    private JsonObject carouselDetail(Backend.Request r) throws UnsupportedEncodingException {
        JsonObject c = seedRecord("carousel", r.p("car_carousel_id"));
        if (c == null) {
            return answer(false, "该资讯不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("title", c.get("title").getAsString());
        detail.addProperty("logo", c.get("thumbnail").getAsString());
        detail.addProperty("upload_time", c.get("time").getAsString());
        detail.addProperty("cons", URLEncoder.encode(c.get("cons").getAsString(), "UTF-8"));
        return withQyresult(detail);
    }

    /** 货车资讯详情: truck_id → success, qyresult {title, upload_time, cons (URL-encoded HTML)}. */
    private JsonObject truckNewsDetail(Backend.Request r) throws UnsupportedEncodingException {
        JsonObject n = seedRecord("truckNews", r.p("truck_id"));
        if (n == null) {
            return answer(false, "该资讯不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("title", n.get("title").getAsString());
        detail.addProperty("upload_time", n.get("time").getAsString());
        detail.addProperty("cons", URLEncoder.encode(n.get("cons").getAsString(), "UTF-8"));
        return withQyresult(detail);
    }

    /**
     * 发布运程: relationName, relationPhone, userid, carid, status, start_time, end_time, goodType, start_lon, start_lat,
     * start_city, end_city, car_city, remark (URL-encoded by the app), address → success, qydata {lineid}; the route is on.
     */
    private JsonObject publishLine(Backend.Request r) throws UnsupportedEncodingException {
        if (store.userById(r.p("userid")) == null) {
            return answer(false, "请先登录");
        }
        if (r.p("carid").trim().isEmpty()) {
            return answer(false, "请先完善车辆信息");
        }
        if (r.p("start_city").trim().isEmpty() || r.p("end_city").trim().isEmpty()) {
            return answer(false, "请选择起点和终点");
        }
        if (r.p("relationName").trim().isEmpty() || r.p("relationPhone").trim().isEmpty()) {
            return answer(false, "请填写联系人和联系电话");
        }
        JsonObject line = new JsonObject();
        for (String field : Arrays.asList("relationName", "relationPhone", "userid", "carid", "status", "start_time", "end_time",
                "goodType", "start_lon", "start_lat", "start_city", "end_city", "car_city", "address")) {
            line.addProperty(field, r.p(field).trim());
        }
        line.addProperty("remark", URLDecoder.decode(r.p("remark"), "UTF-8"));
        line.addProperty("isuse", "1");
        line.addProperty("freeSpace", "");
        line.addProperty("createtime", now());
        store.table("carline").insert(line);
        JsonObject qydata = new JsonObject();
        qydata.addProperty("lineid", line.get("id").getAsString());
        JsonObject o = answer(true, null);
        o.add("qydata", qydata);
        return o;
    }

    /**
     * 我的运程(分页): userid, pageno, pagesize → success, qyresult.qydata[] {lineid, createtime, start_city_name,
     * end_city_name, start_time, end_time, car_statu, isuse, count (goods pushed), carcode, cnum, dicname, width, cphoto,
     * isCheck, carCheck, drivlicCheck, licenceCheck}, newest first; an empty page fails.
     */
    private JsonObject myLines(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "请先登录");
        }
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject line : store.table("carline").all()) {
            if (u.userId.equals(text(line, "userid"))) {
                mine.add(line);
            }
        }
        List<JsonObject> page = Backend.page(mine, r);
        if (page.isEmpty()) {
            return answer(false, mine.isEmpty() ? "您还没有发布运程" : "没有更多数据了");
        }
        JsonArray data = new JsonArray();
        for (JsonObject line : page) {
            JsonObject car = store.table("carApprove").get(text(line, "carid"));
            JsonObject item = new JsonObject();
            item.addProperty("lineid", line.get("id").getAsString());
            item.addProperty("createtime", text(line, "createtime"));
            item.addProperty("start_city_name", regions.cityName(text(line, "start_city")));
            item.addProperty("end_city_name", regions.cityName(text(line, "end_city")));
            item.addProperty("start_time", text(line, "start_time"));
            item.addProperty("end_time", text(line, "end_time"));
            item.addProperty("car_statu", text(line, "status"));
            item.addProperty("isuse", text(line, "isuse"));
            item.addProperty("count", String.valueOf(pushed(line).size()));
            item.addProperty("carcode", text(car, "car_addr_code"));
            item.addProperty("cnum", text(car, "cnum"));
            item.addProperty("dicname", text(car, "ctype"));
            item.addProperty("width", text(car, "width"));
            item.addProperty("cphoto", text(car, "cphoto"));
            item.addProperty("isCheck", u.isCheck);
            item.addProperty("carCheck", u.carCheck);
            item.addProperty("drivlicCheck", u.drivlicCheck);
            item.addProperty("licenceCheck", u.licenceCheck);
            data.add(item);
        }
        return Backend.qyresult(data);
    }

    /** 开启/关闭运程: carid, lineid, state ("1" on, "-1" off) → success, error. */
    private JsonObject switchLine(Backend.Request r) {
        JsonObject line = ownLine(r);
        if (line == null) {
            return answer(false, "该运程不存在");
        }
        if (!Arrays.asList("1", "-1").contains(r.p("state"))) {
            return answer(false, "运程状态错误");
        }
        line.addProperty("isuse", r.p("state"));
        return answer(true, "");
    }

    /** 车辆状态: carid, lineid, carStatu ("-1" 空车, "1" 未装满, "2" 已装满), freeSpace (吨) → success, error. */
    private JsonObject carState(Backend.Request r) {
        JsonObject line = ownLine(r);
        if (line == null) {
            return answer(false, "该运程不存在");
        }
        if (!Arrays.asList("-1", "1", "2").contains(r.p("carStatu"))) {
            return answer(false, "车辆状态错误");
        }
        line.addProperty("status", r.p("carStatu"));
        line.addProperty("freeSpace", r.p("freeSpace").trim());
        return answer(true, "");
    }

    /** 运程详情: lineid → success, qyresult {carCode, cnum, width, ctype, startTime, startCityName, endCityName, cphoto}. */
    private JsonObject lineDetail(Backend.Request r) {
        JsonObject line = store.table("carline").get(r.p("lineid"));
        if (line == null) {
            return answer(false, "该运程不存在");
        }
        JsonObject car = store.table("carApprove").get(text(line, "carid"));
        JsonObject detail = new JsonObject();
        detail.addProperty("carCode", text(car, "car_addr_code"));
        detail.addProperty("cnum", text(car, "cnum"));
        detail.addProperty("width", text(car, "width"));
        detail.addProperty("ctype", text(car, "ctype"));
        detail.addProperty("startTime", text(line, "start_time"));
        detail.addProperty("startCityName", regions.cityName(text(line, "start_city")));
        detail.addProperty("endCityName", regions.cityName(text(line, "end_city")));
        detail.addProperty("cphoto", text(car, "cphoto"));
        return withQyresult(detail);
    }

    /** 删除运程: lineid → success. */
    private JsonObject deleteLine(Backend.Request r) {
        return store.table("carline").delete(r.p("lineid")) ? answer(true, "") : answer(false, "该运程不存在");
    }

    /**
     * 运程推送的货源: lineid, state (the car's state) → success, qyresult.qydata[] {coal_id, gtype, line_id, fname,
     * ctype_name, weight, start_city_name, end_city_name, start_addr, end_addr, car_type, car_length_min, car_length_max,
     * strat_date, end_date, linkuser, linkphone, cphoto, tphoto}: the goods on the route's way of the kind it carries;
     * none when the car is full; success false when there are none.
     */
    private JsonObject pushedGoods(Backend.Request r) {
        JsonObject line = store.table("carline").get(r.p("lineid"));
        if (line == null) {
            return answer(false, "该运程不存在");
        }
        JsonArray data = new JsonArray();
        if (!"2".equals(r.p("state"))) {
            for (JsonObject goods : pushed(line)) {
                JsonObject item = new JsonObject();
                item.addProperty("coal_id", goods.get("id").getAsString());
                item.addProperty("line_id", line.get("id").getAsString());
                for (String field : Arrays.asList("gtype", "fname", "ctype_name", "weight", "start_city_name", "end_city_name",
                        "start_addr", "end_addr", "car_type", "strat_date", "linkuser", "linkphone", "cphoto", "tphoto")) {
                    item.addProperty(field, text(goods, field));
                }
                item.addProperty("car_length_min", text(goods, "car_length"));
                item.addProperty("car_length_max", text(goods, "car_length"));
                item.addProperty("end_date", "");
                data.add(item);
            }
        }
        if (data.size() == 0) {
            return answer(false, "暂无推送的货源");
        }
        return Backend.qyresult(data);
    }

    /** The goods whose start and end cities are the route's, of the kind it carries (goodType "3": both), newest first. */
    private List<JsonObject> pushed(JsonObject line) {
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonObject g : store.table("goods").all()) {
            if (text(g, "startcode").equals(text(line, "start_city")) && text(g, "endcode").equals(text(line, "end_city"))
                    && ("3".equals(text(line, "goodType")) || text(g, "gtype").equals(text(line, "goodType")))) {
                goods.add(g);
            }
        }
        return goods;
    }

    /** The route the request names by lineid, when it is the car's (carid) own, or null. */
    private JsonObject ownLine(Backend.Request r) {
        JsonObject line = store.table("carline").get(r.p("lineid"));
        return line == null || !text(line, "carid").equals(r.p("carid").trim()) ? null : line;
    }

    /** 违章查询页: hphm (the plate, e.g. 晋A12345) → the query form and, for a plate, its violations from seed "violations". */
    private String violationPage(Backend.Request r) {
        String plate = r.p("hphm").trim().toUpperCase();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>违章查询</title></head><body>"
                + "<form method=\"get\"><input name=\"hphm\" placeholder=\"车牌号，如晋A12345\" value=\"" + escape(plate) + "\">"
                + "<button type=\"submit\">查询</button></form>");
        if (!plate.isEmpty()) {
            int count = 0, points = 0, fine = 0;
            StringBuilder rows = new StringBuilder();
            for (JsonElement e : store.seedList("violations")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("hphm").getAsString().equals(plate)) {
                    count++;
                    points += v.get("fen").getAsInt();
                    fine += v.get("money").getAsInt();
                    rows.append("<tr><td>").append(escape(v.get("time").getAsString())).append("</td><td>")
                            .append(escape(v.get("address").getAsString())).append("</td><td>")
                            .append(escape(v.get("act").getAsString())).append("</td><td>")
                            .append(v.get("fen").getAsInt()).append("</td><td>").append(v.get("money").getAsInt()).append("</td></tr>");
                }
            }
            if (count == 0) {
                html.append("<p>").append(escape(plate)).append(" 暂无违章记录</p>");
            } else {
                html.append("<p>").append(escape(plate)).append(" 共").append(count).append("条违章，扣").append(points)
                        .append("分，罚款").append(fine).append("元</p><table><tr><th>时间</th><th>地点</th><th>违章行为</th>")
                        .append("<th>扣分</th><th>罚款(元)</th></tr>").append(rows).append("</table>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The seed list's record whose "id" is the given one, or null. */
    private JsonObject seedRecord(String list, String id) {
        for (JsonElement e : store.seedList(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
