/*
 * Tests the pushed-message screen by building it directly with a title and a message id. The
 * screen shows both at once and fetches the message body from the backend by id into a WebView.
 * The back button restarts MainActivity, passing the id along. An id the backend does not know
 * only produces a log line and leaves the WebView empty.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.simple.cylavex.activity.MainActivity;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    /** Nothing in the code starts it: its intent carries the pushed title and the message id ("extras"). */
    private static MyReceiverActivity open(String title, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyReceiverActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("extras", id);
        return Robolectric.buildActivity(MyReceiverActivity.class, intent).setup().get();
    }

    @Test
    public void message_showsItsTitleAndTheContentFetchedById_andBackOpensMain() {
        MyReceiverActivity screen = open("平台公告：五一期间客服值班安排", "1");
        assertEquals("平台公告：五一期间客服值班安排", ((TextView) screen.findViewById(R.id.xiaoxi1)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.xiaoxi3)).getText().toString());
        final ShadowWebView content = shadowOf((WebView) screen.findViewById(R.id.xiaoxi2));
        // The body arrives asynchronously, so the test waits for the first loadDataWithBaseURL and
        // compares it with the content of the first seeded pushMessages entry.
        AppHost.waitFor(() -> content.getLastLoadDataWithBaseURL() != null);
        String seeded = AppHost.backend().store().seedList("pushMessages").get(0).getAsJsonObject().get("content").getAsString();
        assertEquals(seeded, content.getLastLoadDataWithBaseURL().data);

        screen.findViewById(R.id.ll_back).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The id travels on to MainActivity under the same "extras" key.
        assertEquals("1", back.getStringExtra("extras"));
    }

    @Test
    public void anUnknownMessage_leavesTheContentEmpty() {
        MyReceiverActivity screen = open("旧消息", "99");
        // For id "99" the only sign of failure is a log under tag "1756" containing "没有该消息".
        // Waiting for it shows the request is finished, so the null check on the WebView is not
        // made too early.
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("1756").stream().anyMatch(l -> l.msg.contains("没有该消息")));
        assertNull(shadowOf((WebView) screen.findViewById(R.id.xiaoxi2)).getLastLoadDataWithBaseURL());
    }
}
