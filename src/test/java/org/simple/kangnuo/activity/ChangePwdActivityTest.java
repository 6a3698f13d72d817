/*
 * Tests the change-password screen against the backend that AppHost.newBackend starts once for the
 * class. Each test logs in its own owner by a distinct phone number, reaches the screen as a user
 * would through openFromMyData, and fills it through change. One test follows a success into
 * logout and a fresh login. The other checks the field validations and a wrong old password, which
 * must leave everything as it was.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.Store;

import com.cylavex.chinaqiyun.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    /** "me" → my data → change password, with the user id the data screen passes. */
    private static ChangePwdActivity openFromMyData(Store.User u) {
        MainActivity main = Login.startLoggedIn();
        main.findViewById(R.id.aboutme_tab).performClick();
        // Idling the main looper runs what the tab click queued, so mymessage exists when it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mymessage).performClick();
        YMessageActivity data = Robolectric.buildActivity(YMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        data.findViewById(R.id.Modifypsd).performClick();
        Intent next = shadowOf(data).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(u.userId(), next.getStringExtra("userid"));
        return Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
    }

    /**
     * Each call overwrites all three fields before submitting, so one screen can be reused for
     * several attempts in a row.
     */
    private static void change(ChangePwdActivity screen, String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.second_pwd)).setText(again);
        screen.findViewById(R.id.changepwdButton).performClick();
    }

    @Test
    public void change_thenOnlyTheNewPasswordLogsIn_andTheUserIsLoggedOut() {
        Store.User u = Login.logIn(Login.store(Login.owner("13900000501", "pwd501")), "pwd501");
        final ChangePwdActivity screen = openFromMyData(u);
        change(screen, "pwd501", "new501", "new501");
        // The change completes asynchronously; only after the screen finishes are the toast, the
        // cleared session, the empty usertb table in user.db and the restart of MainActivity
        // checked.
        AppHost.waitFor(screen::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertNull(((ChinaAppliction) screen.getApplication()).getUserInfo());
        assertFalse(screen.openOrCreateDatabase("user.db", Context.MODE_PRIVATE, null).rawQuery("select * from usertb", null).moveToFirst());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Logging in again proves the old password is now refused with "密码错误" and the new one
        // accepted, shown by the login screen finishing.
        final ZLoginActivity login = ZLoginActivityTest.openFromThePrompt();
        ((EditText) login.findViewById(R.id.user)).setText("13900000501");
        ((EditText) login.findViewById(R.id.logpassword)).setText("pwd501");
        login.findViewById(R.id.bt).performClick();
        AppHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.logpassword)).setText("new501");
        login.findViewById(R.id.bt).performClick();
        AppHost.waitFor(login::isFinishing);
    }

    @Test
    public void change_refusesEmptyOrDifferingFields_andAWrongOldPassword() {
        Store.User u = Login.logIn(Login.store(Login.owner("13900000502", "pwd502")), "pwd502");
        ChangePwdActivity screen = openFromMyData(u);
        // Empty old password and mismatched repeat are asserted right after the click, so they are
        // caught as field errors without waiting; only the wrong old password needs the backend.
        change(screen, "", "new502", "new502");
        assertEquals("原始密码不能为空！", ((EditText) screen.findViewById(R.id.old_pwd)).getError().toString());
        change(screen, "pwd502", "new502", "other");
        assertEquals("检查新密码不一致！", ((EditText) screen.findViewById(R.id.second_pwd)).getError().toString());

        change(screen, "wrong", "new502", "new502");
        AppHost.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the stored password, the session and the open screen must all be
        // unchanged.
        assertTrue(u.checkPassword("pwd502"));
        assertNotNull(((ChinaAppliction) screen.getApplication()).getUserInfo());
        assertFalse(screen.isFinishing());
    }
}
