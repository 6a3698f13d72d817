/*
 * Drives the used-car screen end to end under Robolectric against a backend seeded with twelve
 * cars for sale and three wanted requests. The main test opens the screen from the home tile,
 * pages the sale list, opens a car's detail, checks its view count and call intents, and filters
 * by brand, price and city. It then switches to the wanted tab and filters by brand, mileage and
 * age. Each step waits for the list to reach a row count before asserting, and each call check
 * takes the next started activity, so the order of clicks and checks matters.
 */
package org.simple.kangnuo.usedcars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.pickCounty;
import static org.simple.cylavex.app.GoodsViews.rows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.GoodsViews;
import org.simple.cylavex.usedcars.BuyInfoActivity;

import backend.Store;
import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class YTwoCarActivityTest {
    /**
     * Read once when the class loads; the requests store YEAR minus n as their year, so their ages
     * (8, 2 and 3) hold in any year the tests run.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @BeforeClass
    public static void backend() {
        Store store = AppHost.newBackend().store();
        // twelve cars on sale (the newest is 12), three wanted requests
        for (int i = 1; i <= 12; i++) {
            // Cars 4, 8 and 12 are 东风天龙 and the rest 解放J6; cars 1 to 6 share one city code and 7
            // to 12 the other, which the city filter later tells apart.
            JsonObject car = car(i % 4 == 0 ? "东风天龙" : "解放J6", i <= 6 ? "140100" : "150200");
            car.addProperty("price", String.valueOf(10000 * i));
            // Sell day i makes car 12 the newest, so it heads the list.
            car.addProperty("selltime", String.format("2026-11-%02d 10:00:00", i));
            // Replaces the empty mobile that car() set, since addProperty overwrites a key: car 12
            // gets 13900000012.
            car.addProperty("mobile", "1390000" + String.format("%04d", i));
            store.table("oldcar").insert(car);
        }
        store.table("oldcarbuy").insert(wanted("欧曼", "80000", String.valueOf(YEAR - 8), "13800000001"));
        store.table("oldcarbuy").insert(wanted("陕汽德龙", "30000", String.valueOf(YEAR - 2), "13800000002"));
        // Only this request passes the later wanted filter: 欧曼 fails on 80000 mileage and 8 years,
        // 陕汽德龙 on brand.
        store.table("oldcarbuy").insert(wanted("欧曼GTL", "40000", String.valueOf(YEAR - 3), "13800000003"));
    }

    @Test
    public void saleAndWantedTabs_pageFilterOpenAndCall() {
        YTwoCarActivity twoCar = open();
        ListView sale = (ListView) twoCar.findViewById(R.id.shoumailist);
        // The list fills asynchronously; the first page holds ten cars, newest first, so row 0 is
        // car 12.
        AppHost.waitFor(() -> count(sale) == 10);
        assertEquals("东风天龙 ", text(sale, 0, R.id.carBaseInfo));
        assertEquals("120000元", text(sale, 0, R.id.price));
        assertEquals("包头市", text(sale, 0, R.id.spsjID));
        // the footer loads the second page
        sale.getAdapter().getView(sale.getAdapter().getCount() - 1, null, sale).performClick();
        AppHost.waitFor(() -> count(sale) == 12);
        // The second page adds cars 2 and 1, so row 11 is car 1 at 10000元.
        assertEquals("10000元", text(sale, 11, R.id.price));

        // a row opens its detail, which counts the view; its phone button calls the seller
        sale.performItemClick(null, 1, 1);
        // Position 1 reached car 12, the car at row 0, as the brand and phone checks show.
        Intent detail = shadowOf(twoCar).getNextStartedActivity();
        assertEquals(YShoumaixinxiInfo.class.getName(), detail.getComponent().getClassName());
        YShoumaixinxiInfo info = Robolectric.buildActivity(YShoumaixinxiInfo.class, detail).setup().get();
        AppHost.waitFor(() -> "东风天龙".contentEquals(((TextView) info.findViewById(R.id.pinPai)).getText()));
        assertEquals("包头市", ((TextView) info.findViewById(R.id.spCs)).getText().toString());
        // pv starts at 0 in car(), so one opened detail makes it 1.
        assertEquals(1, AppHost.backend().store().table("oldcar").get(detail.getStringExtra("oldCarId")).get("pv").getAsInt());
        info.findViewById(R.id.callPhone).performClick();
        assertCalls(info, "13900000012");
        // Row 1 is car 11, so its own button dials 13900000011 without opening the detail.
        rows(sale).getView(1, null, sale).findViewById(R.id.callPhone).performClick();
        assertCalls(twoCar, "13900000011");

        // the drawer: brand and price, then the city picked in the address popup
        twoCar.findViewById(R.id.screenText).performClick();
        ((EditText) twoCar.findViewById(R.id.brands)).setText("东风");
        ((EditText) twoCar.findViewById(R.id.layout).findViewById(R.id.price)).setText("100000");
        twoCar.findViewById(R.id.screen).performClick();
        // Brand 东风 and price 100000 keep cars 4 and 8; car 12 at 120000 is out, and 80000 comes
        // first as the newer.
        AppHost.waitFor(() -> count(sale) == 2);
        assertEquals("80000元", text(sale, 0, R.id.price));
        twoCar.findViewById(R.id.shangpaichengshi).performClick();
        pickCounty(0, 0, 0);
        assertEquals("山西省太原市小店区", ((TextView) twoCar.findViewById(R.id.spcs)).getText().toString());
        twoCar.findViewById(R.id.screen).performClick();
        // Of those two only car 4 has the code of cars 1 to 6, so the county picked at (0, 0, 0)
        // leaves the 40000 row.
        AppHost.waitFor(() -> count(sale) == 1);
        assertEquals("40000元", text(sale, 0, R.id.price));
        // the clear button empties the drawer; the pull-down reloads without filters
        twoCar.findViewById(R.id.exit).performClick();
        assertEquals("", ((TextView) twoCar.findViewById(R.id.brands)).getText().toString());

        // the wanted tab: its drawer has mileage and age; a row opens the request, its button calls
        ((android.support.v4.view.ViewPager) twoCar.findViewById(R.id.pagers)).setCurrentItem(1);
        ListView wanted = (ListView) twoCar.findViewById(R.id.qiugouList);
        AppHost.waitFor(() -> count(wanted) == 3);
        assertEquals(View.VISIBLE, twoCar.findViewById(R.id.mileageL).getVisibility());
        ((EditText) twoCar.findViewById(R.id.brands)).setText("欧曼");
        ((EditText) twoCar.findViewById(R.id.mileage_et)).setText("50000");
        ((EditText) twoCar.findViewById(R.id.layout).findViewById(R.id.coty)).setText("5");
        twoCar.findViewById(R.id.screen).performClick();
        AppHost.waitFor(() -> count(wanted) == 1);
        assertEquals("欧曼GTL", text(wanted, 0, R.id.brand));
        assertEquals("40000公里", text(wanted, 0, R.id.mileage));
        rows(wanted).getView(0, null, wanted).findViewById(R.id.callPhoneBTN).performClick();
        assertCalls(twoCar, "13800000003");
        // With one row left, position 1 opens the 欧曼GTL request.
        wanted.performItemClick(null, 1, 1);
        Intent request = shadowOf(twoCar).getNextStartedActivity();
        assertEquals(BuyInfoActivity.class.getName(), request.getComponent().getClassName());
        BuyInfoActivity buy = Robolectric.buildActivity(BuyInfoActivity.class, request).setup().get();
        AppHost.waitFor(() -> "欧曼GTL".contentEquals(((TextView) buy.findViewById(R.id.pinPai)).getText()));
        // Price and linkman come from wanted(), the same for all three requests.
        assertEquals("120000元", ((TextView) buy.findViewById(R.id.Only)).getText().toString());
        assertEquals("张先生", ((TextView) buy.findViewById(R.id.linkUser)).getText().toString());
    }

    @Test
    public void aMissingWantedRequest_isReported() {
        // No request has id 999, so the detail screen is expected to toast that it does not exist.
        Intent missing = new Intent(RuntimeEnvironment.getApplication(), BuyInfoActivity.class).putExtra("id", "999");
        Robolectric.buildActivity(BuyInfoActivity.class, missing).setup();
        AppHost.waitFor(() -> "该求购信息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** From the app's start: the home tab's used-car tile. */
    public static YTwoCarActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.ershouche).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YTwoCarActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(YTwoCarActivity.class, next).setup().get();
    }

    /** The rows the list shows, 0 before its first answer. */
    public static int count(ListView list) {
        // A null adapter counts as 0, so waitFor can poll before the first answer.
        return list.getAdapter() == null ? 0 : rows(list).getCount();
    }

    public static String text(ListView list, int row, int id) {
        return GoodsViews.text(rows(list).getView(row, null, list), id);
    }

    public static void assertCalls(Activity from, String mobile) {
        // Takes the next started activity, so it must directly follow the click that dialled.
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:" + mobile, call.getDataString());
    }

    /** A car as the sale form posts it. */
    static JsonObject car(String brand, String city) {
        JsonObject car = new JsonObject();
        // Fields every car shares; the caller replaces mobile and adds price and selltime.
        String[][] fields = {{"userid", "1"}, {"type", "fb"}, {"brand", brand}, {"carColor", ""}, {"gear", "手动"},
                {"displacement", "国四"}, {"soup", ""}, {"mileage", "12"}, {"coty", "2015"}, {"spcs", city},
                {"spsj", "2015-06-01"}, {"remark", ""}, {"rname", "李师傅"}, {"mobile", ""}, {"fuel", "柴油"},
                {"horsepower", "420"}, {"motor", "锡柴"}, {"ywzdsg", "无"}, {"photo", ""},
                {"createtime", "2026-11-01 09:00:00"}};
        for (String[] f : fields) {
            car.addProperty(f[0], f[1]);
        }
        // pv is stored as a number so the detail's count can be read with getAsInt.
        car.addProperty("pv", 0);
        return car;
    }

    private static JsonObject wanted(String brand, String mileage, String registered, String mobile) {
        JsonObject w = new JsonObject();
        // spcs here carries the registration year passed in.
        String[][] fields = {{"userid", "1"}, {"brand", brand}, {"carColor", "白"}, {"mileage", mileage},
                {"spcs", registered}, {"buyuse", "运煤"}, {"fuel", "柴油"}, {"displacement", "11L"},
                {"photofdj", "潍柴"}, {"soup", "400"}, {"number", "1"}, {"price", "120000"}, {"remark", ""},
                {"linkman", "张先生"}, {"mobile", mobile},
                {"createtime", "2026-11-02 09:00:00"}};
        for (String[] f : fields) {
            w.addProperty(f[0], f[1]);
        }
        w.addProperty("pv", 0);
        return w;
    }
}
