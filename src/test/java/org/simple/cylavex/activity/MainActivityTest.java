/*
 * Tests MainActivity's launch and tab bar. On launch the home list must show the newest six seeded
 * truck news items, newest first. The coal, city supply, local goods and home tabs must each make
 * their fragment visible. The "me" tab, with no user logged in, must instead show a dialog whose
 * login button starts ZLoginActivity. assertOpens and visible check fragment visibility through
 * the support fragment manager after the main looper has run.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.cylavex.fragment.AboutMeFragment;
import org.simple.cylavex.fragment.CoalFragment;
import org.simple.cylavex.fragment.city_supply.City_supply;
import org.simple.kangnuo.activity.ZLoginActivity;
import org.simple.kangnuo.fragment.HomeFragment;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void launch_showsTheSeededNews_andEachTabOpensItsFragment() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final ListView news = (ListView) main.findViewById(R.id.truckListView);
        // The home news list loads asynchronously, so the test waits for at least one row before
        // reading the rows.
        AppHost.waitFor(() -> news.getAdapter().getCount() > 0);

        // the newest six of the seeded news, as the home tab asks for them
        List<String> seeded = new ArrayList<String>();
        for (JsonElement e : AppHost.backend().store().seedList("truckNews")) {
            seeded.add(e.getAsJsonObject().get("time").getAsString() + " " + e.getAsJsonObject().get("title").getAsString());
        }
        // The "time title" strings are sorted ascending, so the newest is last, and shown row i
        // must equal seeded[size - 1 - i]. This ordering holds only while the time strings sort as
        // text in time order.
        seeded.sort(null);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < news.getAdapter().getCount(); i++) {
            android.view.View row = news.getAdapter().getView(i, null, news);
            shown.add(((TextView) row.findViewById(R.id.truck_publitime)).getText() + " "
                    + ((TextView) row.findViewById(R.id.truck_title)).getText());
        }
        // The home tab asks for six news items, so exactly six rows are expected whatever the
        // seeded count.
        assertEquals(6, shown.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(seeded.get(seeded.size() - 1 - i), shown.get(i));
        }

        assertOpens(main, R.id.coal_tab, CoalFragment.class);
        assertOpens(main, R.id.City_supply, City_supply.class);
        assertOpens(main, R.id.bendi_tab, LocalGoodsFragment.class);
        assertOpens(main, R.id.home_tab, HomeFragment.class);

        // "me" without a user: the login prompt, whose button opens the login screen
        main.findViewById(R.id.aboutme_tab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without a user, the tab click must not show AboutMeFragment, and the latest dialog is
        // the login prompt.
        assertFalse(visible(main, AboutMeFragment.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.login).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ZLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void assertOpens(MainActivity main, int tab, Class<? extends Fragment> fragment) {
        main.findViewById(tab).performClick();
        // Idling the main looper lets the fragment transaction that the tab click queued run
        // before visibility is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(fragment.getSimpleName(), visible(main, fragment));
    }

    /**
     * getFragments may hold several fragments, and the result is true when any fragment of the
     * given type is visible.
     */
    private static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
