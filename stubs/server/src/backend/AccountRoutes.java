// The backend replacement (a stand-in for the app's own server): the paths of the app's account jobs.
package backend;

import static backend.Backend.answer;

import com.google.gson.JsonObject;

final class AccountRoutes {
    private final Store store;

    AccountRoutes(Backend backend) {
        store = backend.store();
        backend.route("/sysinter/revampPwd.do", this::changePassword);
        backend.route("/sysOpinion/setOpinion.do", this::feedback);
    }

    /** 修改密码: userid, formerPwd, newsPwd → success, error. */
    private JsonObject changePassword(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        if (!u.checkPassword(r.p("formerPwd"))) {
            return answer(false, "原密码错误");
        }
        if (r.p("newsPwd").isEmpty()) {
            return answer(false, "新密码不能为空");
        }
        u.pwdHash = Store.hash(r.p("newsPwd"));
        return answer(true, "");
    }

    /** 意见反馈: userid, remark → success, error; the opinion is kept in the table "opinion". */
    private JsonObject feedback(Backend.Request r) {
        if (r.p("remark").trim().isEmpty()) {
            return answer(false, "反馈内容不能为空");
        }
        if (store.userById(r.p("userid")) == null) {
            return answer(false, "请先登录");
        }
        JsonObject opinion = new JsonObject();
        opinion.addProperty("userid", r.p("userid").trim());
        opinion.addProperty("remark", r.p("remark"));
        store.table("opinion").insert(opinion);
        return answer(true, "");
    }
}
