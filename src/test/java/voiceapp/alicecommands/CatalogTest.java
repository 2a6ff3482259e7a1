/*
 * Tests catalog parsing, reading stored favorite ids, and turning subscription periods into
 * Russian words. catalog() wraps the application context so that openRawResource returns the given
 * JSON for any id. JsonParser therefore parses hand-made catalogs, while strings and preferences
 * still come from the real app.
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import voiceapp.alicecommands.data.JsonParser;
import voiceapp.alicecommands.data.SharedPreferencesUtils;
import voiceapp.alicecommands.model.Category;
import voiceapp.alicecommands.utils.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void missingKeyEndsParsingWithTheCategoriesFinishedSoFar() {
        // a_2 is stored as a favorite before parsing, so the parser marks only that block.
        SharedPreferencesUtils.writeBlockIdList(app, Arrays.asList("a_2"));
        final String block = "{\"id\":\"%s\",\"tip\":\"tip\",\"new\":false,\"commands\":[{\"text\":\"command\"}]}";
        // %1$s reuses the first format argument, so each category's name equals its id; for
        // example, "a" gets the name "a".
        final String category = "{\"id\":\"%s\",\"name\":\"%1$s\",\"icon\":\"ic_eggs\",\"new\":false,\"updated\":false,\"blocks\":[%s]}";
        // Category b's only block has no tip key. Category a is complete before it, and category c
        // comes after it.
        final String json = "[" + String.format(category, "a", String.format(block, "a_1") + "," + String.format(block, "a_2"))
                + "," + String.format(category, "b", "{\"id\":\"b_1\",\"new\":false,\"commands\":[]}")
                + "," + String.format(category, "c", String.format(block, "c_1")) + "]";

        final List<Category> parsed = JsonParser.parseCategories(catalog(json));
        // Parsing stops at b without an exception escaping. Only a, already finished, is returned;
        // b and c are dropped.
        assertEquals(1, parsed.size());
        assertEquals("a", parsed.get(0).getId());
        assertFalse(parsed.get(0).getBlocks().get(0).isFavorite());
        assertTrue(parsed.get(0).getBlocks().get(1).isFavorite());
    }

    @Test
    public void malformedStoredIdsReadAsEmpty() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.shared_preferences_key_favorite_block_ids_json_string), "a_1,a_2").commit();
        assertTrue(SharedPreferencesUtils.readBlockIdList(app).isEmpty());
    }

    @Test
    public void subscriptionPeriodsReadAsWordsAndAnUnknownOneAsEmpty() {
        assertEquals("неделю", DateUtils.convertIso8601SubsPeriodToReadableString(app, "P1W"));
        assertEquals("месяц", DateUtils.convertIso8601SubsPeriodToReadableString(app, "P1M"));
        // The Russian word form changes with the count: 3 месяца but 6 месяцев.
        assertEquals("3 месяца", DateUtils.convertIso8601SubsPeriodToReadableString(app, "P3M"));
        assertEquals("6 месяцев", DateUtils.convertIso8601SubsPeriodToReadableString(app, "P6M"));
        assertEquals("год", DateUtils.convertIso8601SubsPeriodToReadableString(app, "P1Y"));
        // P2W is not among the handled periods, so it reads as an empty string.
        assertEquals("", DateUtils.convertIso8601SubsPeriodToReadableString(app, "P2W"));
    }

    /** The app's context, with the catalog resource replaced by the given text. */
    private Context catalog(String json) {
        final Resources base = app.getResources();
        // Built from the real assets, display metrics and configuration, so other lookups behave
        // as the app's do. Only openRawResource is replaced: it ignores the id and returns a new
        // stream on each call.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
            }
        };
        // Everything except the resources comes from the app context, including the shared
        // preferences where the favorite ids were written.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
