package busapp.busapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests do on the app's screens as a user would. */
final class Screens {
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Runs the main looper until the condition holds, for work that other threads finish. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app as Android does, with location allowed, and opens tab i. */
    static MainActivity openTab(int i) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        selectTab(activity, i);
        return activity;
    }

    /** Taps tab i and lets the pages scroll there. */
    static void selectTab(MainActivity activity, int i) {
        activity.<TabLayout>findViewById(R.id.tabLayout).getTabAt(i).select();
        // Robolectric draws no frames: run them, after the scroll's time, until it has ended.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.viewPager).computeScroll();
        }
    }

    /** Types the text in the SEARCH tab and picks the first suggestion. */
    static void pick(MainActivity activity, String text) throws InterruptedException {
        AutoCompleteTextView search = activity.findViewById(R.id.listview4);
        search.setText(text);
        waitUntil(() -> search.getAdapter().getCount() > 0);
        // As a tap on a suggestion does: the text becomes the suggestion, then the listener runs.
        search.setText((String) search.getAdapter().getItem(0), false);
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** Asserts that the screen opened arrivals for the stop, with the extras arrival reads. */
    static void assertOpenedArrivals(Activity activity, String id, String name) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(arrival.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("n_stco"));
        assertEquals(name, intent.getStringExtra("Station_Name"));
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    static void longPressAndAnswerYes(ListView list, int position, String question) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
