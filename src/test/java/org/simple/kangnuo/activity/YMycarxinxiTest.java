/*
 * Tests YMycarxinxi, the route chooser opened for coal goods. Given the goods' start and end
 * codes, it lists only the driver's routes that fit, and choosing one creates an order in the
 * backend and moves on to YMyOrderActivity. The first test seeds four routes, of which exactly one
 * is expected in the list, and checks the order it creates and how that order shows in the
 * in-progress tab. The second test checks that the screen closes when no route fits and that
 * choosing the same goods a second time gets a refusal toast and no new order. Orders are read
 * straight from the backend's orders table by caruserid.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.row;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.kangnuo.activity.OrderTestSupport.coalGoods;
import static org.simple.kangnuo.activity.OrderTestSupport.route;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class YMycarxinxiTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void choosingAFittingRoute_appliesForTheGoods_andTheOrderShowsInMyOrders() {
        Store.User driver = Login.logIn(Drivers.withVehicle(AppHost.backend().store(), "13700000001", "李师傅"), "123456");
        JsonObject goods = coalGoods();
        // Only this route is expected in the list: the second has a different start code, the
        // third is marked isuse -1, and the fourth belongs to another registered user.
        JsonObject fitting = route(driver, "140000", "130200");
        route(driver, "610100", "130200");
        // The property is set on the route object the backend stores, as with the orders in the
        // other tests.
        route(driver, "140100", "130200").addProperty("isuse", "-1");
        route(AppHost.backend().store().register("13700000009", "123456", "cz", "赵师傅", ""), "140100", "130200");

        YMycarxinxi screen = Robolectric.buildActivity(YMycarxinxi.class, fromGoodsInfo(goods)).setup().get();
        RecyclerView lines = (RecyclerView) screen.findViewById(R.id.list);
        // A count of 1 shows that the three unfitting routes were left out.
        AppHost.waitFor(() -> lines.getAdapter().getItemCount() == 1);
        View line = row(lines, 0);
        assertEquals("山西省", text(line, R.id.car_startaddress));
        assertEquals("唐山市", text(line, R.id.car_endaddress));
        assertEquals("装货时间2026-12-18", text(line, R.id.car_loading_date));
        assertEquals("车辆状态：空车", text(line, R.id.car_user_car_status));
        assertEquals("车辆信息：厢式货车 9.6米", text(line, R.id.car_type));

        // Choosing starts the order screen and finishes this one at once, while the success toast
        // only follows the backend's answer, so it is awaited after those checks.
        line.findViewById(R.id.Choice).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(YMyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        AppHost.waitFor(() -> "抢单成功,赶紧联系货主吧".equals(ShadowToast.getTextOfLatestToast()));
        // The new order must point at the chosen goods through coalid and at the fitting route
        // through lineid.
        List<JsonObject> orders = ordersOf(driver);
        assertEquals(1, orders.size());
        assertEquals("9", orders.get(0).get("status").getAsString());
        assertEquals(goods.get("id").getAsString(), orders.get(0).get("coalid").getAsString());
        assertEquals(fitting.get("id").getAsString(), orders.get(0).get("lineid").getAsString());

        // The in-progress tab is built from the exact intent the choice started.
        YMyOrderActivity myOrders = Robolectric.buildActivity(YMyOrderActivity.class, next).setup().get();
        RecyclerView inProgress = (RecyclerView) myOrders.findViewById(R.id.orderlist);
        AppHost.waitFor(() -> inProgress.getAdapter() != null && inProgress.getAdapter().getItemCount() == 1);
        View order = row(inProgress, 0);
        assertEquals("太原市", text(order, R.id.start_city));
        assertEquals("唐山市", text(order, R.id.end_city_name));
        assertEquals("原煤：32吨", text(order, R.id.ctype));
    }

    @Test
    public void withoutAFittingRouteTheScreenCloses_andTheSameGoodsIsTakenOnlyOnce() {
        Store.User driver = Login.logIn(Login.owner("13700000002", "123456"), "123456");
        JsonObject goods = coalGoods();
        // This route's codes do not fit the goods, so the list is empty.
        route(driver, "610100", "610800");
        YMycarxinxi none = Robolectric.buildActivity(YMycarxinxi.class, fromGoodsInfo(goods)).setup().get();
        // Polled because the screen can only decide to close after its route list has arrived.
        AppHost.waitFor(none::isFinishing);

        // This route fits, so each choose call below finds exactly one row.
        route(driver, "140100", "130000");
        choose(goods);
        AppHost.waitFor(() -> "抢单成功,赶紧联系货主吧".equals(ShadowToast.getTextOfLatestToast()));
        // choose builds a fresh screen each time, so the second call is a new request for the same
        // goods rather than a repeated click.
        choose(goods);
        AppHost.waitFor(() -> "您已抢过这批货".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the backend with the single order from the first choice.
        assertEquals(1, ordersOf(driver).size());
    }

    /** The intent GoodsInfoActivity's 下单 builds for coal goods opened from the coal list. */
    private static Intent fromGoodsInfo(JsonObject goods) {
        // Carries the goods id as coalid, type 1, and the goods' start and end codes, which decide
        // which routes the screen lists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YMycarxinxi.class);
        intent.putExtra("coalid", goods.get("id").getAsString());
        intent.putExtra("type", "1");
        intent.putExtra("startcode", goods.get("startcode").getAsString());
        intent.putExtra("endcode", goods.get("endcode").getAsString());
        return intent;
    }

    private static void choose(JsonObject goods) {
        YMycarxinxi screen = Robolectric.buildActivity(YMycarxinxi.class, fromGoodsInfo(goods)).setup().get();
        RecyclerView lines = (RecyclerView) screen.findViewById(R.id.list);
        // Fails the test by timeout unless exactly one route fits.
        AppHost.waitFor(() -> lines.getAdapter().getItemCount() == 1);
        row(lines, 0).findViewById(R.id.Choice).performClick();
    }

    private static List<JsonObject> ordersOf(Store.User driver) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        // Scans every order in the backend and keeps those whose caruserid equals the driver's id;
        // an order without a caruserid member would make getAsString throw.
        for (JsonObject o : AppHost.backend().store().table("orders").all()) {
            if (o.get("caruserid").getAsString().equals(driver.userId())) {
                mine.add(o);
            }
        }
        return mine;
    }
}
