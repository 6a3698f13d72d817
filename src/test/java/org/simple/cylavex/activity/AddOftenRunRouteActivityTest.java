/*
 * Tests adding frequent route places: each pick of province, city and county in the popup fills
 * the next free slot. Deleting the first slot moves the second into it and empties the second.
 * pick drives the popup's three lists in order.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.text;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cylavex.chinaqiyun.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AddOftenRunRouteActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void placesPickedFromProvinceCityAndCounty_fillTheSlots_andADeleteShiftsThemUp() {
        AddOftenRunRouteActivity routes = Robolectric.setupActivity(AddOftenRunRouteActivity.class);
        // Positions 0, 1, 0 in the seed data lead to 平城区; the popup closes after the county pick.
        PopupWindow popup = pick(routes, 0, 1, 0);
        assertFalse(popup.isShowing());
        assertEquals("平城区", text(routes, R.id.text1));
        assertEquals(View.VISIBLE, routes.findViewById(R.id.text1image).getVisibility());
        pick(routes, 1, 0, 1);
        assertEquals("青山区", text(routes, R.id.text2));

        // The first slot's image is its delete button.
        routes.findViewById(R.id.text1image).performClick();
        assertEquals("青山区", text(routes, R.id.text1));
        assertNotNull(routes.findViewById(R.id.text1layout).getBackground());
        assertEquals("", text(routes, R.id.text2));
        assertEquals(View.GONE, routes.findViewById(R.id.text2image).getVisibility());
    }

    /** Opens the place popup and taps the province, the city and the county at those places. */
    private static PopupWindow pick(AddOftenRunRouteActivity routes, int province, int city, int county) {
        routes.findViewById(R.id.addchangpao).performClick();
        // The popup just opened by the add button is the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int[] step : new int[][] {{R.id.shenglistview, province}, {R.id.shilistview, city}, {R.id.xianlistview, county}}) {
            final ListView list = (ListView) popup.getContentView().findViewById(step[0]);
            // Each list is filled only after the pick before it, from backend answers, so the loop
            // waits until it has rows.
            AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // No row view is needed: position and id are both the index.
            list.performItemClick(null, step[1], step[1]);
        }
        return popup;
    }
}
