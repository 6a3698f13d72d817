/*
 * Robolectric tests for the coal supply and demand screen. offer inserts records into the backend
 * tables in the shape the backend keeps, and matching counts the rows with a given origin and coal
 * type. The first test opens the screen from the home tile, filters supply through the drawer, and
 * opens a supply detail, which raises the record's view count. It then switches to the demand tab
 * and opens a demand detail. The second test pages supply by twenty and narrows it with a filter.
 * It then refreshes back to the first page and opens a missing record.
 */
package org.simple.kangnuo.scupplyactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.pick;
import static org.simple.cylavex.app.GoodsViews.text;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.MainActivity;
import org.simple.kangnuo.util.YMyViewPager;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CoalNeedAndSupplyListActivityTest {
    /**
     * Region codes are stored in "city" and coal-type codes in "ctype". The assertions tie 140600
     * to 朔州市, 201 to 动力煤 and 202 to 焦煤.
     */
    private static final String SHUOZHOU = "140600";
    private static final String DATONG = "140200";
    private static final String STEAM_COAL = "201";
    private static final String COKING_COAL = "202";

    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void homeTile_showsSupplyAndDemand_filtersByOriginAndType_rowsOpenTheirDetails() {
        Store store = AppHost.backend().store();
        // The last supply inserted, 朔州市 coking coal at 1180, is the newest and is expected at the
        // top.
        offer("coalSupply", SHUOZHOU, STEAM_COAL, "520");
        offer("coalSupply", DATONG, COKING_COAL, "1250");
        offer("coalSupply", SHUOZHOU, COKING_COAL, "1180");
        offer("coalNeed", DATONG, STEAM_COAL, "560");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.mydingdan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CoalNeedAndSupplyListActivity.class.getName(), intent.getComponent().getClassName());

        CoalNeedAndSupplyListActivity list = Robolectric.buildActivity(CoalNeedAndSupplyListActivity.class, intent).setup().get();
        final CoalSupplyFragment supply = fragment(list, CoalSupplyFragment.class);
        AppHost.waitFor(() -> supply.adapter != null);
        // The store may hold more supply than these offers, and the first page holds at most
        // twenty.
        assertEquals(Math.min(20, store.table("coalSupply").all().size()), supply.adapter.getCount());
        // all() lists the newest first, so get(0) is the record the top row shows.
        JsonObject newest = store.table("coalSupply").all().get(0);
        assertEquals("朔州市", text(supply.adapter.getView(0, null, null), R.id.chanDi));
        assertEquals("焦煤", text(supply.adapter.getView(0, null, null), R.id.coalType));
        assertEquals(newest.get("price").getAsString() + "（元/吨）", text(supply.adapter.getView(0, null, null), R.id.danjia));

        // the drawer: origin 山西省 → 朔州市, type 动力煤, then 确定
        list.findViewById(R.id.screenText).performClick();
        list.findViewById(R.id.GoodCity).performClick();
        pick(R.id.shenglistview, "山西省");
        pick(R.id.shilistview, "朔州市");
        assertEquals("朔州市", ((TextView) list.findViewById(R.id.GoodCity)).getText().toString());
        list.findViewById(R.id.Coal).performClick();
        pick(R.id.spinnerType, "动力煤");
        assertEquals("动力煤", ((TextView) list.findViewById(R.id.Coal)).getText().toString());
        // The count before filtering, so the wait can require that the filter narrowed the list.
        final int all = supply.adapter.getCount();
        list.findViewById(R.id.screen).performClick();
        final int matching = matching("coalSupply", SHUOZHOU, STEAM_COAL);
        // Both conditions must hold. A list that never changed would match only when every row
        // already matched.
        AppHost.waitFor(() -> supply.adapter.getCount() == matching && matching < all);
        for (int i = 0; i < supply.adapter.getCount(); i++) {
            assertEquals("朔州市", text(supply.adapter.getView(i, null, null), R.id.chanDi));
            assertEquals("动力煤", text(supply.adapter.getView(i, null, null), R.id.coalType));
        }

        // a supply row opens its detail, which counts the view
        ListView rows = (ListView) supply.getView().findViewById(R.id.coalSupplyListview);
        // Position 1 is the first data row, after the list's header.
        rows.performItemClick(null, 1, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CoalSupplyInfoActivity.class.getName(), detailIntent.getComponent().getClassName());
        // shown is read again after the detail loads, so the view count is checked on the same
        // record object.
        JsonObject shown = store.table("coalSupply").get(detailIntent.getStringExtra("newsid"));
        int views = shown.get("pv").getAsInt();
        final CoalSupplyInfoActivity detail = Robolectric.buildActivity(CoalSupplyInfoActivity.class, detailIntent).setup().get();
        // The "煤种：" prefix is three characters, so a longer text means the value has arrived.
        AppHost.waitFor(() -> text(detail, R.id.coalType).length() > 3);
        assertEquals("煤种：动力煤", text(detail, R.id.coalType));
        assertEquals("产地：朔州市", text(detail, R.id.chanDi));
        assertEquals("单价(吨)：" + shown.get("price").getAsString() + "元/吨", text(detail, R.id.priceText));
        assertEquals(views + 1, shown.get("pv").getAsInt());

        // the demand tab and its detail
        ((YMyViewPager) list.findViewById(R.id.viewpagers)).setCurrentItem(1);
        final CoalNeedFragment need = fragment(list, CoalNeedFragment.class);
        AppHost.waitFor(() -> need.adapter != null);
        assertEquals(Math.min(20, store.table("coalNeed").all().size()), need.adapter.getCount());
        ((ListView) need.getView().findViewById(R.id.coalNeedListview)).performItemClick(null, 1, 0);
        Intent needIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CoalNeedInfoActivity.class.getName(), needIntent.getComponent().getClassName());
        // Position 1 opened the newest demand record, the last offer inserted.
        JsonObject wanted = store.table("coalNeed").all().get(0);
        assertEquals(wanted.get("id").getAsString(), needIntent.getStringExtra("newsid"));
        // The pickup time is set on the record before the detail requests it, so the detail shows
        // it.
        wanted.addProperty("jhsj", "5月底前");
        final CoalNeedInfoActivity needDetail = Robolectric.buildActivity(CoalNeedInfoActivity.class, needIntent).setup().get();
        // The price prefix takes seven characters, so more than eight means the price is in.
        AppHost.waitFor(() -> text(needDetail, R.id.price).length() > 8);
        assertEquals("求购价（吨）：" + wanted.get("price").getAsString() + "元/吨", text(needDetail, R.id.price));
        assertEquals("联系人：" + wanted.get("linkuser").getAsString(), text(needDetail, R.id.linkUser));
        assertEquals("提货时间：5月底前", text(needDetail, R.id.jhsj));
    }

    @Test
    public void supplyList_pagesByTwenty_andAMissingOfferIsReported() {
        Store store = AppHost.backend().store();
        // Tops the table up to 25 rows so supply spans two pages of twenty.
        while (store.table("coalSupply").all().size() < 25) {
            offer("coalSupply", DATONG, STEAM_COAL, "500");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoalNeedAndSupplyListActivity.class);
        CoalNeedAndSupplyListActivity list = Robolectric.buildActivity(CoalNeedAndSupplyListActivity.class, intent).setup().get();
        final CoalSupplyFragment supply = fragment(list, CoalSupplyFragment.class);
        AppHost.waitFor(() -> supply.adapter != null);
        assertEquals(20, supply.adapter.getCount());
        supply.onLoadMore();
        final int total = store.table("coalSupply").all().size();
        // The second page adds up to twenty more rows, so the count stops at 40 or at the table
        // size.
        AppHost.waitFor(() -> supply.adapter.getCount() == Math.min(40, total));
        // Row 20 is the first of page 2 and must match the 21st stored record, so pages follow
        // each other without a gap or an overlap.
        assertEquals(store.table("coalSupply").all().get(20).get("id").getAsString(), supply.CoalSupplyNewsListUI.get(20).getSmallid());
        // a filter after load-more replaces the rows with its first page (the drawer asks for 10)
        list.city = DATONG;
        list.ctype = STEAM_COAL;
        list.findViewById(R.id.screen).performClick();
        // The filtered list starts over at its first page of ten, replacing the forty rows loaded
        // before.
        AppHost.waitFor(() -> supply.adapter.getCount() == Math.min(10, matching("coalSupply", DATONG, STEAM_COAL)));
        // refresh goes back to the first page
        supply.onRefresh();
        AppHost.waitFor(() -> supply.adapter.getCount() == 20);

        // No stored supply has this id, so the detail reports that the offer doesn't exist.
        Intent missing = new Intent(list, CoalSupplyInfoActivity.class).putExtra("newsid", "999999");
        Robolectric.buildActivity(CoalSupplyInfoActivity.class, missing).setup();
        AppHost.waitFor(() -> "该供应信息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An offer another user published, in the record shape the backend keeps. */
    public static void offer(String table, String city, String type, String price) {
        JsonObject row = new JsonObject();
        // Each field the backend's record shape holds is present, blank, so code reading it finds
        // a key.
        for (String field : new String[] {"userid", "sf", "hff", "lf", "hf", "total", "min", "jhsj", "jhfs", "valid_date",
                "linkphone", "remark", "cphoto", "addr", "weight"}) {
            row.addProperty(field, "");
        }
        row.addProperty("city", city);
        row.addProperty("ctype", type);
        row.addProperty("price", price);
        row.addProperty("frl", "5500");
        row.addProperty("linkuser", "王经理");
        row.addProperty("createtime", "2017-05-08 10:00:00");
        // The view count starts at zero as a number, since the detail test reads it with getAsInt.
        row.addProperty("pv", 0);
        AppHost.backend().store().table(table).insert(row);
    }

    /**
     * Counts rows where both city and ctype match, the same rule the filtered list is expected to
     * follow.
     */
    private static int matching(String table, String city, String type) {
        int n = 0;
        for (JsonObject row : AppHost.backend().store().table(table).all()) {
            if (row.get("city").getAsString().equals(city) && row.get("ctype").getAsString().equals(type)) {
                n++;
            }
        }
        return n;
    }
}
