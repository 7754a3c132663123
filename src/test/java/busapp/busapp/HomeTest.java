/*
 * Exercises the SEARCH tab, tab 2. Text typed in the AutoCompleteTextView listview4 gets route
 * suggestions ahead of stop names. Picking a route fills listView3 with its stops in order, and
 * picking a stop lists stops near it. Taps and long presses on those rows open arrivals or add
 * bookmarks. Screens.pick types the text and acts as a tap on the first suggestion.
 */
package busapp.busapp;

import static busapp.busapp.Screens.assertOpenedArrivals;
import static busapp.busapp.Screens.longPressAndAnswerYes;
import static busapp.busapp.Screens.openTab;
import static busapp.busapp.Screens.pick;
import static busapp.busapp.Screens.rows;
import static busapp.busapp.Screens.selectTab;
import static busapp.busapp.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * JUnit makes a new instance for every test, so each test gets a fresh activity on this tab.
     */
    MainActivity activity = openTab(2);
    ListView stops = activity.findViewById(R.id.listView3);

    @Test
    public void suggestsRoutesThenStopNames() throws InterruptedException {
        AutoCompleteTextView search = activity.findViewById(R.id.listview4);
        search.setText("Ro");
        // Suggestions arrive after filtering on another thread, so the looper is run until all
        // four are there.
        waitUntil(() -> search.getAdapter().getCount() == 4);
        String[] suggestions = new String[4];
        for (int i = 0; i < 4; i++) {
            suggestions[i] = (String) search.getAdapter().getItem(i);
        }
        // "Ro" matches three routes and one stop name, and the routes are listed first.
        assertArrayEquals(new String[] {"Route 11", "Route 15", "Route 24", "Tottenham Court Road Station"}, suggestions);
    }

    @Test
    public void listsARoutesStopsInOrderAndOnlyTheNewListAfterAnotherPick() throws InterruptedException {
        pick(activity, "Route 24");
        assertEquals(Arrays.asList("Victoria Station", "Westminster Abbey", "Parliament Square",
                "Whitehall / Horse Guards Parade", "Trafalgar Square", "Leicester Square",
                "Tottenham Court Road Station"), rows(stops));
        // Picking a stop replaces the route's rows rather than adding to them.
        pick(activity, "Parliament");
        assertEquals(Arrays.asList("Parliament Square", "Westminster Abbey"), rows(stops));
    }

    @Test
    public void stopWithNoNearbyStationListsAPlaceholderThatOpensNothing() throws InterruptedException {
        // A stop with nothing near it gives one placeholder row whose tap starts nothing.
        pick(activity, "Tower");
        assertEquals(Arrays.asList("No nearby station found!"), rows(stops));
        shadowOf(stops).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingAStopOpensItsArrivals() throws InterruptedException {
        pick(activity, "Route 15");
        // Row 1 of Route 15 is Aldwych.
        shadowOf(stops).performItemClick(1);
        assertOpenedArrivals(activity, "490003196N", "Aldwych");
    }

    @Test
    public void longPressBookmarksAStop() throws InterruptedException {
        pick(activity, "Route 11");
        // Row 2 of Route 11 is Parliament Square. The bookmarks list is polled because it shows
        // the new entry only after it refreshes.
        longPressAndAnswerYes(stops, 2, "Add to Bookmark?");
        selectTab(activity, 0);
        waitUntil(() -> rows(activity.findViewById(R.id.listView5)).equals(Arrays.asList("Parliament Square")));
    }
}

