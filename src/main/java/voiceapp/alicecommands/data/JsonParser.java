/*
 * Turns the bundled raw JSON resource into Category objects with nested Block lists, and converts
 * string lists to and from JSON array text for preference storage. parseCategories reads the whole
 * resource into one string, then walks categories, then blocks, then commands. It marks each block
 * as a favorite by looking up the block id in DataAccess's cached favorites. Parsing errors are
 * logged and swallowed, so callers always get a list, though it may be empty or cut short.
 */
package voiceapp.alicecommands.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.model.Block;
import voiceapp.alicecommands.model.Category;
import voiceapp.alicecommands.utils.Logger;

public class JsonParser {

    /**
     * Sizes the buffer from available(), closes the stream and then decodes the bytes as UTF-8.
     */
    private static String loadJsonFromRaw(Context context, int resId) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(resId);
        int size = inputStream.available();
        byte[] buffer = new byte[size];
        inputStream.read(buffer);
        inputStream.close();
        return new String(buffer, StandardCharsets.UTF_8);
    }

    public static List<Category> parseCategories(Context context) {
        List<Category> list = new ArrayList<>();
        try {
            // A missing key or a wrong type anywhere throws JSONException and ends the loop.
            // Categories finished before that point stay in the list, and the failing one and all
            // after it are dropped. An IOException leaves the list empty.
            JSONArray jsonArray = new JSONArray(loadJsonFromRaw(context, R.raw.alisa_commands));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String id = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("icon");
                boolean hasNew = jsonObject.getBoolean("new");
                boolean hasUpdated = jsonObject.getBoolean("updated");

                JSONArray jsonBlocksArray = jsonObject.getJSONArray("blocks");
                List<Block> blockList = new ArrayList<>();
                for (int j = 0; j < jsonBlocksArray.length(); j++) {

                    JSONObject jsonBlockObject = jsonBlocksArray.getJSONObject(j);

                    String blockId = jsonBlockObject.getString("id");
                    String tip = jsonBlockObject.getString("tip");
                    boolean isNew = jsonBlockObject.getBoolean("new");

                    JSONArray jsonCommandsArray = jsonBlockObject.getJSONArray("commands");
                    List<String> commandList = new ArrayList<>();
                    for (int k = 0; k < jsonCommandsArray.length(); k++) {
                        // Each command entry is an object, and only its "text" value is kept, in
                        // file order.
                        commandList.add(jsonCommandsArray.getJSONObject(k).getString("text"));
                    }

                    // On the first block this may make DataAccess read the favorites from
                    // preferences, if they are not cached yet.
                    boolean isFavorite = DataAccess.getFavoriteBlockIdList(context).contains(blockId);

                    Logger.logDebug("_json_parser", "Creating new Block{id: " + blockId + " tip: " + tip + "; commands: " + commandList + "; new: " + isNew + "; favorite: " + isFavorite + "}");

                    Block block = new Block(blockId, tip, commandList, isNew, isFavorite);
                    blockList.add(block);
                }

                Category category = new Category(id, name, icon, blockList, hasUpdated, hasNew);
                list.add(category);
            }
            Logger.logDebug("_json_parser", list.size() + " categories are parsed");
        } catch (JSONException | IOException e) {
            Logger.logDebug("_json_parser_error", e.getMessage());
        }

        return list;
    }

    /**
     * For example, a list holding a and b becomes the text ["a","b"].
     */
    public static String convertStringListToJsonString(List<String> list) {
        return new JSONArray(list).toString();
    }

    /**
     * Invalid text yields an empty list, or the elements read before the error, and null is never
     * returned.
     */
    public static List<String> convertJsonStringToStringList(String jsonString) {

        JSONArray jsonArray;
        List<String> list = new ArrayList<>();

        try {
            jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            Logger.logDebug("_json_parser_error", e.getMessage());
        }
        return list;
    }

}
