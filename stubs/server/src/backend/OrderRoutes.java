// The backend replacement (a stand-in for the app's own server): the paths of the app's order jobs.
// Orders live in the table "orders": coalid (the goods' id), gtype ("1" coal, "2" small goods), lineid (the
// driver's route in "carline"), caruserid (the driver), owneruser_id, status (below), createTime, affirmTime,
// serviceTime, completeTime, and appraise and opinion once rated. The goods, the vehicle routes ("carline")
// and the users they join are read from the goods and home areas' tables and from the users.
package backend;

import static backend.Backend.answer;
import static backend.Backend.qiyundata;
import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class OrderRoutes {
    /** Order states: applied for (抢单), to be confirmed, on the way, delivered, completed. */
    static final String APPLIED = "9", TO_CONFIRM = "1", ON_THE_WAY = "2", DELIVERED = "5", COMPLETED = "3";

    private final Store store;
    private final Regions regions;

    OrderRoutes(Backend backend) {
        store = backend.store();
        regions = backend.regions();
        // 抢单
        backend.route("/caruserinter/search_user_carline.do", this::fittingLines);
        backend.route("/caruserinter/coalapplay.do", this::apply);
        backend.route("/gooduserinter/createorder.do", this::createOrder);
        // 我的订单
        backend.route("/gooduserinter/ongoingOrderDetails.do", this::myOrders);
        backend.route("/gooduserinter/orderDetial.do", this::orderDetail);
        backend.route("/caruserinter/coal_confirmation.do", this::delivered);
        backend.route("/gooduserinter/evaluate_gooduser.do", this::evaluate);
    }

    /**
     * 我的车(抢单时): userid, pageno, pagesize, startcode, endcode → success, qyresult.qiyundata[] {car_line_id,
     * car_loading_date, car_startaddress, car_endaddress, car_type, car_length, car_user_car_status, car_header}:
     * the user's routes in use whose start and end regions hold the goods' (or lie in them), with their vehicle
     * (table "carApprove"); success false when none fits.
     */
    private JsonObject fittingLines(Backend.Request r) {
        List<JsonObject> fitting = new ArrayList<JsonObject>();
        for (JsonObject line : store.table("carline").all()) {
            if (r.p("userid").equals(text(line, "userid")) && !"-1".equals(text(line, "isuse"))
                    && fits(text(line, "start_city"), r.p("startcode")) && fits(text(line, "end_city"), r.p("endcode"))) {
                fitting.add(line);
            }
        }
        if (fitting.isEmpty()) {
            return answer(false, "您没有适合这批货的运程，请先发布车辆运程");
        }
        JsonArray data = new JsonArray();
        for (JsonObject line : Backend.page(fitting, r)) {
            JsonObject car = store.table("carApprove").get(text(line, "carid"));
            JsonObject row = new JsonObject();
            row.addProperty("car_line_id", line.get("id").getAsString());
            row.addProperty("carid", text(line, "carid"));
            row.addProperty("car_loading_date", text(line, "start_time"));
            row.addProperty("car_startaddress", regions.regionName(text(line, "start_city")));
            row.addProperty("car_endaddress", regions.regionName(text(line, "end_city")));
            row.addProperty("car_type", text(car, "ctype"));
            row.addProperty("car_length", text(car, "width").isEmpty() ? "" : text(car, "width") + "米");
            row.addProperty("car_user_car_status", text(line, "status"));
            row.addProperty("car_header", text(car, "cphoto"));
            data.add(row);
        }
        return qiyundata(data);
    }

    /** 抢单: coalid, caruserid, lineid, gtype → success (or error); the order starts as applied for. */
    private JsonObject apply(Backend.Request r) {
        return newOrder(r.p("coalid"), r.p("gtype"), r.p("lineid"), r.p("caruserid"), APPLIED);
    }

    /** 下单(推送给运程的货源): goodid, lineid, goodstype → success (or error); the order waits for the owner's confirmation. */
    private JsonObject createOrder(Backend.Request r) {
        JsonObject line = store.table("carline").get(r.p("lineid"));
        return newOrder(r.p("goodid"), r.p("goodstype"), r.p("lineid"), line == null ? "" : text(line, "userid"), TO_CONFIRM);
    }

    private JsonObject newOrder(String goodsId, String gtype, String lineId, String driverId, String status) {
        JsonObject goods = goods(goodsId, gtype);
        if (goods == null) {
            return answer(false, "该货源不存在");
        }
        JsonObject line = store.table("carline").get(lineId);
        if (line == null || !text(line, "userid").equals(driverId) || store.userById(driverId) == null) {
            return answer(false, "请选择您自己的运程");
        }
        for (JsonObject o : store.table("orders").all()) {
            if (text(o, "coalid").equals(goodsId) && text(o, "gtype").equals(gtype) && text(o, "caruserid").equals(driverId)) {
                return answer(false, "您已抢过这批货");
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("coalid", goodsId);
        order.addProperty("gtype", gtype);
        order.addProperty("lineid", lineId);
        order.addProperty("caruserid", driverId);
        order.addProperty("owneruser_id", text(goods, "user_id"));
        order.addProperty("status", status);
        order.addProperty("createTime", now());
        order.addProperty("affirmTime", "");
        order.addProperty("serviceTime", "");
        order.addProperty("completeTime", "");
        store.table("orders").insert(order);
        return answer(true, null);
    }

    /**
     * 我的订单: caruserid, pageNos, pageSize, and flag "1" (in progress: every state but completed) or statu
     * (that state) → success, qyresult.qiyundata[] of the driver's orders, newest first.
     */
    private JsonObject myOrders(Backend.Request r) {
        Store.User driver = store.userById(r.p("caruserid"));
        if (driver == null) {
            return answer(false, "用户不存在");
        }
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject o : store.table("orders").all()) {
            String status = text(o, "status");
            if (text(o, "caruserid").equals(driver.userId)
                    && (r.p("statu").isEmpty() ? !COMPLETED.equals(status) : r.p("statu").equals(status))) {
                mine.add(o);
            }
        }
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("pageNos", 1)) - 1) * size;
        JsonArray data = new JsonArray();
        for (JsonObject o : mine.subList(Math.min(from, mine.size()), Math.min(mine.size(), from + size))) {
            JsonObject goods = goods(text(o, "coalid"), text(o, "gtype"));
            JsonObject line = store.table("carline").get(text(o, "lineid"));
            JsonObject row = new JsonObject();
            row.addProperty("order_id", o.get("id").getAsString());
            row.addProperty("gtype", text(o, "gtype"));
            row.addProperty("status", text(o, "status"));
            row.addProperty("check_time", text(o, "createTime"));
            row.addProperty("userid", driver.userId);
            row.addProperty("driveruser_id", driver.userId);
            row.addProperty("czphone", driver.userPhone);
            row.addProperty("cnum", driver.carNo);
            row.addProperty("car_id", line == null ? "" : text(line, "carid"));
            row.addProperty("owneruser_id", text(o, "owneruser_id"));
            row.addProperty("owner_bzj", "");
            row.addProperty("start_city_name", text(goods, "start_city_name"));
            row.addProperty("end_city_name", text(goods, "end_city_name"));
            row.addProperty("good_type", text(goods, "fname"));
            row.addProperty("ctype", text(goods, "ctype_name"));
            row.addProperty("weight", text(goods, "weight"));
            row.addProperty("remark", text(goods, "remark"));
            row.addProperty("hzname", text(goods, "linkuser"));
            row.addProperty("hzphone", text(goods, "linkphone"));
            row.addProperty("username", text(goods, "username"));
            row.addProperty("is_check", text(goods, "is_check"));
            data.add(row);
        }
        return qiyundata(data);
    }

    /** 订单详情: oid, gtype → success, qyresult.qiyundata [the order with its goods]. */
    private JsonObject orderDetail(Backend.Request r) {
        JsonObject o = store.table("orders").get(r.p("oid"));
        if (o == null || !text(o, "gtype").equals(r.p("gtype"))) {
            return answer(false, "该订单不存在");
        }
        JsonObject goods = goods(text(o, "coalid"), text(o, "gtype"));
        JsonObject detail = new JsonObject();
        detail.addProperty("order_owerid", o.get("id").getAsString());
        for (String time : new String[] {"createTime", "affirmTime", "serviceTime", "completeTime"}) {
            detail.addProperty(time, text(o, time));
        }
        detail.addProperty("freight", text(goods, "freight"));
        detail.addProperty("start_city_name", text(goods, "start_city_name"));
        detail.addProperty("end_city_name", text(goods, "end_city_name"));
        detail.addProperty("goodtype", text(goods, "fname"));
        detail.addProperty("ctype_name", text(goods, "ctype_name"));
        detail.addProperty("stype", text(goods, "stype"));
        detail.addProperty("weight", text(goods, "weight"));
        detail.addProperty("car_length_min", text(goods, "car_length"));
        detail.addProperty("car_length_max", text(goods, "car_length"));
        detail.addProperty("realname", text(goods, "linkuser"));
        detail.addProperty("mobile", text(goods, "linkphone"));
        detail.addProperty("cphoto", text(goods, "cphoto"));
        detail.addProperty("remark", text(goods, "remark"));
        JsonArray data = new JsonArray();
        data.add(detail);
        return qiyundata(data);
    }

    /** 已送达: orderid, goodstype → success (or error); an order on the way becomes delivered. */
    private JsonObject delivered(Backend.Request r) {
        JsonObject o = store.table("orders").get(r.p("orderid"));
        if (o == null || !text(o, "gtype").equals(r.p("goodstype"))) {
            return answer(false, "该订单不存在");
        }
        if (!ON_THE_WAY.equals(text(o, "status"))) {
            return answer(false, "该订单不在运送中");
        }
        o.addProperty("status", DELIVERED);
        o.addProperty("serviceTime", now());
        return answer(true, null);
    }

    /** 评价货主: userid, orderid, goodstype, opinion, appraise ("1", "0", "-1") → success (or error); once per completed order. */
    private JsonObject evaluate(Backend.Request r) {
        JsonObject o = store.table("orders").get(r.p("orderid"));
        if (o == null || !text(o, "gtype").equals(r.p("goodstype")) || !text(o, "caruserid").equals(r.p("userid"))) {
            return answer(false, "该订单不存在");
        }
        if (!COMPLETED.equals(text(o, "status"))) {
            return answer(false, "订单完成后才能评价");
        }
        if (o.has("appraise")) {
            return answer(false, "您已评价过该订单");
        }
        if (!r.p("appraise").matches("1|0|-1")) {
            return answer(false, "请选择评价");
        }
        o.addProperty("appraise", r.p("appraise"));
        o.addProperty("opinion", r.p("opinion"));
        return answer(true, null);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject goods(String id, String gtype) {
        JsonObject g = store.table("goods").get(id);
        return g != null && text(g, "gtype").equals(gtype) ? g : null;
    }

    /** A route's region holds the goods' region, or lies in it (region codes: 2 digits province, 4 city, 6 county). */
    private static boolean fits(String lineCode, String goodsCode) {
        return goodsCode.isEmpty() || holds(lineCode, goodsCode) || holds(goodsCode, lineCode);
    }

    private static boolean holds(String outer, String inner) {
        String prefix = outer.replaceAll("(00)+$", "");
        return !prefix.isEmpty() && inner.startsWith(prefix);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
