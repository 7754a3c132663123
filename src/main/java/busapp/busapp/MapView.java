/*
 * Shows a Google map with one marker per nearby station passed in through the launching intent,
 * then lets the user step the camera between stations with two buttons. onCreate reads three
 * parallel string arrays (station names, latitudes, longitudes) and a caption from the intent
 * extras. It adds markers until it meets a null latitude or a placeholder name, and zooms out
 * further as the marker count grows. onClick moves the Click_bt cursor back or forward, and each
 * move recentres the camera on the station at that index.
 */
package busapp.busapp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapView extends AppCompatActivity implements View.OnClickListener{
    Log log;
    private GoogleMap map;
    String[] Nearest_stations2;
    String[] MapViewData_Lat;
    String[] MapViewData_Long;
    String selectedText;
    CameraUpdate update;
    /**
     * Index of the station the camera was last moved to by the buttons; -1 means none yet, so the
     * first forward press lands on index 0.
     */
    int Click_bt = -1;
    private LocationManager locationManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        if (map != null){
            locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Runtime location permission is only checked from API 23; below that the permission
            // is granted at install, so the location dot is enabled directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
                    // Returning here skips reading the extras, so when permission is not yet
                    // granted no markers are placed and the buttons get no listeners.
                    return;
                }
                else {map.setMyLocationEnabled(true);}
            }
            else {map.setMyLocationEnabled(true);}
        }
        Bundle b2 = getIntent().getExtras();
        Nearest_stations2  = b2.getStringArray("Nearest_stations");
        MapViewData_Lat = b2.getStringArray("MapViewData_Lat");
        MapViewData_Long = b2.getStringArray("MapViewData_Long");
        selectedText = b2.getString("selectedText");
        TextView selectedTextView = (TextView)findViewById(R.id.textView9);
        selectedTextView.setText(selectedText);
        Button btn = (Button) findViewById(R.id.button2);
        Button btn2 = (Button) findViewById(R.id.button4);
        btn.setOnClickListener(this);
        btn2.setOnClickListener(this);
        int i = 0;
        // one marker per station, stopping at the first entry without a station
        while((MapViewData_Lat[i] != null) & (map!=null)){
            // The strings "No nearby station found!" and "0" mark slots with no station; i only
            // advances on a real station, so after the loop i equals the number of markers added,
            // or 0 when map is null.
            if(!Nearest_stations2[i].equals("No nearby station found!") && !Nearest_stations2[i].equals("0")){
                map.addMarker(new MarkerOptions().position(new LatLng(RValue(MapViewData_Lat[i]), RValue(MapViewData_Long[i]))).title(Nearest_stations2[i]));
                i++;
            }
            else {break;}
        }
        // Zoom steps down as the marker count grows: for example 18 markers give i-1 = 17, which
        // is over 15, so zoom 13; 22 or more markers give 12.
        int mapzoom=17;
        if((i-1) > 15){
            mapzoom=13;}
        if((i-1) > 20){
            mapzoom=12;}
        // Centres the camera on the first station only when it is a real entry, using the zoom
        // chosen above.
        if((Nearest_stations2[0] != null) & (map!=null) && !Nearest_stations2[0].equals("No nearby station found!")&& !Nearest_stations2[0].equals("0")){
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            update = CameraUpdateFactory.newLatLngZoom( new LatLng(RValue(MapViewData_Lat[0]), RValue(MapViewData_Long[0])) , mapzoom);
            map.animateCamera(update);
        }
    }
    /**
     * Parses a coordinate string and rounds it to five decimal places, e.g. "51.5073219" becomes
     * 51.50732; a non-numeric string throws NumberFormatException.
     */
    double RValue(String D){
        double d = Double.parseDouble(D);
        d = Math.round (d *100000)/100000.0;
        return d;
    }
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button2:{
                CameraUpdate update;
                // The previous button never moves the cursor below 0; while it is still -1 the
                // index check below stops any camera move.
                if(Click_bt>0){
                    Click_bt--;
                }
                if(Click_bt>-1 && (Nearest_stations2[Click_bt] != null) & (map!=null) && !Nearest_stations2[Click_bt].equals("No nearby station found!")){
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    update = CameraUpdateFactory.newLatLngZoom( new LatLng(RValue(MapViewData_Lat[Click_bt]), RValue(MapViewData_Long[Click_bt])) , 17f);
                    map.animateCamera(update);
                }
                break;
            }
            case R.id.button4:{
                CameraUpdate update;
                // The forward button caps the cursor at 114, the highest index it will look up.
                if(Click_bt<114){
                    Click_bt++;
                }
                if((Nearest_stations2[Click_bt] != null) & (map!=null) && !Nearest_stations2[Click_bt].equals("No nearby station found!")){
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    update = CameraUpdateFactory.newLatLngZoom( new LatLng(RValue(MapViewData_Lat[Click_bt]), RValue(MapViewData_Long[Click_bt])) , 17f);
                    map.animateCamera(update);
                }
                break;
            }
        }
    }
}
