package busapp.busapp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

class jsonreader {

    /**
     * Returns one row per arrival: [lineName, destinationName, timeToStation]. toString() keeps
     * the JSON quotes around string values, and arrival strips them later.
     */
    public static String[][] readJsonFromUrl(String Naptan_Atco)throws IOException, JSONException{

        // The server address comes from the busapp.tfl.url property, so runs can point it at the stand-in.
        String Surl=System.getProperty("busapp.tfl.url","https://api.tfl.gov.uk")+"/StopPoint/"+Naptan_Atco+"/Arrivals?app_id=YOUR_APP_ID&app_key=YOUR_APP_KEY";

        URL url = new URL(Surl);
        HttpURLConnection request = (HttpURLConnection) url.openConnection();
        request.connect();
        JsonParser jp = new JsonParser();

        InputStreamReader reader = null;
        JsonElement root;
        try {
            reader = new InputStreamReader((InputStream) request.getContent());
            root = jp.parse(reader); //Convert the input stream to a json element
        } finally {
            if (reader != null) reader.close();
            request.disconnect();
        }
        // The response root must be a JSON array; anything else fails this cast with
        // ClassCastException.
        JsonArray array = (JsonArray) root;
        String[][] arrivals = new String[array.size()][3];

        for (int i=0; i<array.size(); i++) {

            JsonElement elem = array.get(i); //this is a json object
            JsonObject jo = elem.getAsJsonObject();
            // A missing field makes jo.get return null, and toString() on it throws.
            arrivals[i][0] = jo.get("lineName").toString(); //this is a json property value
            arrivals[i][1] = jo.get("destinationName").toString();
            arrivals[i][2] = jo.get("timeToStation").toString();
        }
        return arrivals;
    }
}
