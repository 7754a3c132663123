/*
 * Exercises the NEAR BY tab, tab 1. Each test sets, or leaves unset, the last known GPS fix
 * through Robolectric's shadow LocationManager before opening the app. The test then reads the
 * list, taps a row and long-presses one. openTab grants location, so the no-permission case builds
 * the activity directly.
 */
package busapp.busapp;

import static busapp.busapp.Screens.assertOpenedArrivals;
import static busapp.busapp.Screens.longPressAndAnswerYes;
import static busapp.busapp.Screens.openTab;
import static busapp.busapp.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearByTest {
    static final List<String> PLACEHOLDER = Arrays.asList("No nearby station found!");

    @Test
    public void listsTheStopsWithin500MetresNearestFirst() throws InterruptedException {
        // On Whitehall, 72 m from Horse Guards Parade and 531 m from Westminster Abbey.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Horse Guards Parade at 72 m is listed, and Westminster Abbey at 531 m falls outside the
        // 500 m cut.
        here.setLatitude(51.5040);
        here.setLongitude(-0.1270);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity activity = openTab(1);
        ListView near = activity.findViewById(R.id.listView4);
        // Row order follows distance, nearest first.
        assertEquals(Arrays.asList("Whitehall / Horse Guards Parade", "Parliament Square", "Trafalgar Square"), rows(near));

        shadowOf(near).performItemClick(1);
        assertOpenedArrivals(activity, "490010840W", "Parliament Square");

        // Row 2 is Trafalgar Square, which must then be the only bookmark.
        longPressAndAnswerYes(near, 2, "Add to Bookmark?");
        assertEquals(Arrays.asList("Trafalgar Square"), rows(openTab(0).findViewById(R.id.listView5)));
    }

    @Test
    public void withNoKnownLocationListsAPlaceholderThatOpensNothing() {
        // No fix is set for either provider in this test, so the location stays null.
        MainActivity activity = openTab(1);
        ListView near = activity.findViewById(R.id.listView4);
        assertEquals(PLACEHOLDER, rows(near));
        shadowOf(near).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutLocationAllowedItAsksAndListsAPlaceholder() {
        // Built without openTab, so no permission is granted and NearBy requests fine location
        // first.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PLACEHOLDER, rows(activity.findViewById(R.id.listView4)));
    }
}
