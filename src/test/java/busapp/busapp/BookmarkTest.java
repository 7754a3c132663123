/*
 * Exercises the BOOKMARKS & RECENT tab, where listView5 lists bookmarks and listView lists recent
 * stops. Stops reach Recent when their arrival screen is opened. They reach Bookmarks through a
 * long press or arrival's save button. Lists are read back from what save.storeData keeps in
 * shared preferences. ArrivalTest's server is started for the class because opening arrivals
 * fetches data.
 */
package busapp.busapp;

import static busapp.busapp.Screens.assertOpenedArrivals;
import static busapp.busapp.Screens.longPressAndAnswerYes;
import static busapp.busapp.Screens.openTab;
import static busapp.busapp.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    /**
     * Both empty lists show this single row.
     */
    static final List<String> PLACEHOLDER = Arrays.asList("There are no stops saved");

    @BeforeClass
    public static void startArrivalsStandIn() throws IOException {
        ArrivalTest.startArrivalsStandIn();
    }

    @AfterClass
    public static void stopArrivalsStandIn() {
        ArrivalTest.stopArrivalsStandIn();
    }

    @Test
    public void withNothingSavedBothListsShowAPlaceholderThatOpensNothing() {
        MainActivity activity = openTab(0);
        ListView bookmarks = activity.findViewById(R.id.listView5);
        ListView recent = activity.findViewById(R.id.listView);
        assertEquals(PLACEHOLDER, rows(bookmarks));
        assertEquals(PLACEHOLDER, rows(recent));
        // Tapping either placeholder row must start no activity.
        shadowOf(bookmarks).performItemClick(0);
        shadowOf(recent).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void viewedStopsShowUnderRecentAndOpenTheirArrivals() throws InterruptedException {
        // Opening each arrival screen adds the stop to Recent; the oldest view comes first in the
        // list.
        ArrivalTest.open("490000283E", "Trafalgar Square");
        ArrivalTest.open("490003196N", "Aldwych");
        MainActivity activity = openTab(0);
        ListView recent = activity.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Trafalgar Square", "Aldwych"), rows(recent));
        shadowOf(recent).performItemClick(1);
        assertOpenedArrivals(activity, "490003196N", "Aldwych");
    }

    @Test
    public void bookmarksARecentStopThenDeletesIt() throws InterruptedException {
        ArrivalTest.open("490000283E", "Trafalgar Square");
        MainActivity activity = openTab(0);
        ListView bookmarks = activity.findViewById(R.id.listView5);
        // Answering yes on recent row 0 copies that stop into the bookmarks.
        longPressAndAnswerYes(activity.findViewById(R.id.listView), 0, "Add to Bookmark?");
        assertEquals(Arrays.asList("Trafalgar Square"), rows(bookmarks));
        // Deleting the only bookmark empties the list, so the placeholder returns.
        longPressAndAnswerYes(bookmarks, 0, "delete from Bookmark?");
        assertEquals(PLACEHOLDER, rows(bookmarks));
    }

    @Test
    public void reloadsBothListsWhenTheAppComesBack() throws InterruptedException {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is paused before the save, so the lists can only show it if they are
        // reloaded on resume.
        app.pause();
        ArrivalTest.open("490003196N", "Aldwych").findViewById(R.id.button5).performClick();
        app.resume();
        assertEquals(Arrays.asList("Aldwych"), rows(app.get().findViewById(R.id.listView5)));
        assertEquals(Arrays.asList("Aldwych"), rows(app.get().findViewById(R.id.listView)));
        // The rows shown after coming back open the stops they name.
        shadowOf(app.get().<ListView>findViewById(R.id.listView5)).performItemClick(0);
        assertOpenedArrivals(app.get(), "490003196N", "Aldwych");
        shadowOf(app.get().<ListView>findViewById(R.id.listView)).performItemClick(0);
        assertOpenedArrivals(app.get(), "490003196N", "Aldwych");
    }

    @Test
    public void keepsAtMost25StopsDroppingTheOldest() {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 1; i <= 26; i++) {
            // The 26th add finds 25 entries and drops "id1" at index 0, leaving stop 2 through
            // stop 26 in insertion order.
            save.storeData(context, "Recent_n_stco", "Recent_Station_Name", "id" + i, "stop " + i, 1);
        }
        List<String> recent = rows(openTab(0).findViewById(R.id.listView));
        assertEquals(25, recent.size());
        assertEquals("stop 2", recent.get(0));
        assertEquals("stop 26", recent.get(24));
    }
}
