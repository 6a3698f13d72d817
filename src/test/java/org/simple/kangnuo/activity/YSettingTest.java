/*
 * Tests YSetting, opened from the logged-in me tab's layoutexit row. The first test covers the
 * version check when nothing newer exists, the about page and logging out. Logging out is checked
 * in the application's user info, the push alias, the local user database and MainActivity's
 * visible fragment, as well as the login screen being started and settings finishing. The second
 * test lowers the installed version before anything opens and expects the update dialog.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cylavex.chinaqiyun.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.AboutQiyun;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.SimpleDialogUtil;
import org.simple.kangnuo.fragment.HomeFragment;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class YSettingTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    /** A logged-in user's "me" tab, whose settings row opens YSetting. */
    private static YSetting openSettings(MainActivity main) {
        main.findViewById(R.id.aboutme_tab).performClick();
        // Idling lets the tab switch finish so that layoutexit exists in the window.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layoutexit).performClick();
        // Read from MainActivity's shadow because the row is clicked inside that activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YSetting.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(YSetting.class, next).setup().get();
    }

    @Test
    public void settings_checksTheVersion_showsAbout_andLogsOut() {
        Login.logIn(Login.store(Login.owner("13900000601", "pwd601")), "pwd601");
        MainActivity main = Login.startLoggedIn();
        YSetting setting = openSettings(main);

        setting.findViewById(R.id.layoutupdate).performClick();
        // The installed version is left unchanged in this test, and the expected answer is that
        // the app is already current.
        AppHost.waitFor(() -> "APP是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        setting.findViewById(R.id.layoutabout).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutQiyun.class.getName(), about.getComponent().getClassName());
        AboutQiyun page = Robolectric.buildActivity(AboutQiyun.class, about).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.about_info)).getText().toString().contains("企运是面向货车车主的煤炭与物流信息平台"));

        setting.findViewById(R.id.layoutexit1).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出当前用户吗？", shadowOf(confirm).getMessage().toString());
        // The positive button confirms logging out.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the steps the confirmation posts before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ChinaAppliction) setting.getApplication()).getUserInfo());
        assertEquals("", JPushInterface.alias);
        // moveToFirst returning false means usertb has no rows left after logging out.
        assertFalse(setting.openOrCreateDatabase("user.db", Context.MODE_PRIVATE, null).rawQuery("select * from usertb", null).moveToFirst());
        // Logging out is expected to leave MainActivity showing HomeFragment.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
        assertEquals(ZLoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void updateCheck_offersTheDownloadWhenTheBackendIsNewer() {
        Application app = RuntimeEnvironment.getApplication();
        // Setting versionCode to 0 before login and before settings open makes the backend's
        // version newer, so the check should offer a download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Login.logIn(Login.store(Login.owner("13900000602", "pwd602")), "pwd602");
        YSetting setting = openSettings(Login.startLoggedIn());
        // Clearing dialogs recorded so far makes sure the dialog awaited below comes from the
        // update click.
        ShadowDialog.reset();
        setting.findViewById(R.id.layoutupdate).performClick();
        // Polled because the dialog only appears after the backend's version answer.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialogUtil.SimpleDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
