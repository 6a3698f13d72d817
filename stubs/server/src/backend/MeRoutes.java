// The backend replacement (a stand-in for the app's own server): the paths of the app's me jobs: the head picture,
// identity and vehicle verification, points and inviting friends. The review of a verification is an operator's
// action (reviewIdentity, reviewVehicle), as is a points record from elsewhere (points).
package backend;

import static backend.Backend.answer;
import static backend.Backend.now;
import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class MeRoutes {
    /** Points for a friend invited, and for a verification that passed review. */
    static final int INVITE_POINTS = 10;
    static final int VERIFIED_POINTS = 20;

    private final Store store;

    MeRoutes(Backend backend) {
        store = backend.store();
        // 头像
        backend.route("/sysinter/upload_head_picture.do", this::uploadHeadPicture);
        backend.route("/sysinter/user_photo.do", this::userPhoto);
        // 实名认证
        backend.route("/gooduserinter/saveAutonym.do", this::saveAutonym);
        backend.route("/gooduserinter/findAutonym.do", this::findAutonym);
        // 车辆认证
        backend.route("/caruserinter/saveCarApprove.do", this::saveCarApprove);
        backend.route("/caruserinter/get_car_authentication.do", this::carAuthentication);
        // 积分、邀请好友
        backend.route("/sysinter/findIntegral.do", this::findIntegral);
        backend.route("/sysinter/inviteFriend.do", this::inviteFriend);
    }

    // ---------------------------------------------------------------- handlers

    /** 上传头像(multipart): userid, head_picure (file) → success, error; the user's headIcon becomes its path. */
    private JsonObject uploadHeadPicture(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        String path = r.files.get("head_picure");
        if (path == null) {
            return answer(false, "请选择头像");
        }
        u.headIcon = path;
        return answer(true, "上传成功");
    }

    /** 用户头像: userid → success, tphoto (the head picture's path). */
    private JsonObject userPhoto(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        JsonObject o = answer(true, "");
        o.addProperty("tphoto", u.headIcon);
        return o;
    }

    /** 提交实名认证(multipart): userid, realname, idnumber, sfzzm, sfzfm (files; kept from the last time when not sent) → success, error. */
    private JsonObject saveAutonym(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        String idnumber = r.p("idnumber").trim();
        if (r.p("realname").trim().isEmpty() || !idnumber.matches("\\d{15}|\\d{17}[\\dxX]")) {
            return answer(false, "姓名或身份证号有误");
        }
        JsonObject record = record(store, "autonym", u);
        String front = r.files.containsKey("sfzzm") ? r.files.get("sfzzm") : text(record, "sfzzm");
        String back = r.files.containsKey("sfzfm") ? r.files.get("sfzfm") : text(record, "sfzfm");
        if (front.isEmpty() || back.isEmpty()) {
            return answer(false, "请上传身份证正反面照片");
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("userid", u.userId);
            store.table("autonym").insert(record);
        }
        record.addProperty("oname", r.p("realname").trim());
        record.addProperty("idnumber", idnumber);
        record.addProperty("sfzzm", front);
        record.addProperty("sfzfm", back);
        record.addProperty("isCheck", "0");
        record.addProperty("checkContent", "");
        u.IDNumber = idnumber;
        u.IDCardImg = front;
        u.isCheck = 0;
        u.checkState = 0;
        return answer(true, "提交成功，请等待审核");
    }

    /** 实名认证信息: userid → success, result {isCheck (-1 未通过, 0 待审核, 1 已认证, 2 未上传), checkContent, oname, idnumber, sfzzm, sfzfm}. */
    private JsonObject findAutonym(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        JsonObject record = record(store, "autonym", u);
        JsonObject result = new JsonObject();
        result.addProperty("isCheck", record == null ? "2" : text(record, "isCheck"));
        for (String field : new String[] {"checkContent", "oname", "idnumber", "sfzzm", "sfzfm"}) {
            result.addProperty(field, text(record, field));
        }
        JsonObject o = answer(true, "");
        o.add("result", result);
        return o;
    }

    /**
     * 提交车辆认证(multipart): userid, carcode (plate prefix), cnum, ctype (a car type's dicid; kept when not sent), width, weight,
     * cphoto, drivlic, license (files; kept from the last time when not sent) → success, error, result.
     */
    private JsonObject saveCarApprove(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        JsonObject record = record(store, "carApprove", u);
        // a resubmission that leaves the type as it was sends none: the record's type stays
        String ctype = r.p("ctype").isEmpty() ? text(record, "ctypeCode") : r.p("ctype");
        JsonObject type = null;
        for (JsonElement e : store.seedList("carTypes")) {
            if (e.getAsJsonObject().get("dicid").getAsString().equals(ctype)) {
                type = e.getAsJsonObject();
            }
        }
        if (type == null) {
            return answer(false, "车型不能为空");
        }
        if (r.p("carcode").trim().isEmpty() || r.p("cnum").trim().isEmpty()) {
            return answer(false, "车牌号不能为空");
        }
        if (r.p("width").trim().isEmpty() || r.p("weight").trim().isEmpty()) {
            return answer(false, "车长和载重不能为空");
        }
        String[] photos = new String[3];
        String[] names = {"cphoto", "drivlic", "license"};
        for (int i = 0; i < 3; i++) {
            photos[i] = r.files.containsKey(names[i]) ? r.files.get(names[i]) : text(record, names[i]);
            if (photos[i].isEmpty()) {
                return answer(false, "请上传车头照、行驶证和驾驶证照片");
            }
        }
        if (record == null) {
            record = new JsonObject();
            record.addProperty("userid", u.userId);
            store.table("carApprove").insert(record);
        }
        record.addProperty("car_addr_code", r.p("carcode").trim());
        record.addProperty("cnum", r.p("cnum").trim());
        record.addProperty("ctypeCode", type.get("dicid").getAsString());
        record.addProperty("ctype", type.get("carType").getAsString());
        record.addProperty("width", r.p("width").trim());
        record.addProperty("weight", r.p("weight").trim());
        for (int i = 0; i < 3; i++) {
            record.addProperty(names[i], photos[i]);
        }
        record.addProperty("idauth", "0");
        record.addProperty("check", "");
        u.carid = record.get("id").getAsString();
        u.carNo = text(record, "car_addr_code") + text(record, "cnum");
        u.carType = text(record, "ctype");
        u.carTypeCode = text(record, "ctypeCode");
        u.carNoPhoto = photos[0];
        u.drivingCardUrl = photos[1];
        u.driverLicenseUrl = photos[2];
        u.carCheck = 0;
        u.drivlicCheck = 0;
        u.licenceCheck = 0;
        JsonObject o = answer(true, "提交成功，请等待审核");
        o.addProperty("result", "success");
        return o;
    }

    /**
     * 车辆认证信息: userid → success, qyresult {idauth (-1 未通过, 0 待审核, 1 已认证, 2 未上传), userid, car_addr_code,
     * cnum, ctypeCode, ctype, width, weight, cphoto, drivlic, license, check}.
     */
    private JsonObject carAuthentication(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        JsonObject record = record(store, "carApprove", u);
        JsonObject car = new JsonObject();
        car.addProperty("idauth", record == null ? "2" : text(record, "idauth"));
        car.addProperty("userid", u.userId);
        for (String field : new String[] {"car_addr_code", "cnum", "ctypeCode", "ctype", "width", "weight", "cphoto",
                "drivlic", "license", "check"}) {
            car.addProperty(field, text(record, field));
        }
        JsonObject o = answer(true, "");
        o.add("qyresult", car);
        return o;
    }

    /** 我的积分(分页): userid, pageno, pagesize → success, integral, qyresult.qydata[] {creattime, described, score}, newest first; a page past the end fails. */
    private JsonObject findIntegral(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject record : store.table("integral").all()) {
            if (u.userId.equals(text(record, "userid"))) {
                mine.add(record);
            }
        }
        List<JsonObject> page = Backend.page(mine, r);
        if (page.isEmpty() && r.intParam("pageno", 1) > 1) {
            return answer(false, "没有更多数据了");
        }
        JsonArray data = new JsonArray();
        for (JsonObject record : page) {
            JsonObject item = new JsonObject();
            item.addProperty("creattime", text(record, "creattime"));
            item.addProperty("described", text(record, "described"));
            item.addProperty("score", text(record, "score"));
            data.add(item);
        }
        JsonObject o = Backend.qyresult(data);
        o.addProperty("integral", u.integral);
        return o;
    }

    /** 邀请好友: userid, mobile (a friend not yet registered, invited once) → success, error; the inviter gets points. */
    private JsonObject inviteFriend(Backend.Request r) {
        Store.User u = store.userById(r.p("userid"));
        if (u == null) {
            return answer(false, "用户不存在");
        }
        String mobile = r.p("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            return answer(false, "请输入正确的手机号");
        }
        if (store.user(mobile) != null) {
            return answer(false, "该好友已注册");
        }
        for (JsonObject invitation : store.table("invitation").all()) {
            if (u.userId.equals(text(invitation, "userid")) && mobile.equals(text(invitation, "mobile"))) {
                return answer(false, "已邀请过该好友");
            }
        }
        JsonObject invitation = new JsonObject();
        invitation.addProperty("userid", u.userId);
        invitation.addProperty("mobile", mobile);
        invitation.addProperty("time", now());
        store.table("invitation").insert(invitation);
        points(store, u, "邀请好友" + mobile, INVITE_POINTS);
        return answer(true, "邀请成功");
    }

    // ---------------------------------------------------------------- operator actions

    /** Adds a points record for the user and to the user's integral. */
    public static void points(Store store, Store.User u, String described, int score) {
        JsonObject record = new JsonObject();
        record.addProperty("userid", u.userId);
        record.addProperty("creattime", now());
        record.addProperty("described", described);
        record.addProperty("score", String.valueOf(score));
        store.table("integral").insert(record);
        u.integral = String.valueOf(Integer.parseInt(u.integral) + score);
    }

    /** Reviews the user's identity submission: passed, or turned down for the reason. */
    public static void reviewIdentity(Store store, Store.User u, boolean passed, String reason) {
        JsonObject record = record(store, "autonym", u);
        if (record != null) {
            record.addProperty("isCheck", passed ? "1" : "-1");
            record.addProperty("checkContent", passed ? "" : reason);
        }
        u.isCheck = passed ? 1 : -1;
        u.checkState = passed ? 1 : 0;
        if (passed) {
            points(store, u, "实名认证通过", VERIFIED_POINTS);
        }
    }

    /** Reviews the user's vehicle submission: passed (the vehicle and both licences), or turned down for the reason. */
    public static void reviewVehicle(Store store, Store.User u, boolean passed, String reason) {
        JsonObject record = record(store, "carApprove", u);
        if (record != null) {
            record.addProperty("idauth", passed ? "1" : "-1");
            record.addProperty("check", passed ? "" : reason);
        }
        u.carCheck = u.drivlicCheck = u.licenceCheck = passed ? 1 : -1;
        if (passed) {
            u.status = "1";
            points(store, u, "车辆认证通过", VERIFIED_POINTS);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The user's record in the table, or null. */
    private static JsonObject record(Store store, String table, Store.User u) {
        for (JsonObject record : store.table(table).all()) {
            if (u.userId.equals(text(record, "userid"))) {
                return record;
            }
        }
        return null;
    }
}
