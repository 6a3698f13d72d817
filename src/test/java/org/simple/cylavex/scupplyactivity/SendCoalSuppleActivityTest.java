/*
 * Tests coal-supply publishing end to end. The list activity's supply fragment opens
 * SendCoalSuppleActivity, and the form is filled through its pickers and text fields. A photo
 * comes from a faked gallery result and a faked crop result, and the submission adds one row to
 * the coalSupply table. The first test then refreshes the fragment and follows the new row into
 * CoalSupplyInfoActivity. The second test checks the guards in order: no user, no coal type, no
 * origin.
 */
package org.simple.cylavex.scupplyactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.pick;
import static org.simple.cylavex.app.GoodsViews.text;
import static org.simple.cylavex.app.GoodsViews.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.kangnuo.scupplyactivity.CoalNeedAndSupplyListActivity;
import org.simple.kangnuo.scupplyactivity.CoalSupplyFragment;
import org.simple.kangnuo.scupplyactivity.CoalSupplyInfoActivity;

import start.AppHost;
import start.Login;

@RunWith(RobolectricTestRunner.class)
public class SendCoalSuppleActivityTest {
    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    @Test
    public void publishSupply_withItsPhoto_appearsInTheListAndDetail() throws Exception {
        Store store = AppHost.backend().store();
        // register creates the account and logIn signs it in; the returned user's id is compared
        // with the stored row's userid.
        Store.User user = Login.logIn(store.register("13900001301", "pw1301", "cz", "供应车主", ""), "pw1301");

        CoalNeedAndSupplyListActivity list = Robolectric.buildActivity(CoalNeedAndSupplyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoalNeedAndSupplyListActivity.class)).setup().get();
        // The supply fragment is found by scanning the fragment manager, and the last match wins.
        // If none is present, the click below throws a NullPointerException.
        CoalSupplyFragment supply = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoalSupplyFragment) {
                supply = (CoalSupplyFragment) f;
            }
        }
        supply.getView().findViewById(R.id.fb_supply).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SendCoalSuppleActivity.class.getName(), intent.getComponent().getClassName());
        SendCoalSuppleActivity send = Robolectric.buildActivity(SendCoalSuppleActivity.class, intent).setup().get();

        send.findViewById(R.id.coalTypeL).performClick();
        pick(R.id.spinnerType, "无烟煤");
        send.findViewById(R.id.producingAreaL).performClick();
        pick(R.id.shenglistview, "山西省");
        pick(R.id.shilistview, "太原市");
        // Choosing a province and then a city writes both names, joined, into producingArea.
        assertEquals("山西省太原市", ((TextView) send.findViewById(R.id.producingArea)).getText().toString());
        type(send, R.id.fareliang, "6800");
        type(send, R.id.priceCoal, "780");
        type(send, R.id.supplyTotal, "3000");
        type(send, R.id.linkUser, "李经理");
        type(send, R.id.linkPhone, "13900001301");
        type(send, R.id.remark, "块煤 现货");

        // the photo: from the gallery, compressed, then cropped
        send.findViewById(R.id.chosePhotoL).performClick();
        // The picture folders are prepared before the dialog's gallery option is tapped.
        AppHost.newPictureFolders();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photos).performClick();
        ShadowActivity shadow = shadowOf(send);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(send.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        // A 1200×900 PNG written to the cache stands in for the gallery's picked file, and its
        // file URI is returned as the pick result.
        Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivity();
        // A successful pick makes the activity start a crop request. The crop result carries its
        // 400×400 bitmap in the "data" extra.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));

        // The count taken before submitting lets the test require exactly one new row.
        int before = store.table("coalSupply").all().size();
        send.findViewById(R.id.affirmsend).performClick();
        // The activity finishes itself only after the backend accepts the publish.
        AppHost.waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, store.table("coalSupply").all().size());
        // The test takes the first row of all() to be the supply just published.
        JsonObject stored = store.table("coalSupply").all().get(0);
        assertEquals(user.userId(), stored.get("userid").getAsString());
        // The picked coal type and city are stored as codes, not as the labels shown in the form.
        assertEquals("203", stored.get("ctype").getAsString());
        assertEquals("140100", stored.get("city").getAsString());
        assertEquals("780", stored.get("price").getAsString());
        // The minimum order was never typed, and it is stored as 电议.
        assertEquals("电议", stored.get("min").getAsString());
        assertEquals("块煤 现货", stored.get("remark").getAsString());
        // The cropped image is saved under the pictures directory with a crop_ prefix. Its bytes
        // must equal the upload stored under the row's cphoto name, and crops[0] assumes there is
        // such a file.
        File[] crops = send.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles((d, n) -> n.startsWith("crop_"));
        assertArrayEquals(Files.readAllBytes(crops[0].toPath()), store.upload(stored.get("cphoto").getAsString()));

        // back in the list, a refresh shows it first; its detail shows what was published
        supply.onRefresh();
        final ListView rows = (ListView) supply.getView().findViewById(R.id.coalSupplyListview);
        // The test expects the new supply at adapter position 1 and polls until that row shows its
        // price in the form 780（元/吨）.
        AppHost.waitFor(() -> rows.getAdapter().getCount() > 2 && text(rows.getAdapter().getView(1, null, rows), R.id.danjia).equals("780（元/吨）"));
        assertEquals("无烟煤", text(rows.getAdapter().getView(1, null, rows), R.id.coalType));
        // The click goes to position 1 with id 0. The detail is started from the list activity
        // that hosts the fragment, so that activity's shadow captures the intent.
        rows.performItemClick(null, 1, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        // The detail receives the supply id in the "newsid" extra.
        assertEquals(stored.get("id").getAsString(), detailIntent.getStringExtra("newsid"));
        final CoalSupplyInfoActivity detail = Robolectric.buildActivity(CoalSupplyInfoActivity.class, detailIntent).setup().get();
        AppHost.waitFor(() -> text(detail, R.id.linkUser).equals("联系人：李经理"));
        assertEquals("产地：太原市", text(detail, R.id.chanDi));
        // The detail appends 吨 even to the 电议 value, giving 最少订单量：电议吨.
        assertEquals("最少订单量：电议吨", text(detail, R.id.zuishaodingdan));
        // the photo opens full size from the server
        detail.findViewById(R.id.imageview).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        // Only the suffix is checked, because the opened URL is the stored photo path with a
        // server prefix in front.
        assertTrue(photo.getStringExtra("imgUrl").endsWith(stored.get("cphoto").getAsString()));
    }

    @Test
    public void publishing_needsALoggedInUser_aCoalTypeAndAnOrigin() {
        Store store = AppHost.backend().store();
        // without a user the list's publish button asks to log in, and the form refuses
        CoalNeedAndSupplyListActivity list = Robolectric.buildActivity(CoalNeedAndSupplyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoalNeedAndSupplyListActivity.class)).setup().get();
        list.findViewById(R.id.fb_supply).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Without a user, the publish button shows a dialog with a login view and starts no
        // activity.
        assertTrue(prompt.isShowing() && prompt.findViewById(R.id.login) != null);
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        // The form is also built directly, with no intent, to show that it refuses to submit on
        // its own; the toast appears without waiting.
        SendCoalSuppleActivity send = Robolectric.buildActivity(SendCoalSuppleActivity.class).setup().get();
        send.findViewById(R.id.affirmsend).performClick();
        assertEquals("您未登录", ShadowToast.getTextOfLatestToast());

        // logged in, but no coal type, then no origin: the backend refuses and the form stays
        Store.User user = Login.logIn(store.register("13900001302", "pw1302", "cz", "供应车主二", ""), "pw1302");
        int before = store.table("coalSupply").all().size();
        send.findViewById(R.id.affirmsend).performClick();
        // These refusals come back asynchronously from the backend, so the test polls for each
        // toast.
        AppHost.waitFor(() -> "请选择煤种".equals(ShadowToast.getTextOfLatestToast()));
        send.findViewById(R.id.coalTypeL).performClick();
        pick(R.id.spinnerType, "焦煤");
        send.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(() -> "请选择产地".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        // After both refusals the form is still open and the table has not grown.
        assertEquals(before, store.table("coalSupply").all().size());
    }
}
