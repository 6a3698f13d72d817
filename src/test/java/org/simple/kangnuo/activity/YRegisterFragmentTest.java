/*
 * Tests the registration form reached from the login screen: a phone number, an SMS code requested
 * from the backend, a nickname, a password typed twice and the agreement box. The happy path reads
 * the code the backend stored for the phone and registers with it. It then expects the user to be
 * stored, the application to be signed in as that user, the push alias to equal the phone and
 * MainActivity to be started. The second test walks through the checks the form makes before
 * sending and one refusal from the backend, then opens the agreement page.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

import com.cylavex.chinaqiyun.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.AccountJobsTest;
import org.simple.cylavex.activity.AgreementHtml;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class YRegisterFragmentTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    private static ZLoginActivity openRegister() {
        // Starts from the login screen that ZLoginActivityTest opens from its prompt.
        ZLoginActivity login = ZLoginActivityTest.openFromThePrompt();
        login.findViewById(R.id.registertext).performClick();
        // Idling lets the switch to the register form finish before its fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Sets all five inputs and then submits; tests call it several times on one screen, so each
     * call overwrites every field left by the one before.
     */
    private static void fill(ZLoginActivity login, String nickname, String code, String pwd, String again, boolean agree) {
        ((EditText) login.findViewById(R.id.nickname)).setText(nickname);
        ((EditText) login.findViewById(R.id.auth)).setText(code);
        ((EditText) login.findViewById(R.id.rgpassword)).setText(pwd);
        ((EditText) login.findViewById(R.id.rewirtepw)).setText(again);
        ((CheckBox) login.findViewById(R.id.draw)).setChecked(agree);
        login.findViewById(R.id.register).performClick();
    }

    @Test
    public void register_withTheSmsCode_storesTheUserAndLogsIn() {
        final ZLoginActivity login = openRegister();
        ((EditText) login.findViewById(R.id.phone)).setText("13900000301");
        login.findViewById(R.id.hqyzm).performClick();
        AppHost.waitFor(() -> "发送成功请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code the form must send is read from the backend store, which holds the code for
        // this phone once the request has been answered.
        String code = AppHost.backend().store().smsCode("13900000301");

        fill(login, "新车主", code, "pwd301", "pwd301", true);
        // The screen closes only after the backend has accepted the registration.
        AppHost.waitFor(login::isFinishing);
        Store.User u = AppHost.backend().store().user("13900000301");
        assertEquals("新车主", u.nickname());
        assertTrue(u.checkPassword("pwd301"));
        assertEquals(u.userId(), ((ChinaAppliction) login.getApplication()).getUserInfo().getUserId());
        // The push alias is expected to equal the registered phone number.
        assertEquals("13900000301", JPushInterface.alias);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void register_refusesMissingOrWrongInput_andTheLinkOpensTheAgreement() throws Exception {
        // Registering this phone first makes the later code request answer that the number is
        // taken.
        AppHost.backend().store().register("13900000302", "pwd302", "cz", "老车主", "");
        final ZLoginActivity login = openRegister();
        // With an empty phone, the code request stops at the form, which sets an error on the
        // phone field.
        login.findViewById(R.id.hqyzm).performClick();
        assertEquals("手机号不能为空", ((EditText) login.findViewById(R.id.phone)).getError().toString());
        ((EditText) login.findViewById(R.id.phone)).setText("13900000302");
        login.findViewById(R.id.hqyzm).performClick();
        AppHost.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.phone)).setText("13900000303");
        // No code was requested for this phone, so only the form's own checks can pass: the empty
        // nickname, the mismatched passwords and the unchecked box are each caught before anything
        // is sent.
        fill(login, "", "123456", "pwd303", "pwd303", true);
        assertEquals("昵称不能为空！", ((EditText) login.findViewById(R.id.nickname)).getError().toString());
        fill(login, "车主", "123456", "pwd303", "other", true);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        fill(login, "车主", "123456", "pwd303", "pwd303", false);
        assertEquals("您没同意我们的协议", ShadowToast.getTextOfLatestToast());
        // no code was sent to this mobile: the backend refuses and nobody is registered
        fill(login, "车主", "123456", "pwd303", "pwd303", true);
        // The backend's refusal shows no toast here, so the test polls the log lines under the tag
        // it filters on for the refusal text.
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("1756").stream().anyMatch(l -> l.msg.contains("验证码错误")));
        assertNull(AppHost.backend().store().user("13900000303"));
        // The failed attempt leaves the form open for another try.
        assertFalse(login.isFinishing());

        login.findViewById(R.id.Agreement).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementHtml.class.getName(), agreement.getComponent().getClassName());
        AgreementHtml page = Robolectric.buildActivity(AgreementHtml.class, agreement).setup().get();
        // AccountJobsTest.servedPage returns the page served for that path into the web view,
        // which must contain the agreement title.
        assertTrue(AccountJobsTest.servedPage((WebView) page.findViewById(R.id.webview), "/front/xieyi.html").contains("企运用户协议"));
    }
}
