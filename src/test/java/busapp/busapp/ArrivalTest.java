/*
 * Drives the arrival screen against local HTTP servers. The class starts one ArrivalsServer from a
 * timetable CSV on a free port and sets the "busapp.tfl.url" system property to it. open builds
 * the screen with the same extras the tabs send and waits for its loading dialog to close. rows
 * reads each list row's four text views. One test installs a server with a fixed JSON body and
 * restores the property afterwards, so later tests reach the shared server again.
 */
package busapp.busapp;

import static busapp.busapp.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tfl.ArrivalsServer;

@RunWith(RobolectricTestRunner.class)
public class ArrivalTest {
    /**
     * Shared for the whole class; BookmarkTest starts and stops it through these same static
     * methods.
     */
    static HttpServer standIn;

    /** Starts the arrivals stand-in on a free port and points the app at it. */
    @BeforeClass
    public static void startArrivalsStandIn() throws IOException {
        // Port 0 lets the system pick a free port, which is then read back from getAddress.
        standIn = ArrivalsServer.start(0, "stubs/tfl/timetable.csv");
        System.setProperty("busapp.tfl.url", "http://127.0.0.1:" + standIn.getAddress().getPort());
    }

    @AfterClass
    public static void stopArrivalsStandIn() {
        standIn.stop(0);
    }

    /** Opens a stop's arrivals screen, as the tabs do, and waits for its "loading" dialog to go. */
    static arrival open(String id, String name) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), arrival.class)
                .putExtra("n_stco", id).putExtra("Station_Name", name);
        arrival screen = Robolectric.buildActivity(arrival.class, intent).setup().get();
        // waitUntil idles the main looper up to 500 times with 10 ms sleeps, so the load must
        // finish within about five seconds.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** Each row's line, destination, soonest arrival and later ones. */
    static String[][] rows(arrival screen) {
        ListView list = screen.findViewById(R.id.listView2);
        // getView with a null convertView inflates a fresh row for every index.
        String[][] rows = new String[list.getAdapter().getCount()][];
        // Field order gives rows[i][0..3]: line, destination, soonest minutes, later minutes.
        int[] fields = {R.id.textView3, R.id.textView, R.id.textView2, R.id.textView11};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows[i] = new String[4];
            for (int f = 0; f < 4; f++) {
                rows[i][f] = ((TextView) row.findViewById(fields[f])).getText().toString();
            }
        }
        return rows;
    }

    @Test
    public void showsOneRowPerLineWithItsSoonestAndLaterArrivals() throws InterruptedException {
        arrival screen = open("490000283E", "Trafalgar Square");
        assertEquals("Trafalgar Square", ((TextView) screen.findViewById(R.id.textView8)).getText().toString());
        Map<String, String> destinations = new HashMap<>();
        destinations.put("11", "LIVERPOOL STREET");
        destinations.put("15", "BLACKWALL");
        destinations.put("24", "HAMPSTEAD HEATH");
        String[][] rows = rows(screen);
        assertEquals(3, rows.length);
        for (String[] row : rows) {
            // remove makes each line count once; a second row for the same line would find null
            // and fail.
            assertEquals(destinations.remove(row[0]), row[1]);
            int previous = Integer.parseInt(row[2]);
            // Later arrivals are a comma list that must not go down and must each stay under 30
            // minutes.
            for (String later : row[3].split(",")) {
                assertTrue(Arrays.toString(row), Integer.parseInt(later) >= previous && Integer.parseInt(later) < 30);
                previous = Integer.parseInt(later);
            }
        }
    }

    @Test
    public void groupsArrivalsByLineInWholeMinutesSoonestFirst() throws IOException, InterruptedException {
        byte[] body = ("[{\"lineName\":\"24\",\"destinationName\":\"Pimlico\",\"timeToStation\":610},"
                + "{\"lineName\":\"11\",\"destinationName\":\"Fulham\",\"timeToStation\":130},"
                + "{\"lineName\":\"24\",\"destinationName\":\"Pimlico\",\"timeToStation\":250},"
                + "{\"lineName\":\"88\",\"destinationName\":\"Clapham\",\"timeToStation\":400},"
                + "{\"lineName\":\"24\",\"destinationName\":\"Pimlico\",\"timeToStation\":59},"
                + "{\"lineName\":\"88\",\"destinationName\":\"Clapham\",\"timeToStation\":100}]").getBytes(StandardCharsets.UTF_8);
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length sent is the exact body size, so the client reads the whole body and then
            // sees the end.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixed.start();
        System.setProperty("busapp.tfl.url", "http://127.0.0.1:" + fixed.getAddress().getPort());
        try {
            String[][] rows = rows(open("490000283E", "Trafalgar Square"));
            assertEquals(Arrays.deepToString(new String[][] {{"24", "PIMLICO", "0", "4,10"},
                    {"11", "FULHAM", "2", "---"}, {"88", "CLAPHAM", "1", "6"}}), Arrays.deepToString(rows));
        } finally {
            // Runs even if the assertion fails, so the shared server is in use again for later
            // tests.
            fixed.stop(0);
            System.setProperty("busapp.tfl.url", "http://127.0.0.1:" + standIn.getAddress().getPort());
        }
    }

    @Test
    public void saveButtonSavesTheStopOnce() throws InterruptedException {
        arrival screen = open("490000283E", "Trafalgar Square");
        // button5 saves the open stop; the second press on the same stop must report it as already
        // saved.
        screen.findViewById(R.id.button5).performClick();
        assertEquals("Stop Saved", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.button5).performClick();
        assertEquals("Stop Already Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStopTheServerDoesNotKnowShowsNoData() throws InterruptedException {
        // An ID with no arrivals on the server: the screen shows a toast and still closes its
        // loading dialog.
        open("490099999X", "Nowhere");
        assertEquals("No Data available", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
