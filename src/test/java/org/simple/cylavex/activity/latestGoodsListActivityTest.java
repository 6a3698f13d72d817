/*
 * Tests the small-goods list, the rows whose gtype is "2", and its detail screen under Robolectric
 * against one backend built before the class. When a test needs more rows, it copies an existing
 * small-goods row, inserts the copies, and in a finally block deletes exactly those copies so the
 * shared goods table is back as it was for the next test. Expected rows come from small, which
 * filters GoodsViews.goods and so keeps that helper's order, newest createtime first. The tests
 * expect 10 rows on a first load and up to 20 after one load-more.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.goods;
import static org.simple.cylavex.app.GoodsViews.pick;
import static org.simple.cylavex.app.GoodsViews.pickCity;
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
import org.simple.kangnuo.activity.YMycarxinxi;

import backend.Store;
import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class latestGoodsListActivityTest {
    @BeforeClass
    public static void backend() {
        // Only starts the backend; the tests reach it later through AppHost.backend().
        AppHost.newBackend();
    }

    @Test
    public void smallGoods_pageAndFilter_aRowOpensItsDetail_whichIsCollectedAndTaken() {
        // goods owners publish older small goods, enough for a second page
        List<JsonObject> published = new ArrayList<JsonObject>();
        Store.Table table = AppHost.backend().store().table("goods");
        // Tops the small goods up to at least 13, so a first page of 10 still leaves rows for a
        // second page. Each copy gets its own name and a createtime built from the copy count.
        while (small(g -> true).size() < 13) {
            // deepCopy keeps addProperty from changing the row that is already in the store.
            JsonObject g = small(g2 -> true).get(0).deepCopy();
            g.addProperty("fname", "散货" + published.size());
            g.addProperty("car_length", "17.5米");
            g.addProperty("createtime", "2017-04-0" + (published.size() + 1) + " 08:00:00");
            // The inserted row is kept because its id is what the finally block deletes by.
            published.add(table.insert(g));
        }
        try {
            latestGoodsListActivity screen = Robolectric.buildActivity(latestGoodsListActivity.class).setup().get();
            View root = screen.getWindow().getDecorView();
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.searchhuolist);
            AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            assertEquals(small(g -> true).get(0).get("start_city_name").getAsString(), text(row(list, 0), R.id.start_city_name));
            // The row's car_length view shows the goods type name after a label.
            assertEquals("货物类型：" + small(g -> true).get(0).get("ctype_name").getAsString(), text(row(list, 0), R.id.car_length));
            ((BGARefreshLayout) screen.findViewById(R.id.coallist)).beginLoadingMore();
            // The second page adds up to 10 rows: 13 small goods give 13 rows, while 25 or more
            // give 20.
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == Math.min(20, small(g -> true).size()));

            // the drawer: start 山西省太原市, length 6.8米
            screen.findViewById(R.id.shaixuan).performClick();
            // The picker is opened from the drawer through the window's root view, not through the
            // activity.
            pickCity(root, R.id.startLayout, 0, 0);
            assertEquals("山西省太原市", text(root, R.id.start_city_text));
            screen.findViewById(R.id.xinyu).performClick();
            pick(R.id.carlengthlist, "6.8米");
            screen.findViewById(R.id.queding).performClick();
            // The expected set matches both the start code and the length, so its size is what the
            // filtered list must show.
            List<JsonObject> found = small(g -> g.get("startcode").getAsString().equals("140100") && g.get("car_length").getAsString().equals("6.8米"));
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == found.size());
            // At least two matches are needed so that row 1 exists to open.
            assertTrue(found.size() >= 2);

            row(list, 1).performClick();
            Intent open = shadowOf(screen).getNextStartedActivity();
            JsonObject goods = found.get(1);
            // The detail intent carries the goods id under "info".
            assertEquals(goods.get("id").getAsString(), open.getStringExtra("info"));
            latestGoodsInfoActivity info = Robolectric.buildActivity(latestGoodsInfoActivity.class, open).setup().get();
            View detail = info.getWindow().getDecorView();
            // The contact text filling in shows the detail has finished loading, so the fields
            // below can be read.
            AppHost.waitFor(() -> text(detail, R.id.lianxiren).length() > 0);
            assertEquals(goods.get("fname").getAsString(), text(detail, R.id.ctype_name));
            // The unit depends on stype: "1" adds 吨 and anything else adds 立方, so weight "30" with
            // stype "1" shows "30吨".
            assertEquals(goods.get("weight").getAsString() + ("1".equals(goods.get("stype").getAsString()) ? "吨" : "立方"), text(detail, R.id.weight));
            assertEquals(goods.get("end_addr").getAsString(), text(detail, R.id.end_city_detailed));

            // An owner is logged in before collecting. The check then takes the first collect row,
            // which assumes the table held none before.
            Login.logIn(Login.owner("13700000143", "123456"), "123456");
            info.findViewById(R.id.Collection).performClick();
            AppHost.waitFor(() -> "已收藏".equals(((Button) info.findViewById(R.id.Collection)).getText().toString()));
            JsonObject kept = AppHost.backend().store().table("collect").all().get(0);
            assertEquals(goods.get("id").getAsString(), kept.get("goodsid").getAsString());
            assertEquals("2", kept.get("gtype").getAsString());
            info.findViewById(R.id.distance).performClick();
            assertEquals(goods.get("start_lon").getAsString(), shadowOf(info).getNextStartedActivity().getStringExtra("startLon"));
            info.findViewById(R.id.coalphoto).performClick();
            // The image URL is the backend's base URL followed by the stored cphoto path.
            assertEquals(AppHost.backend().url() + goods.get("cphoto").getAsString(), shadowOf(info).getNextStartedActivity().getStringExtra("imgUrl"));
            info.findViewById(R.id.Phone).performClick();
            assertEquals("tel:" + goods.get("linkphone").getAsString(), shadowOf(info).getNextStartedActivity().getDataString());
            // Taking the goods opens YMycarxinxi with type "2" and both city codes, then finishes
            // the detail screen.
            info.findViewById(R.id.xiadan).performClick();
            Intent take = shadowOf(info).getNextStartedActivity();
            assertEquals(YMycarxinxi.class.getName(), take.getComponent().getClassName());
            assertEquals("2", take.getStringExtra("type"));
            assertEquals(goods.get("startcode").getAsString(), take.getStringExtra("startcode"));
            assertEquals(goods.get("endcode").getAsString(), take.getStringExtra("endcode"));
            assertTrue(info.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the next test finds no logged-in owner and no
            // extra goods.
            Login.logOut();
            for (JsonObject g : published) {
                table.delete(g.get("id").getAsString());
            }
        }
    }

    @Test
    public void smallGoods_noMatchIsToldAndAGoneGoodsIsToldSo() {
        latestGoodsListActivity screen = Robolectric.buildActivity(latestGoodsListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.searchhuolist);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // 山西省太原市 → 内蒙古自治区包头市: no small goods
        pickCity(root, R.id.startLayout, 0, 0);
        // Start (0,0) and end (1,0) match no small goods, so the list empties and a 无数据 toast is
        // shown.
        pickCity(root, R.id.endLayout, 1, 0);
        screen.findViewById(R.id.queding).performClick();
        AppHost.waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());

        // 9999 is an id with no goods row. The detail screen toasts and leaves the contact blank.
        Intent gone = new Intent(screen, latestGoodsInfoActivity.class).putExtra("info", "9999");
        latestGoodsInfoActivity info = Robolectric.buildActivity(latestGoodsInfoActivity.class, gone).setup().get();
        AppHost.waitFor(() -> "该货源不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(info, R.id.lianxiren));
    }

    @Test
    public void smallGoods_aFilterIsNotFollowedByUnfilteredPages_andKeepsItsCityWhenTheLengthChanges() {
        // more small goods from 山西省太原市 than a page holds
        List<JsonObject> published = new ArrayList<JsonObject>();
        Store.Table table = AppHost.backend().store().table("goods");
        JsonObject fromTaiyuan = small(g -> g.get("startcode").getAsString().equals("140100")).get(0);
        // Brings the rows with start code 140100 to 12, two more than a page holds, all copied
        // from one existing row.
        while (small(g -> g.get("startcode").getAsString().equals("140100")).size() < 12) {
            JsonObject g = fromTaiyuan.deepCopy();
            g.addProperty("createtime", "2017-03-0" + (published.size() + 1) + " 08:00:00");
            published.add(table.insert(g));
        }
        try {
            latestGoodsListActivity screen = Robolectric.buildActivity(latestGoodsListActivity.class).setup().get();
            View root = screen.getWindow().getDecorView();
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.searchhuolist);
            AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            pickCity(root, R.id.startLayout, 0, 0);
            screen.findViewById(R.id.queding).performClick();
            // Filtering by start city alone is expected to show all 12 at once.
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == 12);
            ((BGARefreshLayout) screen.findViewById(R.id.coallist)).beginLoadingMore();
            // the car types come after any page the load-more asked for
            screen.findViewById(R.id.zhongliang).performClick();
            pick(R.id.chexinglist, "不限");
            // The count staying at 12 shows the load-more neither added unfiltered rows nor
            // repeated filtered ones.
            assertEquals(12, list.getAdapter().getItemCount());

            screen.findViewById(R.id.xinyu).performClick();
            pick(R.id.carlengthlist, "9.6米");
            screen.findViewById(R.id.queding).performClick();
            // Matching on both start code and 9.6米 checks that the earlier city filter was kept
            // when the length changed.
            List<JsonObject> found = small(g -> g.get("startcode").getAsString().equals("140100") && g.get("car_length").getAsString().equals("9.6米"));
            AppHost.waitFor(() -> list.getAdapter().getItemCount() == found.size());
            assertEquals(found.get(0).get("start_city_name").getAsString(), text(row(list, 0), R.id.start_city_name));
        } finally {
            for (JsonObject g : published) {
                table.delete(g.get("id").getAsString());
            }
        }
    }

    private static List<JsonObject> small(Predicate<JsonObject> test) {
        // The gtype "2" check is always applied, and the caller's test narrows the rows further.
        return goods(g -> g.get("gtype").getAsString().equals("2") && test.test(g));
    }
}
