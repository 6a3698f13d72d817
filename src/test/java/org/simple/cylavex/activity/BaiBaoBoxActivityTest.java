/*
 * Tests the tool box grid of eight cells. The gas station cell opens a nearby search that lists
 * places with their distance and navigates to one. The violation cell opens a query page whose
 * answers the backend serves per plate. A second test sets the latitude property to 39.90 and
 * expects the search to report nothing within ten kilometres. The class starts from a fresh
 * backend.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cylavex.chinaqiyun.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.cylavex.util.UrlConstants;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class BaiBaoBoxActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void aToolCell_findsThatKindOfPlaceNearby_navigatesToOne_andTheViolationCellOpensItsQuery() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.baibaoxiang).performClick();
        Intent box = shadowOf(main).getNextStartedActivity();
        BaiBaoBoxActivity tools = Robolectric.buildActivity(BaiBaoBoxActivity.class, box).setup().get();
        GridView cells = (GridView) tools.findViewById(R.id.gridview);
        // All eight tool cells are in the grid.
        assertEquals(8, cells.getAdapter().getCount());

        // Cell 0 searches for gas stations, passed as the keyword extra.
        cells.performItemClick(null, 0, 0);
        Intent nearby = shadowOf(tools).getNextStartedActivity();
        assertEquals(PoiSearchNearByActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals("加油站", nearby.getStringExtra("keyword"));
        PoiSearchNearByActivity places = Robolectric.buildActivity(PoiSearchNearByActivity.class, nearby).setup().get();
        // The search activity's content view holds the list as its first child.
        final ListView list = (ListView) ((android.view.ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        // Three rows are the summary row plus the two places it counts.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("附近的加油站：2个", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("中国石化加油站(迎泽大街站)", ((TextView) first.findViewById(R.id.poi_name)).getText().toString());
        // The expected text uses the same DistanceUtil between (37.87, 112.55) and the station's
        // position, so the metres are not hard-coded.
        int metres = (int) DistanceUtil.getDistance(new LatLng(37.87, 112.55), new LatLng(37.8745, 112.5562));
        assertEquals(metres + "米", ((TextView) first.findViewById(R.id.poi_distance)).getText().toString());
        first.findViewById(R.id.nav).performClick();
        // Runs what the navigate click posted before reading the started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent navigate = shadowOf(places).getNextStartedActivity();
        assertEquals(BNavigatorActivity.class.getName(), navigate.getComponent().getClassName());
        assertEquals("中国石化加油站(迎泽大街站)", navigate.getStringExtra("end_name"));

        // Cell 6 opens the violation query.
        cells.performItemClick(null, 6, 6);
        Intent illegal = shadowOf(tools).getNextStartedActivity();
        assertEquals(IllegalQueryActivity.class.getName(), illegal.getComponent().getClassName());
        IllegalQueryActivity query = Robolectric.buildActivity(IllegalQueryActivity.class, illegal).setup().get();
        String page = shadowOf((WebView) query.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(AppHost.backend().url() + UrlConstants.ILLEGALQUERY, page);
        // the page's query: a plate's violations, or none
        assertTrue(fetch(page + "?hphm=" + URLEncoder.encode("晋a12345", "UTF-8")).contains("晋A12345 共2条违章，扣6分，罚款350元"));
        assertTrue(fetch(page + "?hphm=" + URLEncoder.encode("晋K00000", "UTF-8")).contains("晋K00000 暂无违章记录"));
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the connection's stream after reading.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void nothingOfTheKindWithinTenKilometres_saysSo() {
        // Set only for this test; the finally block clears it so later tests keep the default
        // location.
        System.setProperty("qiyun.location.lat", "39.90");
        try {
            Intent nearby = new Intent().putExtra("keyword", "停车场");
            PoiSearchNearByActivity places = Robolectric.buildActivity(PoiSearchNearByActivity.class, nearby).setup().get();
            final ListView list = (ListView) ((android.view.ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
            // The summary row is read before the search ends; waitFor polls its text until the
            // result arrives.
            final TextView info = (TextView) list.getAdapter().getView(0, null, list);
            AppHost.waitFor(() -> info.getText().toString().startsWith("附近10公里内"));
            assertEquals("附近10公里内没有找到停车场", info.getText().toString());
            // Only the summary row, no places.
            assertEquals(1, list.getAdapter().getCount());
        } finally {
            System.clearProperty("qiyun.location.lat");
        }
    }
}
