/*
 * Shows live arrivals for one stop. onCreate takes the stop code and name from the intent, records
 * the stop through save.storeData under the recent keys, and starts the busarrival task with the
 * stop code. The task fetches rows of line name, destination and seconds to arrival through
 * jsonreader off the main thread, and folds rows of the same line into one entry holding all its
 * waits in minutes. It then hands parallel arrays to listAdapter for the list. The button stores
 * the stop under the bookmark keys and reports the result code in a toast.
 */
package busapp.busapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;

public class arrival extends AppCompatActivity implements View.OnClickListener{
    String Station_Name;
    String n_stco;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival);
        Bundle b2 = getIntent().getExtras();
        n_stco = b2.getString("n_stco");
        Station_Name = b2.getString("Station_Name");
        TextView stationNameView = (TextView)findViewById(R.id.textView8);
        stationNameView.setText(Station_Name);
        Button btn = (Button) findViewById(R.id.button5);
        btn.setOnClickListener(this);
        busarrival Busarrival1 = new busarrival(this);
        Busarrival1.execute(n_stco);
        save.storeData(arrival.this, "Recent_n_stco", "Recent_Station_Name",n_stco, Station_Name,1);
    }
    @Override
    public void onClick(View v) {
        // Only the return values 0 and 1 are handled, each with its own toast; any other value
        // shows nothing.
        int s = save.storeData(arrival.this, "Bookmarks_n_stco", "Bookmarks_Station_Name", n_stco, Station_Name, 1);
        if (s==0){
            Toast toast = Toast.makeText(arrival.this, "Stop Saved", Toast.LENGTH_SHORT);
            toast.show();
        }
        else if(s==1){
            Toast toast = Toast.makeText(arrival.this, "Stop Already Saved", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    /**
     * Sorts numeric strings ascending by integer value in place with pairwise swaps and returns
     * the same array; e.g. {"10","2","7"} becomes {"2","7","10"}. Any non-integer entry throws
     * NumberFormatException.
     */
    public String[] sort (String[] intArr){
        for (int l=0;l<intArr.length;l++)
        {
            for (int m=l+1;m<intArr.length;m++)
            {
                if (Integer.parseInt(intArr[l])>Integer.parseInt(intArr[m]))
                {
                    String temp = intArr[l];
                    intArr[l]=intArr[m];
                    intArr[m]=temp;
                }
            }
        }
        return intArr;
    }
/**
 * Background task that fills four parallel arrays, one slot per bus line, which onPostExecute
 * passes to listAdapter.
 */
public class busarrival extends AsyncTask<String, Void, Void>{
        String[][] busarrival2;
        String[] towards;
        String[] busnumber;
        String[] arrival;
        String[] arrival2;
        ProgressDialog pd;
        Context context;

        busarrival(Context ctx) {
            context = ctx;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the fetch and dismissed in
            // onPostExecute whichever branch runs.
            pd = new ProgressDialog(context);
            pd.setMessage("loading");
            pd.show();
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // towards stays null when the fetch failed or returned no rows, so that case shows a
            // toast instead of a list.
            if(towards != null){
                ListView lv=(ListView) findViewById(R.id.listView2);
                listAdapter myAdapter = new listAdapter (context, towards, arrival, busnumber,arrival2);
                lv.setAdapter(myAdapter);
            }
            else{
                Toast toast = Toast.makeText(context, "No Data available", Toast.LENGTH_SHORT);
                toast.show();
            }
            if(pd!=null)
            {
                pd.dismiss();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try{
                // Each row is {line name, destination, seconds to arrival}; on an I/O or JSON
                // error the trace is printed and busarrival2 stays null, so no output arrays are
                // built.
                busarrival2 = jsonreader.readJsonFromUrl(params[0]);
            }
            catch(IOException oe){
                oe.printStackTrace();
            } catch (JSONException je) {
                je.printStackTrace();
            }
            if (busarrival2!=null && busarrival2.length>0){
                int data_count=0;
                // One group row per input row is the most that can be needed. Group 0 is seeded
                // from input row 0, and seconds are turned into minutes by integer division by 60,
                // which truncates, e.g. 150 becomes 2.
                String[][] temp_arrivals = new String[busarrival2.length][3];
                temp_arrivals[data_count][0] = busarrival2[0][0];
                temp_arrivals[data_count][1] = busarrival2[0][1];
                temp_arrivals[data_count][2] = String.valueOf(Math.round(Integer.parseInt(busarrival2[0][2])/60));
                int s;
                // Grouping pass: for row s, every other unchecked row t with the same line name
                // has its minutes appended to the current group and is marked CHECKED so it is not
                // grouped again. Example: A at 120s, B at 300s, A at 600s gives group A "2,10" and
                // group B "5".
                for(s=0;s<busarrival2.length;s++){
                    for(int t=0;t<busarrival2.length;t++) {
                        boolean Compare_Buses = (busarrival2[s][0].equals(busarrival2[t][0]) & (s!=t));
                        if (((busarrival2[t][0] != "CHECKED") & (Compare_Buses))) {
                            if (temp_arrivals[data_count][0] == null) {
                                temp_arrivals[data_count][0] = busarrival2[s][0];
                                temp_arrivals[data_count][1] = busarrival2[s][1];
                                temp_arrivals[data_count][2] = String.valueOf(Math.round(Integer.parseInt(busarrival2[s][2])/60))+","+String.valueOf(Math.round(Integer.parseInt(busarrival2[t][2])/60));
                            }
                            else if (!temp_arrivals[data_count][0].equals(busarrival2[t][0])){
                                data_count++;
                                temp_arrivals[data_count][0] = busarrival2[s][0];
                                temp_arrivals[data_count][1] = busarrival2[s][1];
                                temp_arrivals[data_count][2] = String.valueOf(Math.round(Integer.parseInt(busarrival2[s][2])/60));
                            }
                            else {
                                temp_arrivals[data_count][2] = temp_arrivals[data_count][2] + ","+String.valueOf(Math.round(Integer.parseInt(busarrival2[t][2])/60));
                            }
                            busarrival2[t][0] = "CHECKED";
                        }
                    }
                    // After each s, the next row opens a new group if its line differs from the
                    // current group and it has not already been absorbed into an earlier one.
                    if(s<busarrival2.length-1){
                        if((!temp_arrivals[data_count][0].equals(busarrival2[s+1][0])) & (busarrival2[s+1][0] != "CHECKED")){
                            data_count++;
                            temp_arrivals[data_count][0] = busarrival2[s+1][0];
                            temp_arrivals[data_count][1] = busarrival2[s+1][1];
                            temp_arrivals[data_count][2] = String.valueOf(Math.round(Integer.parseInt(busarrival2[s+1][2])/60));
                        }
                    }
                }
                if(temp_arrivals.length != 0 ){
                    arrival = new String[data_count+1];
                    busnumber  = new String[data_count+1];
                    towards  = new String[data_count+1];
                    arrival2  = new String[data_count+1];
                    // Flattens the groups; the line names still carry JSON quotes, which are
                    // stripped, and the destination is upper-cased.
                    for(int i=0;i<data_count+1;i++){
                        if(temp_arrivals[i][0]!=null){
                            busnumber[i] = temp_arrivals[i][0].replace("\"","");
                            towards[i] = temp_arrivals[i][1].toUpperCase().replace("\"","");
                            String[] temp = temp_arrivals[i][2].split(",");
                            // Minutes are sorted so arrival holds the soonest wait and arrival2
                            // the rest, comma-joined; e.g. "10,2,7" gives arrival "2" and arrival2
                            // "7,10", and a single time gives arrival2 "---".
                            temp = sort(temp);
                            if(temp.length>2){
                                arrival[i] = temp[0];
                                arrival2[i] = temp[1];
                                for (int j=2;j<temp.length;j++){
                                    arrival2[i] = arrival2[i]+","+temp[j];
                                }
                            }
                            else if(temp.length==2){
                                arrival2[i] = temp[1];
                                arrival[i] = temp[0];
                            }
                            else{
                                arrival2[i] = "---";
                                arrival[i] = temp[0];
                            }
                        }
                    }
                }
            }
            return null;
        }
    }
}
