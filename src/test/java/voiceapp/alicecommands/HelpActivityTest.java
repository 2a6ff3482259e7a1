/*
 * Exercises the help screen. The pro banner opens the subscription screen and gives way to an
 * active-pro block once the pro flag turns true. The language spinner both reflects and sets the
 * app's locale. Locales set through AppCompatDelegate hold for the whole process, so tearDown
 * clears them after each test.
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.control.activity.HelpActivity;
import voiceapp.alicecommands.control.activity.SubscriptionActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    @After
    public void tearDown() {
        // Without this, the Turkish locale chosen in the spinner test would carry over into later
        // tests in the same process.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    @Test
    public void proBannerOpensSubscriptionAndProShowsActiveBlock() {
        final HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        final View proBanner = activity.findViewById(R.id.block_banner_pro);
        assertEquals(View.VISIBLE, proBanner.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.block_banner_pro_active).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text).getVisibility());

        proBanner.performClick();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The views change after only this assignment, with no restart, so the screen must follow
        // the flag while it runs; the ad layout is hidden as well.
        BillingMixin.proVersion.setValue(true);
        assertEquals(View.GONE, proBanner.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.block_banner_pro_active).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ad).getVisibility());
    }

    @Test
    public void languageSpinnerSetsTheAppLocaleAndAnUnknownLocaleSelectsTheFirst() {
        final HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        final Spinner spinner = activity.findViewById(R.id.spinner_lang);
        // Under the default test locale, the spinner starts at its first entry.
        assertEquals(0, spinner.getSelectedItemPosition());

        spinner.setSelection(2);
        // A spinner reports its selection asynchronously, so the queued work is run before the
        // locale is read.
        AppState.idle();
        // Entry 2 maps to the "tr" tag, and the next test shows that entry 1 is Kazakh.
        assertEquals("tr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    @Test
    @Config(qualifiers = "kk")
    public void languageSpinnerStartsAtTheCurrentLocale() {
        final HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner_lang)).getSelectedItemPosition());
        assertEquals("Көмек", activity.getTitle().toString());
    }
}
