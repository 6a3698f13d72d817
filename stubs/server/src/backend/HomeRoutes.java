// The backend replacement (a stand-in for the app's own server): the paths of the app's home jobs.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class HomeRoutes {
    private final Store store;

    HomeRoutes(Backend backend) {
        store = backend.store();
        // 首页
        backend.route("/caruserinter/car_carousel_detail.do", this::carouselDetail);
        backend.route("/sysinter/truck_info_detail.do", this::truckNewsDetail);
    }

    /** 横滚详情: car_carousel_id → success, qyresult {title, logo, upload_time, cons (URL-encoded HTML)}. */
    private JsonObject carouselDetail(Backend.Request r) throws UnsupportedEncodingException {
        JsonObject c = seedRecord("carousel", r.p("car_carousel_id"));
        if (c == null) {
            return failure("该资讯不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("title", c.get("title").getAsString());
        detail.addProperty("logo", c.get("thumbnail").getAsString());
        detail.addProperty("upload_time", c.get("time").getAsString());
        detail.addProperty("cons", URLEncoder.encode(c.get("cons").getAsString(), "UTF-8"));
        return success(detail);
    }

    /** 货车资讯详情: truck_id → success, qyresult {title, upload_time, cons (URL-encoded HTML)}. */
    private JsonObject truckNewsDetail(Backend.Request r) throws UnsupportedEncodingException {
        JsonObject n = seedRecord("truckNews", r.p("truck_id"));
        if (n == null) {
            return failure("该资讯不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("title", n.get("title").getAsString());
        detail.addProperty("upload_time", n.get("time").getAsString());
        detail.addProperty("cons", URLEncoder.encode(n.get("cons").getAsString(), "UTF-8"));
        return success(detail);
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

    /** {"success": true, "qyresult": data} as the detail calls answer. */
    private static JsonObject success(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("qyresult", data);
        return o;
    }

    /** {"success": false, "error": ...}. */
    private static JsonObject failure(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", error);
        return o;
    }
}
