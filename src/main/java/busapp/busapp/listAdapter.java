/*
 * Binds bus arrival rows to a list. Each row shows a destination, the soonest wait, the line name
 * and the later waits, all read from four parallel arrays at the same position. The row count
 * comes from towards, so the other three arrays must be at least as long.
 */
package busapp.busapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class listAdapter extends ArrayAdapter<String> {
    Context context;
    String [] towards;
    String [] arrival;
    String [] arrival2;
    String [] busnumber;

    listAdapter(Context c, String [] towards, String [] arrival, String [] busnumber,String [] arrival2) {
        // Passing towards to the superclass makes its length the adapter's row count.
        super(c, R.layout.busarrival, R.id.textView, towards);
        this.context = c;
        this.towards = towards;
        this.arrival = arrival;
        this.arrival2 = arrival2;
        this.busnumber = busnumber;
    }
    @Override
    public View getView(int position,View convertView,ViewGroup parents)
    {
        View row=convertView;
        // A recycled row from the list is reused; only when none is given is the layout inflated,
        // with attachToRoot false so the list itself attaches it.
        if(row==null)
        {
            LayoutInflater myInflator=(LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            row = myInflator.inflate(R.layout.busarrival, parents, false);
        }
        TextView towards_1=(TextView) row.findViewById(R.id.textView);
        TextView arrival_1=(TextView) row.findViewById(R.id.textView2);
        TextView busnumber_1=(TextView) row.findViewById(R.id.textView3);
        TextView arrival_2=(TextView) row.findViewById(R.id.textView11);

        towards_1.setText(towards[position]);
        arrival_1.setText(arrival[position]);
        busnumber_1.setText(busnumber[position]);
        arrival_2.setText(arrival2[position]);
        return row;
    }
}
