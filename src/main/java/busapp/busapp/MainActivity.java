/*
 * Sets up the main screen. It loads the stop data from string-array resources and builds two
 * combined arrays with multiarraycopy. These go to the Home and NearBy fragments through separate
 * argument bundles. The three fragments are then placed into the tab layout via a ViewPager.
 */
package busapp.busapp;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;

public class MainActivity extends AppCompatActivity {
    Bundle bundle;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    static ViewPagerAdapter viewPagerAdapter;
    String[] completePostcodes;
    String[] completePostcodesstn;
String[]Easting;
    String[]Northing;
    Bundle bundle2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView adds content, otherwise
        // Android throws an exception.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Resources res=getResources();
        final String[]sequencedb_route=res.getStringArray(R.array.sequencedb_route);
        final String[]stop_name=res.getStringArray(R.array.stop_name);
        final String[]sequencedb_busStop=res.getStringArray(R.array.sequencedb_busStop);
        final String[]stop_name_id=res.getStringArray(R.array.stop_name_id);
        final String[]Naptan_Atco=res.getStringArray(R.array.Naptan_Atco);
        Easting=res.getStringArray(R.array.Location_Easting);
        Northing=res.getStringArray(R.array.Location_Northing);
        //getting ready to format the string array into more readable arrays
        multiarraycopy ma=new multiarraycopy();
        completePostcodes=ma.multiarraycopy(sequencedb_route,stop_name); //using the method we created in another class multiarraycopy this prepares the arrays in the required format to run into the program
        // Home reads each entry of this array as colon-separated stop indexes, lined up with the
        // suggestion at the same position in completePostcodes.
        completePostcodesstn=ma.multiarraycopy(sequencedb_busStop,stop_name_id);
        bundle=new Bundle();
        bundle.putStringArray("completePostcodes",completePostcodes);//pass the arrays to the fragment in a bundle
        bundle.putStringArray("completePostcodesstn",completePostcodesstn);
        bundle.putStringArray("stop_name",stop_name);
        bundle.putStringArray("Naptan_Atco",Naptan_Atco);
        bundle.putStringArray("Easting",Easting);
        bundle.putStringArray("Northing",Northing);
// Home receives all six arrays, while NearBy gets only the coordinate, name and ID arrays.
Home home= new Home();
        home.setArguments(bundle);
        bundle2=new Bundle();
        bundle2.putStringArray("Easting",Easting);
        bundle2.putStringArray("Northing",Northing);
       bundle2.putStringArray("stop_name",stop_name);
        bundle2.putStringArray("Naptan_Atco",Naptan_Atco);
        NearBy nearBy=new NearBy();
        nearBy.setArguments(bundle2);
        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        tabLayout=(TabLayout)findViewById(R.id.tabLayout);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        viewPagerAdapter =new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs appear in the order they are added. Bookmark is at position 0, so it is the page
        // shown first, and it needs no arguments.
        viewPagerAdapter.addFragments(new Bookmark(),"BOOKMARKS & RECENT");
        viewPagerAdapter.addFragments(nearBy,"NEAR BY");
        viewPagerAdapter.addFragments(home,"SEARCH");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
