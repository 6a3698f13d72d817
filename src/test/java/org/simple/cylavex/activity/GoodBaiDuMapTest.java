/*
 * Tests the goods map screen reached from the goods detail. Tapping the distance view starts
 * GoodBaiDuMap. The map's bounds must cover both the goods' start point and the device location
 * 37.87, 112.55, and the location pin's bubble must show an address and close when tapped. Voice
 * navigation must start BNavigatorActivity with both points, and zoom-in must raise the level by
 * one. The pin and bubbleOf helpers find markers and the info window by scanning the MapView's
 * child views.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.goods;
import static org.simple.cylavex.app.GoodsViews.settle;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.cylavex.app.GoodsViews.within;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLngBounds;
import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class GoodBaiDuMapTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void goodsMap_showsTheStartAndMe_myBubble_andNavigatesToTheGoods() {
        // This picks the first seeded goods with gtype "1" and the given start city, and its id is
        // passed under the "coalid" extra with type "1".
        JsonObject goods = goods(g -> "1".equals(g.get("gtype").getAsString()) && "朔州市".equals(g.get("start_city_name").getAsString())).get(0);
        Intent detail = new Intent().putExtra("coalid", goods.get("id").getAsString()).putExtra("type", "1");
        GoodsInfoActivity info = Robolectric.buildActivity(GoodsInfoActivity.class, detail).setup().get();
        // A non-empty goods name shows that the detail has loaded before the distance view is
        // tapped.
        AppHost.waitFor(() -> text(info, R.id.GoodName).length() > 0);
        info.findViewById(R.id.distance).performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(GoodBaiDuMap.class.getName(), open.getComponent().getClassName());

        GoodBaiDuMap screen = Robolectric.buildActivity(GoodBaiDuMap.class, open).setup().get();
        // settle lets pending map moves finish, so that getMapStatus reports the final framing
        // rather than an intermediate one.
        settle();
        MapView map = (MapView) screen.findViewById(R.id.goodmap);
        double lat = Double.parseDouble(goods.get("start_lat").getAsString());
        double lon = Double.parseDouble(goods.get("start_lon").getAsString());
        // the map frames the goods' start point (朔州) and my location (太原)
        LatLngBounds bound = map.getMap().getMapStatus().bound;
        assertTrue(within(bound, lat, lon) && within(bound, 37.87, 112.55));
        // pin throws AssertionError when no child shows that drawable, so this call alone asserts
        // that the goods pin is on the map.
        pin(map, R.drawable.huowufugai);

        // my location's bubble tells my address
        pin(map, R.drawable.dingweitubiao).performClick();
        // The info window is taken to be the last child, because it is added after the pins.
        ViewGroup bubble = (ViewGroup) map.getChildAt(map.getChildCount() - 1);
        assertEquals("太原市迎泽区迎泽大街", text(bubble, R.id.my_postion));
        bubble.performClick();
        // bubbleOf returns null when the last child is an ImageView pin, so null here means the
        // tap removed the bubble.
        assertEquals(null, bubbleOf(map));

        screen.findViewById(R.id.Voice_navigation).performClick();
        // Idling the main looper runs the work that the click posted, so the navigation intent
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent navigate = shadowOf(screen).getNextStartedActivity();
        assertEquals(BNavigatorActivity.class.getName(), navigate.getComponent().getClassName());
        // The start must be the device fix and the end must be the goods' parsed start point, and
        // the 1e-9 tolerance means the exact doubles must be carried.
        assertEquals(37.87, navigate.getDoubleExtra("start_latitude", 0), 1e-9);
        assertEquals(lat, navigate.getDoubleExtra("end_latitude", 0), 1e-9);
        assertEquals(lon, navigate.getDoubleExtra("end_longitude", 0), 1e-9);
        assertEquals(goods.get("start_addr").getAsString(), navigate.getStringExtra("end_name"));
        // The navigation screen is only started, which checks that these extras set it up without
        // an exception.
        Robolectric.buildActivity(BNavigatorActivity.class, navigate).setup();

        float zoom = map.getMap().getMapStatus().zoom;
        screen.findViewById(R.id.zoomin).performClick();
        // The zoom is a float, so a 1e-3 tolerance is used, and one zoom-in tap must add exactly
        // one level.
        assertEquals(zoom + 1, map.getMap().getMapStatus().zoom, 1e-3);
    }

    /** The map's pin showing that drawable. */
    private static View pin(MapView map, int drawable) {
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == drawable) {
                return child;
            }
        }
        throw new AssertionError("no pin " + drawable);
    }

    /** The info window on the map, or null. */
    private static View bubbleOf(MapView map) {
        // An empty map gives null, and otherwise the last child is returned unless it is an
        // ImageView, meaning a pin.
        View last = map.getChildCount() == 0 ? null : map.getChildAt(map.getChildCount() - 1);
        return last instanceof ImageView ? null : last;
    }
}
