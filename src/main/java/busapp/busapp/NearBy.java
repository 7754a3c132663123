/*
 * Turns the stop arrays passed in as arguments into the near-by tab's list. It converts the
 * device's last known fix with gpstobng and measures each stop's straight-line distance on the
 * same grid. It keeps the indexes of stops in range, sorts them by distance, and copies their
 * names and IDs into two parallel arrays that back the ListView. A tap opens arrival for the row's
 * stop, and a long press offers to bookmark it through save.storeData. With no permission, no fix
 * or no stop in range, one placeholder row with the ID "No ID" is shown, and both handlers ignore
 * it.
 */
package busapp.busapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Near-by tab. Lists by name the stops within 500 metres of the device's last known location,
 * nearest first.
 */
public class NearBy extends Fragment {
    String[]Naptan_Atco;
    String[]stop_name;
    String[]Easting;
    String[]Northing;
    /**
     * Row labels and stop IDs behind the list, paired by row index; each is a one-element array
     * when the placeholder row is shown.
     */
    String[]Nearest_stations;
    String[]Nearest_stations_ID;
    Context context;
    /**
     * Row of the latest long press, read only when yes is pressed, not when the dialog opens.
     */
    int pos;
    ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the pager adds the returned view itself.
        final View v=inflater.inflate(R.layout.fragment_near_by,container,false);
        context=v.getContext();
        // MainActivity sets these arguments, aligned by stop number as in Home.
        Bundle b=getArguments();
        Easting=b.getStringArray("Easting");
        Northing=b.getStringArray("Northing");
        stop_name=b.getStringArray("stop_name");
        Naptan_Atco=b.getStringArray("Naptan_Atco");
        // Final so that the comparator below can read it; only entries set in the loop are ever
        // compared.
        final double[] distance=new double[stop_name.length];
        ArrayList<Integer> nearest=new ArrayList<Integer>();
        // Stays null when the permission is missing or neither provider has a fix, and null leads
        // to the placeholder row.
        Location location=null;
        // As in MapView, location is asked for when it is not allowed, and this visit lists no stop.
        if(ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
        }
        else {
            LocationManager locationManager=(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            // The GPS fix is preferred; the network provider is asked only when GPS has none.
            location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if(location==null){
                location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        if(location!=null){
            // bng[0] is the easting and bng[1] the northing, in metres like Easting and Northing.
            double[]bng=new gpstobng().gpsbng(location.getLatitude(),location.getLongitude());
            for(int i=0;i<stop_name.length;i++){
                // Plain Pythagoras on the grid, e.g. a stop at easting 530100, northing 180300 and
                // a device at 530000, 180000 gives hypot(100, 300) ≈ 316.2 m. Values that are not
                // numbers make parseDouble throw.
                distance[i]=Math.hypot(Double.parseDouble(Easting[i])-bng[0],Double.parseDouble(Northing[i])-bng[1]);
                // The bound is inclusive, so a stop exactly 500 m away is listed.
                if(distance[i]<=500){
                    nearest.add(i);
                }
            }
            // Sorts stop indexes by their distances; Collections.sort is stable, so stops at equal
            // distance keep stop-number order.
            Collections.sort(nearest,new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return Double.compare(distance[a],distance[b]);
                }
            });
        }
        // Empty either because there was no location or because no stop was within range; both
        // cases give the same placeholder.
        if(nearest.isEmpty()){
            Nearest_stations=new String[]{"No nearby station found!"};
            Nearest_stations_ID=new String[]{"No ID"};
        }
        else {
            Nearest_stations=new String[nearest.size()];
            Nearest_stations_ID=new String[nearest.size()];
            // Copies in sorted order, so row i's name and ID come from the same stop number.
            for(int i=0;i<nearest.size();i++){
                Nearest_stations[i]=stop_name[nearest.get(i)];
                Nearest_stations_ID[i]=Naptan_Atco[nearest.get(i)];
            }
        }
        listView=(ListView)v.findViewById(R.id.listView4);
        listView.setAdapter(new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.mylistview,Nearest_stations));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows marked "No ID" have no stop to open.
                if(!Nearest_stations_ID[position].equals("No ID")) {
                    // arrival reads the stop from the extras "n_stco" and "Station_Name".
                    Intent i = new Intent(getActivity().getApplicationContext(), arrival.class);
                    i.putExtra("n_stco", Nearest_stations_ID[position]);
                    i.putExtra("Station_Name", Nearest_stations[position]);
                    startActivity(i);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because the dialog callback runs later; the placeholder row
                // cannot be bookmarked.
                pos=position;
                if(!Nearest_stations_ID[pos].equals("No ID")) {
                    new AlertDialog.Builder(context)
                            .setTitle("Add Bookmark")
                            .setMessage("Add to Bookmark?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Mode 1 appends to the bookmark keys, dropping the oldest of
                                    // 25. It returns 1 for an ID already stored, which is ignored
                                    // here, so repeating a bookmark changes nothing.
                                    save.storeData(getActivity().getApplicationContext(), "Bookmarks_n_stco", "Bookmarks_Station_Name", Nearest_stations_ID[pos], Nearest_stations[pos], 1);
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                return true;
            }
        });
        return v;
    }
}
