/*
 * Tests road-condition publishing from the traffic tab of FreightActivityFragment. The send button
 * starts SendTraffic, which fills in the current location by itself. The test then picks start and
 * end counties, enters a description and a photo, and checks the stored row and the refreshed
 * list. The second test covers the login prompt and the field errors. Before each test the
 * roadCondition table is cleared, so get(0) and isEmpty refer only to that test's own publish.
 */
package org.simple.cylavex.scupplyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.pickCounty;
import static org.simple.cylavex.app.GoodsViews.pickPhoto;
import static org.simple.cylavex.app.GoodsViews.row;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.kangnuo.scupplyactivity.FreightActivityFragmentTest.clear;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.kangnuo.scupplyactivity.FreightActivityFragment;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class SendTrafficTest {
    /**
     * JUnit builds a new instance for each test, so this field is read again every time.
     */
    private final Store store = AppHost.backend().store();

    @Before
    public void backend() {
        // Emptying the table first makes the first row the one just published, and lets the list
        // count be exactly 1.
        clear(store, "roadCondition");
    }

    @Test
    public void publishFromTheRoadTab_withPhotoAndLocation_isStoredAndListed() throws Exception {
        Store.User user = Login.logInNew("李师傅");
        FreightActivityFragment freight = Robolectric.setupActivity(FreightActivityFragment.class);
        TrafficFragment traffic = fragment(freight, TrafficFragment.class);
        traffic.getView().findViewById(R.id.send).performClick();
        Intent open = shadowOf(freight).getNextStartedActivity();
        assertEquals(SendTraffic.class.getName(), open.getComponent().getClassName());
        SendTraffic send = Robolectric.buildActivity(SendTraffic.class, open).setup().get();
        TextView weizhi = (TextView) send.findViewById(R.id.weizhi);
        // The location field fills asynchronously, and its expected text is the full address, with
        // the province first.
        AppHost.waitFor(() -> weizhi.getText().length() > 0);
        assertEquals("山西省太原市迎泽区迎泽大街", weizhi.getText().toString());

        send.findViewById(R.id.startCity).performClick();
        // pickCounty takes three list positions for a cascading pick. The end pick (1, 0, 1)
        // produces the text asserted just below.
        pickCounty(0, 0, 0);
        send.findViewById(R.id.endCity).performClick();
        pickCounty(1, 0, 1);
        assertEquals("内蒙古自治区包头市青山区", ((TextView) send.findViewById(R.id.endCity)).getText().toString());
        ((EditText) send.findViewById(R.id.describe)).setText("东山段施工，单车道通行");

        // a photo from the gallery, shrunk and cropped
        send.findViewById(R.id.TrafficPhoto).performClick();
        pickPhoto(send, R.id.renzhengphoto);

        send.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = store.table("roadCondition").all().get(0);
        assertEquals(user.userId(), saved.get("userid").getAsString());
        // The picked counties are stored as codes, separate from the names shown.
        assertEquals("140105", saved.get("startCityCode").getAsString());
        assertEquals("150204", saved.get("endCityCode").getAsString());
        assertEquals("东山段施工，单车道通行", saved.get("describes").getAsString());
        // The stored address leaves out the province that the location field showed.
        assertEquals("太原市迎泽区迎泽大街", saved.get("address").getAsString());
        // The latitude comes from the located position and is compared with a tolerance of 1e-9.
        assertEquals(37.87, saved.get("location_lat").getAsDouble(), 1e-9);
        assertNotNull(store.upload(saved.get("photo").getAsString()));

        // pulling the road list down brings it in
        traffic.onBGARefreshLayoutBeginRefreshing(null);
        RecyclerView roads = (RecyclerView) traffic.getView().findViewById(R.id.listlukuang);
        AppHost.waitFor(() -> roads.getAdapter().getItemCount() == 1);
        assertEquals("东山段施工，单车道通行", text(row(roads, 0), R.id.describe));
        // The list shows the end point as city and county only.
        assertEquals("包头市青山区", text(row(roads, 0), R.id.endCity));
        assertEquals("李师傅", text(row(roads, 0), R.id.name));
    }

    @Test
    public void loginAndEmptyFields() {
        FreightActivityFragment freight = Robolectric.setupActivity(FreightActivityFragment.class);
        fragment(freight, TrafficFragment.class).getView().findViewById(R.id.send).performClick();
        // Without a login, the send button starts nothing and shows a dialog containing the login
        // view.
        assertNull(shadowOf(freight).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login).isShown());

        Login.logInNew("周师傅");
        SendTraffic send = Robolectric.setupActivity(SendTraffic.class);
        AppHost.waitFor(() -> ((TextView) send.findViewById(R.id.weizhi)).getText().length() > 0);
        // Errors appear synchronously on the first missing field: with nothing chosen, the start
        // point gets the error.
        send.findViewById(R.id.affirmsend).performClick();
        assertEquals("没有起点", ((EditText) send.findViewById(R.id.startCity)).getError().toString());
        send.findViewById(R.id.startCity).performClick();
        pickCounty(0, 1, 0);
        send.findViewById(R.id.endCity).performClick();
        pickCounty(0, 2, 0);
        // With both ends chosen, the next missing field, the description, gets the error.
        send.findViewById(R.id.affirmsend).performClick();
        assertEquals("没有写路况描述", ((EditText) send.findViewById(R.id.describe)).getError().toString());
        assertFalse(send.isFinishing());
        // Neither refused attempt reached the store.
        assertTrue(store.table("roadCondition").all().isEmpty());
    }
}
