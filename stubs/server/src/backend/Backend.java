// The backend replacement (a stand-in for the app's own server): an HTTP server on 127.0.0.1 with one handler
// per path the app calls, answering in the JSON shapes the app's code reads.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {

    /** One request: its method, its parameters from the query string and a urlencoded or multipart body (UTF-8), and its uploaded files. */
    public static class Request {
        public final String method;
        public final Map<String, String> params;
        /** Uploaded files by field name: the path the store serves each under. */
        public final Map<String, String> files = new HashMap<String, String>();

        Request(String method, Map<String, String> params) {
            this.method = method;
            this.params = params;
        }

        /** The parameter's value, "" when it was not sent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** An area's paths: each area class registers its handlers in its constructor. */
    interface Handler {
        JsonObject handle(Request r) throws Exception;
    }

    /** A page path's handler: answers the HTML page a web view of the app shows. */
    interface PageHandler {
        String handle(Request r) throws Exception;
    }

    private static final Gson GSON = new Gson();

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, PageHandler> pages = new HashMap<String, PageHandler>();
    private final Store store = new Store();
    private final Regions regions;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private Backend(int port) throws IOException {
        // 启动
        routes.put("/sysinter/getQYApp.do", this::appVersion);
        routes.put("/sysinter/car_alltype.do", r -> types("carTypes"));
        routes.put("/sysinter/coal_alltype.do", r -> types("coalTypes"));
        // 注册、登录
        routes.put("/sysinter/getRegCode.do", this::regCode);
        routes.put("/sysinter/regUser.do", this::regUser);
        routes.put("/sysinter/userLogin.do", this::login);
        routes.put("/sysinter/userLogin2.do", this::autoLogin);
        // 首页
        routes.put("/caruserinter/car_carousel.do", this::carousel);
        routes.put("/sysinter/truck_info_more.do", this::truckNews);
        // 省市县, for every area
        regions = new Regions(this);
        // the areas
        new AccountRoutes(this);
        new HomeRoutes(this);
        new CoalRoutes(this);
        new GoodsRoutes(this);
        new OrderRoutes(this);
        new FreightRoutes(this);
        new MeRoutes(this);
        new UsedCarRoutes(this);
        new PushRoutes(this);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    /** Starts the backend on 127.0.0.1; port 0 takes a free port. */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend replacement cannot listen on port " + port, e);
        }
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    void page(String path, PageHandler handler) {
        pages.put(path, handler);
    }

    /** The region lookups over seed "regions" the areas share. */
    Regions regions() {
        return regions;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- handlers

    /** 软件更新: vtype → result, version, url, appname (or result "fail" and info). */
    private JsonObject appVersion(Request r) {
        JsonObject app = store.app(r.p("vtype"));
        if (app == null) {
            return result("fail", "没有该类型的应用");
        }
        JsonObject o = result("success", "");
        o.addProperty("version", app.get("version").getAsString());
        o.addProperty("url", app.get("url").getAsString());
        o.addProperty("appname", app.get("appname").getAsString());
        return o;
    }

    /** 车辆类型、煤种: success, dictionary.type[] {dicid, carType | coalType} from that seed list. */
    private JsonObject types(String seedList) {
        JsonObject dictionary = new JsonObject();
        dictionary.add("type", store.seedList(seedList));
        JsonObject o = answer(true, null);
        o.add("dictionary", dictionary);
        return o;
    }

    /** 获取短信验证码: mobile → result, info; the code is kept in the store. */
    private JsonObject regCode(Request r) {
        String mobile = r.p("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            return result("fail", "请输入正确的手机号");
        }
        if (store.user(mobile) != null) {
            return result("fail", "该手机号已注册");
        }
        store.newSmsCode(mobile);
        return result("success", "验证码已发送");
    }

    /** 注册: mobile, pwd, type, reg_code, tj, rename (URL-encoded by the app) → result, info, user. */
    private JsonObject regUser(Request r) throws UnsupportedEncodingException {
        String mobile = r.p("mobile").trim();
        String code = store.smsCode(mobile);
        if (code == null || !code.equals(r.p("reg_code").trim())) {
            return result("fail", "验证码错误");
        }
        if (r.p("pwd").isEmpty()) {
            return result("fail", "密码不能为空");
        }
        if (!Store.USER_TYPES.containsKey(r.p("type"))) {
            return result("fail", "用户类型错误");
        }
        String nickname = URLDecoder.decode(r.p("rename"), "UTF-8");
        Store.User u = store.register(mobile, r.p("pwd"), r.p("type"), nickname, r.p("tj"));
        if (u == null) {
            return result("fail", "该手机号已注册");
        }
        return userResult(u, "注册成功");
    }

    /** 登录: mobile, pwd, usertype → result, info, user. */
    private JsonObject login(Request r) {
        Store.User u = store.user(r.p("mobile").trim());
        if (u == null) {
            return result("fail", "该手机号未注册");
        }
        if (!u.checkPassword(r.p("pwd"))) {
            return result("fail", "密码错误");
        }
        if (!u.userType.equals(r.p("usertype"))) {
            return result("fail", "用户类型不符");
        }
        return userResult(u, "登录成功");
    }

    /** 自动登录: mobile, mobileCode (the token from the user JSON), usertype → result, info, user. */
    private JsonObject autoLogin(Request r) {
        Store.User u = store.user(r.p("mobile").trim());
        if (u == null || !u.mobileCode.equals(r.p("mobileCode")) || !u.userType.equals(r.p("usertype"))) {
            return result("fail", "登录已失效，请重新登录");
        }
        return userResult(u, "登录成功");
    }

    /** 首页横滚: success, qyresult.qydata[] {car_carousel_id, car_carousel_title, car_carousel_thumbnail, src, upload_time}. */
    private JsonObject carousel(Request r) {
        JsonArray data = new JsonArray();
        for (JsonElement e : store.seedList("carousel")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("car_carousel_id", c.get("id").getAsString());
            item.addProperty("car_carousel_title", c.get("title").getAsString());
            item.addProperty("car_carousel_thumbnail", c.get("thumbnail").getAsString());
            item.addProperty("src", c.get("source").getAsString());
            item.addProperty("upload_time", c.get("time").getAsString());
            data.add(item);
        }
        return qyresult(data);
    }

    /** 货车资讯(分页): pageno, pagesize → success, qyresult.qydata[] {truck_id, truck_thumbnail, truck_time, truck_source, src}, newest first. */
    private JsonObject truckNews(Request r) {
        List<JsonObject> news = new ArrayList<JsonObject>();
        for (JsonElement e : store.seedList("truckNews")) {
            news.add(e.getAsJsonObject());
        }
        Collections.sort(news, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("time").getAsString().compareTo(a.get("time").getAsString());
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject n : page(news, r)) {
            JsonObject item = new JsonObject();
            item.addProperty("truck_id", n.get("id").getAsInt());
            item.addProperty("truck_thumbnail", n.get("thumbnail").getAsString());
            item.addProperty("truck_time", n.get("time").getAsString());
            // the list row shows truck_source as its only text: the headline
            item.addProperty("truck_source", n.get("title").getAsString());
            item.addProperty("src", n.get("source").getAsString());
            data.add(item);
        }
        return qyresult(data);
    }

    // ---------------------------------------------------------------- answer shapes

    /** {"result": "success"|"fail", "info": ...} as the sysinter user calls answer. */
    static JsonObject result(String result, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("info", info);
        return o;
    }

    static JsonObject userResult(Store.User u, String info) {
        JsonObject o = result("success", info);
        o.add("user", GSON.toJsonTree(u));
        return o;
    }

    /** {"success": true|false, "error": message} as most paths answer; no "error" when the message is null. */
    static JsonObject answer(boolean success, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        if (error != null) {
            o.addProperty("error", error);
        }
        return o;
    }

    /** A record's field as text: "" when the record or the field is missing. */
    static String text(JsonObject record, String field) {
        return record == null || !record.has(field) || record.get(field).isJsonNull() ? "" : record.get(field).getAsString();
    }

    /** The time now, as the records keep it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** {"success": true, "qyresult": qyresult} as the detail calls answer. */
    static JsonObject withQyresult(JsonElement qyresult) {
        JsonObject o = answer(true, null);
        o.add("qyresult", qyresult);
        return o;
    }

    /** {"success": true, "qyresult": {"qydata": data}} as the list calls answer. */
    static JsonObject qyresult(JsonElement data) {
        JsonObject q = new JsonObject();
        q.add("qydata", data);
        return withQyresult(q);
    }

    /** {"success": true, "qyresult": {"qiyundata": data}} as the goods, order and region lists answer. */
    static JsonObject qiyundata(JsonElement data) {
        JsonObject q = new JsonObject();
        q.add("qiyundata", data);
        return withQyresult(q);
    }

    /** The page the request asks for: pageno from 1, pagesize (10 when not sent). */
    static <T> List<T> page(List<T> all, Request r) {
        int size = Math.max(1, r.intParam("pagesize", 10));
        int from = (Math.max(1, r.intParam("pageno", 1)) - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            byte[] file = store.upload(ex.getRequestURI().getPath());
            if (file != null) {
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
                ex.close();
                return;
            }
            PageHandler handler = pages.get(ex.getRequestURI().getPath());
            String page = store.page(ex.getRequestURI().getPath());
            if (handler != null) {
                Request request = new Request(ex.getRequestMethod(), new HashMap<String, String>());
                read(ex, request);
                page = handler.handle(request);
            }
            if (page != null) {
                byte[] html = page.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
                ex.sendResponseHeaders(200, html.length);
                ex.getResponseBody().write(html);
                ex.close();
                return;
            }
            Handler h = routes.get(ex.getRequestURI().getPath());
            if (h == null) {
                status = 404;
                answer = answer(false, "no such path: " + ex.getRequestURI().getPath());
            } else {
                Request request = new Request(ex.getRequestMethod(), new HashMap<String, String>());
                read(ex, request);
                answer = h.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            answer = answer(false, String.valueOf(e));
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void read(HttpExchange ex, Request r) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0 && type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
        }
    }

    /** multipart/form-data: text parts become parameters, file parts are kept by the store. */
    private void parseMultipart(byte[] body, String boundary, Request r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(name.group(1), store.saveUpload(file.group(1), bytes));
            } else if (!r.params.containsKey(name.group(1))) {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(name)) {
                into.put(name, value);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
