/*
 * Tests YsearhuoActivity on its own: the info extra is shown as the contact name, the phone button
 * starts an ACTION_DIAL intent for the number on screen, and the back row finishes the screen.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.text;

import android.content.Intent;

import com.cylavex.chinaqiyun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YsearhuoActivityTest {
    @Test
    public void contact_isShown_dialled_andBackCloses() {
        YsearhuoActivity screen = Robolectric.buildActivity(YsearhuoActivity.class, new Intent().putExtra("info", "王建国")).setup().get();
        assertEquals("王建国", text(screen, R.id.lianxiren));
        screen.findViewById(R.id.Phone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Compared with whatever number the screen shows, so the test checks that the dial URI
        // matches it rather than a fixed number.
        assertEquals("tel:" + text(screen, R.id.dianhuahao), dial.getData().toString());
        screen.findViewById(R.id.ll_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
