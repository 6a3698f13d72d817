package org.simple.cylavex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLngBounds;
import com.cylavex.chinaqiyun.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.AppHost;

/** What the tests do on the screens: pick in the app's pickers, find pages and list rows, read and type texts, let the map settle; the goods in the backend. */
public final class GoodsViews {
    private GoodsViews() {
    }

    /** Opens the city picker (PublicUtil.PublicCity) from the row and picks the province and city at those positions. */
    public static void pickCity(View root, int row, int province, int city) {
        root.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click((AdapterView<?>) dialog.findViewById(R.id.shenglistview), province);
        click((AdapterView<?>) dialog.findViewById(R.id.shilistview), city);
    }

    public static void pickCity(Activity screen, int row, int province, int city) {
        pickCity(screen.getWindow().getDecorView(), row, province, city);
    }

    /** Picks one place on each level (province, city, county) of the address popup (AddressPopWindow) that is showing. */
    public static void pickCounty(int... positions) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] grids = {R.id.shenglistview, R.id.shilistview, R.id.xianlistview};
        for (int level = 0; level < positions.length; level++) {
            click((AdapterView<?>) popup.findViewById(grids[level]), positions[level]);
        }
    }

    /** Picks the entry showing that text in the list of the latest popup or dialog (car type and length, coal type, province, city). */
    public static void pick(int listId, String entry) {
        AppHost.waitFor(() -> shownList(listId) != null && shownList(listId).getAdapter() != null);
        AdapterView<?> list = shownList(listId);
        List<String> entries = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View shown = row instanceof TextView ? row : row.findViewById(R.id.text);
            entries.add(shown != null ? ((TextView) shown).getText().toString() : String.valueOf(list.getAdapter().getItem(i)));
        }
        int position = entries.indexOf(entry);
        if (position < 0) {
            throw new AssertionError(entry + " not in " + entries);
        }
        click(list, position);
    }

    private static AdapterView<?> shownList(int listId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView().findViewById(listId) != null) {
            return (AdapterView<?>) popup.getContentView().findViewById(listId);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(listId) != null) {
            return (AdapterView<?>) dialog.findViewById(listId);
        }
        return null;
    }

    /** Taps the item at that position once the list has it. */
    public static void click(AdapterView<?> view, int position) {
        AppHost.waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > position);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at that position, laid out as the list shows it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of a list with a header or footer (the pull-to-refresh lists), without them. */
    public static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Fragment page, int id) {
        return text(page.getView(), id);
    }

    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The list's footer ("查看更多"), which loads more when tapped. */
    public static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** The host's page of that type, once its view is made. */
    public static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        List<Fragment> found = new ArrayList<Fragment>();
        AppHost.waitFor(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(f);
                }
            }
            return !found.isEmpty();
        });
        return type.cast(found.get(0));
    }

    /** Lets the map's move settle: the stand-in reports it after its animation time. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static boolean within(LatLngBounds bound, double lat, double lon) {
        return lat >= bound.southwest.latitude && lat <= bound.northeast.latitude
                && lon >= bound.southwest.longitude && lon <= bound.northeast.longitude;
    }

    /** The goods of the backend that pass the test, newest first. */
    public static List<JsonObject> goods(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject g : AppHost.backend().store().table("goods").all()) {
            if (test.test(g)) {
                found.add(g);
            }
        }
        found.sort((a, b) -> b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString()));
        return found;
    }

    /**
     * With the photo chooser open: its "from the album" button, the album answers with a picture, the screen has it
     * cropped and the crop answers.
     */
    public static void pickPhoto(Activity screen, int album) throws Exception {
        AppHost.newPictureFolders();
        ShadowDialog.getLatestDialog().findViewById(album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("album_", ".png", screen.getCacheDir());
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }
}
