package start;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import backend.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.bean.UserMsgInfo;

/** Test helper: the app keeps a logged-in user in user.db (mobile and login token); MainActivity logs it in at start. */
public final class Login {
    private Login() {
    }

    public static MainActivity start(Store.User user) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("user.db", Context.MODE_PRIVATE, null);
        db.execSQL("create table if not exists usertb(_id integer primary key autoincrement,name text not null,password text not null)");
        db.execSQL("insert into usertb(name,password)values(?,?)", new Object[] {user.mobile(), user.mobileCode()});
        db.close();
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
