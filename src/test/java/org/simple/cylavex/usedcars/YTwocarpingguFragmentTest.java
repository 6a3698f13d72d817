/*
 * Exercises a used-car evaluation request on the third page of YTwoCarActivity. An empty form is
 * refused, and a filled form with year, city and photo adds a row to the oldcar table. Reopening
 * the form shows that request again. The records screen lists it, and its detail follows the row's
 * pgstate. The test plays the operator by editing the stored row directly, then sells the car at a
 * new price and finally deletes the record by long press.
 */
package org.simple.cylavex.usedcars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.pickCity;
import static org.simple.cylavex.app.GoodsViews.pickPhoto;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.cylavex.app.GoodsViews.type;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.EvaluatedRecordInfoActivity;
import org.simple.cylavex.activity.EvaluatedRecordsActivity;
import org.simple.kangnuo.usedcars.YTwoCarActivity;
import org.simple.kangnuo.usedcars.YTwoCarActivityTest;
import org.simple.kangnuo.view.XListView;

import backend.Store;
import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class YTwocarpingguFragmentTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void evaluationRequest_records_evaluatedCarGoesOnSale_andARecordIsDeleted() throws Exception {
        Store.User user = Login.logInNew("王师傅");
        YTwoCarActivity twoCar = YTwoCarActivityTest.open();
        ((ViewPager) twoCar.findViewById(R.id.pagers)).setCurrentItem(2);
        AppHost.waitFor(() -> true);
        // nothing filled in: the form refuses
        twoCar.findViewById(R.id.sendBTN).performClick();
        // The empty-form refusal is shown at once, so no wait is needed.
        assertEquals("您什么都没有填", ShadowToast.getTextOfLatestToast());

        type(twoCar, R.id.carSeable, "东风天龙KL");
        type(twoCar, R.id.carLine, "红色");
        type(twoCar, R.id.carGas, "柴油");
        type(twoCar, R.id.budgetPrice, "200000");
        type(twoCar, R.id.carMil, "30");
        type(twoCar, R.id.linkuser, "王师傅");
        type(twoCar, R.id.userPhone, "13733334444");
        twoCar.findViewById(R.id.buyYear_rl).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chexinglist)).performItemClick(null, 4, 4);
        // City positions 0, 0 give 太原市, which the reopened form and the record both show.
        pickCity(twoCar, R.id.cityNumR, 0, 0);
        twoCar.findViewById(R.id.chosePhotoL).performClick();
        pickPhoto(twoCar, R.id.choose_photos);
        twoCar.findViewById(R.id.sendBTN).performClick();
        AppHost.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject request = AppHost.backend().store().table("oldcar").all().get(0);
        assertEquals(user.userId(), request.get("userid").getAsString());
        assertEquals("pg", request.get("type").getAsString());
        assertEquals("国五", request.get("displacement").getAsString());
        // A new request is stored with type "pg" and pgstate "2", the state the records screen
        // shows as 评估中....
        assertEquals("2", request.get("pgstate").getAsString());
        assertTrue(AppHost.backend().store().upload(request.get("photo").getAsString()).length > 0);

        // while it is being evaluated the form, opened again, shows the request
        YTwoCarActivity again = YTwoCarActivityTest.open();
        AppHost.waitFor(() -> "东风天龙KL".contentEquals(((TextView) again.findViewById(R.id.carSeable)).getText()));
        assertEquals("国五", text(again, R.id.buyYear));
        assertEquals("太原市", text(again, R.id.cityNum));

        // the records: one, being evaluated; its detail says so and offers no sale
        twoCar.findViewById(R.id.evaluated_btn).performClick();
        Intent next = shadowOf(twoCar).getNextStartedActivity();
        assertEquals(EvaluatedRecordsActivity.class.getName(), next.getComponent().getClassName());
        EvaluatedRecordsActivity records = Robolectric.buildActivity(EvaluatedRecordsActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.Citylist);
        // getChildCount counts rows that have been laid out, so 1 means exactly one record is on
        // screen.
        AppHost.waitFor(() -> list.getChildCount() == 1);
        assertEquals("东风天龙KL", text(list.getChildAt(0), R.id.brand_tv));
        assertEquals("太原市", text(list.getChildAt(0), R.id.licensecity_tv));
        assertEquals("评估中...", text(list.getChildAt(0), R.id.evaluate_tv));
        EvaluatedRecordInfoActivity info = detail(records, list);
        assertEquals("您的二手车信息正在评估中，请稍后查看", text(info, R.id.evaluate_status_tv));
        assertEquals(View.GONE, info.findViewById(R.id.sale_rl).getVisibility());

        // the operator evaluates it; the detail shows the price and sells the car at the price entered
        request.addProperty("pgstate", "1");
        request.addProperty("pgprice", "15.5");
        request.addProperty("pgremark", "车况良好");
        // The detail is opened again so it loads the changed row.
        info = detail(records, list);
        assertEquals("15.5万元", text(info, R.id.evaluate_price_tv));
        assertEquals("车况良好", text(info, R.id.evaluate_content_tv));
        info.findViewById(R.id.sale_rl).performClick();
        Dialog sell = ShadowDialog.getLatestDialog();
        EditText price = (EditText) sell.findViewById(R.id.value);
        // The sale dialog is prefilled with the evaluation price in 万元. Entering 16 must store
        // 160000, which is 16 × 10000.
        assertEquals("15.5", price.getText().toString());
        price.setText("16");
        sell.findViewById(R.id.sure).performClick();
        AppHost.waitFor(info::isFinishing);
        assertEquals("160000", request.get("price").getAsString());
        XListView sale = (XListView) twoCar.findViewById(R.id.shoumailist);
        // setPullState makes the sale list reload, which brings the new sale in.
        sale.setPullState();
        AppHost.waitFor(() -> YTwoCarActivityTest.count(sale) > 0
                && "东风天龙KL 红色".equals(YTwoCarActivityTest.text(sale, 0, R.id.carBaseInfo)));
        // The sale row shows the stored price with 元 appended.
        assertEquals("160000元", YTwoCarActivityTest.text(sale, 0, R.id.price));

        // a long press deletes the record, after a confirmation
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertNull(AppHost.backend().store().table("oldcar").get(request.get("id").getAsString()));
    }

    /** Taps the record and opens the detail with the intent the tap builds. */
    private static EvaluatedRecordInfoActivity detail(EvaluatedRecordsActivity records, RecyclerView list) {
        // Only the first record is tapped, which is the single one this test creates.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(EvaluatedRecordInfoActivity.class.getName(), next.getComponent().getClassName());
        EvaluatedRecordInfoActivity info = Robolectric.buildActivity(EvaluatedRecordInfoActivity.class, next).setup().get();
        // The brand field marks that the detail has finished loading the record.
        AppHost.waitFor(() -> "东风天龙KL".contentEquals(((TextView) info.findViewById(R.id.brand_tv)).getText()));
        return info;
    }
}
