/*
 * Tests the local goods tab of MainActivity: its paged list and filter drawer, its map page, and
 * the province/city/county popup. The list test inserts copies of goods into the backend's "goods"
 * table until one start city has enough for a second page, then filters by end city, car type and
 * length. It works out the expected rows from the backend with the same criteria, and it deletes
 * its inserted rows in a finally block. The map test zooms out, then compares the goods inside the
 * visible bounds with the markers and list rows. localTab, settle and markers reach into the
 * fragment's views for the tests.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.click;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.goods;
import static org.simple.cylavex.app.GoodsViews.pick;
import static org.simple.cylavex.app.GoodsViews.pickCity;
import static org.simple.cylavex.app.GoodsViews.rows;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.cylavex.app.GoodsViews.within;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLngBounds;
import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.app.GoodsViews;
import org.simple.cylavex.popupwindow.YChooseCityPopu;

import backend.Store;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LocalGoodsFragmentTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void nearbyList_pagesAndFilters_andARowOpensTheGoods() {
        // goods owners in 太原市 publish more goods, enough for a second page
        Store.Table table = AppHost.backend().store().table("goods");
        List<JsonObject> published = new ArrayList<JsonObject>();
        // The loop ends only because goods() sees the rows that table.insert adds. For example,
        // with five seeded goods in the city, seven copies named with suffixes 0 to 6 are inserted
        // to reach twelve, which is enough for a second page of ten.
        while (goods(g -> "太原市".equals(g.get("start_city_name").getAsString())).size() < 12) {
            // deepCopy keeps the seeded object unchanged while its name and end code are
            // overwritten.
            JsonObject g = goods(g2 -> "太原市".equals(g2.get("start_city_name").getAsString())).get(0).deepCopy();
            g.addProperty("fname", "本地散货" + published.size());
            g.addProperty("endcode", "140200");
            // The stored object returned by insert is kept because its id is what the finally
            // block deletes by.
            published.add(table.insert(g));
        }
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            View tab = localTab(main);
            ListView list = (ListView) tab.findViewById(R.id.list);
            AppHost.waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 10);
            // Clicking the view for the last adapter position must load the next page, so that
            // position acts as the load-more footer here.
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            // After one more page the list holds min(20, total) rows, for example 12 when twelve
            // goods start in the city.
            AppHost.waitFor(() -> rows(list).getCount() == Math.min(20, goods(g -> "太原市".equals(g.get("start_city_name").getAsString())).size()));

            // the drawer: end 河北省唐山市, 半挂车, 13米
            tab.findViewById(R.id.screen).performClick();
            // pickCity picks province index 3 and city index 0 in the end-city picker, and the end
            // label must then show the expected city name.
            pickCity(tab, R.id.endLayout, 3, 0);
            assertEquals("河北省唐山市", text(tab, R.id.zhongdian));
            tab.findViewById(R.id.CarType).performClick();
            pick(R.id.chexinglist, "半挂车");
            tab.findViewById(R.id.left_drawer).findViewById(R.id.CarLength).performClick();
            pick(R.id.carlengthlist, "13米");
            tab.findViewById(R.id.queding).performClick();
            // The expected result is computed from the backend with the same four criteria as the
            // drawer, using the end code that the test pairs with the picked city.
            List<JsonObject> found = goods(g -> "太原市".equals(g.get("start_city_name").getAsString()) && "130200".equals(g.get("endcode").getAsString())
                    && "半挂车".equals(g.get("car_type").getAsString()) && "13米".equals(g.get("car_length").getAsString()));
            // Only the first page of matches is shown, hence min(10, found.size()).
            AppHost.waitFor(() -> rows(list).getCount() == Math.min(10, found.size()));
            assertTrue(found.size() >= 1);
            assertEquals(found.get(0).get("fname").getAsString(), text(rows(list).getView(0, null, list), R.id.bendigoodsname));

            // rows(list) position 0 shows found.get(0), yet adapter position 1 is clicked to open
            // it, because the list's adapter holds one view before the rows.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(GoodsInfoActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(found.get(0).get("id").getAsString(), open.getStringExtra("coalid"));

            // nothing more: the filter is dropped and the answer told
            pickCity(tab, R.id.endLayout, 1, 1);
            tab.findViewById(R.id.queding).performClick();
            AppHost.waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", text(tab, R.id.zhongdian));
        } finally {
            for (JsonObject g : published) {
                table.delete(g.get("id").getAsString());
            }
        }
    }

    @Test
    public void mapPage_showsTheGoodsInsideTheVisibleBounds_asMarkersAndList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = localTab(main);
        // This switches the tab to its map page, and settle waits for the first map load to end.
        tab.findViewById(R.id.chengshihuoyuan).performClick();
        settle(tab);
        MapView map = (MapView) tab.findViewById(R.id.bmapView);
        ListView list = (ListView) tab.findViewById(R.id.bendilist);
        // zoomed out three levels the map shows the goods around the located point
        for (int i = 0; i < 3; i++) {
            // The test settles after each zoom step, so each request is answered before the next
            // move sends another one.
            tab.findViewById(R.id.zoomout).performClick();
            settle(tab);
        }
        LatLngBounds bound = map.getMap().getMapStatus().bound;
        // The expected goods are those whose start point lies inside the final visible bounds, and
        // the list and the markers must both match that count.
        List<JsonObject> inside = goods(g -> within(bound, g.get("start_lat").getAsDouble(), g.get("start_lon").getAsDouble()));
        assertTrue(inside.size() > 0);
        AppHost.waitFor(() -> rows(list).getCount() == inside.size());
        List<View> markers = markers(map);
        assertEquals(inside.size(), markers.size());

        // a marker's bubble opens its goods
        markers.get(0).performClick();
        ViewGroup bubble = (ViewGroup) map.getChildAt(map.getChildCount() - 1);
        String shown = text(bubble, R.id.huowuzhonglei);
        JsonObject tapped = null;
        for (JsonObject g : inside) {
            // The bubble text starts with the name, a space, the weight and the ton unit. The
            // goods whose prefix matches become the tapped ones, and if none match, tapped stays
            // null and the next line throws.
            if (shown.startsWith(g.get("fname").getAsString() + " " + g.get("weight").getAsString() + "吨")) {
                tapped = g;
            }
        }
        assertEquals(tapped.get("start_city_name").getAsString(), text(bubble, R.id.huowucity));
        bubble.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent's extra key depends on the goods type: "coalid" for gtype "1", "info" for any
        // other.
        assertEquals(tapped.get("id").getAsString(), open.getStringExtra("1".equals(tapped.get("gtype").getAsString()) ? "coalid" : "info"));

        // the list page: a row opens its goods
        tab.findViewById(R.id.liebiao).performClick();
        // Switching to the list page sets the map fragment's static view pager to page index 1.
        assertEquals(1, org.simple.kangnuo.fragment.YNativeMapfragment.bendiviewpager.getCurrentItem());
        JsonObject second = null;
        String name = text(rows(list).getView(1, null, list), R.id.bendigoodsname);
        for (JsonObject g : inside) {
            // List rows prefix the goods name with a label, so the same label is prepended before
            // comparing.
            if (name.equals("货物名称：" + g.get("fname").getAsString())) {
                second = g;
            }
        }
        // Adapter position 2 is the second row, because of the one leading view noted above.
        click(list, 2);
        Intent row = shadowOf(main).getNextStartedActivity();
        assertEquals(second.get("id").getAsString(), row.getStringExtra("1".equals(second.get("gtype").getAsString()) ? "coalid" : "info"));
    }

    @Test
    public void cityPopup_listsProvincesCitiesAndCounties_fromTheRegionPaths() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        YChooseCityPopu popu = new YChooseCityPopu(main);
        ListView province = (ListView) popu.getContentView().findViewById(R.id.province);
        ListView city = (ListView) popu.getContentView().findViewById(R.id.city);
        ListView town = (ListView) popu.getContentView().findViewById(R.id.town);
        JsonArray regions = AppHost.backend().store().seedList("regions");
        // The province list must hold one entry per seeded region, and each region carries a
        // "cities" array whose entries carry a "counties" array.
        AppHost.waitFor(() -> province.getAdapter() != null && province.getAdapter().getCount() == regions.size());
        click(province, 1);
        JsonArray cities = regions.get(1).getAsJsonObject().getAsJsonArray("cities");
        AppHost.waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == cities.size());
        assertEquals(cities.get(1).getAsJsonObject().get("name").getAsString(), text(city.getAdapter().getView(1, null, city), R.id.text));
        click(city, 1);
        JsonArray counties = cities.get(1).getAsJsonObject().getAsJsonArray("counties");
        AppHost.waitFor(() -> town.getAdapter() != null);
        assertEquals(counties.get(0).getAsJsonObject().get("name").getAsString(), text(town.getAdapter().getView(0, null, town), R.id.text));
        // The popup is shown before the county click so that the dismissal caused by that click
        // can be checked.
        popu.showAtLocation(main.getWindow().getDecorView(), 0, 0, 0);
        click(town, 0);
        assertTrue(!popu.isShowing());
        // the picked names are there for the caller once the window has closed
        assertEquals(regions.get(1).getAsJsonObject().get("name").getAsString(), popu.getBean().getProString());
        assertEquals(cities.get(1).getAsJsonObject().get("name").getAsString(), popu.getBean().getCityString());
        assertEquals(counties.get(0).getAsJsonObject().get("name").getAsString(), popu.getBean().getTownString());
    }

    private static View localTab(MainActivity main) {
        main.findViewById(R.id.bendi_tab).performClick();
        // Clicking the local tab must have attached LocalGoodsFragment, and its root view is what
        // the tests search.
        return fragment(main, LocalGoodsFragment.class).getView();
    }

    /**
     * Lets the map's move settle (the stand-in reports it after its animation time), then waits until the
     * goods that the move asks for are shown (the page hides its loading overlay): one request at a time, so
     * the answer to an earlier move cannot come after a later one's.
     */
    private static void settle(View tab) {
        GoodsViews.settle();
        // The loading overlay turns GONE once the goods for the last move are shown, which is the
        // signal this wait uses.
        View loading = tab.findViewById(R.id.progressBarMapData);
        AppHost.waitFor(() -> loading.getVisibility() == View.GONE);
    }

    /** The map's goods markers (the pins with the goods icon). */
    private static List<View> markers(MapView map) {
        // Collects every ImageView child whose drawable was created from the goods icon, so the
        // count can be compared with the goods inside the bounds.
        List<View> markers = new ArrayList<View>();
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof android.widget.ImageView
                    && shadowOf(((android.widget.ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.huowufugai) {
                markers.add(child);
            }
        }
        return markers;
    }
}
