/*
 * Tests the route planning flow. A user with a vehicle goes from the home tile, through route
 * publishing, to RoutePlanningActivity. Picking an end from place suggestions gives a drive whose
 * distance and time are checked against DistanceUtil. The route is shown on
 * RoutePlanningMapActivity, and navigation opens BNavigatorActivity. The other tests cover the
 * toasts shown when no end is set, a start picked from a suggestion replacing my location, and
 * that picked start surviving a new location fix after the screen stops and resumes. The suggest
 * helper drives the place search dialog shared by the start and end fields.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Drivers;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cylavex.chinaqiyun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanningActivityTest {
    // the stand-in location's default fix, and 晋运物流园区 in the stand-in's places
    private static final LatLng HERE = new LatLng(37.87, 112.55), PARK = new LatLng(37.84, 112.57);

    @Test
    public void homeTile_plansADriveFromMyLocation_drawsItAndNavigates() {
        // a user with a vehicle: the home tile opens the route publishing for route planning
        Login.logIn(Drivers.withVehicle(AppHost.backend().store(), "13" + (System.nanoTime() % 100000000L + 100000000L), "钱师傅"), "pwd");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.luxianguihua).performClick();
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(YSendcarActivity.class.getName(), publish.getComponent().getClassName());
        // The home tile opens route publishing with code "3", which the test expects to lead on to
        // route planning.
        assertEquals("3", publish.getStringExtra("code"));
        // once its route is published (message 107 from the presenter), that screen opens route planning
        YSendcarActivity sendcar = Robolectric.buildActivity(YSendcarActivity.class, publish).setup().get();
        // The message is handled synchronously through handleMessage instead of being posted, so
        // the started activity can be read at once.
        Message published = Message.obtain(sendcar.handler, 107);
        published.getData().putString("describe", "发布成功");
        sendcar.handler.handleMessage(published);
        Intent open = shadowOf(sendcar).getNextStartedActivity();
        assertEquals(RoutePlanningActivity.class.getName(), open.getComponent().getClassName());

        RoutePlanningActivity plan = Robolectric.buildActivity(RoutePlanningActivity.class, open).setup().get();
        EditText start = (EditText) plan.findViewById(R.id.start);
        EditText end = (EditText) plan.findViewById(R.id.end);
        // The start field shows the my-location label once the first fix arrives, and the end
        // search dialog is then prefilled with that fix's district.
        AppHost.waitFor(() -> "我的位置".equals(start.getText().toString()));
        end.performClick();
        EditText key = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.searchkey);
        assertEquals("太原市迎泽区", key.getText().toString());
        suggest("物流", 1, 0);
        assertEquals("晋运物流园区", end.getText().toString());

        plan.findViewById(R.id.drive).performClick();
        ListView steps = (ListView) plan.findViewById(R.id.listviewmap);
        AppHost.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1);
        assertTrue(String.valueOf(steps.getAdapter().getItem(0)).startsWith("1.向东南行驶"));
        // The expected values are worked out like this. The distance is the rounded metre count
        // divided by 1000.0 and shown with the kilometre unit. The time takes the metres over
        // 60/3.6 m/s (60 km/h), rounds that to seconds, and integer-divides by 60 to get whole
        // minutes. For example, 3600 m gives "3.6" km and 216 s, which becomes "3.0" minutes.
        int meters = (int) Math.round(DistanceUtil.getDistance(HERE, PARK));
        assertEquals(meters / 1000.0 + "公里", text(plan, R.id.lucheng));
        assertEquals((int) Math.round(meters / (60 / 3.6)) / 60 + ".0分钟", text(plan, R.id.time));

        // the map draws that route; navigation opens the app's navigation screen
        plan.findViewById(R.id.baidumap).performClick();
        Intent mapIntent = shadowOf(plan).getNextStartedActivity();
        assertEquals(PARK.latitude, mapIntent.getDoubleExtra("end_lat", 0), 1e-9);
        assertEquals(HERE.longitude, mapIntent.getDoubleExtra("start_long", 0), 1e-9);
        RoutePlanningMapActivity map = Robolectric.buildActivity(RoutePlanningMapActivity.class, mapIntent).setup().get();
        // route is set when the map screen's route search completes, and its distance must equal
        // the same rounded metre count.
        AppHost.waitFor(() -> map.route != null);
        assertEquals(meters, map.route.getDistance());
        map.findViewById(R.id.Voice_navigation).performClick();
        // The navigation start arrives asynchronously, so the test peeks until an intent exists
        // and then pops it.
        AppHost.waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals(BNavigatorActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals("我的位置", navi.getStringExtra("start_name"));
        assertEquals("晋运物流园区", navi.getStringExtra("end_name"));
        BNavigatorActivity navigator = Robolectric.buildActivity(BNavigatorActivity.class, navi).setup().get();
        // The navigation screen's first content child is a TextView, and its text must name the
        // destination.
        TextView shown = (TextView) ((android.view.ViewGroup) navigator.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getText().toString().contains("晋运物流园区"));
    }

    @Test
    public void noEnd_thenAStartFromASuggestion_andASecondSearchReplacesTheSteps() {
        RoutePlanningActivity plan = Robolectric.setupActivity(RoutePlanningActivity.class);
        AppHost.waitFor(() -> "我的位置".equals(text(plan, R.id.start)));
        plan.findViewById(R.id.baidumap).performClick();
        // With no end chosen, both the map button and the drive button must show their toasts
        // instead of starting anything.
        assertEquals("请重新选择终点", ShadowToast.getTextOfLatestToast());
        plan.findViewById(R.id.drive).performClick();
        assertEquals("未初始化起始和终止！", ShadowToast.getTextOfLatestToast());

        plan.findViewById(R.id.start).performClick();
        suggest("加油站", 2, 1);
        assertEquals("中国石油加油站(并州路站)", text(plan, R.id.start));
        plan.findViewById(R.id.end).performClick();
        suggest("物流", 1, 0);
        plan.findViewById(R.id.drive).performClick();
        // Drive is tapped twice, and the step list must still hold one entry, meaning the second
        // search replaces the first one's steps instead of adding to them.
        plan.findViewById(R.id.drive).performClick();
        ListView steps = (ListView) plan.findViewById(R.id.listviewmap);
        AppHost.waitFor(() -> steps.getAdapter() != null);
        AppHost.waitFor(() -> true);
        assertEquals(1, steps.getAdapter().getCount());
        plan.findViewById(R.id.baidumap).performClick();
        // 37.8580 is the picked suggestion's latitude rather than HERE's 37.87, which shows the
        // start came from the suggestion.
        assertEquals(37.8580, shadowOf(plan).getNextStartedActivity().getDoubleExtra("start_lat", 0), 1e-9);
    }

    @Test
    public void aStartPickedFromASuggestion_staysWhenTheNextFixComes() {
        ActivityController<RoutePlanningActivity> screen = Robolectric.buildActivity(RoutePlanningActivity.class).setup();
        RoutePlanningActivity plan = screen.get();
        AppHost.waitFor(() -> "我的位置".equals(text(plan, R.id.start)));
        plan.findViewById(R.id.start).performClick();
        suggest("加油站", 2, 1);
        plan.findViewById(R.id.end).performClick();
        suggest("物流", 1, 0);
        // back on the screen, the location starts again and brings a new fix
        screen.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        plan.findViewById(R.id.baidumap).performClick();
        assertEquals(37.8580, shadowOf(plan).getNextStartedActivity().getDoubleExtra("start_lat", 0), 1e-9);
    }

    /** Types the keyword into the place dialog that is showing and picks a suggestion. */
    private static void suggest(String keyword, int count, int pick) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.searchkey)).setText(keyword);
        ListView suggestions = (ListView) dialog.findViewById(R.id.jiansuolist);
        AppHost.waitFor(() -> suggestions.getAdapter().getCount() == count);
        suggestions.performItemClick(null, pick, pick);
    }
}
