/*
 * Checks how the favorites screen renders block ids saved in shared preferences. With ids saved, a
 * RecyclerView shows a header row per category followed by that category's favorite blocks, and
 * the no-favorites text is hidden. With none saved, only that text shows. Each test builds the
 * activity through its full start with Robolectric, after AppState.reset().
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import voiceapp.alicecommands.control.activity.FavoritesActivity;
import voiceapp.alicecommands.data.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FavoritesActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void favoritesAreGroupedUnderTheirCategory() {
        final Context context = RuntimeEnvironment.getApplication();
        // The ids are saved as tv, audiobooks, audiobooks, yet audiobooks comes first on screen,
        // so rows are grouped by category rather than by save order.
        SharedPreferencesUtils.writeBlockIdList(context, Arrays.asList("tv_2", "audiobooks_1", "audiobooks_2"));

        final FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.container_blocks);
        assertEquals(View.GONE, activity.findViewById(R.id.text_no_favorites).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Two headers plus three blocks give 5: the audiobooks header at 0, its blocks at 1 and 2,
        // the TV header at 3 and the tv_2 block at 4.
        assertEquals(5, list.getAdapter().getItemCount());
        final TextView audiobooks = (TextView) list.getChildAt(0);
        assertEquals("Аудиокниги", audiobooks.getText().toString());
        // Index 0 is the left (start) compound drawable, so the header must carry a left-side
        // icon.
        assertNotNull(audiobooks.getCompoundDrawables()[0]);
        assertEquals("Телевизор", ((TextView) list.getChildAt(3)).getText().toString());
        final TextView channels = (TextView) ((ViewGroup) list.getChildAt(4).findViewById(R.id.linlay_commands)).getChildAt(0);
        assertEquals("Алиса, включи Первый канал", channels.getText().toString());
    }

    @Test
    public void noFavoritesShowsTheNoFavoritesText() {
        final FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_no_favorites).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container_blocks).getVisibility());
    }
}
