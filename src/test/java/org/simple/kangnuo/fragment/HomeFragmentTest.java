/*
 * Robolectric tests for the home tab and the screens it opens. The carousel and the news list load
 * from the backend's seed lists. seed finds a record by id so the texts can be compared with what
 * the backend served, and slides reads the real slide count. The first test follows a slide and a
 * news row into their articles, then checks that a refresh replaces both lists rather than adding
 * to them. The second test pages the truck news list ten at a time and refreshes it. The third
 * test maps each tile to its screen for a guest, then for a logged-in user without a vehicle.
 */
package org.simple.kangnuo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.cylavex.activity.BaiBaoBoxActivity;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.activity.latestInfoActivity;
import org.simple.kangnuo.activity.YMyOrderActivity;
import org.simple.kangnuo.activity.ZAuthUser;
import org.simple.kangnuo.activity.ZTruckInfoDetail;
import org.simple.kangnuo.activity.ZTruckInfoList;
import org.simple.kangnuo.scupplyactivity.CoalNeedAndSupplyListActivity;
import org.simple.kangnuo.scupplyactivity.FreightActivityFragment;
import org.simple.kangnuo.usedcars.YTwoCarActivity;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void carouselAndNews_openTheirArticles_andRefreshReloadsBoth() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Finds the HomeFragment instance MainActivity attached, so its onRefresh can be called
        // directly.
        HomeFragment home = fragment(main, HomeFragment.class);
        final ListView news = (ListView) main.findViewById(R.id.truckListView);
        final SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider);
        // Both lists load asynchronously. The wait ends only when the six news rows and the three
        // slides are both in.
        AppHost.waitFor(() -> news.getAdapter().getCount() == 6 && slides(slider) == 3);

        // a slide opens its article
        slider.getCurrentSlider().getView().performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(latestInfoActivity.class.getName(), article.getComponent().getClassName());
        // The slide's id extra selects the seed record, so each later check compares with backend
        // data and not with fixed text.
        JsonObject slide = seed("carousel", article.getStringExtra("id"));
        latestInfoActivity info = Robolectric.buildActivity(latestInfoActivity.class, article).setup().get();
        final TextView title = (TextView) info.findViewById(R.id.truck_title);
        AppHost.waitFor(() -> title.getText().length() > 0);
        assertEquals(slide.get("title").getAsString(), title.getText().toString());
        // The date view adds a fixed "日期：" prefix to the record's time.
        assertEquals("日期：" + slide.get("time").getAsString(), ((TextView) info.findViewById(R.id.truck_time)).getText().toString());
        // The article body goes to the WebView through loadDataWithBaseURL, and the shadow keeps
        // the last data passed.
        assertEquals(slide.get("cons").getAsString(), shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

        // the first (newest) news row opens its detail
        news.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ZTruckInfoDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("truck_id"));
        ZTruckInfoDetail truck = Robolectric.buildActivity(ZTruckInfoDetail.class, detail).setup().get();
        final TextView truckTitle = (TextView) truck.findViewById(R.id.truck_title);
        AppHost.waitFor(() -> truckTitle.getText().length() > 0);
        assertEquals(seed("truckNews", "11").get("title").getAsString(), truckTitle.getText().toString());
        assertEquals(seed("truckNews", "11").get("cons").getAsString(),
                shadowOf((WebView) truck.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

        // pull-to-refresh replaces the slides and the rows instead of adding to them
        home.onRefresh();
        // Equal counts after the refresh show replacement; appending would give 6 slides and 12
        // rows.
        AppHost.waitFor(() -> slides(slider) == 3 && news.getAdapter().getCount() == 6);
        // Runs any callbacks still queued and checks again, so a late reply that appended would
        // still fail the test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, slides(slider));
        assertEquals(6, news.getAdapter().getCount());

        main.findViewById(R.id.moretruck).performClick();
        assertEquals(ZTruckInfoList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void truckNewsList_pagesTenAtATime_refreshStartsOver_andARowOpensItsDetail() {
        ZTruckInfoList list = Robolectric.setupActivity(ZTruckInfoList.class);
        final ListView rows = (ListView) list.findViewById(R.id.truck_listview);
        // header and footer rows around the news
        AppHost.waitFor(() -> rows.getAdapter().getCount() - 2 == 10);

        // The footer is the adapter's last view; clicking it asks for page 2.
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
        AppHost.waitFor(() -> rows.getAdapter().getCount() - 2 == 12);
        // With the header at 0, position 12 is the twelfth and last news row, and its publish time
        // is read from its row.
        assertEquals("2017-03-08 14:20:00", ((TextView) rows.getAdapter().getView(12, null, rows).findViewById(R.id.truck_publitime)).getText().toString());
        // page 2 was short: the footer tells there is no more
        final TextView end = (TextView) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.xlistview_footer_hint_textview);
        // Page 2 returned fewer than ten rows, so the footer's hint turns visible and says there
        // is no more.
        AppHost.waitFor(() -> end.getVisibility() == View.VISIBLE);
        assertEquals("没有更多数据了", end.getText().toString());

        // Refresh drops page 2 and shows ten rows again.
        list.onRefresh();
        AppHost.waitFor(() -> rows.getAdapter().getCount() - 2 == 10);

        // Position 2 is the second news row after the header. Newest first, that is id "10" after
        // "11".
        rows.performItemClick(null, 2, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ZTruckInfoDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("10", detail.getStringExtra("truck_id"));
    }

    @Test
    public void tiles_openTheirScreens_askForALoginFirst_andForTheVehicle() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Tiles that open their screen even for a guest, each paired with the activity class it
        // starts.
        Object[][] open = {{R.id.mydingdan, CoalNeedAndSupplyListActivity.class}, {R.id.baibaoxiang, BaiBaoBoxActivity.class},
                {R.id.ershouche, YTwoCarActivity.class}, {R.id.jingzhunpipei, FreightActivityFragment.class}};
        for (Object[] tile : open) {
            main.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Tiles that need a user: each shows the login prompt and starts nothing, and the prompt
        // is dismissed before the next click.
        for (int tile : new int[] {R.id.meitanhangqing, R.id.sendcar, R.id.searchhuo, R.id.luxianguihua}) {
            main.findViewById(tile).performClick();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing() && prompt.findViewById(R.id.login) != null);
            prompt.dismiss();
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // a user without a vehicle: the orders open, publishing asks to complete the vehicle first
        main = Login.start(AppHost.backend().store().register("13900000111", "123456", "cz", "钱师傅", ""));
        // Once logged in, this tile opens the orders screen; it needs no vehicle.
        main.findViewById(R.id.meitanhangqing).performClick();
        assertEquals(YMyOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (int tile : new int[] {R.id.sendcar, R.id.searchhuo, R.id.luxianguihua}) {
            main.findViewById(tile).performClick();
            Dialog vehicle = ShadowDialog.getLatestDialog();
            assertEquals("您的车辆信息不全，请您尽快完善车辆信息（车辆基本信息、车头照）",
                    ((TextView) vehicle.findViewById(R.id.checktext)).getText().toString());
            // The dialog's exit button closes it without starting a screen.
            vehicle.findViewById(R.id.exit).performClick();
            assertFalse(vehicle.isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // The dialog's confirm button instead opens ZAuthUser with intentFlag "1", the vehicle
        // form.
        main.findViewById(R.id.sendcar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
        Intent auth = shadowOf(main).getNextStartedActivity();
        assertEquals(ZAuthUser.class.getName(), auth.getComponent().getClassName());
        assertEquals("1", auth.getStringExtra("intentFlag"));
    }

    /**
     * The infinite adapter's own count is inflated for looping; getRealCount gives the number of
     * slides actually added.
     */
    private static int slides(SliderLayout slider) {
        InfiniteViewPager pager = (InfiniteViewPager) slider.findViewById(R.id.daimajia_slider_viewpager);
        return ((InfinitePagerAdapter) pager.getAdapter()).getRealCount();
    }

    /**
     * Fails the test with an AssertionError when the seed list has no record with the id.
     */
    private static JsonObject seed(String list, String id) {
        for (com.google.gson.JsonElement e : AppHost.backend().store().seedList(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no seed record " + id);
    }
}
