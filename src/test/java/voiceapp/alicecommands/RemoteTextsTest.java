/*
 * Covers how remote-config texts reach the screen. RemoteConfig.fetch must call back even when the
 * fetch fails, and a category header's link button opens its configured URL. The
 * explanation-and-two-buttons header hides each part that has no remote content. The bind helper
 * builds that header outside any activity, against the shared FirebaseRemoteConfig instance.
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import voiceapp.alicecommands.config.RemoteConfig;
import voiceapp.alicecommands.control.activity.CategoryActivity;
import voiceapp.alicecommands.control.adapter.BlockAdapter;
import voiceapp.alicecommands.model.SpecialCategoryInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RemoteTextsTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void fetchFailureStillRunsTheCallbackAndLinksOpenTheirUrl() {
        final CategoryActivity tv = CategoryActivityTest.open(2);
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        final int[] callbacks = {0};
        RemoteConfig.fetch(tv, () -> callbacks[0]++);
        AppState.idle();
        // Exactly one call after the queued work runs: fetch reports completion once, whether or
        // not the fetch succeeds.
        assertEquals(1, callbacks[0]);

        final View header = ((RecyclerView) tv.findViewById(R.id.container_blocks)).getChildAt(0);
        header.findViewById(R.id.btn_link1).performClick();
        final Intent link = shadowOf(tv).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The button opens a plain VIEW intent whose data is the TV_LINK1_URL value, so category
        // 2's header is bound to the TV_ keys.
        assertEquals(FirebaseRemoteConfig.getInstance().getString("TV_LINK1_URL"), link.getDataString());
    }

    @Test
    public void headerShowsOnlyWhatHasRemoteContent() {
        final Context context = RuntimeEnvironment.getApplication();
        final PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Registering the package with Robolectric's package manager lets the header find link2's
        // app installed.
        shadowOf(context.getPackageManager()).installPackage(installed);

        // No text; link1 has text but no url; link2's app is installed, so its second entry is used.
        AppState.remote("X_TEXT", "", "X_LINK1_TEXT", "Text only",
                "X_LINK2_PACKAGE", installed.packageName, "X_LINK2_TEXT", "Installed app", "X_LINK2_URL", "https://example.org/1",
                "X_LINK2_TEXT2", "Next app", "X_LINK2_URL2", "https://example.org/2");
        // Id "x" is bound to the keys that begin with X_. An empty X_TEXT hides the explanation,
        // and a link1 text with no URL hides link1. Link2 falls to its TEXT2 entry because its
        // package is installed.
        final View header = bind(context, "x");
        assertEquals(View.GONE, header.findViewById(R.id.text_explanation).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.btn_link1).getVisibility());
        assertEquals("Next app", ((TextView) header.findViewById(R.id.btn_link2)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.btn_link2).getVisibility());
        // The commands title stays as long as any remote content exists.
        assertEquals(View.VISIBLE, header.findViewById(R.id.text_commands_title).getVisibility());

        // Nothing remote at all: the commands title goes too.
        AppState.remote();
        assertEquals(View.GONE, bind(context, "x").findViewById(R.id.text_commands_title).getVisibility());
    }

    private static View bind(Context context, String id) {
        // Inflating with a null parent gives a detached view, which is enough to check visibility
        // and text without an activity.
        final View header = LayoutInflater.from(context).inflate(R.layout.block_explanation_and_two_btns, null);
        new BlockAdapter.ExplanationAndTwoBtnsBlockViewHolder(header)
                .bind(new SpecialCategoryInfo(id, "Commands"), FirebaseRemoteConfig.getInstance());
        return header;
    }
}
