/*
 * Robolectric tests for JpushReceiver, driven by broadcasts that carry the app's category. The
 * first test checks that all five JPush actions resolve to the receiver. It then opens
 * notifications whose extras JSON has a "type". opened sends each one and waits for the activity
 * the receiver starts. The other tests cover a notification without extras, and a receiver with no
 * logged-in user in the app. With no stored credentials it clears the push alias, and with stored
 * credentials it logs in before opening the screen.
 */
package org.simple.kangnuo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.cylavex.activity.EvaluatedRecordInfoActivity;
import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.kangnuo.activity.MyFortuneActivity;
import org.simple.kangnuo.activity.YMyOrderActivity;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    /**
     * Every broadcast carries the category, so resolving receivers and delivering broadcasts both
     * use the same intent shape.
     */
    private static Intent push(String action) {
        Intent intent = new Intent(action);
        intent.addCategory("com.cylavex.chinaqiyun");
        return intent;
    }

    /** A tapped notification with its extras JSON: the screen the receiver starts (after a login when needed). */
    private static Intent opened(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // A one-element array, because the lambda can't assign a local variable but must hand the
        // started intent back.
        final Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The receiver starts the screen from outside an activity, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started[0];
    }

    @Test
    public void eachNotificationType_opensItsScreenWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[] {JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.ACTION_MESSAGE_RECEIVED,
                JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.ACTION_CONNECTION_CHANGE}) {
            // Takes the first receiver resolved for the action inside this package and requires it
            // to be JpushReceiver.
            ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(push(action).setPackage(app.getPackageName()), 0).get(0);
            assertEquals(JpushReceiver.class.getName(), receiver.activityInfo.name);
        }
        // The credentials are stored and the user is logged in, so the opened screens don't wait
        // on a login.
        Login.logIn(Login.store(Login.owner("13900001801", "pwd1801")), "pwd1801");

        assertEquals(MyFortuneActivity.class.getName(), opened("{\"type\":\"1001\"}").getComponent().getClassName());
        for (String type : new String[] {"1002", "1003"}) {
            Intent order = opened("{\"type\":\"" + type + "\"}");
            assertEquals(YMyOrderActivity.class.getName(), order.getComponent().getClassName());
            assertEquals(type, order.getStringExtra("jPushIntent"));
            // an open order screen takes the push in onNewIntent
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().resolveActivity(order, 0).activityInfo.launchMode);
        }
        Intent evaluation = opened("{\"type\":\"1004\",\"oldcarId\":\"7\"}");
        assertEquals(EvaluatedRecordInfoActivity.class.getName(), evaluation.getComponent().getClassName());
        // The "oldcarId" string "7" arrives as the int extra "id". The default 0 would show that
        // the extra was missing.
        assertEquals(7, evaluation.getIntExtra("id", 0));
        // Type 1005 with goodType "1" opens the goods detail. "goodid" becomes "coalid", and
        // "userid" and the type pass through.
        Intent goods = opened("{\"type\":\"1005\",\"goodType\":\"1\",\"goodid\":\"12\",\"userid\":\"1001\"}");
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("12", goods.getStringExtra("coalid"));
        assertEquals("1001", goods.getStringExtra("userid"));
        assertEquals("1005", goods.getStringExtra("jPushIntent"));
    }

    @Test
    public void aNotificationWithoutExtras_opensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Only an alert text is sent, with no extras JSON to read a type from.
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_ALERT, "您有新的消息"));
        // Delivers the broadcast and runs its work before checking that nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutAUserInTheApp_theStoredCredentialsLogInFirst_andWithoutThemTheAliasIsCleared() {
        Application app = RuntimeEnvironment.getApplication();
        // A non-empty alias is set first so its clearing to "" can be seen.
        JPushInterface.alias = "13900001899";
        app.sendBroadcast(push(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", JPushInterface.alias);

        // Login.store keeps the credentials without logging in, which the null user check
        // confirms.
        Store.User u = Login.store(Login.owner("13900001802", "pwd1802"));
        assertNull(((ChinaAppliction) app).getUserInfo());
        assertEquals(MyFortuneActivity.class.getName(), opened("{\"type\":\"1001\"}").getComponent().getClassName());
        // Opening the notification logged in the stored user before the screen started.
        assertEquals(u.userId(), ((ChinaAppliction) app).getUserInfo().getUserId());
    }
}
