/*
 * Tests the driver's route list and the screens it opens, against one backend per class whose
 * Store the tests also write directly. Routes and goods go straight into the carline and goods
 * tables, and results are observed on those stored JsonObject records. The first test walks
 * through paging, setting the car state, the pushed-goods list, deleting a route from its detail
 * and switching a route off. The second covers refusals: a switched-off route, the "2" state, and
 * a route deleted from under an open detail screen. Each test uses its own driver number so their
 * rows stay apart in the shared store.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.footer;
import static org.simple.cylavex.app.GoodsViews.row;
import static org.simple.cylavex.app.GoodsViews.rows;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.kangnuo.activity.OrderTestSupport.route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Drivers;
import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.MainActivity;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class MyFortuneActivityTest {
    /**
     * Store of the backend started in backend(); goods, pushedTo and the tests read and change its
     * tables directly.
     */
    private static Store store;

    @BeforeClass
    public static void backend() {
        store = AppHost.newBackend().store();
    }

    @Test
    public void myRoutes_pageSwitchSetTheCarStateShowPushedGoods_andDeleteARoute() {
        Store.User driver = Drivers.withVehicle(store, "13900000131", "孙师傅");
        // Eleven routes are stored, oldest first: the list shows newest first in pages of ten, so
        // newest is row 0 and oldest only appears after load-more.
        JsonObject oldest = route(driver, "140200", "610100");
        for (int i = 0; i < 9; i++) {
            route(driver, "140100", "130300").addProperty("goodType", "2");
        }
        JsonObject newest = route(driver, "140200", "610100");
        goods("140200", "610100", "1", "大同动力煤");
        goods("140200", "610100", "2", "机械配件");
        // The expected count is derived from the store: every goods row, seeded or inserted, whose
        // codes match the newest route, so it includes the two rows added just above.
        int pushed = pushedTo(newest);

        MainActivity main = Login.start(driver);
        main.findViewById(R.id.aboutme_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.changpaoluxian).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyFortuneActivity.class.getName(), open.getComponent().getClassName());
        MyFortuneActivity mine = Robolectric.buildActivity(MyFortuneActivity.class, open).setup().get();
        final ListView routes = (ListView) mine.findViewById(R.id.listyuncheng);
        // Ten rows of eleven routes confirm the first page stops at ten.
        AppHost.waitFor(() -> rows(routes).getCount() == 10);
        View first = rows(routes).getView(0, null, routes);
        assertEquals("大同市", text(first, R.id.start_city_text));
        assertEquals("西安市", text(first, R.id.end_city_text));
        assertEquals("车辆信息：厢式货车9.6米", text(first, R.id.car_type));
        assertEquals("车辆状态：空车", text(first, R.id.status));
        assertEquals("查看推送的货源（" + pushed + "）", text(first, R.id.PushGood));

        // load-more brings the eleventh, then the end
        footer(routes).performClick();
        AppHost.waitFor(() -> rows(routes).getCount() == 11);
        // With all eleven loaded, a further load finds nothing and reports it only with a toast.
        mine.onLoadMore();
        AppHost.waitFor(() -> "没有更多数据了啊！！！".equals(ShadowToast.getTextOfLatestToast()));

        // the car is not full any more: 5 tons free
        rows(routes).getView(0, null, routes).findViewById(R.id.statusLayout).performClick();
        Dialog state = ShadowDialog.getLatestDialog();
        // Picking weilinear and typing 5 must store status "1" and freeSpace "5" on newest, the
        // route in row 0.
        state.findViewById(R.id.weilinear).performClick();
        ((EditText) state.findViewById(R.id.edit_dun)).setText("5");
        state.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(() -> "1".equals(newest.get("status").getAsString()));
        assertEquals("5", newest.get("freeSpace").getAsString());
        // a reopened dialog sent without a pick does not resend 未装满
        rows(routes).getView(0, null, routes).findViewById(R.id.statusLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.affirmsend).performClick();
        // Sending with no pick sets the stored status to "-1", the initial value route gives,
        // instead of sending the earlier "1" again.
        AppHost.waitFor(() -> "-1".equals(newest.get("status").getAsString()));

        // the goods pushed for the route
        rows(routes).getView(0, null, routes).findViewById(R.id.seegood).performClick();
        Intent goods = shadowOf(mine).getNextStartedActivity();
        assertEquals(PushGoodsListActivity.class.getName(), goods.getComponent().getClassName());
        // The pushed-goods list is keyed by the route's id in lineid; its adapter appears only
        // once the data arrives, hence the wait for a non-null adapter.
        assertEquals(newest.get("id").getAsString(), goods.getStringExtra("lineid"));
        PushGoodsListActivity list = Robolectric.buildActivity(PushGoodsListActivity.class, goods).setup().get();
        final RecyclerView pushedList = (RecyclerView) list.findViewById(R.id.list);
        AppHost.waitFor(() -> pushedList.getAdapter() != null);
        assertEquals(pushed, pushedList.getAdapter().getItemCount());
        assertEquals("货主名：刘经理", text(row(pushedList, 0), R.id.huouser));
        assertEquals("大同市", text(row(pushedList, 0), R.id.start_city_name));

        // the oldest route's detail, deleted there, leaves the list
        routes.performItemClick(null, 11, 0);
        // The detail is started for a result, which is how the list learns of the deletion; it
        // gets the route id as lineid.
        Intent detail = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(oldest.get("id").getAsString(), detail.getStringExtra("lineid"));
        MyFortuneInfoActivity info = Robolectric.buildActivity(MyFortuneInfoActivity.class, detail).setup().get();
        final TextView plate = (TextView) info.findViewById(R.id.License_plate);
        AppHost.waitFor(() -> plate.getText().length() > 0);
        assertEquals("车牌号：晋A12345", plate.getText().toString());
        assertEquals("大同市", ((TextView) info.findViewById(R.id.start_city)).getText().toString());
        assertEquals("车长：9.6", ((TextView) info.findViewById(R.id.car_length)).getText().toString());
        info.findViewById(R.id.delete).performClick();
        AppHost.waitFor(info::isFinishing);
        // Deleting removes the row from the carline table itself, not just from the screen.
        assertNull(store.table("carline").get(oldest.get("id").getAsString()));
        assertEquals(MyFortuneInfoActivity.resultCode, shadowOf(info).getResultCode());
        // The result the detail set is handed back to the list through receiveResult, after which
        // the deleted route must be gone and 10 rows remain.
        shadowOf(mine).receiveResult(detail, MyFortuneInfoActivity.resultCode, null);
        assertEquals(10, rows(routes).getCount());

        // switching the route off
        rows(routes).getView(0, null, routes).findViewById(R.id.yunchengoff_no).performClick();
        // Switching off writes isuse "-1" on the stored route, and the success toast is awaited
        // separately.
        AppHost.waitFor(() -> "-1".equals(newest.get("isuse").getAsString()));
        AppHost.waitFor(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRouteOffPushesNothing_aFullCarGetsNoGoods_andAGoneRouteCannotBeDeletedNorShown() {
        Store.User driver = Drivers.withVehicle(store, "13900000132", "周师傅");
        Login.start(driver);
        MyFortuneActivity mine = Robolectric.setupActivity(MyFortuneActivity.class);
        // This driver has no routes yet, so the first load ends in the "您还没有发布运程" toast.
        AppHost.waitFor(() -> "您还没有发布运程".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject line = route(driver, "140200", "610100");
        // isuse "-1" switches the route off in the store without the UI; onRefresh makes the list
        // reload it.
        line.addProperty("isuse", "-1");
        mine.onRefresh();
        final ListView routes = (ListView) mine.findViewById(R.id.listyuncheng);
        AppHost.waitFor(() -> rows(routes).getCount() == 1);
        rows(routes).getView(0, null, routes).findViewById(R.id.seegood).performClick();
        // The toast is asserted without waiting and no activity is started, so a switched-off
        // route is refused synchronously in the click.
        assertEquals("您未开起此运程！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine).getNextStartedActivity());

        // With state "2" the list must only toast "暂无推送的货源", even though the route id exists.
        Intent full = new Intent(mine, PushGoodsListActivity.class).putExtra("lineid", line.get("id").getAsString()).putExtra("state", "2");
        Robolectric.buildActivity(PushGoodsListActivity.class, full).setup();
        AppHost.waitFor(() -> "暂无推送的货源".equals(ShadowToast.getTextOfLatestToast()));

        // deleting a route that is already gone fails; its detail then no longer opens
        Intent detail = new Intent(mine, MyFortuneInfoActivity.class).putExtra("lineid", line.get("id").getAsString());
        MyFortuneInfoActivity shown = Robolectric.buildActivity(MyFortuneInfoActivity.class, detail).setup().get();
        final TextView plate = (TextView) shown.findViewById(R.id.License_plate);
        AppHost.waitFor(() -> plate.getText().length() > 0);
        // The route is removed after the detail has loaded, so the screen still shows it when
        // delete is pressed and the deletion reports failure.
        store.table("carline").delete(line.get("id").getAsString());
        shown.findViewById(R.id.delete).performClick();
        AppHost.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        Intent gone = new Intent(mine, MyFortuneInfoActivity.class).putExtra("lineid", line.get("id").getAsString());
        MyFortuneInfoActivity info = Robolectric.buildActivity(MyFortuneInfoActivity.class, gone).setup().get();
        // A detail opened for a route that no longer exists finishes on its own.
        AppHost.waitFor(info::isFinishing);
    }

    /** Goods a goods owner published, as the goods table keeps them. */
    private static void goods(String start, String end, String gtype, String name) {
        JsonObject g = new JsonObject();
        g.addProperty("gtype", gtype);
        g.addProperty("fname", name);
        // All rows share weight and city names; only the codes, gtype and name vary, and the codes
        // are what pushedTo matches on.
        g.addProperty("weight", "30");
        g.addProperty("startcode", start);
        g.addProperty("start_city_name", "大同市");
        g.addProperty("endcode", end);
        g.addProperty("end_city_name", "西安市");
        g.addProperty("strat_date", "2017-06-02");
        g.addProperty("linkuser", "刘经理");
        g.addProperty("linkphone", "13500000000");
        store.table("goods").insert(g);
    }

    /** How many goods of the store lie on the route's way. */
    private static int pushedTo(JsonObject line) {
        int n = 0;
        for (JsonObject g : store.table("goods").all()) {
            // A goods row counts only when both codes equal the route's start_city and end_city;
            // getAsString throws if either field is missing.
            if (g.get("startcode").getAsString().equals(line.get("start_city").getAsString())
                    && g.get("endcode").getAsString().equals(line.get("end_city").getAsString())) {
                n++;
            }
        }
        return n;
    }
}
