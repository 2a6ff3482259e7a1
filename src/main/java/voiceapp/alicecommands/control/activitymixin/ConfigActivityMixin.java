/*
 * Registers fetch settings, in-app default values and a fetch-then-activate step on the shared
 * FirebaseRemoteConfig singleton. Every method calls getInstance(), so these methods share no
 * fields and all their state lives in that singleton. setupRemoteConfig sets how often a fetch may
 * reach the server, setDefaultConfigValues supplies the values used until fetched ones are
 * activated, and fetch pulls and activates server values before handing control back through
 * FetchCallback. Both setup calls are asynchronous and return before the singleton has applied
 * them.
 */
package voiceapp.alicecommands.control.activitymixin;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

import voiceapp.alicecommands.utils.Logger;

public class ConfigActivityMixin {
    /**
     * Minimum fetch interval in seconds: 60 * 60 * 24 = 86400, so within 24 hours of the last
     * fetch the library serves cached values instead of contacting the server.
     */
    private static long CACHE_EXPIRATION = 60 * 60 * 24;

    /**
     * Applies CACHE_EXPIRATION as the minimum fetch interval on the singleton's settings.
     */
    public static void setupRemoteConfig() {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                .build();

        // Returns a Task that is not observed, so the method returns before the settings take
        // effect.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    /**
     * Registers fallback values for each key listed below. A key's default is returned until a
     * fetched value for that key has been activated, so readers get these values before the first
     * successful fetch or after a failed one.
     */
    public static void setDefaultConfigValues() {

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Value types differ by key: strings, doubles, ints and booleans. Readers must use the
        // getter that matches each key's type.
        Map<String, Object> defaultValues = new HashMap<>();
        defaultValues.put("BANNER_TYPE", "my_target");
        defaultValues.put("INTERSTITIAL_TYPE", "my_target");
        defaultValues.put("BANNER_TYPE_US", "my_target");
        defaultValues.put("INTERSTITIAL_TYPE_US", "my_target");

        defaultValues.put("INTERSTITIAL_PROBABILITY_FIRSTTIME", 1.0);
        defaultValues.put("INTERSTITIAL_PROBABILITY_BASIC", 0.15);

        defaultValues.put("INTERSTITIAL_PROBABILITY_IC_CAMERA", 0.21);
        defaultValues.put("INTERSTITIAL_PROBABILITY_IC_BLOCKS", 0.21);
        defaultValues.put("INTERSTITIAL_PROBABILITY_IC_HOLIDAYS", 0.21);
        defaultValues.put("INTERSTITIAL_PROBABILITY_IC_EGGS", 0.21);
        defaultValues.put("INTERSTITIAL_PROBABILITY_IC_YANDEX_STATION", 0.21);
        defaultValues.put("INTERSTITIAL_PROBABILITY_IC_SMART_HOME", 0.3);

        defaultValues.put("AD_MOB_MOBILE_ADS_INITIALIZE_S", "ca-app-pub-0000000000000000~0000000000");
        defaultValues.put("AD_MOB_AD_VIEW_UNIT_ID_MAIN", "ca-app-pub-0000000000000000/0000000001");
        defaultValues.put("AD_MOB_AD_VIEW_UNIT_ID_CATEGORY", "ca-app-pub-0000000000000000/0000000002");
        defaultValues.put("AD_MOB_AD_VIEW_UNIT_ID_HELP", "ca-app-pub-0000000000000000/0000000003");
        defaultValues.put("AD_MOB_AD_VIEW_UNIT_ID_FAVORITES", "ca-app-pub-0000000000000000/0000000004");
        defaultValues.put("AD_MOB_INTERSTITIAL_AD_UNIT_ID", "ca-app-pub-0000000000000000/0000000005");
        // These slot ids are ints, while the ad unit ids above are strings.
        defaultValues.put("MY_TARGET_AD_VIEW_SLOT_ID_MAIN", 223166);
        defaultValues.put("MY_TARGET_AD_VIEW_SLOT_ID_CATEGORY", 223342);
        defaultValues.put("MY_TARGET_AD_VIEW_SLOT_ID_HELP", 379321);
        defaultValues.put("MY_TARGET_AD_VIEW_SLOT_ID_FAVORITES", 379324);
        defaultValues.put("MY_TARGET_INTERSTITIAL_AD_SLOT_ID", 223670);

        defaultValues.put("SHARE_TEXT", "Узнай про все возможности голосового помощника Алисы в приложении “Команды для Алиса“: Скачать на Android: https://play.google.com/store/apps/details?id=voiceapp.commands.alice\nСкачать на iOS: https://itunes.apple.com/ru/app/id1307126646");


        defaultValues.put("HELP_LINK1_TEXT", "Скачать Яндекс с Алисой");
        defaultValues.put("HELP_LINK1_URL", "http://links.example/yandex");
        defaultValues.put("HELP_LINK1_PACKAGE", "ru.yandex.searchplugin");

        defaultValues.put("STATION_TEXT", "Летом 2018 года компания Яндекс выпустила Станцию – умную колонку со втроенной Алисой. А в декабре начались продажи её более дешёвой версии – Irbis A.");
        defaultValues.put("STATION_LINK1_TEXT", "Купить колонку Irbis A");
        defaultValues.put("STATION_LINK1_URL", "https://store.example/shop/irbis-speaker-alisa");
        defaultValues.put("STATION_LINK2_TEXT", "Видео-обзор Яндекс.Станции");
        defaultValues.put("STATION_LINK2_URL", "https://www.youtube.com/watch?v=qPGgCD6RmIU&amp;utm_source=alisacomsdroid");


        defaultValues.put("SHOP_TEXT", "Через Алису можно голосом заказывать товары в интернет-магазине Яндекс.Маркет (экс-Беру). Отслеживать заказ можно будет в приложении магазина.");
        defaultValues.put("SHOP_LINK2_TEXT", "Видео-обзор магазина Беру");
        defaultValues.put("SHOP_LINK2_URL", "https://www.youtube.com/watch?v=mNAiYNO-nJU");
        defaultValues.put("SHOP_LINK2_PACKAGE", "");

        defaultValues.put("TV_TEXT", "Компания Яндекс производит ТВ-приставку Яндекс.Модуль. И умную колонку Станция со встроенной Алисой тоже можно подключить к телевизору.");
        defaultValues.put("TV_LINK1_TEXT", "Купить Яндекс.Станцию");
        defaultValues.put("TV_LINK1_URL", "https://store.example/shop/yandex-station-alisa");
        defaultValues.put("TV_LINK1_PACKAGE", "");
        defaultValues.put("TV_LINK2_TEXT", "Купить Яндекс.Модуль");
        defaultValues.put("TV_LINK2_URL", "https://store.example/shop/yandex-module");


        defaultValues.put("AUDIOBOOKS_TEXT", "В настоящее время у Яндекса нет отдельного сервиса для прослушивания аудиокниг. Аудиокниги работают как альбомы в Яндекс Музыке.");


        defaultValues.put("SMART_HOME_TEXT", "Летом 2019 года компания Яндекс выпустила свою платформу Умного Дома. Голосом через Алису можно управлять светом, телевизором и кондиционером.");
        defaultValues.put("SMART_HOME_LINK1_TEXT", "Купить умные устройства");
        defaultValues.put("SMART_HOME_LINK1_URL", "https://store.example/shop?platform=yandex");
        defaultValues.put("SMART_HOME_LINK1_PACKAGE", "");
        defaultValues.put("SMART_HOME_LINK2_TEXT", "Видео-обзор Яндекс.Дома");
        defaultValues.put("SMART_HOME_LINK2_URL", "https://www.youtube.com/watch?v=H29TjtRYJBk");
        defaultValues.put("SMART_HOME_LINK2_PACKAGE", "");

        // Boolean and int flags are stored the same way as the other defaults, and fetched server
        // values override them.
        defaultValues.put("SUB_ON_START", false);
        defaultValues.put("SUB_ON_SECRET", true);
        defaultValues.put("SUB_INT_BACK_TIMES", 1);


        // Asynchronous. Replaces the whole set of in-app defaults with this map, and its Task is
        // not observed.
        mFirebaseRemoteConfig.setDefaultsAsync(defaultValues);
    }

    /**
     * Fetches server values, subject to the minimum fetch interval, and activates them in one
     * step, then calls callback.nextActions() whether the fetch succeeded or failed.
     */
    public static void fetch(final Activity activity, final FetchCallback callback) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // True when newly fetched values were activated, false when the
                            // activated config was already current. The value is only logged.
                            boolean updated = task.getResult();
                            Logger.logDebug("_config", "Fetch and activate succeeded");
                            Logger.logDebug("_config", "Config params updated: " + updated);
                        } else {
                            // On failure, previously activated values or the defaults stay in
                            // effect.
                            Logger.logDebug("_config", "Fetch failed");
                        }

                        // Runs after both branches, so the caller always moves on once the task
                        // completes, using whichever values are active.
                        callback.nextActions();
                    }
                });
    }

    /**
     * Continuation that fetch invokes on the UI thread once fetchAndActivate completes, with
     * either result.
     */
    public interface FetchCallback {
        void nextActions();
    }
}
