/*
 * Tests the comment screen that opens from rows on the freight screen's two tabs, road reports and
 * freight prices. @Before empties the road and price tables and their comment tables, then seeds
 * one road report and one price row by another driver, each with one comment, so every screen
 * starts with a single comment. open performs the real row click on FreightActivityFragment and
 * checks the mode extra that click sends. longPress fires the list's long-click handler to reach
 * the delete dialog, and praise builds a comment row linked to a seeded row's id. The tests cover
 * sending, deleting only one's own comment, a rating that must be chosen, the login prompt and the
 * refusal of an empty comment.
 */
package org.simple.kangnuo.scupplyactivity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.kangnuo.scupplyactivity.FreightActivityFragmentTest.clear;
import static org.simple.kangnuo.scupplyactivity.FreightActivityFragmentTest.row;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.scupplyactivity.TrafficFragment;
import org.simple.cylavex.scupplyactivity.YYunfeihangqing;
import org.simple.kangnuo.scupplyactivity.FreightActivityFragment;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    /**
     * Read from the host when the test instance is constructed; clear and row come from
     * FreightActivityFragmentTest.
     */
    private final Store store = AppHost.backend().store();
    private Store.User other;
    /**
     * Set by open, and reused by the third test to reach the road tab's list after the comment
     * screen has been opened.
     */
    private FreightActivityFragment freight;

    @Before
    public void backend() {
        for (String table : new String[] {"carriage", "carriagePraise", "roadCondition", "roadPraise"}) {
            clear(store, table);
        }
        other = store.register("13" + (System.nanoTime() % 100000000L + 100000000L), "pwd", "cz", "孙师傅", "");
        JsonObject road = row(other.userId(), "140105", "150203");
        road.addProperty("describes", "太旧高速东山段拥堵");
        road.addProperty("address", "太原市迎泽区迎泽大街");
        road.addProperty("photo", "");
        store.table("roadCondition").insert(road);
        // praise reads road's id, so it is built only after the insert has given road that id.
        store.table("roadPraise").insert(praise(other, "roadid", road, "comments", "确实很堵"));
        JsonObject carriage = row(other.userId(), "140213", "150203");
        carriage.addProperty("pirce", "95.0");
        carriage.addProperty("goodType", "1");
        carriage.addProperty("linkname", "孙师傅");
        carriage.addProperty("linkphone", "13900000001");
        store.table("carriage").insert(carriage);
        JsonObject rating = praise(other, "carriageid", carriage, "comments", "价格公道");
        // The seeded rating is praise "1"; the second test later sends "3".
        rating.addProperty("praise", "1");
        store.table("carriagePraise").insert(rating);
    }

    @Test
    public void roadCondition_detailsAndComments_sendAndDeleteOwn() {
        Store.User me = Login.logInNew("吴师傅");
        // Clicking a road row itself sends mode "0".
        CommentActivity comment = open(TrafficFragment.class, R.id.listlukuang, "0");
        ListView list = (ListView) comment.findViewById(R.id.listview);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("孙师傅", text(comment, R.id.realname));
        assertEquals("路况描述：太旧高速东山段拥堵", text(comment, R.id.describes));
        assertEquals("太原市迎泽区迎泽大街", text(comment, R.id.address));
        assertEquals("评论(1)", text(comment, R.id.appraiseCount));
        // Opening the detail raised the report's browse count from the 0 that row sets to 1.
        assertEquals(1, store.table("roadCondition").all().get(0).get("browse").getAsInt());

        comment.findViewById(R.id.commentL).performClick();
        ((EditText) comment.findViewById(R.id.commentEdit)).setText("已经通了");
        comment.findViewById(R.id.sendT).performClick();
        AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The store is expected to list the newest comment at index 0, while the screen's list
        // shows it at position 1.
        JsonObject mine = store.table("roadPraise").all().get(0);
        assertEquals(me.userId(), mine.get("userid").getAsString());
        assertEquals("已经通了", mine.get("comments").getAsString());

        // another's comment cannot be deleted, one's own can
        longPress(list, 0).findViewById(R.id.delete).performClick();
        assertEquals(2, store.table("roadPraise").all().size());
        longPress(list, 1).findViewById(R.id.delete).performClick();
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("确实很堵", store.table("roadPraise").all().get(0).get("comments").getAsString());
    }

    @Test
    public void freightPrice_detailsAndRatings_rateAndDeleteOwn() {
        Store.User me = Login.logInNew("郑师傅");
        // Clicking a price row sends mode "2".
        CommentActivity comment = open(YYunfeihangqing.class, R.id.listyunfei, "2");
        ListView list = (ListView) comment.findViewById(R.id.listview);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("孙师傅", text(comment, R.id.realname));
        assertEquals("运费：95.0元", text(comment, R.id.describes));
        assertEquals("大同市平城区", text(comment, R.id.StartCity));
        assertEquals("评论(1)", text(comment, R.id.appraiseCount));

        comment.findViewById(R.id.commentL).performClick();
        // For a price, commentL opens a popup with a rating choice and a text field rather than
        // the inline bar.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.radiobutton_three).performClick();
        ((EditText) popup.findViewById(R.id.hangqing_et)).setText("电话打不通");
        popup.findViewById(R.id.sure_rl).performClick();
        AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("评论(2)", text(comment, R.id.appraiseCount));
        JsonObject mine = store.table("carriagePraise").all().get(0);
        assertEquals(me.userId(), mine.get("userid").getAsString());
        // radiobutton_three is stored as praise "3".
        assertEquals("3", mine.get("praise").getAsString());
        // a new popup has no rating picked: sending it without one sends nothing
        comment.findViewById(R.id.commentL).performClick();
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) again.getContentView().findViewById(R.id.hangqing_et)).setText("再说一句");
        again.getContentView().findViewById(R.id.sure_rl).performClick();
        // The popup staying open shows the send was refused; it is dismissed so it cannot linger
        // into the long-press that follows.
        assertTrue(again.isShowing());
        again.dismiss();

        // Position 1 is the new rating; deleting it leaves only the seeded one.
        longPress(list, 1).findViewById(R.id.delete).performClick();
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, store.table("carriagePraise").all().size());
    }

    @Test
    public void loginEmptyCommentAndTheRowsCommentButton() {
        // There is no login here, so commentL shows the login dialog and the compose bar stays
        // hidden.
        CommentActivity comment = open(TrafficFragment.class, R.id.listlukuang, "0");
        ListView list = (ListView) comment.findViewById(R.id.listview);
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
        comment.findViewById(R.id.commentL).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login).isShown());
        assertEquals(View.GONE, comment.findViewById(R.id.sendL).getVisibility());

        // the row's 评论 opens the screen with the compose bar; an empty comment is refused
        Login.logInNew("冯师傅");
        // freight is the screen open left behind, and its road tab still lists the seeded report
        // at position 0.
        RecyclerView roads = (RecyclerView) fragment(freight, TrafficFragment.class).getView().findViewById(R.id.listlukuang);
        roads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentL).performClick();
        Intent compose = shadowOf(freight).getNextStartedActivity();
        // The row's own comment button sends mode "1", which opens the screen with the compose bar
        // already visible.
        assertEquals("1", compose.getStringExtra("comment"));
        CommentActivity bar = Robolectric.buildActivity(CommentActivity.class, compose).setup().get();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.sendL).getVisibility());
        ListView barList = (ListView) bar.findViewById(R.id.listview);
        AppHost.waitFor(() -> barList.getAdapter().getCount() == 1);
        // Sending with the field untouched is refused with a toast, so roadPraise keeps only its
        // seeded comment.
        bar.findViewById(R.id.sendT).performClick();
        AppHost.waitFor(() -> "评论内容不能为空".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, store.table("roadPraise").all().size());
    }

    /** Opens the freight tile, taps the first row of the page's list and starts the screen that tap asks for. */
    private CommentActivity open(Class<? extends android.support.v4.app.Fragment> page, int listId, String mode) {
        // Each call builds a new freight screen and stores it in freight.
        freight = Robolectric.setupActivity(FreightActivityFragment.class);
        if (page == TrafficFragment.class) {
            ((android.support.v4.view.ViewPager) freight.findViewById(R.id.viewpagers)).setCurrentItem(1);
        }
        RecyclerView rows = (RecyclerView) fragment(freight, page).getView().findViewById(listId);
        // The first row's view holder stays null until the list is filled, so the test waits for
        // it.
        AppHost.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts the comment screen for a result, so the intent is taken from the
        // for-result queue.
        Intent intent = shadowOf(freight).getNextStartedActivityForResult().intent;
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getStringExtra("comment"));
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /** Long-presses a row and returns the delete dialog it opens. */
    private static Dialog longPress(ListView list, int position) {
        // Calls the listener directly, with no row view and the position also used as the id; the
        // dialog it opens is the latest dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject praise(Store.User by, String key, JsonObject on, String field, String value) {
        // Comment rows reuse row for the owner, time and zero views, with empty start and end
        // codes.
        JsonObject p = row(by.userId(), "", "");
        p.addProperty(key, on.get("id").getAsString());
        p.addProperty(field, value);
        return p;
    }
}
