/*
 * Launches MainActivity under Robolectric against the backend replacement, waits until the news
 * list and the carousel have been filled from it, then prints the app name, tab labels, shown
 * fragments, slides and news rows.
 */
package start;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cylavex.chinaqiyun.R;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.cylavex.activity.MainActivity;

/** Launches MainActivity against the backend replacement and prints what its launcher screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherScreen {
    @Test
    public void show() {
        // Starts the backend before the activity so the server property is set before the app
        // reads it.
        System.out.println("backend replacement: " + AppHost.backend().url());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final ListView news = (ListView) main.findViewById(R.id.truckListView);
        // The pager wraps the slides in an InfinitePagerAdapter; the real adapter gives the actual
        // slide count and views.
        final SliderAdapter slides = ((InfinitePagerAdapter) ((InfiniteViewPager) main.findViewById(
                R.id.daimajia_slider_viewpager)).getAdapter()).getRealAdapter();
        // Both lists fill from HTTP answers handed to the main looper, which waitFor keeps
        // running, failing after about twenty seconds.
        AppHost.waitFor(() -> news.getAdapter().getCount() > 0 && slides.getCount() > 0);

        System.out.println("== " + main.getString(R.string.app_name));
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_tab);
        StringBuilder labels = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.append("  ").append(((RadioButton) tabs.getChildAt(i)).getText());
        }
        System.out.println(labels);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println("shown: " + f.getClass().getSimpleName());
        }
        System.out.println("carousel:");
        for (int i = 0; i < slides.getCount(); i++) {
            System.out.println("  slide " + slides.getSliderView(i).getDescription() + ": " + slides.getSliderView(i).getUrl());
        }
        System.out.println("news:");
        for (int i = 0; i < news.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, from which
            // the three text fields are read.
            android.view.View row = news.getAdapter().getView(i, null, news);
            System.out.println("  " + ((TextView) row.findViewById(R.id.truck_title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.from_source)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.truck_publitime)).getText());
        }
    }
}
