/*
 * Picks which ad network serves a banner or an interstitial by walking a priority list of network
 * type names. Both methods pass the same ListIterator through their recursive calls, so each
 * failure moves on to the next entry rather than starting over. Banners advance asynchronously,
 * when a provider's load-failure listener calls createBanner again. Interstitials advance
 * synchronously, when a provider's show() returns false. Entries that match no known type pick
 * Yandex or AdMob according to the device's locale check.
 */
package voiceapp.alicecommands.ad;

import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ListIterator;

import voiceapp.alicecommands.config.LocalConfig;
import voiceapp.alicecommands.utils.AndroidUtils;

public class AdCascade {
    /**
     * Returns the banner for the current entry, or null once the iterator is exhausted; banners
     * built later from failure listeners are not returned to any caller.
     */
    public static AdBanner createBanner(final AppCompatActivity activity, final ViewGroup adContainer, final ListIterator<String> iterator,
                                        final String admobBannerUnitId, final String unityBannerUnitId,
                                        final String yandexBannerUnitId, final int mytargetBannerUnitId) {
        if (iterator.hasNext()) {
            final String next = iterator.next();
            if (next.equals(LocalConfig.AD_TYPE_ADMOB)) {
                Log.d("_ad_banner", "Creating AdMob banner with id = " + admobBannerUnitId);
                // On load failure the listener recurses with the same iterator. With priorities
                // [AD_TYPE_ADMOB, AD_TYPE_YANDEX], AdMob is tried first, then Yandex, and after
                // that the call returns null and nothing more is created.
                return new AdMobBanner(activity, adContainer,
                        admobBannerUnitId, banner -> createBanner(activity, adContainer, iterator,
                        admobBannerUnitId, unityBannerUnitId, yandexBannerUnitId, mytargetBannerUnitId));
            } else if (next.equals(LocalConfig.AD_TYPE_YANDEX)) {
                Log.d("_ad_banner", "Creating Yandex banner with id = " + yandexBannerUnitId);
                return new YandexBanner(activity, adContainer,
                        yandexBannerUnitId, banner -> createBanner(activity, adContainer, iterator,
                        admobBannerUnitId, unityBannerUnitId, yandexBannerUnitId, mytargetBannerUnitId));
            } else if (next.equals(LocalConfig.AD_TYPE_MY_TARGET) && AndroidUtils.isLocaleRuOrUkOrBeOrKk()) {
                Log.d("_ad_banner", "Creating MyTarget banner with id = " + mytargetBannerUnitId);
                return new MyTargetBanner(activity, adContainer,
                        mytargetBannerUnitId, banner -> createBanner(activity, adContainer, iterator,
                        admobBannerUnitId, unityBannerUnitId, yandexBannerUnitId, mytargetBannerUnitId));
            } else {
                // An unrecognised entry ends the cascade: the banner gets a listener that does
                // nothing, so a failure here triggers no further attempt.
                if (AndroidUtils.isLocaleRuOrUkOrBeOrKk()) {
                    Log.d("_ad_banner", "Creating Yandex banner with id = " + yandexBannerUnitId);
                    return new YandexBanner(activity, adContainer, yandexBannerUnitId, banner -> {
                    });
                } else {
                    Log.d("_ad_banner", "Creating AdMob banner with id = " + admobBannerUnitId);
                    return new AdMobBanner(activity, adContainer, admobBannerUnitId, banner -> {
                    });
                }
            }
        } else {
            return null;
        }

    }

    /**
     * Returns true as soon as one provider's show() succeeds, and false once all remaining
     * priorities are used up.
     */
    public static boolean showInterstitial(final ListIterator<String> iterator,
                                           final AdInterstitial admobInterstitial, final AdInterstitial unityInterstitial,
                                           final AdInterstitial yandexInterstitial, final AdInterstitial mytargetInterstitial) {
        if (iterator.hasNext()) {
            String next = iterator.next();
            if (next.equals(LocalConfig.AD_TYPE_ADMOB)) {
                return showInterstitialOrProcessFail(admobInterstitial, iterator,
                        admobInterstitial, unityInterstitial, yandexInterstitial, mytargetInterstitial);
            } else if (next.equals(LocalConfig.AD_TYPE_YANDEX)) {
                return showInterstitialOrProcessFail(yandexInterstitial, iterator,
                        admobInterstitial, unityInterstitial, yandexInterstitial, mytargetInterstitial);
            } else if (next.equals(LocalConfig.AD_TYPE_MY_TARGET) && AndroidUtils.isLocaleRuOrUkOrBeOrKk()) {
                return showInterstitialOrProcessFail(mytargetInterstitial, iterator,
                        admobInterstitial, unityInterstitial, yandexInterstitial, mytargetInterstitial);
            } else {
                // Unlike the banner fallback, this branch still continues the cascade when the
                // chosen interstitial is not ready.
                if (AndroidUtils.isLocaleRuOrUkOrBeOrKk()) {
                    return showInterstitialOrProcessFail(yandexInterstitial, iterator,
                            admobInterstitial, unityInterstitial, yandexInterstitial, mytargetInterstitial);
                } else {
                    return showInterstitialOrProcessFail(admobInterstitial, iterator,
                            admobInterstitial, unityInterstitial, yandexInterstitial, mytargetInterstitial);
                }
            }
        } else {
            return false;
        }

    }

    /**
     * Tries one provider and, if it has nothing loaded, recurses into showInterstitial with the
     * same iterator so the next priority is tried. For example, with [AD_TYPE_YANDEX,
     * AD_TYPE_ADMOB], an unready Yandex ad leads to AdMob, and if that is unready too the call
     * returns false.
     */
    private static boolean showInterstitialOrProcessFail(final AdInterstitial adInterstitial,
                                                         final ListIterator<String> iterator,
                                                         final AdInterstitial admobInterstitial,
                                                         final AdInterstitial unityInterstitial,
                                                         final AdInterstitial yandexInterstitial,
                                                         final AdInterstitial mytargetInterstitial) {
        if (adInterstitial.show())
            return true;
        else
            return showInterstitial(iterator, admobInterstitial, unityInterstitial,
                    yandexInterstitial, mytargetInterstitial);
    }
}
