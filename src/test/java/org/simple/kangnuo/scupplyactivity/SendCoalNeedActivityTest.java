/*
 * Takes one coal purchase demand from the list screen's second tab through the publish form and
 * back. The test fills the form and submits it once without an origin, to see it refused with
 * nothing stored, then completes it and sees it accepted. It checks the stored coalNeed row field
 * by field, refreshes the list, and opens the new entry's detail screen through the id the list
 * passes on. The backend is created once for the class, so counts are taken relative to a before
 * value.
 */
package org.simple.kangnuo.scupplyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.pick;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.cylavex.app.GoodsViews.type;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.kangnuo.util.YMyViewPager;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class SendCoalNeedActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void publishDemand_isRefusedWithoutAnOrigin_thenAppearsInTheListAndDetail() {
        Store store = AppHost.backend().store();
        // Registers and logs in a fresh account, so the published row can be matched to this user
        // id.
        Store.User user = Login.logIn(store.register("13900001303", "pw1303", "cz", "求购车主", ""), "pw1303");

        CoalNeedAndSupplyListActivity list = Robolectric.buildActivity(CoalNeedAndSupplyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoalNeedAndSupplyListActivity.class)).setup().get();
        ((YMyViewPager) list.findViewById(R.id.viewpagers)).setCurrentItem(1);
        CoalNeedFragment need = fragment(list, CoalNeedFragment.class);
        need.getView().findViewById(R.id.sendNeedBTN).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SendCoalNeedActivity.class.getName(), intent.getComponent().getClassName());
        SendCoalNeedActivity send = Robolectric.buildActivity(SendCoalNeedActivity.class, intent).setup().get();

        send.findViewById(R.id.coalTypeL).performClick();
        pick(R.id.spinnerType, "动力煤");
        type(send, R.id.heatValue, "5000");
        type(send, R.id.Purchase_price, "560");
        type(send, R.id.supplyTotal, "20000");
        type(send, R.id.deliveryArea, "唐山市 曹妃甸港");
        type(send, R.id.linkUser, "赵经理");
        type(send, R.id.linkPhone, "13900001303");
        type(send, R.id.remark, "长期求购+现款");
        send.findViewById(R.id.valid_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 5 is shown as June: 2017-06-30.
        date.updateDate(2017, 5, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the date from the dialog is written into the field
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2017-06-30", ((TextView) send.findViewById(R.id.valid_date)).getText().toString());

        // no origin yet: refused, the form stays
        int before = store.table("coalNeed").all().size();
        send.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(() -> "请选择产地".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        assertEquals(before, store.table("coalNeed").all().size());

        send.findViewById(R.id.producingAreaL).performClick();
        pick(R.id.shenglistview, "内蒙古自治区");
        pick(R.id.shilistview, "鄂尔多斯市");
        send.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The assertions expect the newest row at index 0 of all().
        JsonObject stored = store.table("coalNeed").all().get(0);
        assertEquals(before + 1, store.table("coalNeed").all().size());
        assertEquals(user.userId(), stored.get("userid").getAsString());
        // The chosen coal type and city are stored as codes, not as the names shown in the
        // pickers.
        assertEquals("201", stored.get("ctype").getAsString());
        assertEquals("150600", stored.get("city").getAsString());
        assertEquals("唐山市 曹妃甸港", stored.get("addr").getAsString());
        assertEquals("长期求购+现款", stored.get("remark").getAsString());
        assertEquals("0.0", stored.get("sf").getAsString());
        assertEquals("2017-06-30", stored.get("valid_date").getAsString());

        // back in the list, a refresh shows it first; its detail shows what was published
        need.onRefresh();
        final ListView rows = (ListView) need.getView().findViewById(R.id.coalNeedListview);
        AppHost.waitFor(() -> rows.getAdapter().getCount() > 2 && text(rows.getAdapter().getView(1, null, rows), R.id.place).equals("唐山市 曹妃甸港"));
        assertEquals("鄂尔多斯市", text(rows.getAdapter().getView(1, null, rows), R.id.product));
        // Clicking position 1 starts the detail screen, whose intent carries the stored row's id
        // as newsid.
        rows.performItemClick(null, 1, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(stored.get("id").getAsString(), detailIntent.getStringExtra("newsid"));
        final CoalNeedInfoActivity detail = Robolectric.buildActivity(CoalNeedInfoActivity.class, detailIntent).setup().get();
        // The detail loads asynchronously, so the first field is awaited before the rest are read;
        // each label has a prefix such as 交货地：.
        AppHost.waitFor(() -> text(detail, R.id.addrText).equals("交货地：唐山市 曹妃甸港"));
        assertEquals("需求量(吨)：20000吨", text(detail, R.id.coalTotal));
        assertEquals("有效期至：2017-06-30", text(detail, R.id.youxiaoqi));
        assertEquals("联系人：赵经理", text(detail, R.id.linkUser));
    }
}
