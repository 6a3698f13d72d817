/*
 * Drives the city-goods tab of MainActivity through Robolectric against an in-process backend that
 * is created once for the whole class, so both tests share one store. The first test adds copies
 * of 太原市 small goods until there are enough for a second page. It then checks paging, the filters,
 * a row's detail screen and the detail's buttons, and deletes only the rows it added. The second
 * test checks the empty-filter toast and the detail screen for an id that is not in the store.
 * cityTab opens the tab, and taiyuan rebuilds the expected set from the store so it can be
 * compared with what the UI shows.
 */
package org.simple.cylavex.fragment.city_supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.goods;
import static org.simple.cylavex.app.GoodsViews.pick;
import static org.simple.cylavex.app.GoodsViews.row;
import static org.simple.cylavex.app.GoodsViews.text;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.GoodBaiDuMap;
import org.simple.cylavex.activity.MainActivity;
import org.simple.kangnuo.activity.YMycarxinxi;

import backend.Store;
import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class City_supplyTest {
    @BeforeClass
    public static void backend() {
        // A single backend per class means store changes leak between the tests, which is why the
        // first test removes its inserted goods in its finally block.
        AppHost.newBackend();
    }

    @Test
    public void cityTab_listsTheLocatedCitysGoods_pagesFilters_andARowOpensItsDetail() {
        // goods owners in 太原市 publish more small goods, enough for a second page
        Store.Table table = AppHost.backend().store().table("goods");
        List<JsonObject> published = new ArrayList<JsonObject>();
        // taiyuan queries the store again on each pass, so each insert counts toward the goal.
        // Each copy comes from the first match, so the seed data must hold at least one 太原市 small
        // goods item or get(0) throws. For example, with 3 seeded items the loop inserts 8 copies,
        // named 同城散货0 to 同城散货7.
        while (taiyuan(g -> true).size() < 11) {
            JsonObject g = taiyuan(g2 -> true).get(0).deepCopy();
            // A distinct fname keeps the copies apart in the list. The car type 平板车 keeps them out
            // of the 半挂车 and 厢式货车 filters used below.
            g.addProperty("fname", "同城散货" + published.size());
            g.addProperty("car_type", "平板车");
            published.add(table.insert(g));
        }
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            View tab = cityTab(main);
            RecyclerView list = (RecyclerView) tab.findViewById(R.id.Citylist);
            // The first page holds 10 rows, and the second page only exists because there are at
            // least 11 goods.
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
            assertEquals("太原市", text(tab, R.id.location_text));
            String distance = text(row(list, 0), R.id.distance_text);
            // The distance must show one decimal place, for example 约12.3公里.
            assertTrue(distance, distance.matches("约\\d+\\.\\d公里"));
            ((BGARefreshLayout) tab.findViewById(R.id.RefreshLayout)).beginLoadingMore();
            // Loading more appends a second page of up to 10 rows, so the list holds 20 rows, or
            // all of the goods if there are fewer than 20.
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == Math.min(20, taiyuan(g -> true).size()));
            // a filter that matches nothing empties the full list
            tab.findViewById(R.id.ctypeL).performClick();
            // No 太原市 small goods, copies included, has the car type 半挂车.
            pick(R.id.chexinglist, "半挂车");
            tab.findViewById(R.id.queding).performClick();
            AppHost.waitFor(() -> "没有匹配的货源".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, list.getAdapter().getItemCount());

            // the drawer: 厢式货车, 4.2米
            tab.findViewById(R.id.screen).performClick();
            tab.findViewById(R.id.ctypeL).performClick();
            pick(R.id.chexinglist, "厢式货车");
            tab.findViewById(R.id.carLengthL).performClick();
            pick(R.id.carlengthlist, "4.2米");
            tab.findViewById(R.id.queding).performClick();
            // This applies the same two conditions the drawer sets, to the store, to get the
            // expected rows.
            List<JsonObject> found = taiyuan(g -> g.get("car_type").getAsString().equals("厢式货车") && g.get("car_length").getAsString().equals("4.2米"));
            // A filtered result fills at most one page of 10 rows.
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == Math.min(10, found.size()));
            // At least two matches are needed, because the row check below picks between the first
            // two.
            assertTrue(found.size() >= 2);

            View first = row(list, 0);
            String name = text(first, R.id.GoodsName);
            // The test does not assume the list follows store order: it takes whichever of the
            // first two matches carries the name on the first row, and if neither does, the next
            // assertion fails.
            JsonObject goods = found.get(found.get(0).get("fname").getAsString().equals(name) ? 0 : 1);
            assertEquals(goods.get("fname").getAsString(), name);
            first.performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(CityInfoActivity.class.getName(), open.getComponent().getClassName());
            // The detail screen receives the goods id in the "info" extra.
            assertEquals(goods.get("id").getAsString(), open.getStringExtra("info"));

            // The detail activity is built from the captured intent, because Robolectric records a
            // started activity but does not launch it.
            CityInfoActivity info = Robolectric.buildActivity(CityInfoActivity.class, open).setup().get();
            View detail = info.getWindow().getDecorView();
            // The contact field fills only after the detail has loaded, so its text marks the load
            // as done.
            AppHost.waitFor(() -> text(detail, R.id.lianxiren).length() > 0);
            assertEquals(goods.get("start_addr").getAsString(), text(detail, R.id.start_city_detailed));
            assertEquals("装货日期：" + goods.get("createtime").getAsString(), text(detail, R.id.createtime));
            // Collecting needs a logged-in owner. It is logged in only here, after the list and
            // detail have been checked anonymously.
            Login.logIn(Login.owner("13700000141", "123456"), "123456");
            info.findViewById(R.id.Collection).performClick();
            AppHost.waitFor(() -> "已收藏".equals(((Button) info.findViewById(R.id.Collection)).getText().toString()));
            // The collect table starts empty in this backend, so its first row must be the
            // collection just made.
            assertEquals(goods.get("id").getAsString(), AppHost.backend().store().table("collect").all().get(0).get("goodsid").getAsString());
            info.findViewById(R.id.distance).performClick();
            Intent map = shadowOf(info).getNextStartedActivity();
            assertEquals(GoodBaiDuMap.class.getName(), map.getComponent().getClassName());
            assertEquals(goods.get("start_addr").getAsString(), map.getStringExtra("start_addr"));
            info.findViewById(R.id.coalphoto).performClick();
            // The image viewer gets the backend base URL with the stored relative photo path
            // appended.
            assertEquals(AppHost.backend().url() + goods.get("cphoto").getAsString(), shadowOf(info).getNextStartedActivity().getStringExtra("imgUrl"));
            info.findViewById(R.id.Phone).performClick();
            assertEquals("tel:" + goods.get("linkphone").getAsString(), shadowOf(info).getNextStartedActivity().getDataString());
            info.findViewById(R.id.xiadan).performClick();
            Intent take = shadowOf(info).getNextStartedActivity();
            assertEquals(YMycarxinxi.class.getName(), take.getComponent().getClassName());
            assertEquals(goods.get("id").getAsString(), take.getStringExtra("coalid"));
            // For this goods item the test expects the order screen to receive the type "2".
            assertEquals("2", take.getStringExtra("type"));
            Login.logOut();
        } finally {
            // This runs even when an assertion fails, removing only the inserted copies by the id
            // the store returned, so the other test sees the seed data again.
            for (JsonObject g : published) {
                table.delete(g.get("id").getAsString());
            }
        }
    }

    @Test
    public void cityTab_noMatchIsTold_andAGoneGoodsIsToldSo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = cityTab(main);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.Citylist);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // no 半挂车 goods in 太原市's small goods
        tab.findViewById(R.id.ctypeL).performClick();
        pick(R.id.chexinglist, "半挂车");
        tab.findViewById(R.id.queding).performClick();
        AppHost.waitFor(() -> "没有匹配的货源".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());

        // The test expects no goods with id 9999 in the store, so the detail should show a toast
        // and leave the contact field empty.
        CityInfoActivity info = Robolectric.buildActivity(CityInfoActivity.class, new Intent().putExtra("info", "9999")).setup().get();
        AppHost.waitFor(() -> "该货源不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(info, R.id.lianxiren));
    }

    private static View cityTab(MainActivity main) {
        // The fragment is looked up only after the tab click, which is what shows the city tab.
        main.findViewById(R.id.City_supply).performClick();
        return fragment(main, City_supply.class).getView();
    }

    /** The small goods of 太原市 (the located city) that pass the test. */
    private static List<JsonObject> taiyuan(Predicate<JsonObject> test) {
        // The caller's predicate is applied last, on top of the gtype "2" and 太原市 conditions, and
        // each call reads the store anew.
        return goods(g -> g.get("gtype").getAsString().equals("2") && g.get("start_city_name").getAsString().equals("太原市") && test.test(g));
    }
}
