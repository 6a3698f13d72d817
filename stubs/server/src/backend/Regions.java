// The backend replacement (a stand-in for the app's own server): the region paths every area's city pickers ask for,
// and the region lookups the areas name their records' places with, both over seed "regions" (provinces → cities →
// counties, each with code and name).
package backend;

import static backend.Backend.answer;
import static backend.Backend.qiyundata;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Regions {
    private final Store store;

    Regions(Backend backend) {
        store = backend.store();
        // 省市县 (地址库)
        backend.route("/gooduserinter/access_province.do", this::provinces);
        backend.route("/gooduserinter/access_city.do", this::cities);
        backend.route("/gooduserinter/access_county.do", this::counties);
        // 省市县 (常跑路线, 选城市)
        backend.route("/commonAction_getProvList.action", this::provinceList);
        backend.route("/commonAction_getCityList.action", this::cityList);
        backend.route("/commonAction_getTownList.action", this::townList);
        backend.route("/ttoc/commonAction_getProvList.action", this::provinceList);
        backend.route("/ttoc/commonAction_getCityList.action", this::cityList);
        backend.route("/ttoc/commonAction_getTownList.action", this::townList);
        // 按定位的省市名取地区编码
        backend.route("/sysinter/getAcodeByName.do", this::acodeByName);
    }

    // ---------------------------------------------------------------- paths

    /** 省: qyresult.qiyundata[] {title, acode}. */
    private JsonObject provinces(Backend.Request r) {
        return qiyundata(items(store.seedList("regions"), "title", "acode"));
    }

    /** 市: province_code → qyresult.qiyundata[] {province_name, province_code} (the app reads cities under these keys). */
    private JsonObject cities(Backend.Request r) {
        return qiyundata(items(children(store.seedList("regions"), r.p("province_code"), "cities"), "province_name", "province_code"));
    }

    /** 县: city_code → qyresult.qiyundata[] {province_name, province_code}. */
    private JsonObject counties(Backend.Request r) {
        return qiyundata(items(children(allCities(), r.p("city_code"), "counties"), "province_name", "province_code"));
    }

    /** 省 (常跑路线, ttoc): Result.data[] {name, code}. */
    private JsonObject provinceList(Backend.Request r) {
        return resultData(items(store.seedList("regions"), "name", "code"));
    }

    /** 市 (常跑路线, ttoc): provCode → Result.data[] {name, code}. */
    private JsonObject cityList(Backend.Request r) {
        return resultData(items(children(store.seedList("regions"), r.p("provCode"), "cities"), "name", "code"));
    }

    /** 县 (常跑路线, ttoc): cityCode → Result.data[] {name, code}. */
    private JsonObject townList(Backend.Request r) {
        return resultData(items(children(allCities(), r.p("cityCode"), "counties"), "name", "code"));
    }

    /** 按省市名取地区编码: pname, cname → success, acode (the city's code), or success false and error. */
    private JsonObject acodeByName(Backend.Request r) {
        for (JsonElement p : store.seedList("regions")) {
            if (p.getAsJsonObject().get("name").getAsString().equals(r.p("pname").trim())) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                    if (c.getAsJsonObject().get("name").getAsString().equals(r.p("cname").trim())) {
                        JsonObject o = answer(true, null);
                        o.addProperty("acode", c.getAsJsonObject().get("code").getAsString());
                        return o;
                    }
                }
            }
        }
        return answer(false, "没有该地区");
    }

    // ---------------------------------------------------------------- lookups

    /** The name of the city of that code, "" when there is none. */
    String cityName(String code) {
        for (JsonElement c : allCities()) {
            if (c.getAsJsonObject().get("code").getAsString().equals(code)) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** The name of the province, city or county of that code; the code itself when it is none. */
    String regionName(String code) {
        for (JsonElement p : store.seedList("regions")) {
            if (p.getAsJsonObject().get("code").getAsString().equals(code)) {
                return p.getAsJsonObject().get("name").getAsString();
            }
            for (JsonElement city : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (city.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return city.getAsJsonObject().get("name").getAsString();
                }
                for (JsonElement county : city.getAsJsonObject().getAsJsonArray("counties")) {
                    if (county.getAsJsonObject().get("code").getAsString().equals(code)) {
                        return county.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
        }
        return code;
    }

    /** The city a city or county code belongs to, or null. */
    JsonObject cityOf(String code) {
        for (JsonElement c : allCities()) {
            JsonObject city = c.getAsJsonObject();
            if (city.get("code").getAsString().equals(code)) {
                return city;
            }
            for (JsonElement county : city.getAsJsonArray("counties")) {
                if (county.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return city;
                }
            }
        }
        return null;
    }

    /** The place's name: the city's, and the county's after it for a county code; null when unknown. */
    String placeName(String code) {
        JsonObject city = cityOf(code);
        if (city == null) {
            return null;
        }
        String name = city.get("name").getAsString();
        for (JsonElement county : city.getAsJsonArray("counties")) {
            if (county.getAsJsonObject().get("code").getAsString().equals(code)) {
                name += county.getAsJsonObject().get("name").getAsString();
            }
        }
        return name;
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray allCities() {
        JsonArray all = new JsonArray();
        for (JsonElement p : store.seedList("regions")) {
            all.addAll(p.getAsJsonObject().getAsJsonArray("cities"));
        }
        return all;
    }

    /** The children (under key) of the region with that code, empty when there is none. */
    private static JsonArray children(JsonArray regions, String code, String key) {
        for (JsonElement e : regions) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().getAsJsonArray(key);
            }
        }
        return new JsonArray();
    }

    /** The regions as {nameKey: name, codeKey: code}. */
    private static JsonArray items(JsonArray regions, String nameKey, String codeKey) {
        JsonArray data = new JsonArray();
        for (JsonElement e : regions) {
            JsonObject item = new JsonObject();
            item.addProperty(nameKey, e.getAsJsonObject().get("name").getAsString());
            item.addProperty(codeKey, e.getAsJsonObject().get("code").getAsString());
            data.add(item);
        }
        return data;
    }

    /** {"Result": {"data": data}} as the commonAction lists answer. */
    private static JsonObject resultData(JsonArray data) {
        JsonObject result = new JsonObject();
        result.add("data", data);
        JsonObject o = new JsonObject();
        o.add("Result", result);
        return o;
    }
}
