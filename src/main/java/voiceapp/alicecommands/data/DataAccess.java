/*
 * Keeps process-wide caches of the favorite block ids, the parsed category list and a map from six
 * fixed keys to localized command titles, all in static fields shared by every caller. init fills
 * all three eagerly, while each getter loads its own field on first use if it is still null. The
 * favorites must exist before categories are parsed, because parsing asks this class for them to
 * mark each block. init reads them first, and the lazy path loads them on demand. Callers get the
 * cached list itself, so any changes they make to it are what writeFavoriteBlockIdList saves.
 */
package voiceapp.alicecommands.data;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.model.Category;

public class DataAccess {

    /**
     * The same list object is handed out by getFavoriteBlockIdList and written back by
     * writeFavoriteBlockIdList.
     */
    private static List<String> favoriteBlockIdList;
    private static List<Category> categoryList;
    private static Map<String, String> specialCategoryCommandsTitleMap;

    public static void init(Context context) {
        favoriteBlockIdList = SharedPreferencesUtils.readBlockIdList(context);
        categoryList = JsonParser.parseCategories(context);
        // Holds the same six entries as getSpecialCategoryCommandsTitleMap, with the titles looked
        // up through the given context.
        specialCategoryCommandsTitleMap = new HashMap<String, String>() {{
            put("audiobooks", context.getString(R.string.category_commands_title_audiobooks));
            put("station", context.getString(R.string.category_commands_title_yandexstation));
            put("tv", context.getString(R.string.category_commands_title_tv));
            put("shop", context.getString(R.string.category_commands_title_shop));
            put("smart_home", context.getString(R.string.category_commands_title_smart_home));
            put("shortcut", context.getString(R.string.category_commands_title_shortcut));
        }};

    }

    public static List<String> getFavoriteBlockIdList(Context context) {
        if (favoriteBlockIdList == null) {
            favoriteBlockIdList = SharedPreferencesUtils.readBlockIdList(context);
        }
        return favoriteBlockIdList;
    }

    public static List<Category> getCategoryList(Context context) {
        if (categoryList == null) {
            categoryList = JsonParser.parseCategories(context);
        }
        return categoryList;
    }

    public static Map<String, String> getSpecialCategoryCommandsTitleMap(Context context) {
        if (specialCategoryCommandsTitleMap == null) {
            specialCategoryCommandsTitleMap = new HashMap<String, String>() {{
                put("audiobooks", context.getString(R.string.category_commands_title_audiobooks));
                put("station", context.getString(R.string.category_commands_title_yandexstation));
                put("tv", context.getString(R.string.category_commands_title_tv));
                put("shop", context.getString(R.string.category_commands_title_shop));
                put("smart_home", context.getString(R.string.category_commands_title_smart_home));
                put("shortcut", context.getString(R.string.category_commands_title_shortcut));
            }};
        }
        return specialCategoryCommandsTitleMap;
    }

    /**
     * Saves whatever the cached favorites list holds at this moment, without reloading it first.
     */
    public static void writeFavoriteBlockIdList(Context context) {
        SharedPreferencesUtils.writeBlockIdList(context, favoriteBlockIdList);
    }
}
