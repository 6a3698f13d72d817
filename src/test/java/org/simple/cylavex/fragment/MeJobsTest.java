/*
 * Exercises the jobs reached from the me tab of a logged-in user against one shared backend: the
 * me tab's display and entries, the avatar upload, identity and vehicle verification with their
 * checks and reviews, points paging, and inviting friends by phone or by sharing. Each test
 * registers a new user with a unique mobile from the MOBILES counter, starts the app as that user
 * through meTab, and builds each screen from the intent the previous screen started. Review
 * results and points are set in the backend directly through MeRoutes and Store, and results are
 * read back through record and field. Picture steps go through pick, pickAndCrop and made, which
 * answer the album and crop requests and find the one file the screen wrote.
 */
package org.simple.cylavex.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.simple.cylavex.app.GoodsViews.footer;
import static org.simple.cylavex.app.GoodsViews.fragment;
import static org.simple.cylavex.app.GoodsViews.rows;
import static org.simple.cylavex.app.GoodsViews.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.MeRoutes;
import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.CarAuthentication;
import org.simple.cylavex.activity.EvaluationOrderActivity;
import org.simple.cylavex.activity.HelpActivity;
import org.simple.cylavex.activity.InviteFriendsActivity;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.UrlConstants;
import org.simple.kangnuo.activity.ChangePwdActivity;
import org.simple.kangnuo.activity.MyFortuneActivity;
import org.simple.kangnuo.activity.MyPointsActivity;
import org.simple.kangnuo.activity.YMessageActivity;
import org.simple.kangnuo.activity.YMyOrderActivity;
import org.simple.kangnuo.activity.YSetting;
import org.simple.kangnuo.activity.ZAuthUser;
import org.simple.kangnuo.collection.CollectionActivity;
import org.simple.kangnuo.fragment.CarAuthenticationFragment;
import org.simple.kangnuo.view.XListView;

import start.AppHost;
import start.Login;

/** The me jobs, each from the me tab of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * One counter for every generated number, whether user mobiles, invited friends or album file
     * names, so none repeat within a run; incrementAndGet makes the first value 13900001001.
     */
    private static final AtomicLong MOBILES = new AtomicLong(13900001000L);

    @BeforeClass
    public static void backend() {
        AppHost.newBackend();
    }

    /**
     * Runs before each test to prepare the picture folders whose listings made compares.
     */
    @Before
    public void newPictureFolders() {
        AppHost.newPictureFolders();
    }

    @Test
    public void meTab_showsTheUser_eachEntryOpensItsScreen_andANewAvatarIsUploadedAndShown() throws Exception {
        Store.User user = register("张师傅");
        // Passes the identity review before the app starts, so the me tab opens in the verified
        // state.
        MeRoutes.reviewIdentity(store(), user, true, "");
        MainActivity main = meTab(user);
        AboutMeFragment me = aboutMe(main);
        assertEquals("张师傅", text(me, R.id.centreuser));
        assertEquals(user.mobile(), text(me, R.id.centrePhone));
        // A new user has no points, as the points test shows (four rows worth 1 to 4 give 10分), so
        // these 20 come after the passed identity review; with both reviews passed another test
        // sees 40.
        assertEquals("20分", text(me, R.id.integral));
        assertEquals("已认证", text(me, R.id.status_tv));
        assertEquals(R.mipmap.real_name_on, icon(me, R.id.real_name));
        assertEquals(R.mipmap.real_car_off, icon(me, R.id.real_car));
        assertEquals(R.mipmap.jia_off, icon(me, R.id.jia));
        assertEquals(R.mipmap.walk_off, icon(me, R.id.drive));

        // A LinkedHashMap keeps insertion order, so the entries are tapped in a fixed order on
        // every run.
        Map<Integer, Class<?>> entries = new LinkedHashMap<Integer, Class<?>>();
        entries.put(R.id.mycarmessage, ZAuthUser.class);
        entries.put(R.id.sendcar, MyPointsActivity.class);
        entries.put(R.id.layoutfriend, InviteFriendsActivity.class);
        entries.put(R.id.changpaoluxian, MyFortuneActivity.class);
        entries.put(R.id.mydingdan, YMyOrderActivity.class);
        entries.put(R.id.myorder, EvaluationOrderActivity.class);
        entries.put(R.id.Collection, CollectionActivity.class);
        entries.put(R.id.layouthelp, HelpActivity.class);
        entries.put(R.id.layoutfankui, FeedBackActivity.class);
        entries.put(R.id.layoutexit, YSetting.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            // Each tap must start exactly the mapped screen; opens takes the started intent, so
            // each check sees only its own.
            opens(main, entry.getKey(), entry.getValue());
        }
        // The my data intent is kept to build that screen later for the avatar upload.
        Intent myData = opens(main, R.id.mymessage, YMessageActivity.class);
        // sending a route without a verified vehicle: the prompt, whose button opens the verification
        me.getView().findViewById(R.id.sendyuncheng).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
        assertEquals(ZAuthUser.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the avatar: on my data, pick a picture, crop it, upload it
        YMessageActivity data = Robolectric.buildActivity(YMessageActivity.class, myData).setup().get();
        // Answers both the album and the crop request; the cropped file is what the upload must
        // send.
        File picked = pickAndCrop(data, data.findViewById(R.id.Imagerelative), R.id.renzhengphoto);
        data.findViewById(R.id.affirmsend).performClick();
        // Waits until the backend user has a head icon and the app's user info holds the same
        // path, so both sides agree before the bytes are compared.
        AppHost.waitFor(() -> !field(user, "headIcon").isEmpty() && field(user, "headIcon").equals(china(main).getUserInfo().getHeadIcon()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The stored upload equals the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), store().upload(field(user, "headIcon")));
        // the me tab shows the new one: it loads the picture from the path the backend serves it under
        String url = UrlConstants.IP + field(user, "headIcon");
        // Waits for the loader to write that URL to its disk cache, which shows that the me tab
        // requested it.
        AppHost.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(url).exists());
        assertArrayEquals(store().upload(field(user, "headIcon")),
                Files.readAllBytes(ImageLoader.getInstance().getDiskCache().get(url).toPath()));
    }

    @Test
    public void verification_identityAndVehicleAreSubmittedWithTheirPhotos_andShownBack() throws Exception {
        Store.User user = register("李师傅");
        ZAuthUser auth = verification(meTab(user));
        // Fills name and number, picks the front and back photos, then taps upload.
        File[] photos = submitIdentity(auth, "李四", "14010519800101123X");
        AppHost.waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The identity record in the autonym table, found by userid.
        JsonObject autonym = record("autonym", user);
        assertEquals("李四", autonym.get("oname").getAsString());
        assertEquals("14010519800101123X", autonym.get("idnumber").getAsString());
        // sfzzm and sfzfm hold the upload paths of the front and back photos, in that order.
        assertArrayEquals(Files.readAllBytes(photos[0].toPath()), store().upload(autonym.get("sfzzm").getAsString()));
        assertArrayEquals(Files.readAllBytes(photos[1].toPath()), store().upload(autonym.get("sfzfm").getAsString()));

        // the vehicle tab opens the vehicle form, which is filled, given three photos and submitted
        ((ViewPager) auth.findViewById(R.id.viewpagers)).setCurrentItem(1);
        CarAuthenticationFragment vehicle = fragment(auth, CarAuthenticationFragment.class);
        // With no vehicle record yet, the tab shows the not-uploaded state.
        AppHost.waitFor(() -> text(vehicle, R.id.Authentication).equals("证件审核状态：未上传"));
        vehicle.getView().findViewById(R.id.bt_upload).performClick();
        // The vehicle form is started for a result; that result is delivered later so the tab
        // reloads.
        Intent form = shadowOf(auth).getNextStartedActivityForResult().intent;
        // carForm waits for the form's own state answer, since that answer overwrites whatever was
        // typed before it.
        CarAuthentication car = carForm(form, "证件审核状态：未上传");
        choose(car, R.id.carid, "晋");
        ((EditText) car.findViewById(R.id.caridEdittext)).setText("A12345");
        choose(car, R.id.ModelsRelative, "高栏车");
        choose(car, R.id.CarLengthRelative, "9.6米");
        choose(car, R.id.WeightRelative, "10吨");
        File head = pickAndCrop(car, car.findViewById(R.id.Head_illumination_Relative), R.id.renzhengphoto);
        File travel = pickAndCrop(car, car.findViewById(R.id.TravelRelative), R.id.renzhengphoto);
        File licence = pickAndCrop(car, car.findViewById(R.id.CertificatesRelative), R.id.renzhengphoto);
        // The identity submission toasted the same success text, so without this reset the wait
        // below would pass at once.
        ShadowToast.reset();
        car.findViewById(R.id.bt_upload).performClick();
        AppHost.waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject approve = record("carApprove", user);
        // The stored fields joined into one string: province, plate, type code 102 beside the
        // chosen type, the 9.6 length kept under width, the weight and idauth 0.
        assertEquals("晋 A12345 102 高栏车 9.6 10 0", approve.get("car_addr_code").getAsString() + " "
                + approve.get("cnum").getAsString() + " " + approve.get("ctypeCode").getAsString() + " "
                + approve.get("ctype").getAsString() + " " + approve.get("width").getAsString() + " "
                + approve.get("weight").getAsString() + " " + approve.get("idauth").getAsString());
        assertArrayEquals(Files.readAllBytes(head.toPath()), store().upload(approve.get("cphoto").getAsString()));
        assertArrayEquals(Files.readAllBytes(travel.toPath()), store().upload(approve.get("drivlic").getAsString()));
        assertArrayEquals(Files.readAllBytes(licence.toPath()), store().upload(approve.get("license").getAsString()));

        // back on the vehicle tab, the record under review is shown
        shadowOf(auth).receiveResult(form, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> text(vehicle, R.id.Authentication).equals("证件审核状态：待核审"));
        assertEquals("晋 A12345 高栏车 9.6 10", text(vehicle, R.id.carid) + " " + text(vehicle, R.id.caridEdittext)
                + " " + text(vehicle, R.id.ModelsText) + " " + text(vehicle, R.id.CarLengthText) + " "
                + text(vehicle, R.id.WeightText));
        // and the identity tab, opened again, shows its submission under review
        IdentityAuthenticationFragment again = fragment(verification(meTab(user)), IdentityAuthenticationFragment.class);
        AppHost.waitFor(() -> text(again, R.id.Authentication).equals("证件审核状态：待核审"));
        assertEquals("李四", text(again, R.id.edit_name));
        assertEquals("14010519800101123X", text(again, R.id.edit_idcard));
        // While the record is under review the upload button is disabled, so it cannot be sent
        // twice.
        assertFalse(again.getView().findViewById(R.id.uploading).isEnabled());
    }

    @Test
    public void verification_checksTheFields_showsTheReview_andKeepsWhatIsNotSentAgain() throws Exception {
        Store.User user = register("钱师傅");
        ZAuthUser auth = verification(meTab(user));
        IdentityAuthenticationFragment identity = fragment(auth, IdentityAuthenticationFragment.class);
        AppHost.waitFor(() -> text(identity, R.id.Authentication).equals("证件审核状态：未上传"));
        // Each step holds a name, a number and the expected toast, in order: empty name, empty
        // number, a 10-digit number, then a valid 18-character number with no photos.
        String[][] steps = {{"", "", "真实姓名不能为空"}, {"钱五", "", "身份证号不能为空"},
            {"钱五", "1401051980", "身份证号填写有误"}, {"钱五", "140105198001011234", "请上传身份证照片"}};
        for (String[] step : steps) {
            ((EditText) identity.getView().findViewById(R.id.edit_name)).setText(step[0]);
            ((EditText) identity.getView().findViewById(R.id.edit_idcard)).setText(step[1]);
            identity.getView().findViewById(R.id.uploading).performClick();
            // These refusals are made on the screen, so the toast is checked without waiting.
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused tries reached the backend.
        assertNull(record("autonym", user));

        // the vehicle form: a wrong plate, no type, then no photos (refused by the backend)
        ((ViewPager) auth.findViewById(R.id.viewpagers)).setCurrentItem(1);
        fragment(auth, CarAuthenticationFragment.class).getView().findViewById(R.id.bt_upload).performClick();
        Intent form = shadowOf(auth).getNextStartedActivityForResult().intent;
        CarAuthentication car = carForm(form, "证件审核状态：未上传");
        ((EditText) car.findViewById(R.id.caridEdittext)).setText("a1234");
        car.findViewById(R.id.bt_upload).performClick();
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        choose(car, R.id.carid, "晋");
        ((EditText) car.findViewById(R.id.caridEdittext)).setText("A12345");
        car.findViewById(R.id.bt_upload).performClick();
        assertEquals("车型不能为空", ShadowToast.getTextOfLatestToast());
        choose(car, R.id.ModelsRelative, "平板车");
        choose(car, R.id.CarLengthRelative, "13米");
        choose(car, R.id.WeightRelative, "30吨");
        car.findViewById(R.id.bt_upload).performClick();
        // This answer comes from the backend, so it is awaited.
        AppHost.waitFor(() -> "请上传车头照、行驶证和驾驶证照片".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(record("carApprove", user));

        // earlier submissions, turned down: shown with the reason; sent again as they are, they are under review again
        JsonObject identityRecord = new JsonObject();
        identityRecord.addProperty("userid", user.userId());
        identityRecord.addProperty("oname", "钱五");
        identityRecord.addProperty("idnumber", "140105198001011234");
        identityRecord.addProperty("sfzzm", "/upload/front.jpg");
        identityRecord.addProperty("sfzfm", "/upload/back.jpg");
        // The test keeps this JsonObject and reads it after the app resubmits, so the store is
        // expected to keep and update this very object.
        store().table("autonym").insert(identityRecord);
        MeRoutes.reviewIdentity(store(), user, false, "照片不清晰");
        JsonObject carRecord = new JsonObject();
        carRecord.addProperty("userid", user.userId());
        for (String[] f : new String[][] {{"car_addr_code", "晋"}, {"cnum", "A12345"}, {"ctypeCode", "103"},
                {"ctype", "平板车"}, {"width", "13"}, {"weight", "30"}, {"cphoto", "/upload/c.jpg"},
                {"drivlic", "/upload/d.jpg"}, {"license", "/upload/l.jpg"}}) {
            carRecord.addProperty(f[0], f[1]);
        }
        store().table("carApprove").insert(carRecord);
        MeRoutes.reviewVehicle(store(), user, false, "车牌不清晰");
        IdentityAuthenticationFragment again = fragment(verification(meTab(user)), IdentityAuthenticationFragment.class);
        // The identity tab shows the review's reason after an ASCII colon; the vehicle form below
        // uses a full-width colon, so the two expected strings differ.
        AppHost.waitFor(() -> text(again, R.id.Authentication).equals("证件审核状态：未通过,原因:照片不清晰"));
        assertEquals("重新上传", text(again, R.id.uploading));
        // Resubmitting without new photos or changes.
        again.getView().findViewById(R.id.uploading).performClick();
        // isCheck back at 0 marks the record as under review again, while the photo paths stay as
        // they were.
        AppHost.waitFor(() -> "0".equals(identityRecord.get("isCheck").getAsString()));
        assertEquals("/upload/front.jpg", identityRecord.get("sfzzm").getAsString());
        // Reuses the vehicle form intent captured earlier; the form loads the rejected record when
        // it opens.
        CarAuthentication carAgain = carForm(form, "证件审核状态：未通过,原因：车牌不清晰");
        assertEquals("重新上传", ((TextView) carAgain.findViewById(R.id.bt_upload)).getText().toString());
        carAgain.findViewById(R.id.bt_upload).performClick();
        // idauth 0 marks the vehicle record as under review again; type and photo are kept.
        AppHost.waitFor(() -> "0".equals(carRecord.get("idauth").getAsString()));
        assertEquals("103 平板车 /upload/c.jpg", carRecord.get("ctypeCode").getAsString() + " "
                + carRecord.get("ctype").getAsString() + " " + carRecord.get("cphoto").getAsString());

        // both passed: verified on the verification tabs, and every icon of the me tab is on
        MeRoutes.reviewIdentity(store(), user, true, "");
        MeRoutes.reviewVehicle(store(), user, true, "");
        // A new start, so the me tab reads both passed reviews.
        MainActivity main = meTab(user);
        AboutMeFragment me = aboutMe(main);
        // Both reviews passed: verified and 40 points.
        assertEquals("已认证 40分", text(me, R.id.status_tv) + " " + text(me, R.id.integral));
        assertEquals(R.mipmap.real_name_on, icon(me, R.id.real_name));
        assertEquals(R.mipmap.real_car_on, icon(me, R.id.real_car));
        assertEquals(R.mipmap.jia_on, icon(me, R.id.jia));
        assertEquals(R.mipmap.walk_on, icon(me, R.id.drive));
        // Opens verification from this same main screen, whose me tab is already shown.
        ZAuthUser verified = verification(main);
        IdentityAuthenticationFragment passed = fragment(verified, IdentityAuthenticationFragment.class);
        CarAuthenticationFragment carPassed = fragment(verified, CarAuthenticationFragment.class);
        // Both fragments are looked up without changing page, and each must reach the verified
        // state.
        AppHost.waitFor(() -> text(passed, R.id.Authentication).equals("证件审核状态：已认证")
                && text(carPassed, R.id.Authentication).equals("证件审核状态：已认证"));
        // Once verified, the identity button offers a change instead of an upload.
        assertEquals("修改认证", text(passed, R.id.uploading));
    }

    @Test
    public void verification_anIdNumberTheBackendRefuses_closesTheSpinnerAndTellsWhy() throws Exception {
        Store.User user = register("吴师傅");
        // The number has a letter O among its digits, which the backend refuses.
        submitIdentity(verification(meTab(user)), "吴六", "14010519800101O23X");
        AppHost.waitFor(() -> "姓名或身份证号有误".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown during the upload is dismissed after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A refused number leaves no identity record.
        assertNull(record("autonym", user));
    }

    @Test
    public void myPoints_arePagedThreeAtATime_andMyDataShowsTheUser() {
        Store.User user = register("王师傅");
        // Four points rows worth 1 to 4, 10 in total.
        for (int i = 1; i <= 4; i++) {
            MeRoutes.points(store(), user, "积分" + i, i);
        }
        MainActivity main = meTab(user);
        assertEquals("10分", text(aboutMe(main), R.id.integral));
        MyPointsActivity points = Robolectric.buildActivity(MyPointsActivity.class,
                opens(main, R.id.sendcar, MyPointsActivity.class)).setup().get();
        XListView list = (XListView) points.findViewById(R.id.integralrecord);
        // The first page holds three rows in reverse order of insertion: the row worth 4 at index
        // 0 and the row worth 2 at index 2.
        AppHost.waitFor(() -> rows(list).getCount() == 3);
        assertEquals("10", ((TextView) points.findViewById(R.id.myscore)).getText().toString());
        assertEquals("积分4 4", row(list, 0));
        assertEquals("积分2 2", row(list, 2));
        // more: the fourth, then nothing more
        footer(list).performClick();
        AppHost.waitFor(() -> rows(list).getCount() == 4);
        assertEquals("积分1 1", row(list, 3));
        // Another tap finds nothing more; the toast says so and the count stays at 4.
        footer(list).performClick();
        AppHost.waitFor(() -> "没有更多数据了啊".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rows(list).getCount());

        // my data: the user's name and phone; its password row opens the password change for the user
        YMessageActivity data = Robolectric.buildActivity(YMessageActivity.class,
                opens(main, R.id.mymessage, YMessageActivity.class)).setup().get();
        assertEquals("王师傅", ((TextView) data.findViewById(R.id.name)).getText().toString());
        assertEquals(user.mobile(), ((TextView) data.findViewById(R.id.mobile)).getText().toString());
        data.findViewById(R.id.Modifypsd).performClick();
        Intent change = shadowOf(data).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), change.getComponent().getClassName());
        // The password change screen receives the user's id.
        assertEquals(user.userId(), change.getStringExtra("userid"));
    }

    @Test
    public void myPoints_withNobodyLoggedIn_opensEmpty() {
        // With nobody logged in, the points screen still opens and its list stays empty.
        Login.logOut();
        MyPointsActivity points = Robolectric.setupActivity(MyPointsActivity.class);
        assertEquals(0, rows((XListView) points.findViewById(R.id.integralrecord)).getCount());
    }

    @Test
    public void inviteFriends_byPhone_andSharingTheDownloadPageToWeChatAndWeibo() throws Exception {
        Store.User user = register("赵师傅");
        MainActivity main = meTab(user);
        ActivityController<InviteFriendsActivity> controller = Robolectric.buildActivity(InviteFriendsActivity.class,
                opens(main, R.id.layoutfriend, InviteFriendsActivity.class)).setup();
        InviteFriendsActivity invite = controller.get();
        // A new number from the shared counter, so it belongs to no registered user.
        String friend = String.valueOf(MOBILES.incrementAndGet());
        ((EditText) invite.findViewById(R.id.mobile)).setText(friend);
        invite.findViewById(R.id.Determine).performClick();
        AppHost.waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(friend, store().table("invitation").all().get(0).get("mobile").getAsString());
        // The inviter gets a points record described with the friend's number, and 10 points in
        // all.
        assertEquals("邀请好友" + friend, record("integral", user).get("described").getAsString());
        assertEquals("10", field(user, "integral"));

        // The download page on the backend, which every share button sends.
        String page = UrlConstants.IP + "/front/sysapk/cz_down_apk.jsp";
        invite.findViewById(R.id.weixin).performClick();
        // WXAPIFactory.lastReq holds the last WeChat request; this button shares to a chat, the
        // next to the timeline, both with the same page.
        assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.lastReq.scene);
        assertEquals(page, ((WXWebpageObject) WXAPIFactory.lastReq.message.mediaObject).webpageUrl);
        assertEquals("6688车主版", WXAPIFactory.lastReq.message.title);
        assertTrue(WXAPIFactory.lastReq.message.description.startsWith("6688物流网"));
        invite.findViewById(R.id.weixinpengyouquan).performClick();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.lastReq.scene);
        assertEquals(page, ((WXWebpageObject) WXAPIFactory.lastReq.message.mediaObject).webpageUrl);
        invite.findViewById(R.id.xinlangweibo).performClick();
        // WeiboShareSDK.lastRequest holds the last Weibo share request.
        assertEquals(page, WeiboShareSDK.lastRequest.message.mediaObject.actionUrl);
        assertEquals("6688车主版", WeiboShareSDK.lastRequest.message.mediaObject.title);
        // the shared page is the backend's download page
        assertTrue(new String(new java.net.URL(page).openStream().readAllBytes(), "UTF-8").contains("下载安卓版"));
        // back from Weibo: its answer is shown and the screen closes
        controller.newIntent(new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());
    }

    @Test
    public void inviteFriends_refusesAWrongARegisteredOrAnAlreadyInvitedNumber() {
        Store.User user = register("孙师傅");
        String invited = String.valueOf(MOBILES.incrementAndGet());
        MainActivity main = meTab(user);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class,
                opens(main, R.id.layoutfriend, InviteFriendsActivity.class)).setup().get();
        // Steps run in order: a new number succeeds, the same number is refused as already
        // invited, a seven-digit number is refused as malformed, and a registered user's number is
        // refused.
        String[][] steps = {{invited, "邀请成功"}, {invited, "已邀请过该好友"}, {"1380000", "请输入正确的手机号"},
            {register("周师傅").mobile(), "该好友已注册"}};
        for (String[] step : steps) {
            ((EditText) invite.findViewById(R.id.mobile)).setText(step[0]);
            invite.findViewById(R.id.Determine).performClick();
            AppHost.waitFor(() -> step[1].equals(ShadowToast.getTextOfLatestToast()));
            // Clears the toast so that the next step's wait can only match its own answer, even
            // when two steps expect the same text.
            ShadowToast.reset();
        }
        // Only the first, successful invite earns points: 10 in all.
        assertEquals("10", field(user, "integral"));
    }

    // ---------------------------------------------------------------- helpers

    static Store store() {
        // The store of the backend shared by the class.
        return AppHost.backend().store();
    }

    static Store.User register(String nickname) {
        // Registers with the next counter mobile, the fixed arguments pwd123 and cz, the given
        // nickname and an empty last argument.
        return store().register(String.valueOf(MOBILES.incrementAndGet()), "pwd123", "cz", nickname, "");
    }

    /** The app started with the user kept as logged in (user.db, as the login screen keeps it), on its me tab. */
    static MainActivity meTab(Store.User user) {
        MainActivity main = Login.start(user);
        main.findViewById(R.id.aboutme_tab).performClick();
        // Idles the main looper so the tab switch completes and aboutMe can find the fragment
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static ChinaAppliction china(Activity activity) {
        // The app's Application, cast so that the user info the app keeps can be read.
        return (ChinaAppliction) activity.getApplication();
    }

    /**
     * Skips AboutMeFragment instances that are not visible, and fails the test when none is
     * visible.
     */
    static AboutMeFragment aboutMe(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AboutMeFragment && f.isVisible()) {
                return (AboutMeFragment) f;
            }
        }
        throw new AssertionError("the me tab is not shown");
    }

    /** Taps the me tab's entry; returns the intent it starts, which must open the screen. */
    static Intent opens(MainActivity main, int entry, Class<?> screen) {
        aboutMe(main).getView().findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Names the expected screen in the failure message when the tap started nothing.
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Fills the identity form of a user with none yet, picks both ID photos and uploads; returns the front and back photo files. */
    static File[] submitIdentity(ZAuthUser auth, String name, String idNumber) throws Exception {
        IdentityAuthenticationFragment identity = fragment(auth, IdentityAuthenticationFragment.class);
        // The helper is for users with no identity record: it waits for the not-uploaded state
        // before typing.
        AppHost.waitFor(() -> text(identity, R.id.Authentication).equals("证件审核状态：未上传"));
        ((EditText) identity.getView().findViewById(R.id.edit_name)).setText(name);
        ((EditText) identity.getView().findViewById(R.id.edit_idcard)).setText(idNumber);
        // Front and back photos come from the album without a crop; pick returns the file the
        // screen wrote.
        File front = pick(auth, identity.getView().findViewById(R.id.shenfenzhengmian_rl), R.id.choose_photos);
        File back = pick(auth, identity.getView().findViewById(R.id.shenfenfanmian_rl), R.id.choose_photos);
        identity.getView().findViewById(R.id.uploading).performClick();
        return new File[] {front, back};
    }

    /** Taps the picture row, then "from the album"; the album answers with a picture. Returns the file the screen made of it. */
    static File pick(Activity screen, View row, int album) throws Exception {
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The album is asked for with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 60 by 40 PNG in the cache dir, named from the counter so that names never clash.
        File photo = new File(screen.getCacheDir(), "album_" + MOBILES.incrementAndGet() + ".png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivering the result runs inside made, so the returned file is the one the screen wrote
        // in answer to it.
        return made(screen, () -> shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo))));
    }

    /** Picks a picture as above, and the crop the screen asks for answers. Returns the cropped file. */
    static File pickAndCrop(Activity screen, View row, int album) throws Exception {
        pick(screen, row, album);
        // After picking, the screen starts a crop; its answer carries a 40 by 40 bitmap as the
        // data extra.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return made(screen, () -> shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))));
    }

    /** The one picture file that the step makes. */
    private static File made(Activity screen, Runnable step) {
        File pictures = screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Listing before the step; afterwards, removeAll leaves only the new files, and exactly
        // one must remain.
        List<File> before = Arrays.asList(pictures.listFiles());
        step.run();
        List<File> made = new ArrayList<File>(Arrays.asList(pictures.listFiles()));
        // A file overwritten in place is in both listings, so it would not count as made.
        made.removeAll(before);
        assertEquals(1, made.size());
        return made.get(0);
    }

    /** The verification screen, opened from the me tab's entry. */
    static ZAuthUser verification(MainActivity main) {
        ZAuthUser auth = Robolectric.buildActivity(ZAuthUser.class, opens(main, R.id.mycarmessage, ZAuthUser.class)).setup().get();
        // Idles the main looper so that the pager's fragments are attached before fragment looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return auth;
    }

    /**
     * The vehicle form, once it shows the review state of the record it asks for on opening: that answer fills
     * the form's fields, so what is typed before it would be lost.
     */
    static CarAuthentication carForm(Intent form, String state) {
        CarAuthentication car = Robolectric.buildActivity(CarAuthentication.class, form).setup().get();
        // Polls the state text until it equals the expected state.
        AppHost.waitFor(() -> ((TextView) car.findViewById(R.id.Authentication)).getText().toString().equals(state));
        return car;
    }

    /** Taps a row of the vehicle form and chooses the item in the list it opens. */
    static void choose(CarAuthentication car, int row, String item) {
        car.findViewById(row).performClick();
        // Waits until the latest dialog is showing and holds the gridview list.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gridview) != null);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with String equals, so the adapter's items must be the offered
            // texts themselves.
            if (item.equals(list.getAdapter().getItem(i))) {
                // Clicks with a null view, and with both position and id set to i.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the list does not offer the item.
        throw new AssertionError(item + " is not offered");
    }

    /** The user's record in a me table, or null. */
    static JsonObject record(String table, Store.User user) {
        // Returns the first record whose userid matches.
        for (JsonObject r : store().table(table).all()) {
            if (r.get("userid").getAsString().equals(user.userId())) {
                return r;
            }
        }
        return null;
    }

    /** A points row: its text and score. */
    static String row(XListView list, int i) {
        // Builds the row view from the adapter, so rows can be read whether or not they are on
        // screen.
        View row = rows(list).getView(i, null, list);
        return ((TextView) row.findViewById(R.id.describe)).getText() + " "
                + ((TextView) row.findViewById(R.id.everyscore)).getText();
    }

    /** A field of the user's JSON, as the app gets it. */
    static String field(Store.User user, String name) {
        // Serialises the Store.User at call time, so a wait that polls this sees later changes to
        // that object.
        return new Gson().toJsonTree(user).getAsJsonObject().get(name).getAsString();
    }

    static int icon(android.support.v4.app.Fragment f, int id) {
        // The resource id the ImageView's drawable was created from, for comparison with R.mipmap
        // values.
        return shadowOf(((ImageView) f.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
