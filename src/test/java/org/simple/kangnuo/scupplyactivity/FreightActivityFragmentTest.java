/*
 * Seeds the store with twelve freight-price rows and two road reports, then drives the freight
 * screen under Robolectric. The tests open the screen from the home tile, page the price list ten
 * rows at a time, and narrow it by start city, price range and swapped ends. They also filter the
 * road tab from the side drawer. Each step waits on AppHost.waitFor until an adapter count reaches
 * a number derived from the @Before data, so changing the seeding changes every expected count.
 * The comment-screen tests reuse the static row and clear helpers.
 */
package org.simple.kangnuo.scupplyactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.pickCounty;
import static org.simple.cylavex.app.GoodsViews.text;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.GoodsViews;
import org.simple.cylavex.scupplyactivity.TrafficFragment;
import org.simple.cylavex.scupplyactivity.YYunfeihangqing;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FreightActivityFragmentTest {
    /**
     * Only these three codes are written into seeded rows, so each filter result can be counted
     * straight from the seeding loops.
     */
    static final String XIAODIAN = "140105", PINGCHENG = "140213", KUNDULUN = "150203";
    /**
     * The first test sets this from the intent the home tile starts; the second test builds its
     * own instance.
     */
    private FreightActivityFragment freight;

    @Before
    public void backend() {
        Store store = AppHost.backend().store();
        clear(store, "carriage");
        clear(store, "roadCondition");
        // The phone is "13" plus a clock-based number from 100000000 to 199999999, so each run
        // registers under a new number; for example, a remainder of 12345678 gives 13112345678.
        String userid = store.register("13" + (System.nanoTime() % 100000000L + 100000000L), "pwd", "cz", "老张", "").userId();
        for (int i = 1; i <= 12; i++) {
            // Every third row (i = 3, 6, 9, 12) starts at PINGCHENG and the other eight start at
            // XIAODIAN; all twelve end at KUNDULUN.
            JsonObject c = row(userid, i % 3 == 0 ? PINGCHENG : XIAODIAN, KUNDULUN);
            // Row i is priced 100 + i, giving 101 to 112; the key is spelled pirce.
            c.addProperty("pirce", String.valueOf(100 + i));
            c.addProperty("goodType", "1");
            c.addProperty("linkname", "老张");
            c.addProperty("linkphone", "13900000000");
            store.table("carriage").insert(c);
        }
        // There is one road report per start code, each described as 路况 plus its code, so a start
        // filter leaves exactly one identifiable report.
        for (String start : new String[] {XIAODIAN, PINGCHENG}) {
            JsonObject road = row(userid, start, KUNDULUN);
            road.addProperty("describes", "路况" + start);
            road.addProperty("address", "太原市小店区");
            road.addProperty("photo", "");
            store.table("roadCondition").insert(road);
        }
    }

    @Test
    public void homeTile_listsFreightPricesInPages_andFiltersBothTabsByCity() {
        // Starting from the main screen makes the test also cover the tile click that launches the
        // freight screen.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.jingzhunpipei).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FreightActivityFragment.class.getName(), open.getComponent().getClassName());
        freight = Robolectric.buildActivity(FreightActivityFragment.class, open).setup().get();

        // the freight tab: the newest ten, then the last two on loading more
        YYunfeihangqing prices = fragment(freight, YYunfeihangqing.class);
        RecyclerView list = (RecyclerView) prices.getView().findViewById(R.id.listyunfei);
        // The adapter can be null until the first load returns, hence the null check before
        // counting; ten rows make one page.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Row 0 is the last inserted, i = 12: its price is 112, and because 12 is a multiple of
        // three it starts at PINGCHENG.
        assertEquals("运费：112（元/吨）", text(GoodsViews.row(list, 0), R.id.priceText));
        assertEquals("大同市平城区", text(GoodsViews.row(list, 0), R.id.StartCity));
        assertEquals("包头市昆都仑区", text(GoodsViews.row(list, 0), R.id.endCity));
        assertEquals("发布人:老张", text(GoodsViews.row(list, 0), R.id.senduser));
        // Calls the load-more callback directly with no layout; the second page adds the remaining
        // two rows, for 12 in all.
        prices.onBGARefreshLayoutBeginLoadingMore(null);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 12);

        // the tab's own filter: start 山西省 大同市
        prices.getView().findViewById(R.id.startAddress).performClick();
        // Picks province 0 and city 1 in the county picker; the label then shows the city alone.
        pickCounty(0, 1);
        assertEquals("大同市", ((TextView) prices.getView().findViewById(R.id.startAddress)).getText().toString());
        prices.getView().findViewById(R.id.yuanfeishaixuan).performClick();
        // Four rows start at PINGCHENG (i = 3, 6, 9, 12), and every one of them must show 大同市平城区.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("大同市平城区", text(GoodsViews.row(list, i), R.id.StartCity));
        }
        // and a price range, 105 to 110 元
        ((EditText) prices.getView().findViewById(R.id.carPriceD)).setText("105");
        ((EditText) prices.getView().findViewById(R.id.carPriceG)).setText("110");
        prices.getView().findViewById(R.id.yuanfeishaixuan).performClick();
        // Within 105 to 110, only i = 6 and i = 9 have the PINGCHENG start, so two rows remain;
        // 109 comes first, the same newest-first order seen on row 0.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("运费：109（元/吨）", text(GoodsViews.row(list, 0), R.id.priceText));

        // the road tab, filtered from the drawer by start 太原市
        ((android.support.v4.view.ViewPager) freight.findViewById(R.id.viewpagers)).setCurrentItem(1);
        RecyclerView roads = (RecyclerView) fragment(freight, TrafficFragment.class).getView().findViewById(R.id.listlukuang);
        AppHost.waitFor(() -> roads.getAdapter().getItemCount() == 2);
        ((DrawerLayout) freight.findViewById(R.id.drawer_layout)).openDrawer(Gravity.RIGHT);
        // The drawer has its own start field, startAddresss, which is separate from the price
        // tab's startAddress.
        freight.findViewById(R.id.startAddresss).performClick();
        pickCounty(0, 0);
        assertEquals("太原市", ((TextView) freight.findViewById(R.id.startAddresss)).getText().toString());
        freight.findViewById(R.id.screen).performClick();
        // The 太原市 start keeps only the XIAODIAN report, as the next assertion checks.
        AppHost.waitFor(() -> roads.getAdapter().getItemCount() == 1);
        assertEquals("路况" + XIAODIAN, text(GoodsViews.row(roads, 0), R.id.describe));
    }

    @Test
    public void swapClearAndEmptyFilters_andRoadPaging() {
        freight = Robolectric.setupActivity(FreightActivityFragment.class);
        YYunfeihangqing prices = fragment(freight, YYunfeihangqing.class);
        RecyclerView list = (RecyclerView) prices.getView().findViewById(R.id.listyunfei);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // swapping a picked start makes it the end: nothing ends in 大同市, so the empty view shows
        TextView start = (TextView) prices.getView().findViewById(R.id.startAddress);
        TextView end = (TextView) prices.getView().findViewById(R.id.endAddress);
        start.performClick();
        pickCounty(0, 1);
        // The swap exchanges the two labels' texts, so the end placeholder 终点 moves to the start.
        prices.getView().findViewById(R.id.exchange).performClick();
        assertEquals("终点", start.getText().toString());
        assertEquals("大同市", end.getText().toString());
        prices.getView().findViewById(R.id.yuanfeishaixuan).performClick();
        View nodata = prices.getView().findViewById(R.id.nodata);
        // The test waits on the nodata view becoming visible, then checks that the adapter is
        // empty as well.
        AppHost.waitFor(() -> nodata.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // the drawer: swap, then clear, and the filter brings back the whole list
        TextView drawerStart = (TextView) freight.findViewById(R.id.startAddresss);
        TextView drawerEnd = (TextView) freight.findViewById(R.id.endAddresss);
        drawerStart.performClick();
        pickCounty(0, 0);
        // The drawer's exchange is looked up inside R.id.layout because the price tab's view also
        // has an R.id.exchange, which a plain findViewById on the activity could return instead.
        freight.findViewById(R.id.layout).findViewById(R.id.exchange).performClick();
        assertEquals("终点", drawerStart.getText().toString());
        assertEquals("太原市", drawerEnd.getText().toString());
        freight.findViewById(R.id.exit).performClick();
        assertEquals("起点", drawerStart.getText().toString());
        assertEquals("终点", drawerEnd.getText().toString());
        // Applying the cleared drawer filter also reloads the price list: it returns to its first
        // page of ten, and nodata is hidden again.
        freight.findViewById(R.id.screen).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, nodata.getVisibility());

        // the road tab pages too: twelve reports, ten and then two more
        for (int i = 0; i < 10; i++) {
            // Ten more reports go straight into the store under userid "1"; with the two from
            // @Before that makes twelve.
            JsonObject road = row("1", XIAODIAN, KUNDULUN);
            road.addProperty("describes", "拥堵" + i);
            AppHost.backend().store().table("roadCondition").insert(road);
        }
        TrafficFragment traffic = fragment(freight, TrafficFragment.class);
        // The road tab's own filter button reloads its list so that the newly inserted rows are
        // read.
        traffic.getView().findViewById(R.id.yuanfeishaixuan).performClick();
        RecyclerView roads = (RecyclerView) traffic.getView().findViewById(R.id.listlukuang);
        AppHost.waitFor(() -> roads.getAdapter().getItemCount() == 10);
        traffic.onBGARefreshLayoutBeginLoadingMore(null);
        AppHost.waitFor(() -> roads.getAdapter().getItemCount() == 12);
    }

    /**
     * Builds the fields every seeded row shares: owner, start and end codes, zero views and a
     * fixed creation time; callers add the table-specific fields.
     */
    public static JsonObject row(String userid, String start, String end) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", userid);
        o.addProperty("startCityCode", start);
        o.addProperty("endCityCode", end);
        o.addProperty("browse", 0);
        o.addProperty("createtime", "2017-05-06 10:00:00");
        return o;
    }

    public static void clear(Store store, String table) {
        // Loops over a copy so that deleting rows cannot disturb the collection being walked; each
        // row must carry an id.
        List<JsonObject> rows = new ArrayList<JsonObject>(store.table(table).all());
        for (JsonObject o : rows) {
            store.table(table).delete(o.get("id").getAsString());
        }
    }
}
