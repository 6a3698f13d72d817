/*
 * Tests publishing a freight price from the freight tab. A logged-in user opens
 * SendFreightPricesActivity for result, sees their name and mobile filled in, picks a route and a
 * price, and sends. The test then checks the row saved in the "carriage" table and the tab's
 * reloaded list. The second test covers the login prompt without a user, filling the contact from
 * a Contacts provider declared here, field validation in order, and a refusal from the backend
 * that leaves the screen open and the table empty. The @Before step clears "carriage", so each
 * test starts with no rows.
 */
package org.simple.cylavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.pickCounty;
import static org.simple.cylavex.app.GoodsViews.row;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.kangnuo.scupplyactivity.FreightActivityFragmentTest.clear;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.scupplyactivity.YYunfeihangqing;
import org.simple.kangnuo.scupplyactivity.FreightActivityFragment;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class SendFreightPricesActivityTest {
    private final Store store = AppHost.backend().store();

    @Before
    public void backend() {
        // Clearing before each test means the published row is the only one, and the refusal test
        // can assert that the table is empty.
        clear(store, "carriage");
    }

    @Test
    public void publishFromTheFreightTab_isStoredAndListed() {
        Store.User user = Login.logInNew("王师傅");
        FreightActivityFragment freight = Robolectric.setupActivity(FreightActivityFragment.class);
        YYunfeihangqing prices = fragment(freight, YYunfeihangqing.class);
        prices.getView().findViewById(R.id.sendHQBTN).performClick();
        // The form is started for result, and the test later feeds a result back to the tab to
        // make it reload.
        ShadowActivity.IntentForResult open = shadowOf(freight).getNextStartedActivityForResult();
        assertEquals(SendFreightPricesActivity.class.getName(), open.intent.getComponent().getClassName());
        SendFreightPricesActivity send = Robolectric.buildActivity(SendFreightPricesActivity.class, open.intent).setup().get();
        assertEquals("王师傅", value(send, R.id.priceLX));
        assertEquals(user.mobile(), value(send, R.id.Mobile));

        route(send);
        send.findViewById(R.id.priceL).performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        // After choosing the paohuo option and entering 85, the unit label must read per cubic
        // metre, and the saved row has price 85 and goodType "2".
        price.findViewById(R.id.paohuo).performClick();
        ((EditText) price.findViewById(R.id.editzhongliang)).setText("85");
        price.findViewById(R.id.zaizhongqueding).performClick();
        assertEquals("元/立方", value(send, R.id.goodsUnitText));
        send.findViewById(R.id.affirmsend).performClick();
        // The screen finishes after a successful send, so isFinishing is the signal the test waits
        // for.
        AppHost.waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The first row is the published one, because the table was cleared before the test.
        JsonObject saved = store.table("carriage").all().get(0);
        assertEquals(user.userId(), saved.get("userid").getAsString());
        // The start and end codes must be those of the counties picked in route, and the price is
        // read from the field named "pirce" as the backend stores it.
        assertEquals("140105", saved.get("startCityCode").getAsString());
        assertEquals("150203", saved.get("endCityCode").getAsString());
        assertEquals(85.0, saved.get("pirce").getAsDouble(), 0);
        assertEquals("2", saved.get("goodType").getAsString());
        assertEquals("王师傅", saved.get("linkname").getAsString());

        // back on the tab, the list reloads with it
        shadowOf(freight).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        RecyclerView list = (RecyclerView) prices.getView().findViewById(R.id.listyunfei);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("运费：85.0（元/吨）", text(row(list, 0), R.id.priceText));
        assertEquals("太原市小店区", text(row(list, 0), R.id.StartCity));
    }

    @Test
    public void loginContactsEmptyFieldsAndRefusal() {
        // without a user the publish button asks to log in
        FreightActivityFragment freight = Robolectric.setupActivity(FreightActivityFragment.class);
        fragment(freight, YYunfeihangqing.class).getView().findViewById(R.id.sendHQBTN).performClick();
        // With no user logged in, nothing is started for result; a dialog with a login button
        // shows instead.
        assertNull(shadowOf(freight).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login).isShown());

        Login.logInNew("赵师傅");
        SendFreightPricesActivity send = Robolectric.setupActivity(SendFreightPricesActivity.class);
        // the contact comes from the phone's contacts
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        send.findViewById(R.id.contactImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked contact's URI ends in "7", and Contacts.query returns that segment as the
        // person's _ID together with one phone number.
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("钱经理", value(send, R.id.priceLX));
        assertEquals("13812345678", value(send, R.id.Mobile));

        // empty fields are marked in order and nothing is sent
        ((EditText) send.findViewById(R.id.Mobile)).setText("");
        send.findViewById(R.id.affirmsend).performClick();
        assertEquals("请填写手机号", ((EditText) send.findViewById(R.id.Mobile)).getError().toString());
        ((EditText) send.findViewById(R.id.Mobile)).setText("1381234");
        send.findViewById(R.id.affirmsend).performClick();
        assertEquals("请选择起点", ((TextView) send.findViewById(R.id.startAddress)).getError().toString());

        // the backend refuses a wrong phone number: the message shows, the screen stays
        route(send);
        ((TextView) send.findViewById(R.id.priceHQ)).setText("120");
        send.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(() -> "请填写联系人和正确的手机号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(send.isFinishing());
        assertTrue(store.table("carriage").all().isEmpty());
    }

    /** 山西省太原市小店区 → 内蒙古自治区包头市昆都仑区. */
    private static void route(SendFreightPricesActivity send) {
        send.findViewById(R.id.startAddressL).performClick();
        pickCounty(0, 0, 0);
        assertEquals("山西省太原市小店区", value(send, R.id.startAddress));
        send.findViewById(R.id.endAddressL).performClick();
        pickCounty(1, 0, 0);
    }

    private static String value(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The phone's contacts: one person with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[] {"13812345678"});
                return phones;
            }
            MatrixCursor people = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            people.addRow(new Object[] {uri.getLastPathSegment(), "钱经理", "1"});
            return people;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
