/*
 * Static entry point for the app's ads. It initialises the AdMob and Yandex SDKs, reads the
 * network priority list from Firebase Remote Config and hands that list to AdCascade for banners
 * and interstitials. initAdInterstitial must run before tryToShowInterstitial, because
 * tryToShowInterstitial uses the provider objects and the house-ad list that initAdInterstitial
 * stores in static fields. Each interstitial attempt is gated by a Remote Config probability: one
 * value for the first attempt in the process, then per-id values that fall back to a basic one.
 */
package voiceapp.alicecommands.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import voiceapp.alicecommands.config.LocalConfig;
import voiceapp.alicecommands.utils.AndroidUtils;
import voiceapp.alicecommands.utils.Logger;
import voiceapp.alicecommands.utils.RandomUtils;

public class AdMixin {
    /**
     * Cached list of AdCascade type names; it stays null until first read and is replaced only by
     * updateAdPriorities.
     */
    private static List<String> adPriorities;
    private static AdInterstitial admobInterstitial;
    private static AdInterstitial unityInterstitial;
    private static AdInterstitial yandexInterstitial;
    private static AdInterstitial mytargetInterstitial;
    private static List<AdInterstitial> yandexMarketInterstitials;

    /**
     * True until the first call of tryToShowInterstitial, which uses the first-time probability.
     */
    private static boolean isInterstitialFirst = true;

    /**
     * Loads the list on first use; later calls return the cached list, even if Remote Config has
     * changed, until updateAdPriorities runs again.
     */
    public static List<String> getAdPriorities() {
        if (adPriorities == null) {
            updateAdPriorities();
        }
        return adPriorities;
    }

    public static void updateAdPriorities() {
        // The Remote Config value is expected to be a JSON array of type names, which Gson parses
        // into a list.
        String adPrios = FirebaseRemoteConfig.getInstance()
                .getString(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_AD_PRIORITIES);
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> prios = new Gson().fromJson(adPrios, type);
            // An empty value parses to null, which counts as an empty list too.
            adPriorities = prios != null ? prios : new ArrayList<>();
        } catch (Exception e) {
            // Malformed JSON leaves an empty list, which makes both cascades give up at once: no
            // banner is created and no interstitial is shown.
            adPriorities = new ArrayList<>();
        }
    }

    /***********************************************/
    /********************INITING********************/
    /***********************************************/

    /**
     * Initing ad wrappers of AdMob and Yandex
     */
    public static void initAdProviders(Context context) {
        initAdMob(context);
        initYandex(context);
    }

    public static void initAdBanner(AppCompatActivity activity, ViewGroup adContainer,
                                    String admob, String unity, String yandex, int myTarget) {
        // A fresh iterator on each call, so every banner setup starts at the top priority; the
        // returned banner is discarded.
        AdCascade.createBanner(activity, adContainer, getAdPriorities().listIterator(),
                admob, unity, yandex, myTarget);
    }

    public static void initAdInterstitial(final AppCompatActivity activity, String admob, String unity,
                                          String yandex, int myTarget) {
        // The AdMob and MyTarget objects start loading in their constructors, so they may already
        // be ready by the time tryToShowInterstitial runs.
        admobInterstitial = initAdMobInterstitial(activity, admob);
        mytargetInterstitial = initMyTargetInterstitial(activity, myTarget);
        yandexInterstitial = initYandexInterstitial(activity, yandex);
        // Three house-ad interstitials built from LocalConfig pairs;
        // selectRandomYandexMarketInterstitial picks among them.
        yandexMarketInterstitials = new ArrayList<AdInterstitial>() {{
            add(new YandexMarketInterstitial(activity, LocalConfig.YANDEX_MARKET_INTERSTITIAL_DATA1.first,
                    LocalConfig.YANDEX_MARKET_INTERSTITIAL_DATA1.second));
            add(new YandexMarketInterstitial(activity, LocalConfig.YANDEX_MARKET_INTERSTITIAL_DATA2.first,
                    LocalConfig.YANDEX_MARKET_INTERSTITIAL_DATA2.second));
            add(new YandexMarketInterstitial(activity, LocalConfig.YANDEX_MARKET_INTERSTITIAL_DATA3.first,
                    LocalConfig.YANDEX_MARKET_INTERSTITIAL_DATA3.second));
        }};
    }

    /***********************************************/
    /******************SHOWING/HIDING***************/
    /***********************************************/

    /**
     * Try to show fullscreen interstitial with the specified probability
     *
     * @param id ID of interstitial from local config (needed to find probability in
     *           FirebaseRemoteConfig)
     * @return true if interstitial show was scheduled, false otherwise
     */
    public static boolean tryToShowInterstitial(String id) {
        boolean shown = false;
        // Builds the per-screen key; for example, id "main" gives INTERSTITIAL_PROBABILITY_MAIN.
        // Locale.ENGLISH keeps the upper-casing independent of the device language.
        String probabilityParamName = "INTERSTITIAL_PROBABILITY_" + id.toUpperCase(Locale.ENGLISH);
        double probability;
        if (isInterstitialFirst) {
            // The flag is cleared before the attempt, so only the very first call in the process
            // uses the first-time probability, whether or not an ad then shows.
            isInterstitialFirst = false;
            probability = FirebaseRemoteConfig.getInstance().getDouble("INTERSTITIAL_PROBABILITY_FIRSTTIME");
            Logger.logDebug("_ad_interstitial", "Trying to show interstitial with firsttime " +
                    "probability = " + probability);
        } else {
            // Falls back to the basic probability when Remote Config has no key starting with this
            // name.
            if (FirebaseRemoteConfig.getInstance().getKeysByPrefix(probabilityParamName).isEmpty()) {
                probability = FirebaseRemoteConfig.getInstance().getDouble("INTERSTITIAL_PROBABILITY_BASIC");
                Logger.logDebug("_ad_interstitial", "Trying to show interstitial with basic " +
                        "probability = " + probability + " (probability with name " + probabilityParamName + " " +
                        "isn't found)");
            } else {
                probability = FirebaseRemoteConfig.getInstance().getDouble(probabilityParamName);
                Logger.logDebug("_ad_interstitial", "Trying to show interstitial with " +
                        probabilityParamName + " probability = " + probability);
            }
        }
        // When this draw fails, no ad is attempted and false is returned.
        if (RandomUtils.trueWithPercentage(probability)) {
            // A house ad, or else a new iterator that restarts the cascade from the first priority
            // on every attempt.
            shown = isInterstitialTypeYandexMarket()
                    ? selectRandomYandexMarketInterstitial().show()
                    : AdCascade.showInterstitial(getAdPriorities().listIterator(),
                    admobInterstitial, unityInterstitial, yandexInterstitial, mytargetInterstitial);
            isInterstitialFirst = !shown && isInterstitialFirst;
        }
        return shown;
    }

    /***********************************************/
    /********************PRIVATE********************/
    /***********************************************/

    private static void initAdMob(Context context) {
        setAdMobTestDevices();
        // Test device ids are applied before initialisation so that AdMob serves test ads on those
        // devices; the completion callback is ignored.
        MobileAds.initialize(context, initializationStatus -> {
        });
    }

    private static void initYandex(Context context) {
        com.yandex.mobile.ads.common.MobileAds.initialize(context, () -> {
        });
    }

    private static void initUnity(Context context) {
        UnityAds.initialize(context, LocalConfig.UNITY_GAME_ID, false);
    }

    private static void setAdMobTestDevices() {
        List<String> testDevices = Arrays.asList(
                "A8B71F056FFFA35F1D14AA54DB4CCC89",
                "7F82BB5E4DA80F01D323487A2957FEEB",
                "CE85EDF994B5BCCEED12DEC6943C34E8",
                "0AD86B79E95C846BFD560123E04753A2",
                "3E3711856F80F9C54CEF18CFB0AF41BA",
                "5CD65BD27ADFBB5DBBDD282A9EC2C35B",
                "035859DD0E067567805B044CEAAF4B85",
                "7CC2F459162E16BD70D16C0C0EB8F9BF",
                "9005475123C80FB77491CA6BD59A470F",
                "1DAA0FCBC044309FD09338847270BE2B",
                "412076A978E5D5B21C078D3E9583A513",
                "1689B551A9D7D7511033738FB843FE7E",
                "F6651F2771D70068B7C710F2F09EF28B",
                "83342825F763E02C309D899B91A0CF26");
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    private static AdInterstitial initAdMobInterstitial(AppCompatActivity activity, String adMob) {
        Log.d("_ad_interstitial", "Creating AdMob interstitial with unit id = " + adMob);
        return new AdMobInterstitial(activity, adMob);
    }

    private static AdInterstitial initMyTargetInterstitial(AppCompatActivity activity, int mytarget) {
        Log.d("_ad_interstitial", "Creating MyTarget interstitial with id = " + mytarget);
        return new MyTargetInterstitial(activity, mytarget);
    }

    private static AdInterstitial initYandexInterstitial(AppCompatActivity activity, String yandex) {
        Log.d("_ad_interstitial", "Creating Yandex interstitial with id = " + yandex);
        return new YandexInterstitial(activity, yandex);
    }

    private static AdInterstitial initUnityInterstitial(AppCompatActivity activity, String unity) {
        Log.d("_ad_interstitial", "Creating Unity interstitial with id = " + unity);
        return new UnityInterstitial(activity, unity);
    }

    /**
     * A house ad is chosen only when the locale check passes and a separate draw with the Yandex
     * Market probability succeeds; otherwise the network cascade runs.
     */
    private static boolean isInterstitialTypeYandexMarket() {
        double probability = FirebaseRemoteConfig.getInstance()
                .getDouble(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_YANDEX_MARKET);
        return AndroidUtils.isLocaleRuOrUkOrBeOrKk() && RandomUtils.trueWithPercentage(probability);
    }

    private static AdInterstitial selectRandomYandexMarketInterstitial() {
        // nextInt(size) returns 0 to size-1, so with three entries each is picked with equal
        // chance; initAdInterstitial must have built the list first.
        int id = new Random().nextInt(yandexMarketInterstitials.size());
        return yandexMarketInterstitials.get(id);
    }
}
