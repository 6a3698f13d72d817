/*
 * Tests what the account does on launch and from the Me tab: a stored user is logged in and shown,
 * a stale token leaves nobody logged in, an older app version gets the update dialog, and the help
 * row opens the page served by the backend. The class starts from a fresh backend holding only the
 * seed.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

import com.cylavex.chinaqiyun.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.SimpleDialogUtil;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Replaces the backend on the same port once per class, so users registered by earlier classes
     * are gone.
     */
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    /** The page the WebView was last pointed at, as the backend serves it; the URL must be the server setting's. */
    public static String servedPage(WebView web, String path) throws Exception {
        // The assertion checks that the app built the page URL from the server setting; the page
        // is then fetched over HTTP from the backend itself.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppHost.backend().url() + path, url);
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void help_fromMe_showsTheHelpPage() throws Exception {
        Login.logIn(Login.store(Login.owner("13900000801", "pwd801")), "pwd801");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.aboutme_tab).performClick();
        // Runs what the tab click posted to the main looper before the help row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layouthelp).performClick();
        // The started activity is only recorded, so the test builds HelpActivity itself from that
        // intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        assertTrue(servedPage((WebView) help.findViewById(R.id.helpWeb), "/front/chezhinan.html").contains("车主指南"));
    }

    @Test
    public void launch_logsTheStoredUserIn_andMeOpensWithoutThePrompt() {
        Store.User u = Login.store(Login.owner("13900000101", "pwd101"));
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final ChinaAppliction china = (ChinaAppliction) main.getApplication();
        // Login is done once both the user info is set and the push alias has become the user's
        // phone.
        AppHost.waitFor(() -> china.getUserInfo() != null && "13900000101".equals(JPushInterface.alias));
        assertEquals(u.userId(), china.getUserInfo().getUserId());
        // the backend's version is the app's: no update dialog
        AppHost.waitFor(() -> "1".equals(ReflectionHelpers.getField(main, "version")));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SimpleDialogUtil.SimpleDialog);

        main.findViewById(R.id.aboutme_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("车主0101", ((TextView) main.findViewById(R.id.centreuser)).getText().toString());
        assertEquals("13900000101", ((TextView) main.findViewById(R.id.centrePhone)).getText().toString());
    }

    @Test
    public void launch_withoutAValidStoredUser_staysLoggedOut_andANewerVersionOffersTheUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // Version code 0 makes the backend's version newer, which is what brings up the update
        // dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SimpleDialogUtil.SimpleDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("立即更新", ((TextView) update.findViewById(R.id.update_btn)).getText().toString());
        // Nothing was stored this time, so nobody is logged in.
        assertNull(((ChinaAppliction) app).getUserInfo());

        // a stored token the backend no longer knows: the alias is cleared and nobody is logged in
        AppHost.backend().store().register("13900000102", "pwd102", "cz", "车主", "");
        new PublicUtil(app).MySqlite3("13900000102", "stale-token");
        // Set beforehand so that clearing it to an empty string can be seen.
        JPushInterface.alias = "13900000102";
        Robolectric.setupActivity(MainActivity.class);
        AppHost.waitFor(() -> "".equals(JPushInterface.alias));
        assertNull(((ChinaAppliction) app).getUserInfo());
    }
}
