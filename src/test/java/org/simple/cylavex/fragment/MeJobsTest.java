package org.simple.cylavex.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import backend.MeRoutes;
import backend.Store;

import com.cylavex.chinaqiyun.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.cylavex.activity.EvaluationOrderActivity;
import org.simple.cylavex.activity.HelpActivity;
import org.simple.cylavex.activity.InviteFriendsActivity;
import org.simple.cylavex.activity.MainActivity;
import org.simple.cylavex.app.ChinaAppliction;
import org.simple.cylavex.util.PublicUtil;
import org.simple.cylavex.util.UrlConstants;
import org.simple.kangnuo.activity.MyFortuneActivity;
import org.simple.kangnuo.activity.MyPointsActivity;
import org.simple.kangnuo.activity.YMessageActivity;
import org.simple.kangnuo.activity.YMyOrderActivity;
import org.simple.kangnuo.activity.YSetting;
import org.simple.kangnuo.activity.ZAuthUser;
import org.simple.kangnuo.collection.CollectionActivity;

import start.AppHost;

/** The me jobs of issue 16 (1, 2, 4, 5), each from the me tab of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final AtomicLong MOBILES = new AtomicLong(13900001000L);

    @BeforeClass
    public static void backend() {
        AppHost.backend();
    }

    @Test
    public void meTab_showsTheUser_eachEntryOpensItsScreen_andANewAvatarIsUploadedAndShown() throws Exception {
        Store.User user = register("张师傅");
        MeRoutes.reviewIdentity(store(), user, true, "");
        MainActivity main = meTab(user);
        AboutMeFragment me = aboutMe(main);
        assertEquals("张师傅", text(me, R.id.centreuser));
        assertEquals(user.mobile(), text(me, R.id.centrePhone));
        assertEquals("20分", text(me, R.id.integral));
        assertEquals("已认证", text(me, R.id.status_tv));
        assertEquals(R.mipmap.real_name_on, icon(me, R.id.real_name));
        assertEquals(R.mipmap.real_car_off, icon(me, R.id.real_car));
        assertEquals(R.mipmap.jia_off, icon(me, R.id.jia));
        assertEquals(R.mipmap.walk_off, icon(me, R.id.drive));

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
        entries.put(R.id.mymessage, YMessageActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            opens(main, entry.getKey(), entry.getValue());
        }
        // sending a route without a verified vehicle: the prompt, whose button opens the verification
        me.getView().findViewById(R.id.sendyuncheng).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
        assertEquals(ZAuthUser.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the avatar: my data (the last entry opened), pick a picture, crop it, upload it
        YMessageActivity data = Robolectric.buildActivity(YMessageActivity.class,
                new Intent(main, YMessageActivity.class)).setup().get();
        assertEquals("张师傅", ((TextView) data.findViewById(R.id.name)).getText().toString());
        assertEquals(user.mobile(), ((TextView) data.findViewById(R.id.mobile)).getText().toString());
        File picked = pickAndCrop(data, R.id.Imagerelative, R.id.renzhengphoto, 0);
        data.findViewById(R.id.affirmsend).performClick();
        AppHost.waitFor(() -> !field(user, "headIcon").isEmpty() && field(user, "headIcon").equals(china(main).getUserInfo().getHeadIcon()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), store().upload(field(user, "headIcon")));
        // the me tab shows the new one: it loads the picture from the path the backend serves it under
        String url = UrlConstants.IP + field(user, "headIcon");
        AppHost.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(url) != null);
        assertArrayEquals(store().upload(field(user, "headIcon")),
                Files.readAllBytes(ImageLoader.getInstance().getDiskCache().get(url).toPath()));
    }

    // ---------------------------------------------------------------- helpers

    static Store store() {
        return AppHost.backend().store();
    }

    static Store.User register(String nickname) {
        return store().register(String.valueOf(MOBILES.incrementAndGet()), "pwd123", "cz", nickname, "");
    }

    /** The app started with the user kept as logged in (user.db, as the login screen keeps it), on its me tab. */
    static MainActivity meTab(Store.User user) {
        new PublicUtil(RuntimeEnvironment.getApplication()).MySqlite3(user.mobile(), user.mobileCode());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppHost.waitFor(() -> china(main).getUserInfo() != null);
        main.findViewById(R.id.aboutme_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static ChinaAppliction china(Activity activity) {
        return (ChinaAppliction) activity.getApplication();
    }

    static AboutMeFragment aboutMe(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AboutMeFragment && f.isVisible()) {
                return (AboutMeFragment) f;
            }
        }
        throw new AssertionError("the me tab is not shown");
    }

    static void opens(Activity from, int entry, Class<?> screen) {
        AboutMeFragment me = aboutMe((MainActivity) from);
        me.getView().findViewById(entry).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Taps the picture row, then "from the album" in the dialog; the album answers with a picture (request
     * pickRequest), the screen has it cropped (request 2) and the crop answers. Returns the cropped file kept.
     */
    static File pickAndCrop(Activity screen, int row, int album, int pickRequest) throws Exception {
        screen.findViewById(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(screen.getCacheDir(), "album_" + MOBILES.incrementAndGet() + ".png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File pictures = screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        List<File> before = Arrays.asList(pictures.listFiles());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        List<File> made = new ArrayList<File>(Arrays.asList(pictures.listFiles()));
        made.removeAll(before);
        assertEquals(1, made.size());
        return made.get(0);
    }

    /** A field of the user's JSON, as the app gets it. */
    static String field(Store.User user, String name) {
        return new Gson().toJsonTree(user).getAsJsonObject().get(name).getAsString();
    }

    static String text(android.support.v4.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    static int icon(android.support.v4.app.Fragment f, int id) {
        return shadowOf(((ImageView) f.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
