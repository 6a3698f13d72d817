/*
 * Robolectric tests for the favourites list. The first test writes twelve collect rows for a
 * logged-in user straight into the backend table. It then opens the list from MainActivity's "me"
 * tab, loads a first page of ten and a second page through the footer, and follows row clicks.
 * Rows open a different detail screen depending on the goods' gtype. It then deletes a row through
 * its button and checks the backend table with collected. The second test covers an empty list and
 * a guest with no user. The class shares one backend, so each test uses its own owner and logs
 * out.
 */
package org.simple.kangnuo.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.click;
import static org.simple.cylavex.app.GoodsViews.goods;
import static org.simple.cylavex.app.GoodsViews.rows;
import static org.simple.cylavex.app.GoodsViews.text;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.GoodsInfoActivity;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.activity.latestGoodsInfoActivity;

import backend.Store;
import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void favourites_pageOpenTheGoods_andARowIsDeleted() {
        // Creates an owner with this number and logs in, returning the backend user whose id the
        // collect rows reference.
        Store.User user = Login.logIn(Login.owner("13700000161", "123456"), "123456");
        // what the user collected earlier: twelve goods, the newest collected last
        List<JsonObject> all = goods(g -> true);
        // Index 11 goes in first and index 0 last, so all.get(0) is the last insert. It is the row
        // expected at the top. All rows share one createtime, so the order rests on insertion
        // alone.
        for (int i = 11; i >= 0; i--) {
            JsonObject c = new JsonObject();
            c.addProperty("userid", user.userId());
            c.addProperty("goodsid", all.get(i).get("id").getAsString());
            c.addProperty("gtype", all.get(i).get("gtype").getAsString());
            c.addProperty("createtime", "2017-05-09 10:00:00");
            AppHost.backend().store().table("collect").insert(c);
        }

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.aboutme_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.Collection).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), open.getComponent().getClassName());

        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class, open).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.xListview);
        // Twelve favourites with a first page of ten: the count settles at 10 until more are asked
        // for.
        AppHost.waitFor(() -> rows(list).getCount() == 10);
        assertEquals(all.get(0).get("fname").getAsString(), text(rows(list).getView(0, null, list), R.id.Carnum));
        // the footer loads the next page
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        AppHost.waitFor(() -> rows(list).getCount() == 12);

        JsonObject coal = first(all, "1");
        // click takes list positions that sit one past the goods index, so the first goods row is
        // position 1.
        click(list, 1 + all.indexOf(coal));
        Intent coalInfo = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsInfoActivity.class.getName(), coalInfo.getComponent().getClassName());
        // gtype "1" opens GoodsInfoActivity with the id as "coalid". gtype "2" opens
        // latestGoodsInfoActivity with the id as "info".
        assertEquals(coal.get("id").getAsString(), coalInfo.getStringExtra("coalid"));
        JsonObject small = first(all, "2");
        click(list, 1 + all.indexOf(small));
        Intent smallInfo = shadowOf(screen).getNextStartedActivity();
        assertEquals(latestGoodsInfoActivity.class.getName(), smallInfo.getComponent().getClassName());
        assertEquals(small.get("id").getAsString(), smallInfo.getStringExtra("info"));

        // 删除 the first row: the list is reloaded without it
        rows(list).getView(0, null, list).findViewById(R.id.pushBTN).performClick();
        // After the delete, eleven favourites remain, and the reload shows a first page of ten.
        // The wait needs both the toast and the count so it doesn't pass on the old list.
        AppHost.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).getCount() == 10);
        assertEquals(all.get(1).get("fname").getAsString(), text(rows(list).getView(0, null, list), R.id.Carnum));
        // The backend lost only the deleted pair; the next goods is still collected.
        assertNull(collected(user, all.get(0)));
        assertNotNull(collected(user, all.get(1)));
        // Logging out leaves no user for the next test, which sets its own.
        Login.logOut();
    }

    @Test
    public void favourites_noneIsTold_andAGuestIsAskedToLogIn() {
        Login.logIn(Login.owner("13700000162", "123456"), "123456");
        // This owner has no collect rows, so the screen reports that none were found.
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        AppHost.waitFor(() -> "没有找到收藏货物".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows((ListView) screen.findViewById(R.id.xListview)).getCount());

        Login.logOut();
        // With no user, the screen shows the login prompt instead of loading.
        Robolectric.buildActivity(CollectionActivity.class).setup();
        // the login prompt, under the loading dialog shown after it
        boolean prompt = false;
        // The loading dialog opens after the prompt, so the latest dialog is not the prompt and
        // every shown dialog is searched.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            prompt |= d.isShowing() && d.findViewById(R.id.login) != null;
        }
        assertTrue(prompt);
    }

    /**
     * Searches only the twelve goods that were collected and fails the test if none has the gtype.
     */
    private static JsonObject first(List<JsonObject> goods, String gtype) {
        for (JsonObject g : goods.subList(0, 12)) {
            if (g.get("gtype").getAsString().equals(gtype)) {
                return g;
            }
        }
        throw new AssertionError("no goods of gtype " + gtype);
    }

    /**
     * Returns the collect row linking this user to these goods, or null once it has been deleted.
     */
    private static JsonObject collected(Store.User user, JsonObject goods) {
        for (JsonObject c : AppHost.backend().store().table("collect").all()) {
            if (c.get("userid").getAsString().equals(user.userId()) && c.get("goodsid").getAsString().equals(goods.get("id").getAsString())) {
                return c;
            }
        }
        return null;
    }
}
