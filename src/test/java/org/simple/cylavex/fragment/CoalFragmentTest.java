/*
 * Drives the coal tab of the main screen under Robolectric against a backend started once for the
 * class, checking the list, its paging and drawer filters, the goods detail screen and each of its
 * actions. Expected rows are taken from the backend's goods through the coal helper, which keeps
 * only goods whose gtype is "1", so the assertions follow whatever data the backend holds rather
 * than fixed rows. Every asynchronous load is awaited with AppHost.waitFor before asserting. Login
 * state is global through Login, so a test that logs in logs out again before its later steps or
 * at its end.
 */
package org.simple.cylavex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.goods;
import static org.simple.cylavex.app.GoodsViews.pick;
import static org.simple.cylavex.app.GoodsViews.pickCity;
import static org.simple.cylavex.app.GoodsViews.row;
import static org.simple.cylavex.app.GoodsViews.text;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

import org.cylavex.simplelib.TouchImageView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.GoodBaiDuMap;
import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.cylavex.activity.MainActivity;
import org.simple.kangnuo.activity.YMycarxinxi;

import backend.Store;
import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class CoalFragmentTest {
    /**
     * Runs once for the class, so both tests share one backend and its store, and rows written by
     * one test, such as the collect record, stay there for the other.
     */
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void coalTab_pagesFiltersAndOpensTheGoods_whichIsCalledCollectedAndTaken() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = coalTab(main);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.list);
        // The first page holds ten rows; waiting on the adapter count rather than asserting at
        // once gives the list request time to finish.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // All coal goods in the order GoodsViews.goods returns them; index 0 is compared with row
        // 0, so that order and the list's order must agree.
        List<JsonObject> coal = coal(g -> true);
        assertEquals(coal.get(0).get("start_city_name").getAsString(), text(row(list, 0), R.id.start_city_name));
        // The row view with id car_length shows the goods type, after a fixed label.
        assertEquals("货物类型：" + coal.get(0).get("ctype_name").getAsString(), text(row(list, 0), R.id.car_length));

        ((BGARefreshLayout) tab.findViewById(R.id.coallist)).beginLoadingMore();
        // Loading more appends a second page; Math.min covers a backend with fewer coal goods,
        // e.g. 14 goods give 14 rows and 25 give 20.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == Math.min(20, coal.size()));

        // the drawer: start 山西省朔州市, car type 自卸车, length 13米
        tab.findViewById(R.id.login_right).performClick();
        // Picks positions 0 and 2 in the start city chooser; the next line checks which city that
        // gives.
        pickCity(tab, R.id.startLayout, 0, 2);
        assertEquals("山西省朔州市", text(tab, R.id.qidian));
        tab.findViewById(R.id.zhongliang).performClick();
        pick(R.id.chexinglist, "自卸车");
        tab.findViewById(R.id.xinyudu).performClick();
        pick(R.id.carlengthlist, "13米");
        tab.findViewById(R.id.queding).performClick();
        // Recomputes the expected rows with the same three conditions the drawer sets; the chosen
        // start city is expected to be sent as startcode 140600.
        List<JsonObject> found = coal(g -> g.get("startcode").getAsString().equals("140600")
                && g.get("car_type").getAsString().equals("自卸车") && g.get("car_length").getAsString().equals("13米"));
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == found.size());
        // At least two matches make the filter check meaningful and give row 0 a defined goods to
        // open.
        assertTrue(found.size() >= 2);

        row(list, 0).performClick();
        // The tap only starts an intent; the detail screen is built from it below, so it gets the
        // same coalid extra.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), open.getComponent().getClassName());
        JsonObject goods = found.get(0);
        assertEquals(goods.get("id").getAsString(), open.getStringExtra("coalid"));

        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class, open).setup().get();
        // Waits until the detail request has filled the name before comparing the other fields.
        AppHost.waitFor(() -> shown(info, R.id.GoodName).length() > 0);
        assertEquals(goods.get("fname").getAsString(), shown(info, R.id.GoodName));
        assertEquals(goods.get("weight").getAsString() + "吨", shown(info, R.id.weight));
        assertEquals(goods.get("freight").getAsString() + "元", shown(info, R.id.price));
        assertEquals(goods.get("linkphone").getAsString(), shown(info, R.id.dianhuahao));

        // a guest is asked to log in instead of collecting
        info.findViewById(R.id.Collection).performClick();
        // A guest's tap opens a dialog holding the login view instead of collecting.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login));
        // After logging in, the same button sends the collect request.
        Store.User user = Login.logIn(Login.owner("13700000131", "123456"), "123456");
        info.findViewById(R.id.Collection).performClick();
        AppHost.waitFor(() -> "已收藏".equals(((Button) info.findViewById(R.id.Collection)).getText().toString()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // get(0) expects this to be the first collect record in the shared backend.
        JsonObject kept = AppHost.backend().store().table("collect").all().get(0);
        assertEquals(user.userId(), kept.get("userid").getAsString());
        assertEquals(goods.get("id").getAsString(), kept.get("goodsid").getAsString());
        // gtype 1 marks a coal goods, the same value the coal helper filters on.
        assertEquals("1", kept.get("gtype").getAsString());
        info.findViewById(R.id.Collection).performClick();
        // Collecting the same goods again is refused with a toast; the answer is asynchronous, so
        // it is awaited.
        AppHost.waitFor(() -> "您已收藏过该货源".equals(ShadowToast.getTextOfLatestToast()));

        info.findViewById(R.id.Phone).performClick();
        // The phone button starts a dial intent whose data is tel: plus the goods' link phone.
        assertEquals("tel:" + goods.get("linkphone").getAsString(), shadowOf(info).getNextStartedActivity().getDataString());
        info.findViewById(R.id.xiadan).performClick();
        Intent take = shadowOf(info).getNextStartedActivity();
        assertEquals(YMycarxinxi.class.getName(), take.getComponent().getClassName());
        assertEquals(goods.get("id").getAsString(), take.getStringExtra("coalid"));
        assertEquals("1", take.getStringExtra("type"));
        // The start code is passed on from the goods; it is the same code the drawer filter
        // matched.
        assertEquals("140600", take.getStringExtra("startcode"));
        info.findViewById(R.id.distance).performClick();
        Intent map = shadowOf(info).getNextStartedActivity();
        assertEquals(GoodBaiDuMap.class.getName(), map.getComponent().getClassName());
        assertEquals(goods.get("start_lat").getAsString(), map.getStringExtra("startLat"));
        info.findViewById(R.id.coalphoto).performClick();
        Intent photo = shadowOf(info).getNextStartedActivity();
        // The photo URL is the backend base URL joined with the goods' cphoto path.
        assertEquals(AppHost.backend().url() + goods.get("cphoto").getAsString(), photo.getStringExtra("imgUrl"));
        // The image viewer built from that intent stays open.
        assertFalse(Robolectric.buildActivity(TouchImageView.class, photo).setup().get().isFinishing());
        // Logs out so that a later test starts as a guest.
        Login.logOut();
    }

    @Test
    public void coalTab_rowTakeNeedsALogin_noMatchShowsTheEmptyView_andAGoneGoodsIsToldSo() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = coalTab(main);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.list);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // a row's 下单: a guest is asked to log in, a user goes on to choose a route for the goods
        row(list, 0).findViewById(R.id.xiadan).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login));
        Login.logIn(Login.owner("13700000132", "123456"), "123456");
        row(list, 0).findViewById(R.id.xiadan).performClick();
        Intent take = shadowOf(main).getNextStartedActivity();
        assertEquals(YMycarxinxi.class.getName(), take.getComponent().getClassName());
        // Row 0's take carries the id of the first coal goods.
        assertEquals(coal(g -> true).get(0).get("id").getAsString(), take.getStringExtra("coalid"));
        Login.logOut();

        // 山西省朔州市 → 陕西省西安市: no coal goods
        pickCity(tab, R.id.startLayout, 0, 2);
        // End city from positions 2 and 0; with the start city above, no coal goods match.
        pickCity(tab, R.id.endLayout, 2, 0);
        tab.findViewById(R.id.queding).performClick();
        // An empty result shows the nodata view, leaves the adapter empty and toasts.
        AppHost.waitFor(() -> tab.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("无数据", ShadowToast.getTextOfLatestToast());
        // 清空 empties the drawer
        tab.findViewById(R.id.close).performClick();
        // Clearing the drawer empties the start text.
        assertEquals("", text(tab, R.id.qidian));

        // Opens the detail screen directly with an id the test expects the backend not to hold,
        // and type 1 as for coal.
        Intent gone = new Intent(main, GoodsInfoActivity.class).putExtra("coalid", "9999").putExtra("type", "1");
        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class, gone).setup().get();
        AppHost.waitFor(() -> "该货源不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the not-found answer, the name field stays empty.
        assertEquals("", shown(info, R.id.GoodName));
    }

    /**
     * Taps the coal tab, then returns the view of the CoalFragment that GoodsViews.fragment finds.
     */
    private static View coalTab(MainActivity main) {
        main.findViewById(R.id.coal_tab).performClick();
        return fragment(main, CoalFragment.class).getView();
    }

    /**
     * Text of a view in an activity; used for the detail screen's fields.
     */
    private static String shown(Activity activity, int id) {
        return text(activity, id);
    }

    /**
     * Backend goods with gtype 1 that also pass test, in GoodsViews.goods order.
     */
    private static List<JsonObject> coal(Predicate<JsonObject> test) {
        return goods(g -> g.get("gtype").getAsString().equals("1") && test.test(g));
    }
}
