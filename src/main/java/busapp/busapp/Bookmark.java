/*
 * Shows two stop lists, saved bookmarks on top and recent stops below, both read from the app's
 * shared preferences by Retrive. Retrive returns the stop names for an adapter. As a side effect
 * it fills Nstco1 or Nstco2 with the matching stop IDs, and the click handlers index those arrays
 * by row position. Tapping a row opens arrival with that stop. Long-pressing a bookmark deletes
 * it, and long-pressing a recent stop copies it into bookmarks. Each change rebuilds the bookmark
 * adapter, and onResume reloads both lists.
 */
package busapp.busapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Bookmark extends Fragment {
public Bookmark() {
}
    String[] Nstation1;
    /**
     * Stop IDs for the bookmark rows, index-aligned with the bookmark array and overwritten by
     * each Retrive call on the bookmark keys; its 25 slots match the 25 entries Retrive will copy.
     */
    String[] Nstco1 = new String[25];
    String[] Nstation2;
    /**
     * Stop IDs for the recent rows, filled by Retrive on the recent keys in the same way as
     * Nstco1.
     */
    String[] Nstco2 = new String[25];
    String passNStation;
    String n_stco;
String Station_Name2;
    String Station_Name;
    String[]bookmark;
    String[]recent;
    String[]recent_pass;
    ListView listView;
    ListView listView2;
ArrayAdapter<String> adapter4;
    ArrayAdapter<String> adapter5;
    /**
     * Position of the last long-pressed row, shared between the long-click handler and the
     * dialog's yes handler that runs later.
     */
    int pos;
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v=inflater.inflate(R.layout.fragment_bookmark,container,false);
        Home.hideKeyboard(getActivity());
        context=v.getContext();
        // This call also fills Nstco1, which the click handlers below read by position.
        bookmark=Retrive(v.getContext(),"Bookmarks_n_stco","Bookmarks_Station_Name",Nstation1);
       listView=(ListView) v.findViewById(R.id.listView5);
        adapter4=new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.mylistview,bookmark);
        listView.setAdapter(adapter4);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
               // The placeholder row that Retrive creates for an empty list has the ID "No ID", so
               // tapping it opens nothing.
               if(!Nstco1[position].equals("No ID")) {
                   // arrival receives the stop ID as "n_stco" and its displayed name as
                   // "Station_Name".
                   Intent i = new Intent(getActivity().getApplicationContext(), arrival.class);
                   passNStation = Nstco1[position];
                   Station_Name2=bookmark[position];
                   i.putExtra("n_stco", passNStation);
                   i.putExtra("Station_Name", Station_Name2);

                   startActivity(i);
               }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int pos2, long id) {
                pos=pos2;
                // No delete dialog is shown for the placeholder row, though the long press is
                // still consumed.
                if(!(bookmark[pos]=="There are no stops saved")) {
                    new AlertDialog.Builder(context)
                            .setTitle("Delete Bookmark")
                            .setMessage("delete from Bookmark?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
// Reloading right before the store makes pos and Nstco1 refer to the list as it is currently
// stored.
bookmark= Retrive(context,"Bookmarks_n_stco","Bookmarks_Station_Name",Nstation1);
                                    // The final argument is 0 here, while both add-bookmark
                                    // dialogs pass 1.
                                    save.storeData(getActivity().getApplicationContext(), "Bookmarks_n_stco", "Bookmarks_Station_Name", Nstco1[pos],bookmark[pos],0);
                                    bookmark= Retrive(context,"Bookmarks_n_stco","Bookmarks_Station_Name",Nstation1);
                                    listView2=(ListView) getActivity().findViewById(R.id.listView5);
                                    // A new adapter is built because the old one still holds the
                                    // array from before the change.
                                    adapter4=new ArrayAdapter<String>(context,R.layout.mylistview,bookmark);
                                  listView2.setAdapter(adapter4);

                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                // Returning true consumes the long press, so the item click handler does not also
                // open arrival.
                return true;
            }

        });

        // Loads the recent list and, as a side effect, fills Nstco2.
        recent=Retrive(v.getContext(),"Recent_n_stco","Recent_Station_Name",Nstation2);
        listView2=(ListView) v.findViewById(R.id.listView);
        adapter5=new ArrayAdapter<String>(getActivity().getApplicationContext(),R.layout.mylistview,recent);
        listView2.setAdapter(adapter5);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                if(!Nstco2[position].equals("No ID")) {
                    Intent i = new Intent(getActivity().getApplicationContext(), arrival.class);
                    passNStation = Nstco2[position];
                    Station_Name2=recent[position];

                    i.putExtra("n_stco", passNStation);
i.putExtra("Station_Name", Station_Name2);
                    startActivity(i);
                }
            }
        });
        listView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int pos2, long id) {
                pos=pos2;
                if(!(recent[pos]=="There are no stops saved")) {
                    new AlertDialog.Builder(context)
                            .setTitle("Add Bookmark")
                            .setMessage("Add to Bookmark?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
recent=Retrive(context,"Recent_n_stco","Recent_Station_Name",Nstation2);
                                    // Copies the chosen recent stop's ID and name into the
                                    // bookmark keys.
                                    save.storeData(getActivity().getApplicationContext(), "Bookmarks_n_stco", "Bookmarks_Station_Name", Nstco2[pos],recent[pos],1);
                                    bookmark=Retrive(context,"Bookmarks_n_stco","Bookmarks_Station_Name",Nstation1);

                                   // Rebuilds the bookmark list straight away, so the new bookmark
                                   // shows without leaving the tab.
                                   listView=(ListView) getActivity().findViewById(R.id.listView5);
                                    adapter4=new ArrayAdapter<String>(context,R.layout.mylistview,bookmark);
                                   listView.setAdapter(adapter4);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .show();
                }
                return true;
            }

        });
        return v;

    }

    @Override
    public void onResume()
    {

        super.onResume();
        // Views are looked up through the activity, so this needs the fragment's layout to be
        // attached already.
        listView=(ListView) getActivity().findViewById(R.id.listView5);
        // Reloading here brings in entries stored while this tab was off-screen, such as bookmarks
        // added from the search tab.
        bookmark=Retrive(context,"Bookmarks_n_stco","Bookmarks_Station_Name",Nstation1);
        adapter4=new ArrayAdapter<String>(context,R.layout.mylistview,bookmark);
        listView.setAdapter(adapter4);
        listView2=(ListView) getActivity().findViewById(R.id.listView);
        recent=Retrive(context,"Recent_n_stco","Recent_Station_Name",Nstation2);
       adapter5=new ArrayAdapter<String>(context,R.layout.mylistview,recent);
        listView2.setAdapter(adapter5);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    //retrieve saved data from shared preferences
    public String[] Retrive(Context context, String n_stco,String Station_Name,String[] Nstation){
        SharedPreferences sharedPreferences;
       String []sharedPreference_Station_Name=new String[25];
        String []sharedPreference_n_stco=new String[25];
        int count=0;
        // Both keys hold colon-separated lists in parallel: IDs under the n_stco key and names
        // under the Station_Name key, for example "A:B" with "Stop1:Stop2".
        sharedPreferences=context.getSharedPreferences("busapp.busapp",Context.MODE_PRIVATE);

        if(sharedPreferences.contains(n_stco)){
            sharedPreference_n_stco=  sharedPreferences.getString(n_stco, null).split(":");
            sharedPreference_Station_Name=  sharedPreferences.getString(Station_Name, null).split(":");
            // String.split yields no null elements, so this counts up to the length of the ID list
            // and breaks there: "A:B:C" gives count 3. The break stops i before it reaches the
            // length.
            for (int i=0; (sharedPreference_n_stco[i]!=null &(i<sharedPreference_n_stco.length));i++){
                count++;
                if(count==sharedPreference_n_stco.length){
                    break;
                }
            }
            }
        else{
            // With nothing saved, the list gets a single placeholder row, and the click and
            // long-click handlers recognise it by these two strings.
            sharedPreference_Station_Name[0]="There are no stops saved";
            sharedPreference_n_stco[0] = "No ID";
            count=1;
          }
        // Only the names are returned. The IDs go to a field array, chosen by the key name passed
        // in.
        final String[] arr=new String[count];
    for(int i=0;i<count;i++){
        arr[i]=sharedPreference_Station_Name[i];
        // Passing "Bookmarks_n_stco" fills Nstco1, and any other key fills Nstco2.
        if(n_stco.equals("Bookmarks_n_stco")){
            Nstco1[i]=sharedPreference_n_stco[i];
        }else{Nstco2[i]=sharedPreference_n_stco[i];}
        // Copying ends after index 24, the last slot of the 25-element ID arrays.
        if(i==24){
            break;
        }
    }
        return arr; }

    @Override
    public void onPause() {
        //called when the bookmark fragment is paused(to another fragment)
        super.onPause();
    }
}
