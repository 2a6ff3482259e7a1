/*
 * Robolectric tests of CategoryActivity: the header and block rows, the favorite stars and how
 * they are stored, and going back by toolbar arrow or rightward swipe. The tall screen qualifier
 * ensures the rows the tests read by child index are laid out. open() starts the screen with the
 * extras MainActivity's rows send, and swipe() feeds a down and an up event straight to the list's
 * touch listener.
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import voiceapp.alicecommands.control.activity.CategoryActivity;
import voiceapp.alicecommands.data.DataAccess;
import voiceapp.alicecommands.data.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CategoryActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * categoryIndex follows the catalog order, the same order MainActivity uses for its rows.
     */
    static CategoryActivity open(int categoryIndex) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("categoryIndex", categoryIndex)
                .putExtra("isTipRendered", true);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void specialCategoryShowsHeaderThenBlocks() {
        // In category 1, child 0 is the header and the blocks follow it; the adapter reports 4
        // items, one header and three blocks.
        final RecyclerView list = open(1).findViewById(R.id.container_blocks);

        final View header = list.getChildAt(0);
        assertTrue(text(header, R.id.text_explanation).startsWith("Летом 2018 года"));
        assertEquals("Купить Я.Станцию Макс", text(header, R.id.btn_link1));
        assertEquals("Все колонки с Алисой", text(header, R.id.btn_link2));
        assertEquals("Команды для Яндекс.Станции", text(header, R.id.text_commands_title));
        assertEquals(View.VISIBLE, header.findViewById(R.id.text_commands_title).getVisibility());

        assertEquals(4, list.getAdapter().getItemCount());
        final View block = list.getChildAt(1);
        final ViewGroup commands = block.findViewById(R.id.linlay_commands);
        assertEquals(3, commands.getChildCount());
        assertEquals("Алиса, включи мою музыку", text(commands.getChildAt(0), R.id.text_command));
        assertEquals("Музыка на колонке", text(block, R.id.text_tip));
        // The first block is not new and the third is, so the "new" label is hidden on one and
        // shown on the other.
        assertEquals(View.GONE, block.findViewById(R.id.text_new).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.text_new).getVisibility());
    }

    @Test
    public void starTogglesFavoriteAndPersistsNewestFirst() {
        final RecyclerView list = open(0).findViewById(R.id.container_blocks);
        // Child 0 is the header, so children 1 and 2 are the first two blocks, audiobooks_1 and
        // audiobooks_2.
        final ImageView firstStar = list.getChildAt(1).findViewById(R.id.img_favorite);
        final ImageView secondStar = list.getChildAt(2).findViewById(R.id.img_favorite);
        assertEquals(R.drawable.ic_favorite_inactive, shadowOf(firstStar.getDrawable()).getCreatedFromResId());

        firstStar.performClick();
        assertEquals("Добавлено в избранное", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_active, shadowOf(firstStar.getDrawable()).getCreatedFromResId());
        secondStar.performClick();
        // Starring audiobooks_1 and then audiobooks_2 stores the newest first.
        assertEquals(Arrays.asList("audiobooks_2", "audiobooks_1"), SharedPreferencesUtils.readBlockIdList(list.getContext()));

        // Unstarring audiobooks_1 removes it from storage, which leaves only audiobooks_2.
        firstStar.performClick();
        assertEquals("Удалено из избранного", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_inactive, shadowOf(firstStar.getDrawable()).getCreatedFromResId());

        // A fresh start reads the stored ids and marks the block at parse time.
        AppState.reset();
        assertEquals(Arrays.asList("audiobooks_2"), DataAccess.getFavoriteBlockIdList(list.getContext()));
        assertTrue(DataAccess.getCategoryList(list.getContext()).get(0).getBlocks().get(1).isFavorite());
        assertFalse(DataAccess.getCategoryList(list.getContext()).get(0).getBlocks().get(0).isFavorite());
    }

    @Test
    public void toolbarArrowAndRightwardSwipeGoBack() {
        final CategoryActivity byArrow = open(2);
        final Toolbar toolbar = byArrow.findViewById(R.id.toolbar);
        // The navigation arrow is the toolbar's ImageButton child, so clicking every ImageButton
        // reaches it without an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(byArrow.isFinishing());

        final CategoryActivity bySwipe = open(2);
        // A swipe from x 100 to 350 with no vertical movement.
        assertTrue(swipe(bySwipe.findViewById(R.id.container_blocks), 100, 350, 0));
        assertTrue(bySwipe.isFinishing());
    }

    @Test
    public void swipeNeedsLengthLowSlopeAndRightwardDirection() {
        final CategoryActivity activity = open(2);
        final View list = activity.findViewById(R.id.container_blocks);
        // Traced cases: 200 px rightward is too short. 250 px with 150 px vertical drift is
        // refused. 250 px leftward is consumed but does not finish the screen. 201 px with 149 px
        // drift finishes it.
        assertFalse(swipe(list, 100, 300, 0));
        assertFalse(swipe(list, 100, 350, 150));
        assertTrue(swipe(list, 350, 100, 0));
        assertFalse(activity.isFinishing());
        assertTrue(swipe(list, 100, 301, 149));
        assertTrue(activity.isFinishing());
    }

    /** A down then an up event; returns whether the up was consumed. */
    static boolean swipe(View view, float fromX, float toX, float deltaY) {
        // Calls the view's touch listener directly, bypassing dispatch. Both events are at y 100,
        // the up event 10 ms later and shifted by deltaY.
        final View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        return listener.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100 + deltaY, 0));
    }
}
