/*
 * Builds records for the order tests and inserts them into the backend's goods, carline and orders
 * tables through AppHost.backend().store(). Each helper returns the inserted JsonObject, so tests
 * can read its id and change its fields later. order chains the other two, copying ids from the
 * goods and the route it is given. A backend must already be started before any helper runs.
 */
package org.simple.kangnuo.activity;

import backend.Store;

import com.google.gson.JsonObject;

import start.AppHost;

/** The order tests' records, in the shapes the backend replacement keeps (see backend.OrderRoutes), put straight into its tables. */
final class OrderTestSupport {
    private OrderTestSupport() {
    }

    /** Coal goods (gtype "1") from 太原 to 唐山. */
    static JsonObject coalGoods() {
        JsonObject g = new JsonObject();
        g.addProperty("gtype", "1");
        g.addProperty("fname", "动力煤");
        g.addProperty("ctype_name", "原煤");
        g.addProperty("weight", "32");
        g.addProperty("car_type", "高栏车");
        g.addProperty("car_length", "13米");
        g.addProperty("start_city_name", "太原市");
        g.addProperty("startcode", "140100");
        g.addProperty("end_city_name", "唐山市");
        g.addProperty("endcode", "130200");
        g.addProperty("remark", "下午装车");
        g.addProperty("linkuser", "王经理");
        g.addProperty("linkphone", "13911112222");
        // The owner id "900" matches the owneruser_id order writes, so orders built on these goods
        // point at the same owner.
        g.addProperty("user_id", "900");
        g.addProperty("stype", "1");
        g.addProperty("cphoto", "/upload/coal.jpg");
        g.addProperty("freight", "120");
        g.addProperty("createtime", "2026-12-16 08:00:00");
        return AppHost.backend().store().table("goods").insert(g);
    }

    /** A route of the driver between two region codes, as /caruserinter/carline.do keeps it, with his vehicle if he has one. */
    static JsonObject route(Store.User driver, String startCode, String endCode) {
        JsonObject line = new JsonObject();
        line.addProperty("userid", driver.userId());
        // carid starts empty and is replaced by the id of the driver's carApprove row; if he has
        // several, the last one iterated wins, and with none it stays empty.
        line.addProperty("carid", "");
        for (JsonObject car : AppHost.backend().store().table("carApprove").all()) {
            if (car.get("userid").getAsString().equals(driver.userId())) {
                line.addProperty("carid", car.get("id").getAsString());
            }
        }
        line.addProperty("relationName", "司机");
        line.addProperty("relationPhone", driver.mobile());
        // A new route starts with status "-1" and isuse "1"; the route-list tests rely on these
        // when checking state changes and switching routes off.
        line.addProperty("status", "-1");
        line.addProperty("isuse", "1");
        line.addProperty("start_time", "2026-12-18");
        line.addProperty("end_time", "2026-12-20");
        line.addProperty("goodType", "3");
        line.addProperty("start_city", startCode);
        line.addProperty("end_city", endCode);
        line.addProperty("createtime", "2026-12-16 09:00:00");
        return AppHost.backend().store().table("carline").insert(line);
    }

    /** An order of the driver on the goods with the route, in the given state. */
    static JsonObject order(Store.User driver, JsonObject goods, JsonObject line, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("coalid", goods.get("id").getAsString());
        o.addProperty("gtype", goods.get("gtype").getAsString());
        o.addProperty("lineid", line.get("id").getAsString());
        o.addProperty("caruserid", driver.userId());
        o.addProperty("owneruser_id", "900");
        o.addProperty("status", status);
        o.addProperty("createTime", "2026-12-16 10:00");
        // The affirm, service and completion times are filled only for status "3" and left empty
        // for any other status.
        o.addProperty("affirmTime", "3".equals(status) ? "2026-12-16 11:00" : "");
        o.addProperty("serviceTime", "3".equals(status) ? "2026-12-17 15:00" : "");
        o.addProperty("completeTime", "3".equals(status) ? "2026-12-17 16:00" : "");
        return AppHost.backend().store().table("orders").insert(o);
    }
}
