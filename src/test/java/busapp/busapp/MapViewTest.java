/*
 * Exercises MapView, opened by the SEARCH tab's map button with the intent MainActivity started.
 * It checks the title text and one titled marker per listed stop. It checks the camera's target
 * and zoom 17 as button4 and button2 step through the markers. It also covers an empty list and a
 * denied location permission. The GoogleMap used here exposes markers, cameraTarget and cameraZoom
 * as fields, which the assertions read directly.
 */
package busapp.busapp;

import static busapp.busapp.Screens.LOCATION;
import static busapp.busapp.Screens.openTab;
import static busapp.busapp.Screens.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    MainActivity activity = openTab(2);

    /** Presses the SEARCH tab's map button and opens the screen it asks for. */
    MapView openMap() {
        activity.findViewById(R.id.button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Built from the captured intent, so MapView sees exactly the extras MainActivity put in
        // it.
        return Robolectric.buildActivity(MapView.class, intent).setup().get();
    }

    static GoogleMap map(MapView mapView) {
        return ((MapFragment) mapView.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    static void assertCameraOn(GoogleMap map, int marker) {
        // Delta 0: the camera must sit exactly on the marker, not merely near it.
        LatLng stop = map.markers.get(marker).position;
        assertArrayEquals(new double[] {stop.latitude, stop.longitude},
                new double[] {map.cameraTarget.latitude, map.cameraTarget.longitude}, 0);
        assertEquals(17, map.cameraZoom, 0);
    }

    @Test
    public void marksTheListedStopsAndStepsTheCameraThroughThem() throws InterruptedException {
        pick(activity, "Route 24");
        MapView mapView = openMap();
        assertEquals("Route 24", ((TextView) mapView.findViewById(R.id.textView9)).getText().toString());
        GoogleMap map = map(mapView);
        assertEquals(7, map.markers.size());
        assertEquals("Victoria Station", map.markers.get(0).title);
        assertEquals("Tottenham Court Road Station", map.markers.get(6).title);
        // Victoria Station stands at about 51.4959 N, 0.1434 W; markers are rounded to 5 places.
        LatLng victoria = map.markers.get(0).position;
        assertArrayEquals(new double[] {51.4959, -0.1434}, new double[] {victoria.latitude, victoria.longitude}, 1e-4);
        // Holds only for a value with at most five decimal places, e.g. 51.49594 × 100000 rounds
        // to 5149594 and returns 51.49594 unchanged.
        assertEquals(Math.round(victoria.latitude * 100000) / 100000.0, victoria.latitude, 0);
        assertCameraOn(map, 0);

        // The first button4 press leaves the camera on marker 0 and the second moves it to marker
        // 1; two button2 presses bring it back to marker 0.
        mapView.findViewById(R.id.button4).performClick();
        assertCameraOn(map, 0);
        mapView.findViewById(R.id.button4).performClick();
        assertCameraOn(map, 1);
        mapView.findViewById(R.id.button2).performClick();
        mapView.findViewById(R.id.button2).performClick();
        assertCameraOn(map, 0);
    }

    @Test
    public void aListWithNoStopOpensWithNoMarker() throws InterruptedException {
        pick(activity, "Tower");
        GoogleMap map = map(openMap());
        assertEquals(0, map.markers.size());
        // A null target means the camera was never moved.
        assertNull(map.cameraTarget);
    }

    @Test
    public void withoutLocationAllowedItAsksAndShowsNoMarker() throws InterruptedException {
        pick(activity, "Route 24");
        // Denied after the pick and before the map opens, so only MapView runs without the
        // permission; it asks for coarse location first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        MapView mapView = openMap();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(mapView).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, map(mapView).markers.size());
    }
}
