/*
 * Robolectric tests of the banner cascade, the Yandex interstitial after a screen is recreated,
 * the house ad shown from a category tap, and how the interstitial probability is chosen. setUp
 * rewinds the app's static state through AppState and sets the default locale to Russian; the test
 * for unrecognised priority entries shows the fallback banner depends on the locale. bannerCascade
 * loads a banner into a bare container and returns the views it gained and lost, in order. Remote
 * config values are injected with AppState.remote before the code under test reads them.
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import voiceapp.alicecommands.ad.AdMixin;
import voiceapp.alicecommands.ad.YandexInterstitial;
import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.config.LocalConfig;
import voiceapp.alicecommands.control.activity.CategoryActivity;
import voiceapp.alicecommands.control.activity.HelpActivity;
import voiceapp.alicecommands.control.activity.MainActivity;
import voiceapp.alicecommands.control.activity.YandexMarketActivity;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Captured when each test instance is created, so tearDown restores the JVM default that setUp
     * and some tests change.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        AppState.reset();
        Locale.setDefault(new Locale("ru"));
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** Loads a banner as the screens do and records each banner view the cascade adds or removes. */
    private static List<String> bannerCascade(String adPriorities) {
        // null keeps the default priorities. Any other string, including an empty or malformed
        // one, is stored as the remote value and applied before the banner starts.
        if (adPriorities != null) {
            AppState.remote(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_AD_PRIORITIES, adPriorities);
            AdMixin.updateAdPriorities();
        }
        // The activity only supplies a live context. The container is a new layout outside its
        // view tree, so only the cascade's own views enter it.
        final AppCompatActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        final RelativeLayout container = new RelativeLayout(activity);
        // Each child added or removed is recorded as + or - with its simple class name, AdView for
        // AdMob and BannerAdView for Yandex. The list therefore shows which networks ran and in
        // what order.
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                events.add("+" + child.getClass().getSimpleName());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                events.add("-" + child.getClass().getSimpleName());
            }
        });
        AdMixin.initAdBanner(activity, container, LocalConfig.AD_MOB_BANNER_ID_HELP, LocalConfig.UNITY_BANNER_ID,
                LocalConfig.YANDEX_BANNER_ID, LocalConfig.MY_TARGET_BANNER_ID_HELP);
        // Runs the queued main-looper work, so the load-failure callbacks that move the cascade to
        // its next network have been delivered before the events are returned.
        AppState.idle();
        return events;
    }

    @Test
    public void bannerFallsThroughTheNetworksInPriorityOrderAndHidesWhenPro() {
        // AdMob fails, then Yandex, then myTarget, which empties the container and shows nothing.
        assertEquals(Arrays.asList("+AdView", "-AdView", "+BannerAdView", "-BannerAdView"), bannerCascade(null));

        // A fresh MainActivity registers its proVersion observer. Setting true fires it, which
        // hides the layout_ad container.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BillingMixin.proVersion.setValue(true);
        assertEquals(View.GONE, main.findViewById(R.id.layout_ad).getVisibility());
    }

    @Test
    public void unknownEntryGetsTheLocaleDefaultAndEndsTheCascade() {
        // In each list, the first entry gets the locale's default banner: BannerAdView under
        // Russian and AdView under English. The second entry never runs, because no removal or
        // second add is recorded.
        assertEquals(Arrays.asList("+BannerAdView"), bannerCascade("[\"unity\", \"ad_mob\"]"));
        Locale.setDefault(Locale.ENGLISH);
        assertEquals(Arrays.asList("+AdView"), bannerCascade("[\"my_target\", \"yandex\"]"));
    }

    @Test
    public void emptyOrMalformedPrioritiesShowNoBanner() {
        // An empty array, text that is not JSON and an empty string each leave the container
        // untouched, so no network is tried.
        assertEquals(new ArrayList<String>(), bannerCascade("[]"));
        assertEquals(new ArrayList<String>(), bannerCascade("not json"));
        assertEquals(new ArrayList<String>(), bannerCascade(""));
    }

    @Test
    public void recreatedScreenGetsTheYandexInterstitialLoadedForIt() {
        // recreate() destroys and rebuilds MainActivity, so onCreate's interstitial setup runs a
        // second time. The fields read next belong to the interstitial AdMixin holds after that
        // second run.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        final YandexInterstitial interstitial = (YandexInterstitial) AppState.get(AdMixin.class, null, "yandexInterstitial");
        final InterstitialAdLoader loader = (InterstitialAdLoader) AppState.get(YandexInterstitial.class, interstitial, "interstitialAdLoader");
        // The ad network delivers an ad to the loader of the interstitial that asked for it.
        ((InterstitialAdLoadListener) AppState.get(InterstitialAdLoader.class, loader, "listener")).onAdLoaded(new InterstitialAd() {
            @Override
            public void setAdEventListener(InterstitialAdEventListener listener) {
            }

            @Override
            public void show(Activity activity) {
            }
        });
        // show() returns true only if the ad handed to this loader reached the interstitial that
        // AdMixin currently holds.
        assertTrue(interstitial.show());
    }

    @Test
    public void categoryTapShowsTheHouseAdThatOpensItsLink() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppState.idle();
        // Probabilities of 1.0 for both the first-time interstitial and the house ad take the
        // randomness out of the tap below.
        AppState.remote("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0, "INTERSTITIAL_PROBABILITY_YANDEX_MARKET", 1.0);

        ((ViewGroup) main.findViewById(R.id.container_categories)).getChildAt(0).performClick();
        // The most recent start first: the category opens behind the house ad.
        assertEquals(CategoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        final Intent houseAd = shadowOf(main).getNextStartedActivity();
        assertEquals(YandexMarketActivity.class.getName(), houseAd.getComponent().getClassName());
        // The image is one of three house-ad drawables, and the test does not fix which one.
        final int imageResId = houseAd.getIntExtra("imageResId", 0);
        assertTrue(Arrays.asList(R.drawable.yandex_market1, R.drawable.yandex_market2, R.drawable.yandex_market3).contains(imageResId));

        // The house-ad intent is replayed into a real YandexMarketActivity to check that both of
        // its extras are used.
        final YandexMarketActivity market = Robolectric.buildActivity(YandexMarketActivity.class, houseAd).setup().get();
        final ImageView image = market.findViewById(R.id.img_market);
        assertEquals(imageResId, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        final Intent link = shadowOf(market).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(houseAd.getStringExtra("url"), link.getDataString());
        market.findViewById(R.id.btn_close).performClick();
        assertTrue(market.isFinishing());
    }

    @Test
    public void interstitialProbabilityIsFirstTimeThenPerIconThenBasic() {
        // Only the startup is needed: it initialises the ad providers and the interstitial that
        // tryToShowInterstitial uses.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppState.remote("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0, "INTERSTITIAL_PROBABILITY_IC_CAMERA", 0.0,
                "INTERSTITIAL_PROBABILITY_BASIC", 1.0, "INTERSTITIAL_PROBABILITY_YANDEX_MARKET", 1.0);
        // The first call uses FIRSTTIME (1.0) whatever the icon is. The second ic_camera call uses
        // its own key (0.0) and shows nothing. ic_blocks has no key of its own, so BASIC (1.0)
        // applies.
        assertTrue(AdMixin.tryToShowInterstitial("ic_camera"));
        assertFalse(AdMixin.tryToShowInterstitial("ic_camera"));
        assertTrue(AdMixin.tryToShowInterstitial("ic_blocks"));
    }
}
