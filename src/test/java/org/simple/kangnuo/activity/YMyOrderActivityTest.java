/*
 * Exercises the driver's order screens under Robolectric: YMyOrderActivity's in-progress tab
 * (YMydingdanjinxing) and completed tab (OrderCompletedFragment), the order detail, the rating
 * screen and the evaluation screen. Orders are seeded straight into the backend through
 * OrderTestSupport for a freshly logged-in account. The tests then check that clicks change the
 * same JsonObjects the backend holds, such as status, appraise and opinion. Answers the app shows
 * with a toast are awaited with AppHost.waitFor, and answers it shows nothing for are given time
 * with idleFor. The third test overwrites the application's user id after logging in, before the
 * orders screen is built.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.row;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.kangnuo.activity.OrderTestSupport.coalGoods;
import static org.simple.kangnuo.activity.OrderTestSupport.order;
import static org.simple.kangnuo.activity.OrderTestSupport.route;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import backend.Store;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.cylavex.simplelib.TouchImageView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.CommentActivity;
import org.simple.cylavex.activity.EvaluationOrderActivity;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.fragment.AboutMeFragment;
import org.simple.cylavex.fragment.OrderCompletedFragment;
import org.simple.cylavex.fragment.YMydingdanjinxing;
import org.simple.cylavex.util.UrlConstants;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class YMyOrderActivityTest {
    @BeforeClass
    public static void backend() {
        // Created once for the whole class, so each test logs in a different phone number to keep
        // its seeded orders apart from the others'.
        AppHost.newBackend();
    }

    @Test
    public void myOrders_fromTheMeTab_showTheTabs_theDetail_andTakeARating() {
        Store.User driver = Login.logIn(Login.owner("13700000011", "123456"), "123456");
        JsonObject goods = coalGoods();
        JsonObject line = route(driver, "140100", "130200");
        // Three orders on one goods and route: the status 3 order is expected in the completed tab
        // and the status 2 and 9 orders in the in-progress tab, which is why the waits below
        // expect counts of 2 and 1.
        JsonObject completed = order(driver, goods, line, "3");
        JsonObject onTheWay = order(driver, goods, line, "2");
        order(driver, goods, line, "9");

        // meTab opens a new MainActivity, which shows whoever Login.logIn signed in above.
        View me = meTab();
        me.findViewById(R.id.mydingdan).performClick();
        // next fails here unless the click actually started YMyOrderActivity.
        YMyOrderActivity orders = Robolectric.buildActivity(YMyOrderActivity.class, next(YMyOrderActivity.class)).setup().get();

        // 进行中: newest first; an order only applied for opens nothing, one on the way can be marked delivered
        RecyclerView inProgress = (RecyclerView) orders.findViewById(R.id.orderlist);
        // With newest first, row 0 is the order created last (status 9) and row 1 is onTheWay
        // (status 2).
        AppHost.waitFor(() -> inProgress.getAdapter() != null && inProgress.getAdapter().getItemCount() == 2);
        row(inProgress, 0).performClick();
        assertEquals("您还没有达成订单", ShadowToast.getTextOfLatestToast());
        View delivering = row(inProgress, 1);
        assertEquals(View.VISIBLE, delivering.findViewById(R.id.huoyuansong).getVisibility());
        assertEquals("备注：下午装车", text(delivering, R.id.remark));
        delivering.findViewById(R.id.huoyuansong).performClick();
        // The toast only comes after the backend has answered, so the status check that follows
        // runs once the update is stored.
        AppHost.waitFor(() -> "已送达,赶紧联系货主吧".equals(ShadowToast.getTextOfLatestToast()));
        // The backend changes the seeded object itself, which is why the new status can be read
        // from onTheWay.
        assertEquals("5", onTheWay.get("status").getAsString());

        // the detail: goods, contact, order number and times; the photo enlarged; the call
        row(inProgress, 1).performClick();
        // Even after delivery, clicking the row opens the detail, with onTheWay's id passed as
        // orderid.
        Intent detailIntent = next(YMyoederHuoInfo.class);
        assertEquals(onTheWay.get("id").getAsString(), detailIntent.getStringExtra("orderid"));
        YMyoederHuoInfo detail = Robolectric.buildActivity(YMyoederHuoInfo.class, detailIntent).setup().get();
        // The detail fills its fields after a request; waiting for the price text avoids asserting
        // on empty views.
        AppHost.waitFor(() -> text(detail, R.id.price).length() > 0);
        // Fields are looked up from the decor view, so the search covers the detail's whole
        // window.
        View shown = detail.getWindow().getDecorView();
        assertEquals("120元", text(shown, R.id.price));
        assertEquals("太原市", text(shown, R.id.start_city));
        assertEquals("32吨", text(shown, R.id.weight));
        assertEquals("王经理", text(shown, R.id.lianxiren));
        assertEquals("13911112222", text(shown, R.id.dianhuahao));
        assertEquals(onTheWay.get("id").getAsString(), text(shown, R.id.Order_number));
        assertEquals("2026-12-16 10:00", text(shown, R.id.Place_an_order));
        assertEquals(onTheWay.get("serviceTime").getAsString(), text(shown, R.id.Confirmation_of_service));
        // The photo click starts TouchImageView with UrlConstants.IP joined to the goods' image
        // path.
        shown.findViewById(R.id.cphoto).performClick();
        assertEquals(UrlConstants.IP + "/upload/coal.jpg", next(TouchImageView.class).getStringExtra("imgUrl"));
        shown.findViewById(R.id.Phone).performClick();
        // The call button starts an activity whose data is a tel: URI built from the contact
        // number shown above.
        assertEquals("tel:13911112222", shadowOf(detail).getNextStartedActivity().getDataString());

        // 已完成: rate the completed order
        RecyclerView done = (RecyclerView) orders.findViewById(R.id.list);
        // Only the status 3 order is expected in the completed tab.
        AppHost.waitFor(() -> done.getAdapter() != null && done.getAdapter().getItemCount() == 1);
        assertEquals("订单日期：2026-12-16 10:00", text(row(done, 0), R.id.timedata));
        row(done, 0).findViewById(R.id.huoyuansong).performClick();
        // The rating intent is taken from the application's shadow rather than an activity's.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), rate.getComponent().getClassName());
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, rate).setup().get();
        comment.findViewById(R.id.weilinear).performClick();
        ((EditText) comment.findViewById(R.id.pingjia)).setText("货主很爽快");
        comment.findViewById(R.id.affirmsend).performClick();
        // The screen finishes as soon as it sends, before the backend answers, so the success
        // toast is awaited afterwards.
        assertTrue(comment.isFinishing());
        AppHost.waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // As with status, the rating and opinion are read back from the seeded object the backend
        // updated.
        assertEquals("1", completed.get("appraise").getAsString());
        assertEquals("货主很爽快", completed.get("opinion").getAsString());

        // 我的评价 (EvaluationOrderActivity) as it stands: a rating bar that sends nothing
        me.findViewById(R.id.myorder).performClick();
        EvaluationOrderActivity evaluation = Robolectric.buildActivity(EvaluationOrderActivity.class,
                next(EvaluationOrderActivity.class)).setup().get();
        ((RatingBar) evaluation.findViewById(R.id.ratingbar)).setRating(4);
        // goBack is called directly with a null view and only needs to finish the screen.
        evaluation.goBack(null);
        assertTrue(evaluation.isFinishing());
    }

    @Test
    public void refusedAnswers_changeNothing_andTheInProgressTabPages() {
        Store.User driver = Login.logIn(Login.owner("13700000012", "123456"), "123456");
        JsonObject goods = coalGoods();
        JsonObject line = route(driver, "140100", "130200");
        JsonObject completed = order(driver, goods, line, "3");
        // An appraise of -1 and an opinion are set beforehand, so the rating attempt in the second
        // half of this test meets an order that already has values.
        completed.addProperty("appraise", "-1");
        completed.addProperty("opinion", "先前的评价");
        JsonObject newest = null;
        // Twelve orders are more than the first page: the tab is expected to show 10 at first and
        // 12 after loading more, so a page holds 10 here.
        for (int i = 0; i < 12; i++) {
            newest = order(driver, goods, line, "2");
        }
        YMyOrderActivity orders = Robolectric.buildActivity(YMyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YMyOrderActivity.class)).setup().get();
        RecyclerView inProgress = (RecyclerView) orders.findViewById(R.id.orderlist);
        AppHost.waitFor(() -> inProgress.getAdapter() != null && inProgress.getAdapter().getItemCount() == 10);
        YMydingdanjinxing tab = fragment(orders, YMydingdanjinxing.class);
        // The load-more callback is called directly on the tab's refresh layout instead of
        // scrolling the list.
        tab.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) tab.getView().findViewById(R.id.coallist));
        AppHost.waitFor(() -> inProgress.getAdapter().getItemCount() == 12);

        // delivered twice: the second is refused and shows nothing
        View delivering = row(inProgress, 0);
        delivering.findViewById(R.id.huoyuansong).performClick();
        AppHost.waitFor(() -> "已送达,赶紧联系货主吧".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record is what lets the zero count below prove that the second click
        // showed nothing.
        ShadowToast.reset();
        delivering.findViewById(R.id.huoyuansong).performClick();
        // A refused answer shows no toast, so nothing can be awaited; about a second of idling
        // lets any answer arrive before the checks.
        idleFor(1000);
        assertEquals(0, ShadowToast.shownToastCount());
        // The status stays at 5 after the second delivery click.
        assertEquals("5", newest.get("status").getAsString());

        // an order already rated keeps its rating
        Intent rate = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        // Built by hand with userid, orderid and goodstype extras, since this test never opens the
        // completed tab.
        rate.putExtra("userid", driver.userId());
        rate.putExtra("orderid", completed.get("id").getAsString());
        rate.putExtra("goodstype", "1");
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, rate).setup().get();
        // Sends without choosing a rating or typing an opinion; both stored values must stay as
        // they were set above.
        comment.findViewById(R.id.affirmsend).performClick();
        idleFor(1000);
        assertEquals("-1", completed.get("appraise").getAsString());
        assertEquals("先前的评价", completed.get("opinion").getAsString());
        // The toast record was reset earlier, so an earlier success toast cannot make this check
        // pass.
        assertFalse("评价成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void completedTab_loadMoreAfterARefusedFirstPage_asksAgain() {
        Login.logIn(Login.owner("13700000014", "123456"), "123456");
        // an account the backend no longer knows: every page is refused
        ((ChinaAppliction) RuntimeEnvironment.getApplication()).getUserInfo().setUserId("0");
        YMyOrderActivity orders = Robolectric.buildActivity(YMyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YMyOrderActivity.class)).setup().get();
        OrderCompletedFragment done = fragment(orders, OrderCompletedFragment.class);
        // Gives the first page's answer time to arrive before load-more is asked for.
        idleFor(500);
        // The test expects true: after a refused first page, the tab still takes on loading more
        // rather than declining it.
        assertTrue(done.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) done.getView().findViewById(R.id.coallist)));
        idleFor(1500);
        // No adapter is ever set on the completed list while every page is refused.
        assertEquals(null, ((RecyclerView) orders.findViewById(R.id.list)).getAdapter());
    }

    /** Runs the main looper for a while, for answers the app shows nothing for. */
    private static void idleFor(long millis) {
        // Uses wall-clock time, so with a 1000 ms budget and 50 ms sleeps the looper is idled
        // about 20 times.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Idling runs the callbacks queued on the main looper, and the sleep between rounds
            // gives background answers time to post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; later sleeps then return at once, and the loop
                // keeps spinning until the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The "me" tab of the app's start screen, with the driver logged in. */
    private static View meTab() {
        // Each call builds a fresh MainActivity, which shows whoever is logged in at that moment.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.aboutme_tab).performClick();
        // Idling lets the tab switch's fragment transaction finish before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, AboutMeFragment.class).getView();
    }

    /** The activity the app started last, checked to be of that class. */
    private static Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started activities in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
