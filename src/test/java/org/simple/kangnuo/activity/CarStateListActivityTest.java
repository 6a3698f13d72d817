/*
 * Exercises the car-state picker under Robolectric with no backend. Clicking one state shows a
 * dialog, makes that state's marker view visible and turns its label to the xuqiuorange color.
 */
package org.simple.kangnuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CarStateListActivityTest {
    @Test
    public void aTappedStateIsMarked_andOpensTheTonnageDialog() {
        CarStateListActivity states = Robolectric.setupActivity(CarStateListActivity.class);
        states.findViewById(R.id.yizhuangman).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, states.findViewById(R.id.yizhuangman1).getVisibility());
        assertEquals(states.getResources().getColor(R.color.xuqiuorange),
                ((TextView) states.findViewById(R.id.yizhuangmantext)).getCurrentTextColor());

        // A second pick must undo the first: its own marker appears, yizhuangman1 goes back to
        // GONE and the yizhuangman label returns to black, so only the later of the two picks
        // stays marked.
        states.findViewById(R.id.weizhuanghuo).performClick();
        assertEquals(View.VISIBLE, states.findViewById(R.id.weizhuanghuo1).getVisibility());
        assertEquals(View.GONE, states.findViewById(R.id.yizhuangman1).getVisibility());
        assertEquals(states.getResources().getColor(R.color.black),
                ((TextView) states.findViewById(R.id.yizhuangmantext)).getCurrentTextColor());
    }
}
