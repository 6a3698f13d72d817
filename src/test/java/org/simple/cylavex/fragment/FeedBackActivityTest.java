/*
 * Checks the feedback screen reached from the me tab: a logged-in user's text is kept by the
 * backend in the opinion table, empty text is refused on the screen, and blank text is refused by
 * the backend. openFromMe walks the path a user takes from the main screen, so each test logs in
 * before calling it. The backend is created once for the class and its opinion table is shared by
 * both tests.
 */
package org.simple.cylavex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.MainActivity;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    private static FeedBackActivity openFromMe() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.aboutme_tab).performClick();
        // Idles the main looper so that the me fragment is attached and its feedback entry exists
        // before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layoutfankui).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
    }

    @Test
    public void feedback_isSentAndKeptByTheBackend() {
        // Logs in as a user made through Login.store; the returned user's id is compared with the
        // stored record.
        Store.User u = Login.logIn(Login.store(Login.owner("13900000701", "pwd701")), "pwd701");
        FeedBackActivity feedback = openFromMe();
        ((EditText) feedback.findViewById(R.id.feedBackText)).setText("希望增加回程货源提醒");
        feedback.findViewById(R.id.feedBackBTN).performClick();
        AppHost.waitFor(() -> "谢谢您!您的反馈是我们前进的动力".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send closes the screen.
        assertTrue(feedback.isFinishing());
        // get(0) expects this to be the first opinion record; the refusal test adds none.
        JsonObject kept = AppHost.backend().store().table("opinion").all().get(0);
        assertEquals(u.userId(), kept.get("userid").getAsString());
        assertEquals("希望增加回程货源提醒", kept.get("remark").getAsString());
    }

    @Test
    public void feedback_withoutText_isRefused() {
        Login.logIn(Login.store(Login.owner("13900000702", "pwd702")), "pwd702");
        FeedBackActivity feedback = openFromMe();
        // Snapshot of the table, to prove at the end that no record was added.
        List<JsonObject> before = AppHost.backend().store().table("opinion").all();
        feedback.findViewById(R.id.feedBackBTN).performClick();
        // Empty text is refused on the screen itself, with an error set on the field.
        assertEquals("反馈内容不能为空！", ((EditText) feedback.findViewById(R.id.feedBackText)).getError().toString());
        // only blanks: the app sends them, the backend refuses with its message
        ((EditText) feedback.findViewById(R.id.feedBackText)).setText("   ");
        feedback.findViewById(R.id.feedBackBTN).performClick();
        AppHost.waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // the screen stays open with the text, to be mended and sent again
        assertFalse(feedback.isFinishing());
        // Neither refused try added a record.
        assertEquals(before, AppHost.backend().store().table("opinion").all());
    }
}
