/*
 * Drives the coal news flow end to end under Robolectric against the backend AppHost starts once
 * for the class. The coal tab's news button starts YMeitannews, whose list is checked row by row
 * against the backend's seeded articles. Clicking a row starts CoalPricesInfoActivity, whose
 * title, source and web body must match that article. Each click only records an intent in a
 * shadow, and the test builds the next activity from that intent itself, so every screen is set up
 * only after the previous one asked for it.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.fragment.CoalFragment;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class YMeitannewsTest {
    @BeforeClass
    public static void backend() {
        // Started once, before any activity is built; the test reads this backend's seed store to
        // know what the screens should show.
        AppHost.newBackend();
    }

    @Test
    public void coalTabNewsButton_listsTheCoalNews_aRowOpensTheArticle() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.coal_tab).performClick();
        View coalTab = fragment(main, CoalFragment.class).getView();
        coalTab.findViewById(R.id.newslayout).performClick();
        // The click only records the intent; the news screen is built from it explicitly below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YMeitannews.class.getName(), intent.getComponent().getClassName());

        final YMeitannews news = Robolectric.buildActivity(YMeitannews.class, intent).setup().get();
        // Row i is compared with seeded.get(i), so the list must show the articles in the same
        // newest-first order that seeded sorts by.
        final List<JsonObject> seeded = seeded("0502");
        final RecyclerView rows = (RecyclerView) news.findViewById(R.id.listnews);
        // Loading is asynchronous, so the wait needs an adapter, the full item count and at least
        // one laid-out child; only laid-out children are compared below, which may be fewer than
        // the item count.
        AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == seeded.size() && rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(seeded.get(i).get("title").getAsString(), ((TextView) row.findViewById(R.id.newsxinwen)).getText().toString());
            assertEquals("来源：" + seeded.get(i).get("source").getAsString(), ((TextView) row.findViewById(R.id.src)).getText().toString());
        }

        // Row 1 rather than row 0 checks that the clicked position, not simply the first article,
        // decides which id is passed on.
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(CoalPricesInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(seeded.get(1).get("id").getAsString(), open.getStringExtra("id"));
        final CoalPricesInfoActivity article = Robolectric.buildActivity(CoalPricesInfoActivity.class, open).setup().get();
        final TextView title = (TextView) article.findViewById(R.id.truck_title);
        AppHost.waitFor(() -> title.getText().length() > 0);
        assertEquals(seeded.get(1).get("title").getAsString(), title.getText().toString());
        assertEquals("来源：" + seeded.get(1).get("source").getAsString(),
                ((TextView) article.findViewById(R.id.truck_src)).getText().toString());
        // The body is compared with the raw cons field exactly as it was handed to
        // loadDataWithBaseURL.
        String body = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertEquals(seeded.get(1).get("cons").getAsString(), body);
    }

    /** The seeded articles of one type, newest first. */
    public static List<JsonObject> seeded(String type) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        // Keeps the coalNews seed entries whose type field equals the given code; an entry without
        // a type member would make get return null and getAsString throw.
        for (JsonElement e : AppHost.backend().store().seedList("coalNews")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                list.add(e.getAsJsonObject());
            }
        }
        // Sorts by comparing the time strings in descending order, which matches chronological
        // order only while every time string has the same fixed-width format.
        list.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        // Guards against a vacuous test: with no seeded article of the type, the row loop above
        // would compare nothing.
        assertTrue(list.size() > 0);
        return list;
    }
}
