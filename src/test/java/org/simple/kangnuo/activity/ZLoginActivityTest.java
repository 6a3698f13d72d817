/*
 * Robolectric tests that drive the login screen the way a guest reaches it. MainActivity's "me"
 * tab shows a prompt dialog, and that dialog's login button starts ZLoginActivity. logIn fills the
 * mobile and password fields and presses the submit button. AppHost.newBackend runs once for the
 * class, so both tests share one backend store, and each test registers its own mobile number. The
 * success test checks the application's user, the JPush alias and tags, and the user.db table. The
 * refusal test checks field errors, backend toasts, and that no user is kept and no screen is
 * started.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

import com.cylavex.chinaqiyun.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.AccountJobsTest;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ZLoginActivityTest {
    @BeforeClass
    public static void backend() {
        // The store lives for the whole class, so users registered here stay for later tests.
        AppHost.newBackend();
    }

    /** MainActivity without a user: "me" shows the prompt, whose button opens the login screen. */
    static ZLoginActivity openFromThePrompt() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.aboutme_tab).performClick();
        // Runs the main looper's posted work so the prompt dialog is showing before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.login).performClick();
        // The recorded intent is consumed here and reused to build the login activity, so it gets
        // exactly the extras MainActivity sent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ZLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ZLoginActivity.class, next).setup().get();
    }

    private static void logIn(ZLoginActivity login, String mobile, String pwd) {
        ((EditText) login.findViewById(R.id.user)).setText(mobile);
        ((EditText) login.findViewById(R.id.logpassword)).setText(pwd);
        login.findViewById(R.id.bt).performClick();
    }

    @Test
    public void login_keepsTheUser_setsThePushAlias_andReturnsToMain() {
        Store.User u = AppHost.backend().store().register("13900000201", "pwd201", "cz", "老李", "");
        final ZLoginActivity login = openFromThePrompt();
        logIn(login, "13900000201", "pwd201");
        // Login completes asynchronously, and the activity finishing is the first sign that the
        // backend answered.
        AppHost.waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(u.userId(), ((ChinaAppliction) login.getApplication()).getUserInfo().getUserId());
        assertEquals("13900000201", JPushInterface.alias);
        assertTrue(JPushInterface.tags.contains("news"));
        // user.db keeps the mobile and the auto-login token the launch logs in with
        Cursor c = login.openOrCreateDatabase("user.db", Context.MODE_PRIVATE, null).rawQuery("select name, password from usertb", null);
        // moveToLast reads the newest row, so rows written by earlier logins in the same database
        // don't affect the check.
        assertTrue(c.moveToLast());
        assertEquals("13900000201", c.getString(0));
        // The password column holds the backend's mobileCode for the user, not the typed password.
        assertEquals(u.mobileCode(), c.getString(1));
        c.close();
    }

    @Test
    public void login_refusesEmptyFields_andShowsTheBackendsMessage() {
        AppHost.backend().store().register("13900000202", "pwd202", "cz", "老赵", "");
        final ZLoginActivity login = openFromThePrompt();
        logIn(login, "", "pwd202");
        // Empty fields are refused before any request, so the EditText error can be read at once
        // with no wait.
        assertEquals("用户名不能为空", ((EditText) login.findViewById(R.id.user)).getError().toString());
        logIn(login, "13900000202", "");
        assertEquals("密码不能为空", ((EditText) login.findViewById(R.id.logpassword)).getError().toString());

        // The alias is static and may still hold a number from the earlier test, so it is cleared
        // to make the later null check mean something.
        JPushInterface.alias = null;
        logIn(login, "13900000202", "wrong");
        AppHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // a refused login binds no push alias
        assertNull(JPushInterface.alias);
        // This number was never registered, so the backend answers with its unregistered-number
        // message.
        logIn(login, "13900000299", "pwd202");
        AppHost.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ChinaAppliction) login.getApplication()).getUserInfo());
        // Neither refused login kept a user or started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPassword_opensItsPage() throws Exception {
        ZLoginActivity login = openFromThePrompt();
        login.findViewById(R.id.forgetpw).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPassword.class.getName(), next.getComponent().getClassName());
        ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class, next).setup().get();
        // The forgotten-password page is a WebView, and its served page must contain the
        // find-password heading.
        assertTrue(AccountJobsTest.servedPage((WebView) forget.findViewById(R.id.webView), "/back/sjRegister.jsp").contains("找回密码"));
    }
}
