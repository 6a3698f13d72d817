// The backend replacement (a stand-in for the app's own server): the paths of the app's usedcar jobs.
package backend;

import static backend.Backend.answer;
import static backend.Backend.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Used cars. Table "oldcar": the cars posted to saveNewsOldcarSell.do, type "fb" (for sale at once) or "pg" (an
 * evaluation request, pgstate "2" until the operator sets "1" with pgprice and pgremark, or "3" with pgremark);
 * an evaluated car goes on sale through publishOldcar.do. Table "oldcarbuy": the wanted requests.
 */
final class UsedCarRoutes {
    /** The fields of a car as the app posts them (UserCarpresenter), kept as sent. */
    private static final String[] CAR_FIELDS = {"type", "brand", "carColor", "gear", "displacement", "soup", "mileage",
            "coty", "spcs", "spsj", "remark", "rname", "mobile", "fuel", "horsepower", "motor", "ywzdsg"};
    /** The fields of a wanted request as the app posts them. */
    private static final String[] BUY_FIELDS = {"brand", "carColor", "mileage", "spcs", "buyuse", "fuel",
            "displacement", "photofdj", "soup", "number", "price", "remark", "linkman", "mobile"};

    private final Store store;
    private final Regions regions;

    UsedCarRoutes(Backend backend) {
        store = backend.store();
        regions = backend.regions();
        backend.route("/sysinter/saveNewsOldcarSell.do", this::saveCar);
        backend.route("/sysinter/newsOldcarSellList.do", this::saleList);
        backend.route("/sysinter/findNewsOldcarSell.do", this::car);
        backend.route("/sysinter/saveNewsSoldcarbuy.do", this::saveWanted);
        backend.route("/sysinter/newsSoldcarbuyList.do", this::wantedList);
        backend.route("/sysinter/findNewsOldcarbuy.do", this::wanted);
        backend.route("/sysinter/newsOldcarResult.do", this::lastEvaluation);
        backend.route("/sysinter/assessmentRecords.do", this::evaluations);
        backend.route("/sysinter/deleteAssessmentRecords.do", this::deleteEvaluation);
        backend.route("/sysinter/publishOldcar.do", this::publish);
    }

    /** 发布售卖(type "fb")或提交评估(type "pg"): the fields above, userid, and the file "photo" → success, error. */
    private JsonObject saveCar(Backend.Request r) {
        JsonObject error = checkPoster(r);
        if (error != null) {
            return error;
        }
        if (!r.p("type").equals("fb") && !r.p("type").equals("pg")) {
            return answer(false, "类型错误");
        }
        JsonObject car = new JsonObject();
        car.addProperty("userid", r.p("userid"));
        for (String field : CAR_FIELDS) {
            car.addProperty(field, r.p(field).trim());
        }
        car.addProperty("photo", r.files.containsKey("photo") ? r.files.get("photo") : "");
        car.addProperty("createtime", now());
        car.addProperty("pv", 0);
        if (r.p("type").equals("fb")) {
            // a car published from the sale form asks its 预售价
            putOnSale(car, r.p("soup").trim());
        } else {
            car.addProperty("pgstate", "2");
            car.addProperty("pgprice", "");
            car.addProperty("pgremark", "");
        }
        store.table("oldcar").insert(car);
        return answer(true, "");
    }

    /** 售卖列表: pageno, pagesize, spcs (city code), coty (car age, years), price (at most), brand → qyresult.qydata. */
    private JsonObject saleList(Backend.Request r) throws UnsupportedEncodingException {
        List<JsonObject> cars = new ArrayList<JsonObject>();
        for (JsonObject car : store.table("oldcar").all()) {
            if (car.has("selltime") && matches(r, car, car.get("coty").getAsString())
                    && (r.p("spcs").isEmpty() || r.p("spcs").equals(car.get("spcs").getAsString()))) {
                cars.add(car);
            }
        }
        Collections.sort(cars, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("selltime").getAsString().compareTo(a.get("selltime").getAsString());
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject car : Backend.page(cars, r)) {
            JsonObject item = copy(car, "pv", "price", "brand", "mileage", "photo", "mobile");
            item.addProperty("smallid", car.get("id").getAsString());
            item.addProperty("createtime", car.get("selltime").getAsString());
            item.addProperty("cars", car.get("carColor").getAsString());
            item.addProperty("photo_fdj", car.get("motor").getAsString());
            item.addProperty("spcs", regions.regionName(car.get("spcs").getAsString()));
            data.add(item);
        }
        return Backend.qyresult(data);
    }

    /** 车辆详情(售卖和评估): oldCarId → success, qyresult {the car's fields, pgstate, pgprice, pgremark}. */
    private JsonObject car(Backend.Request r) {
        JsonObject car = store.table("oldcar").get(r.p("oldCarId"));
        if (car == null) {
            return answer(false, "该车辆信息不存在");
        }
        if (car.has("selltime")) {
            car.addProperty("pv", car.get("pv").getAsInt() + 1);
        }
        JsonObject o = answer(true, "");
        o.add("qyresult", carInfo(car));
        return o;
    }

    /** 用户最近一次的评估: userid → success, qyresult. */
    private JsonObject lastEvaluation(Backend.Request r) {
        List<JsonObject> evaluations = evaluationsOf(r.p("userid"));
        if (evaluations.isEmpty()) {
            return answer(false, "暂无评估");
        }
        JsonObject o = answer(true, "");
        o.add("qyresult", carInfo(evaluations.get(0)));
        return o;
    }

    /** 评估记录: userid → success, result[] {id, photo, brand, photofdj, createtime, spcs, mileage, pgprice, pgstate}. */
    private JsonObject evaluations(Backend.Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject car : evaluationsOf(r.p("userid"))) {
            JsonObject item = copy(car, "photo", "brand", "createtime", "mileage", "pgprice", "pgstate");
            item.addProperty("id", car.get("id").getAsInt());
            item.addProperty("photofdj", car.get("motor").getAsString());
            item.addProperty("spcs", regions.regionName(car.get("spcs").getAsString()));
            result.add(item);
        }
        JsonObject o = answer(true, "");
        o.add("result", result);
        return o;
    }

    /** 删除评估记录: id → success. */
    private JsonObject deleteEvaluation(Backend.Request r) {
        JsonObject car = store.table("oldcar").get(r.p("id"));
        if (car == null || !car.get("type").getAsString().equals("pg")) {
            return answer(false, "该评估记录不存在");
        }
        store.table("oldcar").delete(r.p("id"));
        return answer(true, "");
    }

    /** 评估过的车辆出售: oldCarId, price (万元) → success; only a car evaluated (pgstate "1") and not yet on sale. Listed in 元 as the sale form's prices are. */
    private JsonObject publish(Backend.Request r) {
        JsonObject car = store.table("oldcar").get(r.p("oldCarId"));
        if (car == null || !car.get("type").getAsString().equals("pg")) {
            return answer(false, "该评估记录不存在");
        }
        if (!"1".equals(car.get("pgstate").getAsString())) {
            return answer(false, "车辆还未评估完成");
        }
        if (car.has("selltime")) {
            return answer(false, "该车辆已在售卖中");
        }
        if (number(r.p("price")) <= 0) {
            return answer(false, "售卖价格不正确");
        }
        putOnSale(car, String.valueOf(Math.round(number(r.p("price")) * 10000)));
        return answer(true, "");
    }

    /** 发布求购: userid and the fields above → success, error. */
    private JsonObject saveWanted(Backend.Request r) {
        JsonObject error = checkPoster(r);
        if (error != null) {
            return error;
        }
        JsonObject wanted = new JsonObject();
        wanted.addProperty("userid", r.p("userid"));
        for (String field : BUY_FIELDS) {
            wanted.addProperty(field, r.p(field).trim());
        }
        wanted.addProperty("createtime", now());
        wanted.addProperty("pv", 0);
        store.table("oldcarbuy").insert(wanted);
        return answer(true, "");
    }

    /** 求购列表: pageno, pagesize, mileage (at most), coty (age of the registration year spcs), price, brand → qyresult.qydata. */
    private JsonObject wantedList(Backend.Request r) throws UnsupportedEncodingException {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject wanted : store.table("oldcarbuy").all()) {
            if (matches(r, wanted, wanted.get("spcs").getAsString())) {
                list.add(wanted);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject wanted : Backend.page(list, r)) {
            JsonObject item = copy(wanted, "pv", "createtime", "price", "mileage", "photofdj", "brand", "soup", "fuel", "mobile");
            item.addProperty("smallid", wanted.get("id").getAsString());
            data.add(item);
        }
        return Backend.qyresult(data);
    }

    /** 求购详情: smallid → success, result. */
    private JsonObject wanted(Backend.Request r) {
        JsonObject wanted = store.table("oldcarbuy").get(r.p("smallid"));
        if (wanted == null) {
            return answer(false, "该求购信息不存在");
        }
        wanted.addProperty("pv", wanted.get("pv").getAsInt() + 1);
        JsonObject o = answer(true, "");
        o.add("result", copy(wanted, BUY_FIELDS));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /** The poster must be a registered user and name the brand and a contact phone. */
    private JsonObject checkPoster(Backend.Request r) {
        if (store.userById(r.p("userid")) == null) {
            return answer(false, "请先登录");
        }
        if (r.p("brand").trim().isEmpty()) {
            return answer(false, "请填写品牌");
        }
        if (r.p("mobile").trim().isEmpty()) {
            return answer(false, "请填写联系电话");
        }
        return null;
    }

    /** The filters both lists share: brand (contained; URL-encoded by the drawer), price and mileage (at most), coty (age at most). */
    private static boolean matches(Backend.Request r, JsonObject record, String year) throws UnsupportedEncodingException {
        String brand = r.p("brand").contains("%") ? URLDecoder.decode(r.p("brand"), "UTF-8") : r.p("brand");
        if (!record.get("brand").getAsString().contains(brand.trim())) {
            return false;
        }
        if (!atMost(r.p("price"), record.get("price").getAsString())
                || !atMost(r.p("mileage"), record.get("mileage").getAsString())) {
            return false;
        }
        if (r.p("coty").trim().isEmpty()) {
            return true;
        }
        String digits = year.replaceAll("\\D", "");
        return digits.length() >= 4 && Calendar.getInstance().get(Calendar.YEAR)
                - Integer.parseInt(digits.substring(0, 4)) <= number(r.p("coty"));
    }

    /** No limit, or the value is a number not above it. */
    private static boolean atMost(String limit, String value) {
        return limit.trim().isEmpty() || (number(value) >= 0 && number(value) <= number(limit));
    }

    /** The text as a number, -1 when it is none. */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void putOnSale(JsonObject car, String price) {
        car.addProperty("price", price);
        car.addProperty("selltime", now());
    }

    private List<JsonObject> evaluationsOf(String userid) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject car : store.table("oldcar").all()) {
            if (car.get("type").getAsString().equals("pg") && car.get("userid").getAsString().equals(userid)) {
                list.add(car);
            }
        }
        return list;
    }

    private JsonObject carInfo(JsonObject car) {
        JsonObject info = copy(car, CAR_FIELDS);
        info.addProperty("price", car.has("price") ? car.get("price").getAsString() : "");
        info.addProperty("photo", car.get("photo").getAsString());
        info.addProperty("spcs", regions.regionName(car.get("spcs").getAsString()));
        info.addProperty("cars", car.get("carColor").getAsString());
        info.addProperty("gearBox", car.get("gear").getAsString());
        for (String field : new String[] {"pgstate", "pgprice", "pgremark"}) {
            info.addProperty(field, car.has(field) ? car.get(field).getAsString() : "");
        }
        return info;
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            to.addProperty(field, from.has(field) ? from.get(field).getAsString() : "");
        }
        return to;
    }
}
