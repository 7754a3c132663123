/*
 * Search tab: lets the user choose an entry from an autocomplete list and shows the bus stops
 * linked to it. Each suggestion maps to a colon-separated list of stop indexes. From these the
 * code builds parallel arrays of names, IDs and converted coordinates. Tapping a stop opens
 * arrival, and long-pressing it saves a bookmark. The button sends the names and coordinates to
 * MapView. The arrays arrive as fragment arguments from MainActivity.
 */
package busapp.busapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import java.util.Arrays;

public class Home extends Fragment  implements View.OnClickListener {
    String selectedText;
    String passNStation;
    String Station_Name;
    String[]Naptan_Atco;
    String[]stop_name;
    String[]completePostcodesstn;
    /**
     * Stays 0 until the first suggestion is chosen and is 1 after that; the selection handler uses
     * it to decide whether to blank the map arrays.
     */
    int selectedInt=0;
    String[]completePostcodes;
    String[]postcodestns;
    /**
     * Stop IDs for the rows shown, parallel to Nearest_stations and the two MapViewData arrays,
     * with room for 114 stops per selection.
     */
    String[]Nearest_stations_ID=new String[114];
    String[]Nearest_stations=new String[114];
    /**
     * Copy of Nearest_stations padded to 114 slots, sent to MapView together with the coordinate
     * arrays.
     */
    String[]Nearest_stations2=new String[114];
    String listPostcodestn;
    String[]Easting;
    String[]Northing;
    Context context;
    String[]MapViewData_Lat=new String[114];
    String[]MapViewData_Long=new String[114];
    int pos;
double []gps=new double[2];
    ListView listView;
    /**
     * Never filled, so every slot is null; copying it over the map arrays blanks them.
     */
    String[]dummyArray=new String[114];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
final View v=inflater.inflate(R.layout.fragment_home,container,false);
        context=v.getContext();
        // Needs the arguments bundle that MainActivity sets before adding the fragment.
        Bundle b=getArguments();
        completePostcodesstn=b.getStringArray("completePostcodesstn");
        completePostcodes=b.getStringArray("completePostcodes");
        stop_name=b.getStringArray("stop_name");
        Naptan_Atco=b.getStringArray("Naptan_Atco");
        Easting=b.getStringArray("Easting");
        Northing=b.getStringArray("Northing");
        final AutoCompleteTextView textView=(AutoCompleteTextView)v.findViewById(R.id.listview4);
ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(),R.layout.mylistview2,completePostcodes);
        textView.setTextColor(Color.BLACK);

        // Suggestions appear after one typed character.
        textView.setThreshold(1);
        textView.setAdapter(adapter);
        listView=(ListView)v.findViewById(R.id.listView3);
        textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                hideKeyboard(getActivity());
                // Finds the chosen suggestion's index. pos2 stays 0 if nothing matches.
                selectedText=textView.getText().toString();
                int pos2=0;
                for(int i=0;i<completePostcodes.length;i++)
                {
                    if(selectedText.equals(completePostcodes[i])) {
                        pos2 = i;
                        break;}
                }
                // From the second selection on, the map arrays are blanked so that coordinates
                // from an earlier pick do not stay past the new stop count.
                if (selectedInt==1){ //if the autocomplete is changed
                    System.arraycopy(dummyArray,0,Nearest_stations2,0,dummyArray.length);
                    System.arraycopy(dummyArray,0,MapViewData_Lat,0,dummyArray.length);
                    System.arraycopy(dummyArray,0,MapViewData_Long,0,dummyArray.length);
               }
                listPostcodestn=completePostcodesstn[pos2];
// Entries are 1-based indexes into stop_name, Naptan_Atco, Easting and Northing, so "3:7" selects
// stop_name[2] and stop_name[6].
postcodestns=listPostcodestn.split(":");
                int i;
                for(i=0;i<postcodestns.length;i++)
                { if(!postcodestns[i].equals("25000")) {
                    Nearest_stations[i] = stop_name[(Integer.parseInt(postcodestns[i])) - 1];
                    Nearest_stations_ID[i] = Naptan_Atco[(Integer.parseInt(postcodestns[i])) - 1];
                    // gps[0] becomes the latitude entry and gps[1] the longitude entry.
                    gps=bngtogps.bnggps(Integer.parseInt(Easting[(Integer.parseInt(postcodestns[i])) - 1]),Integer.parseInt(Northing[(Integer.parseInt(postcodestns[i])) - 1]));
                    MapViewData_Lat[i]= String.valueOf(gps[0]);
                    MapViewData_Long[i]= String.valueOf(gps[1]);
                    }
                    else{ Nearest_stations[i]="No nearby station found!" ;Nearest_stations_ID[i]="No ID";}
                }
                //the whole duplicate creation for map purpose
                Nearest_stations2= Arrays.copyOf(Nearest_stations, 114);
                // i now equals the number of indexes in this selection, so only those rows are
                // listed.
                String[]Nstation= Arrays.copyOf(Nearest_stations,i);
               ArrayAdapter<String> adapter2=new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.mylistview,Nstation);
                listView.setAdapter(adapter2);
                selectedInt=1;
            }
        });
listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int pos2, long id) {
        pos=pos2;
        new AlertDialog.Builder(context)
                .setTitle("Add Bookmark")
                .setMessage("Add to Bookmark?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the pressed stop into the bookmark keys with flag 1, the same call
                        // Bookmark's add dialog makes.
                        save.storeData(getActivity().getApplicationContext(),  "Bookmarks_n_stco", "Bookmarks_Station_Name",Nearest_stations_ID[pos],Nearest_stations[pos],1);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
        return true;
    }

});

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

                // The placeholder row is skipped, so "No ID" is never sent to arrival.
                if(!Nearest_stations_ID[position].equals("No ID")) {

                    Intent i = new Intent(getActivity().getApplicationContext(), arrival.class);
                    passNStation = Nearest_stations_ID[position];
                    Station_Name=Nearest_stations[position];
                    i.putExtra("n_stco", passNStation);
i.putExtra("Station_Name",Station_Name);
                    startActivity(i);
                    Log.i("MyActivity", "id:"+passNStation);
                    Log.i("MyActivity", "id:"+Station_Name);
                }
            }
        });
Button btn=(Button)v.findViewById(R.id.button);
        btn.setOnClickListener(this);

        return v;

}

    /**
     * Static so that Bookmark can also call it when its view is created.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View v = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the method leaves the keyboard
        // as it is.
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Handles the map button. Before any suggestion is chosen, the arrays hold only nulls and
     * selectedText is null.
     */
    public void onClick(View v) {

        Intent i = new Intent(getActivity().getApplicationContext(), MapView.class);
        i.putExtra("Nearest_stations", Nearest_stations2);
        i.putExtra("MapViewData_Lat",MapViewData_Lat);
        i.putExtra("MapViewData_Long",MapViewData_Long);
i.putExtra("selectedText",selectedText);
        startActivity(i);
    }
    @Override
    public void onPause() {
        //called when the the home fragment is paused(to another fragment)
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
