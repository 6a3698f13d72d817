/*
 * Tests the coal-news list and two article screens against the backend, taking the expected data
 * from the articles YMeitannewsTest.seeded returns for a category key. The list test loads the
 * first page, asks for more, opens a row and checks the article it leads to. The freight test
 * opens a known article by its id and then one the backend does not have.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CoalNewsListActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void newsList_showsTheCoalNews_saysWhenThereIsNoMore_andARowOpensTheArticle() {
        final List<JsonObject> seeded = YMeitannewsTest.seeded("0502");
        final CoalNewsListActivity news = Robolectric.buildActivity(CoalNewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoalNewsListActivity.class)).setup().get();
        final ListView rows = (ListView) news.findViewById(R.id.coal_newslist);
        // The list is wrapped in a HeaderViewListAdapter, so counts come from the wrapped adapter
        // while positions are shifted by one header: position 1 shows seeded item 0 and position 2
        // opens seeded item 1.
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) rows.getAdapter();
        AppHost.waitFor(() -> adapter.getWrappedAdapter().getCount() == seeded.size());
        TextView subtitle = (TextView) adapter.getView(1, null, rows).findViewById(R.id.subtitle);
        assertEquals(seeded.get(0).get("subtitle").getAsString(), subtitle.getText().toString());

        // all fit on the first page: load-more finds nothing more
        news.onLoadMore();
        AppHost.waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        // The count is unchanged, so an empty next page neither adds rows nor clears the ones
        // already shown.
        assertEquals(seeded.size(), adapter.getWrappedAdapter().getCount());

        rows.performItemClick(null, 2, 0);
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(CoalNewsInfoActivity.class.getName(), open.getComponent().getClassName());
        // The row passes the article's numeric id as the int extra coalnews_id; 0 is only the
        // fallback when the extra is missing.
        assertEquals(seeded.get(1).get("id").getAsInt(), open.getIntExtra("coalnews_id", 0));
        final CoalNewsInfoActivity article = Robolectric.buildActivity(CoalNewsInfoActivity.class, open).setup().get();
        final TextView title = (TextView) article.findViewById(R.id.truck_title);
        // The article loads asynchronously; a non-empty title marks it loaded before time, source
        // and the cons HTML given to the WebView are compared.
        AppHost.waitFor(() -> title.getText().length() > 0);
        assertEquals(seeded.get(1).get("title").getAsString(), title.getText().toString());
        assertEquals("发布日期:" + seeded.get(1).get("time").getAsString(),
                ((TextView) article.findViewById(R.id.truck_time)).getText().toString());
        assertEquals("《《 来源: " + seeded.get(1).get("source").getAsString() + "》》",
                ((TextView) article.findViewById(R.id.from)).getText().toString());
        assertEquals(seeded.get(1).get("cons").getAsString(),
                shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void freightArticle_showsOneArticle_andAnUnknownOneIsReported() {
        JsonObject price = YMeitannewsTest.seeded("0501").get(3);
        // YunfeiInfo takes its id as a String extra named "id", unlike the int extra of the coal
        // article; item 3 of the "0501" seed serves as the known article.
        final YunfeiInfo article = Robolectric.buildActivity(YunfeiInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), YunfeiInfo.class).putExtra("id", price.get("id").getAsString())).setup().get();
        final TextView title = (TextView) article.findViewById(R.id.truck_title);
        AppHost.waitFor(() -> title.getText().length() > 0);
        assertEquals(price.get("title").getAsString(), title.getText().toString());
        assertEquals(price.get("time").getAsString(), ((TextView) article.findViewById(R.id.truck_time)).getText().toString());

        // For id "999" the screen must show the "该文章不存在" toast.
        Robolectric.buildActivity(YunfeiInfo.class,
                new Intent(RuntimeEnvironment.getApplication(), YunfeiInfo.class).putExtra("id", "999")).setup();
        AppHost.waitFor(() -> "该文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
