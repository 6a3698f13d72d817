/*
 * Tests the matched-goods detail screen with a backend goods record of gtype "2", found through
 * GoodsViews.goods. The screen is opened with only that record's id as the smallid extra. Its
 * fields are compared with the record's own values once the contact name has loaded. The phone
 * button must start a dial intent for the record's linkphone.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.goods;
import static org.simple.cylavex.app.GoodsViews.text;

import android.content.Intent;
import android.view.View;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

@RunWith(RobolectricTestRunner.class)
public class YMatchingInfoActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void matchedGoods_showsItsDetailsAndContact_andItsCallButtonDials() {
        JsonObject goods = goods(g -> "2".equals(g.get("gtype").getAsString())).get(0);
        Intent open = new Intent().putExtra("smallid", goods.get("id").getAsString());
        YMatchingInfoActivity screen = Robolectric.buildActivity(YMatchingInfoActivity.class, open).setup().get();
        // Fields are read from the decor view so text() searches the whole window; a non-empty
        // lianxiren marks the asynchronous load as done.
        View root = screen.getWindow().getDecorView();
        AppHost.waitFor(() -> text(root, R.id.lianxiren).length() > 0);
        assertEquals(goods.get("linkuser").getAsString(), text(root, R.id.lianxiren));
        assertEquals(goods.get("start_city_name").getAsString(), text(root, R.id.textstart_addr));
        assertEquals(goods.get("end_city_name").getAsString(), text(root, R.id.textend_addr));
        assertEquals(goods.get("linkphone").getAsString(), text(root, R.id.dianhuahao));
        assertEquals(goods.get("ctype_name").getAsString(), text(root, R.id.textctype_name));
        // Load time and remark carry fixed prefixes in front of the record's createtime and
        // remark.
        assertEquals("装货时间：" + goods.get("createtime").getAsString(), text(root, R.id.createtime));
        assertEquals("备注：" + goods.get("remark").getAsString(), text(root, R.id.textremark));

        screen.findViewById(R.id.Phone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + goods.get("linkphone").getAsString(), dial.getDataString());
    }
}
