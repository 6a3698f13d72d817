// The backend replacement (a stand-in for the app's own server): the paths of the app's push jobs.
package backend;

import static backend.Backend.answer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PushRoutes {
    private final Store store;

    PushRoutes(Backend backend) {
        store = backend.store();
        backend.route("/QiYun/messages", this::message);
    }

    /** 推送消息: id → id, title, picture, content (html); the messages are the operator's (seed "pushMessages"). */
    private JsonObject message(Backend.Request r) {
        for (JsonElement e : store.seedList("pushMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsString().equals(r.p("id").trim())) {
                return m;
            }
        }
        return answer(false, "没有该消息");
    }
}
