/*
 * Stores the favorite block ids in the default shared preferences as one JSON array string, under
 * a key taken from string resources. JsonParser does the conversion in both directions.
 */
package voiceapp.alicecommands.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.List;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.utils.Logger;

public class SharedPreferencesUtils {

    public static List<String> readBlockIdList(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key falls back to "[]", so the first run yields an empty list.
        String blockIdsJsonString = sharedPref.getString(context.getString(R.string.shared_preferences_key_favorite_block_ids_json_string), "[]");
        Logger.logDebug("_shared_preferences", "Reading SharedPreferences: blockIdsJsonString = " + blockIdsJsonString);
        return JsonParser.convertJsonStringToStringList(blockIdsJsonString);
    }

    public static void writeBlockIdList(Context context, List<String> blockIdList) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String blockIdsJsonString = JsonParser.convertStringListToJsonString(blockIdList);
        Logger.logDebug("_shared_preferences", "Writing SharedPreferences: blockIdsJsonString = " + blockIdsJsonString);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so no success or failure is reported here.
        sharedPref.edit().putString(context.getString(R.string.shared_preferences_key_favorite_block_ids_json_string), blockIdsJsonString).apply();
    }
}
