/*
 * Robolectric tests that drive the coal price list and the coal article screen against the backend
 * that AppHost.newBackend starts once for the class. The list test checks three things: the first
 * page holds ten rows, one load-more brings the adapter up to the whole seeded list in seeded
 * order, and tapping row 11 starts CoalPricesInfoActivity with that row's id. The article test
 * checks the shown title for a seeded id and the toast for an id with no article. Every check on
 * screen content goes through AppHost.waitFor, because the screens fill in asynchronously.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.kangnuo.activity.CoalPricesInfoActivity;
import org.simple.kangnuo.activity.YMeitannewsTest;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CoalPricesListActivityTest {
    /**
     * Runs once before both tests, so both tests read the same backend and seeded data.
     */
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void pricesList_pagesByTen_loadMoreBringsTheNextPrices_aRowOpensTheArticle() {
        final List<JsonObject> seeded = YMeitannewsTest.seeded("0501");
        final CoalPricesListActivity prices = Robolectric.buildActivity(CoalPricesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoalPricesListActivity.class)).setup().get();
        // The test waits for maAdapter to be non-null before counting, which avoids reading the
        // adapter while the first page is still loading.
        AppHost.waitFor(() -> prices.maAdapter != null);
        assertEquals(10, prices.maAdapter.getItemCount());

        // The load-more callback is called directly with the screen's own refresh layout, so no
        // pull gesture is simulated.
        prices.onBGARefreshLayoutBeginLoadingMore((BGARefreshLayout) prices.findViewById(R.id.hangqingfreshlayout));
        // A single load-more must reach the full seeded size, and position 11 is read below, so
        // the seeded list needs at least twelve items, for example ten on the first page plus two
        // or more on the second.
        AppHost.waitFor(() -> prices.maAdapter.getItemCount() == seeded.size());
        for (int i = 0; i < seeded.size(); i++) {
            assertEquals(seeded.get(i).get("id").getAsString(), prices.coalPriceList.get(i).getSmallid());
        }

        final RecyclerView rows = (RecyclerView) prices.findViewById(R.id.listhangqing);
        // RecyclerView binds a holder for position 11 only after scrolling there, and until then
        // findViewHolderForAdapterPosition returns null, hence the scroll and the wait.
        rows.scrollToPosition(11);
        AppHost.waitFor(() -> rows.findViewHolderForAdapterPosition(11) != null);
        assertEquals(seeded.get(11).get("title").getAsString(),
                ((TextView) rows.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.shi)).getText().toString());
        rows.findViewHolderForAdapterPosition(11).itemView.performClick();
        // getNextStartedActivity pops the intent that the row click started, and the id extra must
        // be the one from the seeded row.
        Intent open = shadowOf(prices).getNextStartedActivity();
        assertEquals(CoalPricesInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(seeded.get(11).get("id").getAsString(), open.getStringExtra("id"));
    }

    @Test
    public void coalArticle_showsOneArticle_andAnUnknownOneIsReported() {
        JsonObject news = YMeitannewsTest.seeded("0502").get(0);
        final MeitanNesInfo article = Robolectric.buildActivity(MeitanNesInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), MeitanNesInfo.class).putExtra("id", news.get("id").getAsString())).setup().get();
        final TextView title = (TextView) article.findViewById(R.id.truck_title);
        AppHost.waitFor(() -> title.getText().length() > 0);
        assertEquals(news.get("title").getAsString(), title.getText().toString());

        // The id "999" matches no article, and only the toast is checked, so the activity is not
        // kept.
        Robolectric.buildActivity(MeitanNesInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), MeitanNesInfo.class).putExtra("id", "999")).setup();
        AppHost.waitFor(() -> "该文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
