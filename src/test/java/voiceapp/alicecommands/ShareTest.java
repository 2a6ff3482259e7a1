/*
 * Checks that the share button on the category, favorites and help screens opens a chooser around
 * a SEND intent. That intent's text must be the remote-config share text, and a Turkish locale
 * must use the Turkish entry instead. The expected texts are read from FirebaseRemoteConfig rather
 * than written out, so the tests hold whatever those values are.
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import voiceapp.alicecommands.control.activity.CategoryActivity;
import voiceapp.alicecommands.control.activity.FavoritesActivity;
import voiceapp.alicecommands.control.activity.HelpActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void everyShareButtonOffersTheShareText() {
        final String shareText = FirebaseRemoteConfig.getInstance().getString("SHARE_TEXT");
        assertEquals(shareText, sharedText(CategoryActivity.class));
        assertEquals(shareText, sharedText(FavoritesActivity.class));
        assertEquals(shareText, sharedText(HelpActivity.class));
    }

    @Test
    @Config(qualifiers = "tr")
    public void turkishLocaleSharesTheTurkishText() {
        assertEquals(FirebaseRemoteConfig.getInstance().getString("SHARE_TEXT_TR"), sharedText(CategoryActivity.class));
    }

    private static String sharedText(Class<? extends Activity> screen) {
        // Each call builds a fresh activity of the given class through its full start.
        final Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(R.id.btn_share).performClick();
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
