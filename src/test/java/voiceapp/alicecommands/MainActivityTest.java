/*
 * Drives the launcher screen from its start. After the queued start-up work runs, it checks that
 * remote-config defaults are in place, a billing helper exists and a banner view sits in the ad
 * slot. It then checks that every category gets a row and that the row, favorites and help buttons
 * each start their own screen. setUp calls AppState.remote() with no pairs before the test.
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.control.activity.CategoryActivity;
import voiceapp.alicecommands.control.activity.FavoritesActivity;
import voiceapp.alicecommands.control.activity.HelpActivity;
import voiceapp.alicecommands.control.activity.MainActivity;
import voiceapp.alicecommands.data.DataAccess;
import voiceapp.alicecommands.model.Category;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
        AppState.remote();
    }

    @Test
    public void startListsEveryCategoryAndOpensTheScreens() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppState.idle();

        // The start sets the remote config defaults, starts billing and shows a banner.
        assertEquals("Все колонки с Алисой", FirebaseRemoteConfig.getInstance().getString("STATION_LINK2_TEXT"));
        // A non-null billingHelper on BillingMixin shows that billing was started during the
        // activity's start.
        assertNotNull(AppState.get(BillingMixin.class, null, "billingHelper"));
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout_ad)).getChildAt(0) instanceof AdView);

        final List<Category> categories = DataAccess.getCategoryList(activity);
        final ViewGroup rows = activity.findViewById(R.id.container_categories);
        assertEquals(10, categories.size());
        // Rows are matched to categories by position, so row i must show category i's name and a
        // left-side drawable.
        assertEquals(categories.size(), rows.getChildCount());
        for (int i = 0; i < categories.size(); i++) {
            final TextView row = (TextView) rows.getChildAt(i);
            assertEquals(categories.get(i).getName(), row.getText().toString());
            assertNotNull(row.getCompoundDrawables()[0]);
        }

        final ShadowActivity shadow = shadowOf(activity);
        rows.getChildAt(3).performClick();
        final Intent category = shadow.getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // The screen never sends the defaults -1 and false here, so these checks also prove that
        // both extras were put on the intent; the index is the clicked row's position.
        assertEquals(3, category.getIntExtra("categoryIndex", -1));
        assertTrue(category.getBooleanExtra("isTipRendered", false));

        activity.findViewById(R.id.btn_favorites).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // that the preceding click started.
        assertEquals(FavoritesActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_help).performClick();
        assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
