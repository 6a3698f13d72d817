/*
 * Drives the vehicle-publishing screen under Robolectric against one store built before any test
 * runs. Each test logs a driver in, clicks a home tile, and builds YSendcarActivity from the
 * intent that click started. The helpers open, pickDate and lines are how every test reaches the
 * screen, fills its date pickers and reads back the carline rows saved for that driver. Each test
 * registers a driver with a different mobile, and lines filters the shared carline table by that
 * driver's user id, so rows written by other tests do not count.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.pickCity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Drivers;
import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.kangnuo.activity.MyFortuneActivity;
import org.simple.kangnuo.activity.PushGoodsListActivity;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class YSendcarActivityTest {
    /**
     * Set once before the first test and read by lines, so carline rows from earlier tests stay in
     * it.
     */
    private static Store store;

    @BeforeClass
    public static void backend() {
        store = AppHost.newBackend().store();
    }

    @Test
    public void publishingACar_storesTheRoute_andMyRoutesListIt() {
        Store.User driver = Drivers.withVehicle(store, "13900000121", "王师傅");
        MainActivity main = Login.start(driver);
        YSendcarActivity send = open(main, R.id.sendcar, "2");
        final TextView position = (TextView) send.findViewById(R.id.myweizhi);
        // The position text fills in later, so this waits for any text before the form is used.
        AppHost.waitFor(() -> position.getText().length() > 0);
        // The contact field starts out holding the registered driver's name.
        assertEquals("王师傅", ((EditText) send.findViewById(R.id.contactsedit)).getText().toString());
        // Start date first, then end date; start_time and end_time below are read back from these
        // two pickers.
        pickDate(send, R.id.dataetid, 2017, 6, 1);
        pickDate(send, R.id.dataetidjiezhi, 2017, 6, 3);
        send.findViewById(R.id.meitantext).performClick();
        // Province 0, city 0 shows as 山西省太原市 and is saved as 140100; province 3, city 0 is saved
        // as end_city 130200.
        pickCity(send, R.id.startedtext, 0, 0);
        pickCity(send, R.id.reachedtext, 3, 0);
        assertEquals("山西省太原市", ((TextView) send.findViewById(R.id.startedtext)).getText().toString());
        ((EditText) send.findViewById(R.id.remark)).setText("回程 煤炭&焦炭");
        send.findViewById(R.id.affirmsend).performClick();
        // Publishing finishes the screen once it is done, so the success toast is only checked
        // after that.
        AppHost.waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Index 0 is taken to be the route just published; the assertions in the next test also
        // expect the newest row to come first in the table.
        JsonObject line = lines(driver).get(0);
        assertEquals(driver.mobile(), line.get("relationPhone").getAsString());
        assertEquals("1", line.get("goodType").getAsString());
        assertEquals("140100", line.get("start_city").getAsString());
        assertEquals("130200", line.get("end_city").getAsString());
        assertEquals("140100", line.get("car_city").getAsString());
        assertEquals("2017-06-01", line.get("start_time").getAsString());
        assertEquals("2017-06-03", line.get("end_time").getAsString());
        assertEquals("回程 煤炭&焦炭", line.get("remark").getAsString());
        assertEquals("-1", line.get("status").getAsString());

        // A fresh routes screen reads the same store, so the new route has to show among its three
        // rows.
        MyFortuneActivity mine = Robolectric.setupActivity(MyFortuneActivity.class);
        final android.widget.ListView routes = (android.widget.ListView) mine.findViewById(R.id.listyuncheng);
        AppHost.waitFor(() -> routes.getAdapter().getCount() == 3);
        // Row 1 is built through the adapter and is expected to show 唐山市 as its end and the plate
        // of the driver's registered vehicle.
        android.view.View row = routes.getAdapter().getView(1, null, routes);
        assertEquals("唐山市", ((TextView) row.findViewById(R.id.end_city_text)).getText().toString());
        assertEquals("车牌号：晋A12345", ((TextView) row.findViewById(R.id.car_num)).getText().toString());
    }

    @Test
    public void findingGoods_opensThePushedGoods_andRoutePlanningOpensThePlanner() {
        Store.User driver = Drivers.withVehicle(store, "13900000122", "李师傅");
        MainActivity main = Login.start(driver);

        // The tile for code 1 opens the same screen titled 找货源, and the tile for code 3 opens it
        // titled 路线规划.
        YSendcarActivity find = open(main, R.id.searchhuo, "1");
        assertEquals("找货源", ((TextView) find.findViewById(R.id.sendtext)).getText().toString());
        pickCity(find, R.id.startedtext, 0, 0);
        pickCity(find, R.id.reachedtext, 3, 0);
        // Searching also saves a carline row, and the PushGoodsListActivity it starts gets that
        // row's id as lineid and -1 as state.
        find.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(find::isFinishing);
        Intent pushed = shadowOf(find).getNextStartedActivity();
        assertEquals(PushGoodsListActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals(lines(driver).get(0).get("id").getAsString(), pushed.getStringExtra("lineid"));
        assertEquals("-1", pushed.getStringExtra("state"));

        YSendcarActivity plan = open(main, R.id.luxianguihua, "3");
        assertEquals("路线规划", ((TextView) plan.findViewById(R.id.sendtext)).getText().toString());
        pickCity(plan, R.id.startedtext, 1, 0);
        pickCity(plan, R.id.reachedtext, 0, 1);
        plan.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(plan::isFinishing);
        assertEquals(RoutePlanningActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        // The planner's start (province 1, city 0) is saved as 150200 and appears at index 0, so
        // the newer row comes first.
        assertEquals("150200", lines(driver).get(0).get("start_city").getAsString());
        // One row comes from the search and one from the plan.
        assertEquals(2, lines(driver).size());
    }

    @Test
    public void aRouteNeedsItsStartItsEndAndAContact() {
        Store.User driver = Drivers.withVehicle(store, "13900000123", "赵师傅");
        MainActivity main = Login.start(driver);
        YSendcarActivity send = open(main, R.id.sendcar, "2");

        // Checks run in a fixed order: start, then end, then contact. Each click stops at the
        // first missing field. A missing start or end is reported by toast, and a missing contact
        // as an error on its field.
        send.findViewById(R.id.affirmsend).performClick();
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
        pickCity(send, R.id.startedtext, 0, 0);
        send.findViewById(R.id.affirmsend).performClick();
        assertEquals("请选择终点", ShadowToast.getTextOfLatestToast());
        pickCity(send, R.id.reachedtext, 0, 1);
        EditText contact = (EditText) send.findViewById(R.id.contactsedit);
        // The name is filled in beforehand, so it has to be cleared to reach the contact check.
        contact.setText("");
        send.findViewById(R.id.affirmsend).performClick();
        assertEquals("请填写联系人", contact.getError().toString());
        // None of the three rejected clicks saved a route.
        assertTrue(lines(driver).isEmpty());
    }

    /** Clicks the home tile, checks it opens the publishing screen with the code, and opens that screen. */
    private static YSendcarActivity open(MainActivity main, int tile, String code) {
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YSendcarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(code, intent.getStringExtra("code"));
        // The screen is built from the same intent the tile started, so it gets the same code
        // extra.
        return Robolectric.buildActivity(YSendcarActivity.class, intent).setup().get();
    }

    private static void pickDate(YSendcarActivity send, int field, int year, int month, int day) {
        send.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is one-based here, but updateDate takes a zero-based month, so a 6 from the
        // caller becomes 5.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The driver's routes in the store, newest first. */
    private static List<JsonObject> lines(Store.User driver) {
        // Rows keep the table's order. userid and the driver's id are compared as strings.
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject line : store.table("carline").all()) {
            if (line.get("userid").getAsString().equals(driver.userId())) {
                mine.add(line);
            }
        }
        return mine;
    }
}
