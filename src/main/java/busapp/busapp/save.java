package busapp.busapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps a list of stops in the shared preferences file "busapp.busapp" as two ':'-joined strings,
 * the IDs under idKey and the names under nameKey, entry i of one matching entry i of the other.
 */
class save {
    /**
     * Mode 1 adds the stop and returns 0, or returns 1 when its ID is already stored; a full list
     * of 25 drops its oldest entry. Mode 0 deletes the stop with that ID and returns 0; when the
     * last one goes, both keys are removed.
     */
    static int storeData(Context context, String idKey, String nameKey, String id, String name, int mode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("busapp.busapp", Context.MODE_PRIVATE);
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        if (sharedPreferences.contains(idKey)) {
            ids.addAll(Arrays.asList(sharedPreferences.getString(idKey, "").split(":")));
            names.addAll(Arrays.asList(sharedPreferences.getString(nameKey, "").split(":")));
        }
        int index = ids.indexOf(id);
        if (mode == 1) {
            if (index != -1) {
                return 1;
            }
            if (ids.size() == 25) {
                ids.remove(0);
                names.remove(0);
            }
            ids.add(id);
            names.add(name);
        } else if (index != -1) {
            ids.remove(index);
            names.remove(index);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (ids.isEmpty()) {
            editor.remove(idKey).remove(nameKey);
        } else {
            editor.putString(idKey, TextUtils.join(":", ids)).putString(nameKey, TextUtils.join(":", names));
        }
        editor.apply();
        return 0;
    }
}
