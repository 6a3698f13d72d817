package start;

import backend.Store;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.UserMsgInfo;
import org.simple.cylavex.util.PublicUtil;

/**
 * Test helper: a logged-in user. The login screen keeps it in user.db (mobile and login token), which
 * MainActivity logs in at start, and puts it into the app (PublicUtil.setdata).
 */
public final class Login {
    private Login() {
    }

    /** The backend's truck owner with that mobile ("车主" and its last four digits), registered if new. */
    public static Store.User owner(String mobile, String password) {
        Store store = AppHost.backend().store();
        return store.user(mobile) != null ? store.user(mobile) : store.register(mobile, password, "cz", "车主" + mobile.substring(7), "");
    }

    /** Keeps the user in user.db as the login screen does, for MainActivity's login at start. */
    public static Store.User store(Store.User user) {
        new PublicUtil(RuntimeEnvironment.getApplication()).MySqlite3(user.mobile(), user.mobileCode());
        return user;
    }

    /** Puts the user into the app as the login screen does, without a start. */
    public static Store.User logIn(Store.User user, String password) {
        new PublicUtil(RuntimeEnvironment.getApplication()).setdata(new Gson().toJson(user), password);
        return user;
    }

    /** A new truck owner with a fresh mobile and that nickname, put into the app (logIn). */
    public static Store.User logInNew(String nickname) {
        String mobile = "13" + (System.nanoTime() % 100000000L + 100000000L);
        return logIn(AppHost.backend().store().register(mobile, "pwd", "cz", nickname, ""), "pwd");
    }

    public static void logOut() {
        ((ChinaAppliction) RuntimeEnvironment.getApplication()).setUserInfo(null);
    }

    public static MainActivity start(Store.User user) {
        store(user);
        return startLoggedIn();
    }

    /**
     * The app started with the user user.db keeps, once this start has logged that user in: its answer comes
     * before what the test does next (a user an earlier start or login left in the app does not count).
     */
    public static MainActivity startLoggedIn() {
        final ChinaAppliction china = (ChinaAppliction) RuntimeEnvironment.getApplication();
        final UserMsgInfo before = china.getUserInfo();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppHost.waitFor(() -> china.getUserInfo() != null && china.getUserInfo() != before);
        return main;
    }
}
