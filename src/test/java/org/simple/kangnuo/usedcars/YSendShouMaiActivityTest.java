/*
 * Tests publishing from the used-truck screen's two tabs: a truck for sale with a photo, and a
 * wanted request. Each test opens the screen through YTwoCarActivityTest.open, logs a user in,
 * fills the form that the tab's publish button starts, and checks the row the backend stored. It
 * then hands the form's result back to the list screen, waits for the reloaded list to show the
 * new entry first, and opens its detail screen. The backend is created once for the class, so both
 * tests share one store.
 */
package org.simple.kangnuo.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.pickCity;
import static org.simple.cylavex.app.GoodsViews.pickPhoto;
import static org.simple.cylavex.app.GoodsViews.type;
import static org.simple.kangnuo.usedcars.YTwoCarActivityTest.count;
import static org.simple.kangnuo.usedcars.YTwoCarActivityTest.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.cylavex.simplelib.TouchImageView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.usedcars.BuyInfoActivity;

import backend.Store;
import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class YSendShouMaiActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void publishACarForSale_withItsPhoto_showsInTheSaleTabAndDetail() throws Exception {
        YTwoCarActivity twoCar = YTwoCarActivityTest.open();
        ListView sale = (ListView) twoCar.findViewById(R.id.shoumailist);
        // The list's adapter appears only after the first load.
        AppHost.waitFor(() -> sale.getAdapter() != null);
        // without a login the publish button asks to log in
        twoCar.findViewById(R.id.sendShouMai).performClick();
        // Before any login, publish shows the login dialog instead of starting the form.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login));
        Store.User user = Login.logInNew("王师傅");
        twoCar.findViewById(R.id.sendShouMai).performClick();
        // Once the user is logged in, the same tap starts the form.
        Intent form = shadowOf(twoCar).getNextStartedActivity();
        assertEquals(YSendShouMaiActivity.class.getName(), form.getComponent().getClassName());
        YSendShouMaiActivity send = Robolectric.buildActivity(YSendShouMaiActivity.class, form).setup().get();

        // a form without a brand: the backend refuses it and the form stays
        type(send, R.id.userPhone, "13912345678");
        send.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(() -> "请填写品牌".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());

        type(send, R.id.carSeable, "解放J6P");
        type(send, R.id.carcolor, "白色");
        type(send, R.id.carGearCase, "手动");
        type(send, R.id.budgetPrice, "168000");
        type(send, R.id.carMil, "25");
        type(send, R.id.buyYear, "2016");
        type(send, R.id.linkuser, "王师傅");
        type(send, R.id.Fuel_type, "柴油");
        type(send, R.id.Engine, "锡柴");
        type(send, R.id.Accident_status, "无");
        send.findViewById(R.id.carGas_rl).performClick();
        ListView standards = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chexinglist);
        // Picks item 3 of the dialog list, which the field then shows as 国四.
        standards.performItemClick(null, 3, 3);
        assertEquals("国四", ((TextView) send.findViewById(R.id.carGas)).getText().toString());
        // Picks province 0 and city 0; the label joins both names, and the stored spcs holds the
        // city's code.
        pickCity(send, R.id.cityNumR, 0, 0);
        assertEquals("山西省太原市", ((TextView) send.findViewById(R.id.cityNum)).getText().toString());
        // Opening the chooser and then picking into choose_photos attaches the image that is sent
        // with the form.
        send.findViewById(R.id.chosePhotoL).performClick();
        pickPhoto(send, R.id.choose_photos);
        send.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(send::isFinishing);

        // The newest car is expected at index 0, and this form stores type fb.
        JsonObject car = AppHost.backend().store().table("oldcar").all().get(0);
        assertEquals(user.userId(), car.get("userid").getAsString());
        assertEquals("fb", car.get("type").getAsString());
        assertEquals("国四", car.get("displacement").getAsString());
        assertEquals("140100", car.get("spcs").getAsString());
        // The photo field holds an upload path, and reading that path back from the store must
        // return non-empty bytes.
        assertTrue(AppHost.backend().store().upload(car.get("photo").getAsString()).length > 0);

        // back on the sale tab the list reloads with the new car first; its detail shows it
        shadowOf(twoCar).receiveResult(form, Activity.RESULT_CANCELED, null);
        AppHost.waitFor(() -> count(sale) > 0 && "解放J6P 白色".equals(text(sale, 0, R.id.carBaseInfo)));
        assertEquals("168000元", text(sale, 0, R.id.price));
        // The click on item position 1 starts the new car's detail screen.
        sale.performItemClick(null, 1, 1);
        YShoumaixinxiInfo info = Robolectric.buildActivity(YShoumaixinxiInfo.class,
                shadowOf(twoCar).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> "168000".contentEquals(((TextView) info.findViewById(R.id.yPrice)).getText()));
        assertEquals("2016年", ((TextView) info.findViewById(R.id.coty)).getText().toString());
        assertEquals("13912345678", ((TextView) info.findViewById(R.id.linkPhone)).getText().toString());
        // the photo opens large
        info.findViewById(R.id.photoIMG).performClick();
        Intent big = shadowOf(info).getNextStartedActivity();
        // The large view receives the backend's base url followed by the stored photo path.
        assertEquals(AppHost.backend().url() + car.get("photo").getAsString(), big.getStringExtra("imgUrl"));
        // Setting up the viewer with that intent only checks that it starts without error.
        Robolectric.buildActivity(TouchImageView.class, big).setup();
    }

    @Test
    public void publishAWantedRequest_showsInTheWantedTabAndDetail() {
        YTwoCarActivity twoCar = YTwoCarActivityTest.open();
        ((android.support.v4.view.ViewPager) twoCar.findViewById(R.id.pagers)).setCurrentItem(1);
        ListView wanted = (ListView) twoCar.findViewById(R.id.qiugouList);
        AppHost.waitFor(() -> wanted.getAdapter() != null);
        Store.User user = Login.logInNew("王师傅");
        twoCar.findViewById(R.id.sendQiuGou).performClick();
        Intent form = shadowOf(twoCar).getNextStartedActivity();
        assertEquals(YSendaActivity.class.getName(), form.getComponent().getClassName());
        YSendaActivity send = Robolectric.buildActivity(YSendaActivity.class, form).setup().get();
        type(send, R.id.carSeable, "豪沃T7H");
        type(send, R.id.carTravel, "60000");
        type(send, R.id.Purchase_price, "150000");
        type(send, R.id.horsepower, "440");
        type(send, R.id.Fuel_type, "天然气");
        type(send, R.id.userName, "赵先生");
        type(send, R.id.userPhone, "13611112222");
        send.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(send::isFinishing);
        JsonObject request = AppHost.backend().store().table("oldcarbuy").all().get(0);
        assertEquals(user.userId(), request.get("userid").getAsString());
        // Horsepower is stored under the key soup.
        assertEquals("440", request.get("soup").getAsString());

        // As on the sale tab, returning the form's result triggers the reload.
        shadowOf(twoCar).receiveResult(form, Activity.RESULT_CANCELED, null);
        AppHost.waitFor(() -> count(wanted) > 0 && "豪沃T7H".equals(text(wanted, 0, R.id.brand)));
        assertEquals("150000元", text(wanted, 0, R.id.price));
        assertEquals("天然气", text(wanted, 0, R.id.fuelType));
        wanted.performItemClick(null, 1, 1);
        BuyInfoActivity buy = Robolectric.buildActivity(BuyInfoActivity.class,
                shadowOf(twoCar).getNextStartedActivity()).setup().get();
        AppHost.waitFor(() -> "13611112222".contentEquals(((TextView) buy.findViewById(R.id.linkPhone)).getText()));
        assertEquals("440", ((TextView) buy.findViewById(R.id.horsepower)).getText().toString());
    }
}
