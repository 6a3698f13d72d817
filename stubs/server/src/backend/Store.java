// The backend replacement (a stand-in for the app's own server): its in-memory store of users and SMS codes,
// and the operator content read from the seed file /seed.json on the class path.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    /** A registered user; the non-transient fields are the JSON "user" the app maps into UserMsgInfo. */
    public static class User {
        String integral = "0";
        String userType;        // "3": 车主
        String userId;
        String userPhone;
        String headIcon = "";
        String IDCode = "";
        String carNo = "";
        String realName;        // the nickname given at registration
        String userTypeStr;     // "cz"
        String status = "-1";   // -1: vehicle not yet verified
        String IDNumber = "";
        String IDCardImg = "";
        String carType = "";
        String carTypeCode = "";
        String compName = "";
        String legalID = "";
        String gsAddr = "";
        String carNoPhoto = "";
        String drivingCardUrl = "";
        String compAddr = "";
        String licenseUrl = "";
        String driverLicenseUrl = "";
        String carid = "";
        String check = "";
        String mobileCode;      // auto-login token the app keeps and sends back to userLogin2.do
        int checkState;
        int isCheck;
        int carCheck;
        int drivlicCheck;
        int licenceCheck;
        transient String pwdHash;
        transient String referrer;

        public String userId() { return userId; }
        public String mobile() { return userPhone; }
        public String mobileCode() { return mobileCode; }
        public String nickname() { return realName; }
        public String userType() { return userType; }
        public boolean checkPassword(String pwd) { return hash(pwd).equals(pwdHash); }
    }

    /** Registration types the app sends ("type") and the user type they get ("usertype" at login). */
    static final Map<String, String> USER_TYPES = Collections.singletonMap("cz", "3");

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, User> users = new ConcurrentHashMap<String, User>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final AtomicInteger nextUserId = new AtomicInteger(1001);
    private final JsonObject seed;
    private final Map<String, Table> tables = new ConcurrentHashMap<String, Table>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger nextUpload = new AtomicInteger(1);

    /** A table of records (JSON objects) that the app posts; each gets an "id" from 1 up when inserted. */
    public static class Table {
        private final Map<Integer, JsonObject> rows = new java.util.LinkedHashMap<Integer, JsonObject>();
        private int nextId = 1;

        public synchronized JsonObject insert(JsonObject row) {
            row.addProperty("id", nextId);
            rows.put(nextId++, row);
            return row;
        }

        public synchronized JsonObject get(String id) {
            try {
                return rows.get(Integer.valueOf(id.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public synchronized boolean delete(String id) {
            return get(id) != null && rows.remove(Integer.valueOf(id.trim())) != null;
        }

        /** The records, newest first. */
        public synchronized List<JsonObject> all() {
            List<JsonObject> list = new ArrayList<JsonObject>(rows.values());
            Collections.reverse(list);
            return list;
        }
    }

    Store() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("/seed.json is not on the class path");
        }
        seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }

    /** The table of that name, created empty on first use. */
    public Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table());
    }

    // ---- uploaded files ----

    /** Keeps an uploaded file and returns the path it is served under. */
    String saveUpload(String fileName, byte[] bytes) {
        int dot = fileName.lastIndexOf('.');
        String path = "/upload/" + nextUpload.getAndIncrement() + (dot < 0 ? "" : fileName.substring(dot));
        uploads.put(path, bytes);
        return path;
    }

    /** An uploaded file's bytes (or a seed picture's, from /upload/seed/ on the class path), or null. */
    public byte[] upload(String path) {
        byte[] file = uploads.get(path);
        if (file != null || !path.startsWith("/upload/seed/")) {
            return file;
        }
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- SMS codes ----

    /**
     * Generates a 5-digit code (the length the registration screen reads from an SMS) for the
     * mobile, keeps it (replacing an earlier one) and returns it.
     */
    public String newSmsCode(String mobile) {
        String code = String.format("%05d", RANDOM.nextInt(100000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The code last generated for the mobile and not yet used, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // ---- users ----

    public User user(String mobile) {
        return mobile == null ? null : users.get(mobile);
    }

    /** The user with the id (surrounding spaces ignored), or null. */
    public User userById(String userId) {
        for (User u : users.values()) {
            if (u.userId.equals(userId.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Stores a new user; returns null when the mobile is taken or the type is unknown. */
    public synchronized User register(String mobile, String pwd, String type, String nickname, String referrer) {
        String userType = USER_TYPES.get(type);
        if (userType == null || users.containsKey(mobile)) {
            return null;
        }
        User u = new User();
        u.userId = String.valueOf(nextUserId.getAndIncrement());
        u.userPhone = mobile;
        u.userType = userType;
        u.userTypeStr = type;
        u.realName = nickname;
        u.pwdHash = hash(pwd);
        u.referrer = referrer;
        u.mobileCode = token();
        users.put(mobile, u);
        smsCodes.remove(mobile);
        return u;
    }

    // ---- operator content from the seed ----

    /** A copy of a seed list: "apps", "carTypes", "coalTypes", "regions", "carousel" or "truckNews". */
    public JsonArray seedList(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    /** The operator's web page served under that path (seed "pages"), or null. */
    String page(String path) {
        JsonElement page = seed.getAsJsonObject("pages").get(path);
        return page == null ? null : page.getAsString();
    }

    /** The app release of the given vtype, or null. */
    JsonObject app(String vtype) {
        for (JsonElement e : seedList("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("vtype").getAsString().equals(vtype)) {
                return app;
            }
        }
        return null;
    }

    static String hash(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
