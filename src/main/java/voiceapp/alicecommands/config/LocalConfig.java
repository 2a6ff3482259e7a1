/*
 * Holds the app's fixed configuration as public static fields: ad network type keys, Firebase
 * Remote Config parameter names, the default ad priority list, per-network banner and interstitial
 * unit identifiers, three image-and-link pairs, and two maps between language dropdown positions
 * and language tags. Nothing here is computed. Other classes read these fields, and RemoteConfig
 * registers several of them as remote defaults.
 */
package voiceapp.alicecommands.config;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import voiceapp.alicecommands.R;

public class LocalConfig {

    /**
     * Short identifiers for each ad network. The same strings appear inside AD_PRIORITIES, so
     * renaming a key means changing it in both places.
     */
    public static String AD_TYPE_ADMOB = "ad_mob";
    public static String AD_TYPE_YANDEX = "yandex";
    public static String AD_TYPE_MY_TARGET = "my_target";
    public static String AD_TYPE_UNITY = "unity";

    /**
     * Remote Config parameter names. RemoteConfig.setDefaultConfigValues pairs each one with its
     * fallback value, so a name must match the server parameter exactly for a remote value to
     * override it.
     */
    public static String FIREBASE_REMOTE_CONFIG_KEY_AD_PRIORITIES = "AD_PRIORITIES";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_FIRST_OPEN = "INTERSTITIAL_PROBABILITY_FIRSTTIME";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_BASIC = "INTERSTITIAL_PROBABILITY_BASIC";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_CAMERA = "INTERSTITIAL_PROBABILITY_IC_CAMERA";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_BLOCKS = "INTERSTITIAL_PROBABILITY_IC_BLOCKS";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_HOLIDAYS = "INTERSTITIAL_PROBABILITY_IC_HOLIDAYS";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_EGGS = "INTERSTITIAL_PROBABILITY_IC_EGGS";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_YANDEX_STATION = "INTERSTITIAL_PROBABILITY_IC_YANDEX_STATION";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_SMART_HOME = "INTERSTITIAL_PROBABILITY_IC_SMART_HOME";
    public static String FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_YANDEX_MARKET = "INTERSTITIAL_PROBABILITY_YANDEX_MARKET";

    /**
     * Default ad network order, written as a JSON array of type keys and registered as the
     * fallback for AD_PRIORITIES. It lists three of the four keys above and leaves out the unity
     * one.
     */
    public static String AD_PRIORITIES = "[\"ad_mob\", \"yandex\", \"my_target\"]";

    public static String AD_MOB_BANNER_ID_MAIN = "ca-app-pub-0000000000000000/0000000000";
    public static String AD_MOB_BANNER_ID_CATEGORY = "ca-app-pub-0000000000000000/0000000000";
    public static String AD_MOB_BANNER_ID_HELP = "ca-app-pub-0000000000000000/0000000000";
    public static String AD_MOB_BANNER_ID_FAVORITES = "ca-app-pub-0000000000000000/0000000000";
    public static String AD_MOB_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";

    public static String YANDEX_BANNER_ID = "R-M-0000000-0";
    public static String YANDEX_INTERSTITIAL_ID = "R-M-0000000-0";

    public static int MY_TARGET_BANNER_ID_MAIN = 0;
    public static int MY_TARGET_BANNER_ID_CATEGORY = 0;
    public static int MY_TARGET_BANNER_ID_HELP = 0;
    public static int MY_TARGET_BANNER_ID_FAVORITES = 0;
    public static int MY_TARGET_INTERSTITIAL_ID = 0;

    public static String UNITY_GAME_ID = "0000000";
    public static String UNITY_BANNER_ID = "Banner_Android";
    public static String UNITY_INTERSTITIAL_ID = "Interstitial_Android";

    /**
     * The first element of each pair is a drawable resource id and the second is the URL that goes
     * with it. The first two pairs share one URL.
     */
    public static Pair<Integer, String> YANDEX_MARKET_INTERSTITIAL_DATA1 = new Pair<>(R.drawable.yandex_market1,
            "https://ya.cc/m/3Ms8iD");
    public static Pair<Integer, String> YANDEX_MARKET_INTERSTITIAL_DATA2 = new Pair<>(R.drawable.yandex_market2,
            "https://ya.cc/m/3Ms8iD");
    public static Pair<Integer, String> YANDEX_MARKET_INTERSTITIAL_DATA3 = new Pair<>(R.drawable.yandex_market3,
            "https://ya.cc/m/3MsAK6");

    /**
     * Maps a dropdown position to a language tag. LANG_TAG_TO_DROPDOWN_POS_MAP must stay its exact
     * inverse: position 1 gives "kk" and "kk" gives back 1. A new language therefore needs an
     * entry in both maps.
     */
    public static Map<Integer, String> DROPDOWN_POS_TO_LANG_TAG_MAP = new HashMap<Integer, String>() {{
        put(0, "ru");
        put(1, "kk");
        put(2, "tr");
    }};

    public static Map<String, Integer> LANG_TAG_TO_DROPDOWN_POS_MAP = new HashMap<String, Integer>() {{
        put("ru", 0);
        put("kk", 1);
        put("tr", 2);
    }};
}
