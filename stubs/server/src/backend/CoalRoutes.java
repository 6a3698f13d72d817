// The backend replacement (a stand-in for the app's own server): the paths of the app's coal jobs.
package backend;

import static backend.Backend.answer;
import static backend.Backend.now;
import static backend.Backend.withQyresult;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class CoalRoutes {
    private final Store store;
    private final Regions regions;

    CoalRoutes(Backend backend) {
        store = backend.store();
        regions = backend.regions();
        // 煤种: Backend; 省市县: Regions
        // 煤炭供应、求购
        backend.route("/sysinter/saveNewsCoalNe.do", this::saveSupply);
        backend.route("/sysinter/newsCoalSupplyList.do", this::supplyList);
        backend.route("/sysinter/findNewsCoalSupply.do", this::supplyDetail);
        backend.route("/sysinter/saveNewsCoalNeed.do", this::saveNeed);
        backend.route("/sysinter/newsCoalNeedList.do", this::needList);
        backend.route("/sysinter/findNewsCoalNeed.do", this::needDetail);
        // 煤炭行情、资讯
        backend.route("/sysinter/newsAllList.do", this::articleList);
        backend.route("/sysinter/newsParticulars.do", this::articleDetail);
        backend.route("/coalAction_coalNewsList.action", this::coalNewsList);
        backend.route("/coalAction_coalNewsInfo.action", this::coalNewsInfo);
    }

    // ---------------------------------------------------------------- supply and demand

    /** 发布供应 (multipart, photo "pic"): userid, ctype, city, sf, hff, lf, hf, frl, price, total, min, jhsj, jhfs, valid_date, linkuser, linkphone, remark → success, error. */
    private JsonObject saveSupply(Backend.Request r) {
        String refused = refuse(r);
        if (refused != null) {
            return answer(false, refused);
        }
        JsonObject row = copy(r, "userid", "ctype", "city", "sf", "hff", "lf", "hf", "frl", "price", "total", "min",
                "jhsj", "jhfs", "valid_date", "linkuser", "linkphone", "remark");
        row.addProperty("cphoto", r.files.containsKey("pic") ? r.files.get("pic") : "");
        row.addProperty("createtime", now());
        row.addProperty("pv", 0);
        store.table("coalSupply").insert(row);
        return answer(true, null);
    }

    /** 供应列表: city, ctype, pageno, pagesize → qyresult.qydata[] {smallid, min, price, city, ctype, frl, total, createtime, pv, pic}. */
    private JsonObject supplyList(Backend.Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject s : Backend.page(filter(store.table("coalSupply").all(), r), r)) {
            JsonObject item = new JsonObject();
            item.addProperty("smallid", s.get("id").getAsString());
            for (String name : new String[] {"min", "price", "frl", "total", "createtime"}) {
                item.addProperty(name, s.get(name).getAsString());
            }
            item.addProperty("city", regions.cityName(s.get("city").getAsString()));
            item.addProperty("ctype", coalTypeName(s.get("ctype").getAsString()));
            item.addProperty("pv", s.get("pv").getAsString());
            item.addProperty("pic", s.get("cphoto").getAsString());
            data.add(item);
        }
        return Backend.qyresult(data);
    }

    /** 供应详情: newsid → qyresult {ctype, city, frl, sf, hff, lf, hf, price, min, total, jhsj, jhfs, jhd, valid_date, createtime, linkuser, linkphone, remark, cphoto, pv}; each look counts as a view. */
    private JsonObject supplyDetail(Backend.Request r) {
        JsonObject s = store.table("coalSupply").get(r.p("newsid"));
        if (s == null) {
            return answer(false, "该供应信息不存在");
        }
        s.addProperty("pv", s.get("pv").getAsInt() + 1);
        JsonObject detail = named(s);
        detail.addProperty("jhd", "");
        return withQyresult(detail);
    }

    /** 发布求购 (GET; price, weight, addr, linkuser and remark come URL-encoded once more): userid, ctype, city, frl, sf, hff, lf, hf, valid_date, linkphone → success, error. */
    private JsonObject saveNeed(Backend.Request r) throws UnsupportedEncodingException {
        String refused = refuse(r);
        if (refused != null) {
            return answer(false, refused);
        }
        JsonObject row = copy(r, "userid", "ctype", "city", "frl", "sf", "hff", "lf", "hf", "valid_date", "linkphone");
        for (String name : new String[] {"price", "weight", "addr", "linkuser", "remark"}) {
            row.addProperty(name, URLDecoder.decode(r.p(name), "UTF-8"));
        }
        row.addProperty("jhsj", "");
        row.addProperty("jhfs", "");
        row.addProperty("createtime", now());
        row.addProperty("pv", 0);
        store.table("coalNeed").insert(row);
        return answer(true, null);
    }

    /** 求购列表: city, ctype, pageno, pagesize → qyresult.qydata[] {smallid, date, addr, city, ctype, price, frl, sf, weight, pv}. */
    private JsonObject needList(Backend.Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject n : Backend.page(filter(store.table("coalNeed").all(), r), r)) {
            JsonObject item = new JsonObject();
            item.addProperty("smallid", n.get("id").getAsString());
            item.addProperty("date", n.get("createtime").getAsString());
            for (String name : new String[] {"addr", "price", "frl", "sf", "weight"}) {
                item.addProperty(name, n.get(name).getAsString());
            }
            item.addProperty("city", regions.cityName(n.get("city").getAsString()));
            item.addProperty("ctype", coalTypeName(n.get("ctype").getAsString()));
            item.addProperty("pv", n.get("pv").getAsString());
            data.add(item);
        }
        return Backend.qyresult(data);
    }

    /** 求购详情: newsid → qyresult {price, valid_date, createtime, jhsj, jhfs, ctype, city, frl, sf, hff, lf, hf, weight, addr, linkuser, linkphone, remark}. */
    private JsonObject needDetail(Backend.Request r) {
        JsonObject n = store.table("coalNeed").get(r.p("newsid"));
        if (n == null) {
            return answer(false, "该求购信息不存在");
        }
        n.addProperty("pv", n.get("pv").getAsInt() + 1);
        return withQyresult(named(n));
    }

    // ---------------------------------------------------------------- prices and news (seed "coalNews")

    /** 行情(0501)、资讯(0502) 列表: mewsType, pageno, pagesize → qyresult.qydata[] {smallid, title, logo, uploadTime, src}, newest first. */
    private JsonObject articleList(Backend.Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject a : Backend.page(articles(r.p("mewsType")), r)) {
            JsonObject item = new JsonObject();
            item.addProperty("smallid", a.get("id").getAsString());
            item.addProperty("title", a.get("title").getAsString());
            item.addProperty("logo", a.get("logo").getAsString());
            item.addProperty("uploadTime", a.get("time").getAsString());
            item.addProperty("src", a.get("source").getAsString());
            data.add(item);
        }
        return Backend.qyresult(data);
    }

    /** 行情/资讯详情: newsid → qyresult {title, uploadTime, logo, src, cons (URL-encoded HTML)}. */
    private JsonObject articleDetail(Backend.Request r) throws UnsupportedEncodingException {
        JsonObject a = article(r.p("newsid"));
        if (a == null) {
            return answer(false, "该文章不存在");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("title", a.get("title").getAsString());
        detail.addProperty("uploadTime", a.get("time").getAsString());
        detail.addProperty("logo", a.get("logo").getAsString());
        detail.addProperty("src", a.get("source").getAsString());
        detail.addProperty("cons", URLEncoder.encode(a.get("cons").getAsString(), "UTF-8"));
        return withQyresult(detail);
    }

    /** 煤炭资讯(0502) 列表: pageNo, pageSize → success, result {totalPage, data[] {id, title, subTitle, pubTime, linkSource}}. */
    private JsonObject coalNewsList(Backend.Request r) {
        List<JsonObject> news = articles("0502");
        int size = Math.max(1, r.intParam("pageSize", 10));
        int pageNo = Math.max(1, r.intParam("pageNo", 1));
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(news.size(), pageNo * size); i++) {
            JsonObject a = news.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", a.get("id").getAsInt());
            item.addProperty("title", a.get("title").getAsString());
            item.addProperty("subTitle", a.get("subtitle").getAsString());
            item.addProperty("pubTime", a.get("time").getAsString());
            item.addProperty("linkSource", a.get("source").getAsString());
            data.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalPage", (news.size() + size - 1) / size);
        result.add("data", data);
        JsonObject o = answer(true, null);
        o.add("result", result);
        return o;
    }

    /** 煤炭资讯详情: newsId → success, result.data {title, pubTime, content, linkSource}. */
    private JsonObject coalNewsInfo(Backend.Request r) {
        JsonObject a = article(r.p("newsId"));
        if (a == null || !"0502".equals(a.get("type").getAsString())) {
            return answer(false, "该资讯不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", a.get("title").getAsString());
        data.addProperty("pubTime", a.get("time").getAsString());
        data.addProperty("content", a.get("cons").getAsString());
        data.addProperty("linkSource", a.get("source").getAsString());
        JsonObject result = new JsonObject();
        result.add("data", data);
        JsonObject o = answer(true, null);
        o.add("result", result);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /** Why a posted offer is refused, or null: it needs a registered user, a known coal type and an origin city. */
    private String refuse(Backend.Request r) {
        if (store.userById(r.p("userid")) == null) {
            return "您未登录";
        }
        if (coalTypeName(r.p("ctype")).isEmpty()) {
            return "请选择煤种";
        }
        if (regions.cityName(r.p("city")).isEmpty()) {
            return "请选择产地";
        }
        return null;
    }

    /** The offers whose origin city and coal type match the request's city and ctype (an empty one matches all). */
    private static List<JsonObject> filter(List<JsonObject> rows, Backend.Request r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            if ((r.p("city").isEmpty() || r.p("city").equals(row.get("city").getAsString()))
                    && (r.p("ctype").isEmpty() || r.p("ctype").equals(row.get("ctype").getAsString()))) {
                out.add(row);
            }
        }
        return out;
    }

    /** A stored offer as its detail: every field, with the coal type and city as names. */
    private JsonObject named(JsonObject row) {
        JsonObject detail = row.deepCopy();
        detail.addProperty("ctype", coalTypeName(row.get("ctype").getAsString()));
        detail.addProperty("city", regions.cityName(row.get("city").getAsString()));
        return detail;
    }

    private static JsonObject copy(Backend.Request r, String... names) {
        JsonObject row = new JsonObject();
        for (String name : names) {
            row.addProperty(name, r.p(name));
        }
        return row;
    }

    private String coalTypeName(String dicid) {
        for (JsonElement e : store.seedList("coalTypes")) {
            if (e.getAsJsonObject().get("dicid").getAsString().equals(dicid)) {
                return e.getAsJsonObject().get("coalType").getAsString();
            }
        }
        return "";
    }

    /** The seeded articles of one type, newest first. */
    private List<JsonObject> articles(String type) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : store.seedList("coalNews")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                list.add(e.getAsJsonObject());
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("time").getAsString().compareTo(a.get("time").getAsString());
            }
        });
        return list;
    }

    private JsonObject article(String id) {
        for (JsonElement e : store.seedList("coalNews")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
