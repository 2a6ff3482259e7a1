/*
 * Wraps the Firebase Remote Config singleton in three static steps. setupRemoteConfig applies the
 * fetch settings, setDefaultConfigValues registers in-app fallback values, and fetch downloads and
 * activates server values and then returns control through FetchCallback. The first two only start
 * asynchronous Tasks and return without waiting on them, while fetch acts only once its Task
 * completes. Until a fetch activates new values, lookups return the defaults registered here.
 */
package voiceapp.alicecommands.config;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

import voiceapp.alicecommands.utils.Logger;

public class RemoteConfig {

    /**
     * Passes CACHE_EXPIRATION as the minimum fetch interval. The Task returned by
     * setConfigSettingsAsync is not awaited, so the method returns before the setting is applied.
     */
    public static void setupRemoteConfig() {

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    /**
     * Builds one map of fallback values and registers it with a single setDefaultsAsync call. Each
     * value's Java type (String, Double, Boolean or Integer) decides which typed getter reads it
     * back sensibly.
     */
    public static void setDefaultConfigValues() {

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        Map<String, Object> defaults = new HashMap<>();

        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_AD_PRIORITIES, LocalConfig.AD_PRIORITIES);
        // These defaults are fractions stored as doubles. A probability key left out of this map
        // would read as 0.0 from getDouble before any fetch.
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_FIRST_OPEN, 1.0);
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_BASIC, 0.3);
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_CAMERA, 0.5);
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_BLOCKS, 0.5);
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_HOLIDAYS, 0.5);
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_EGGS, 0.5);
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_YANDEX_STATION, 0.5);
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_IC_SMART_HOME, 0.5);
        defaults.put(LocalConfig.FIREBASE_REMOTE_CONFIG_KEY_INTERSTITIAL_PROBABILITY_YANDEX_MARKET, 0.5);

        // From here on the keys are string literals rather than LocalConfig constants, so readers
        // must use the identical spelling. A misspelt key falls back to the library's empty-string
        // or zero default instead of these values.
        defaults.put("SHARE_TEXT", "Узнай про все возможности голосового помощника Алисы в приложении “Команды для Алиса“: Скачать на Android: https://play.google.com/store/apps/details?id=voiceapp.commands.alice\nСкачать на iOS: https://itunes.apple.com/ru/app/id1307126646");
        defaults.put("SHARE_TEXT_TR", "Alice'in Yandex Navi'deki sesli asistanının tüm özellikleri hakkında bilgi edinin: \n\nAndroid için indirin: https://play.google.com/store/apps/details?id=voiceapp.commands.alice \n\niOS için indirin: https://itunes.elma.com/ru/app/id1307126646");

        // Empty-string defaults mean these help-link parameters read the same as absent ones until
        // a fetch supplies real values.
        defaults.put("HELP_LINK1_TEXT", "");
        defaults.put("HELP_LINK1_URL", "");
        defaults.put("HELP_LINK1_PACKAGE", "");

        defaults.put("STATION_TEXT", "Летом 2018 года компания Яндекс выпустила Станцию – умную колонку со встроенной Алисой. А в декабре начались продажи её более дешёвой версии – Irbis A.");
        defaults.put("STATION_LINK1_TEXT", "Купить Я.Станцию Макс");
        defaults.put("STATION_LINK1_URL", "https://ya.cc/m/yyMG5B3");
        defaults.put("STATION_LINK2_TEXT", "Все колонки с Алисой");
        defaults.put("STATION_LINK2_URL", "https://ya.cc/m/uL4HQFT");

        defaults.put("SHOP_TEXT", "Через Алису можно голосом заказывать товары в маркетплейсе Яндекс.Маркет. Отслеживать заказ можно в приложении или с помощью Алисы.");
        defaults.put("SHOP_LINK1_TEXT", "Скидки на Яндекс Маркете");
        defaults.put("SHOP_LINK1_URL", "https://ya.cc/m/UAbGwG7");
        defaults.put("SHOP_LINK1_PACKAGE", "");

        defaults.put("TV_TEXT", "Алису стали встраивать в умные телевизоры. Если у вас уже есть телевизор, то компания Яндекс производит ТВ-приставку Яндекс Модуль.");
        defaults.put("TV_LINK1_TEXT", "Купить Яндекс.Модуль");
        defaults.put("TV_LINK1_URL", "https://ya.cc/m/3aEZvo");
        defaults.put("TV_LINK1_PACKAGE", "");
        defaults.put("TV_LINK2_TEXT", "Все телевизоры с Алисой");
        defaults.put("TV_LINK2_URL", "https://ya.cc/m/3kiYLg");

        defaults.put("AUDIOBOOKS_TEXT", "В настоящее время у Яндекса нет отдельного сервиса для прослушивания аудиокниг. Аудиокниги работают как альбомы в Яндекс Музыке.");

        defaults.put("SMART_HOME_TEXT", "С помощью платформы умного дома Яндекса можно управлять светом, розетками, телевизором, кондиционером и другой бытовой техникой.");
        defaults.put("SMART_HOME_LINK1_TEXT", "Смотреть обзор Яндекс.Дома");
        defaults.put("SMART_HOME_LINK1_URL", "https://youtu.be/QWYGk4LgPsQ");
        defaults.put("SMART_HOME_LINK1_PACKAGE", "");
        defaults.put("SMART_HOME_LINK2_TEXT", "Купить умные устройства");
        defaults.put("SMART_HOME_LINK2_URL", "https://ya.cc/m/mm60hcK");
        defaults.put("SMART_HOME_LINK2_PACKAGE", "");

        // Each flag has a separate _RU variant with its own default. For example,
        // SUB_INT_BACK_TIMES defaults to 1 while SUB_INT_BACK_TIMES_RU defaults to 0.
        defaults.put("SUB_ON_START", false);
        defaults.put("SUB_ON_SECRET", false);
        defaults.put("SUB_INT_BACK_TIMES", 1);
        defaults.put("SUB_ON_START_RU", false);
        defaults.put("SUB_ON_SECRET_RU", false);
        defaults.put("SUB_INT_BACK_TIMES_RU", 0);

        mFirebaseRemoteConfig.setDefaultsAsync(defaults);
    }

    /**
     * Has no initializer, so it holds Java's default of 0 when setupRemoteConfig passes it as the
     * minimum fetch interval in seconds.
     */
    private static long CACHE_EXPIRATION;

    /**
     * Continuation passed to fetch. nextActions runs once the fetch Task completes, whether it
     * succeeded or failed.
     */
    public interface FetchCallback {
       void nextActions();
    }

    public static void fetch(Activity activity, FetchCallback callback) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate fetches values and, on success, makes them live in one step. The
        // listener is bound to the activity, so the Tasks API removes it when that activity stops,
        // and the callback then does not run.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        // The result is true when this call activated newly fetched values and
                        // false when nothing new was activated. It is only logged.
                        boolean updated = task.getResult();
                        Logger.logDebug("_config", "Fetch and activate succeeded");
                        Logger.logDebug("_config", "Config params updated: " + updated);
                    } else {
                        Logger.logDebug("_config", "Fetch failed");
                    }
                    // Sits outside the if so that callers continue after a failed fetch too, using
                    // whichever values are active or else the defaults.
                    callback.nextActions();
                });
    }
}
