/*
 * Shows Yandex Mobile Ads interstitials through the AdInterstitial interface. The constructor
 * starts an asynchronous load, and the loader's listener stores the loaded ad in a field. show()
 * displays that ad if one has arrived. When the user dismisses it, the field is cleared and
 * another load is requested, so ads cycle through load, show, dismiss and load again. One loader
 * is created lazily on the first load and reused for every later load.
 */
package voiceapp.alicecommands.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public class YandexInterstitial implements AdInterstitial {

    private final Activity activity;
    private final String interstitialId;
    /**
     * Each instance has its own loader, created with its activity, so loaded ads reach it. The
     * load listener is attached only when the loader is created.
     */
    private InterstitialAdLoader interstitialAdLoader;
    /**
     * Null until onAdLoaded delivers an ad, and null again after dismissal; show() uses this to
     * decide whether an ad is ready.
     */
    private InterstitialAd interstitialAd;

    public YandexInterstitial(Activity activity, String interstitialId) {
        this.activity = activity;
        this.interstitialId = interstitialId;
        // Loading starts here so an ad may be ready by the first show(); because the load is
        // asynchronous, a show() right after construction returns false.
        loadAd();
    }

    @Override
    public boolean show() {
        if (interstitialAd != null) {
            // The event listener is attached just before each display, so that dismissing this ad
            // triggers the next load.
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {}

                @Override
                public void onAdFailedToShow(@NonNull final AdError adError) {
                    Log.d("_ad_interstitial", "Yandex Interstitial failed to show: " + adError.getDescription());
                }

                @Override
                public void onAdDismissed() {
                    // после закрытия убираем слушатель и загружаем следующую рекламу
                    interstitialAd.setAdEventListener(null);
                    // Clearing the field makes show() return false until onAdLoaded stores the
                    // next ad.
                    interstitialAd = null;
                    loadAd();
                }

                @Override
                public void onAdClicked() {}

                @Override
                public void onAdImpression(@Nullable final ImpressionData impressionData) {}
            });
            interstitialAd.show(activity);
            return true;
        } else {
            Log.d("_ad_interstitial", "Yandex Interstitial wasn't loaded yet");
            return false;
        }
    }

    // создание загрузчика рекламы
    private InterstitialAdLoader getInterstitialAdLoader(final Context context) {
        // The loader and its load listener are created on the first call; later calls return the
        // same loader and ignore the context passed in.
        if (interstitialAdLoader == null) {
            interstitialAdLoader = new InterstitialAdLoader(context);
            interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                    YandexInterstitial.this.interstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
                    // No retry is made after a failure, so the field keeps its previous value and
                    // show() keeps returning false if it was null.
                    Log.d("_ad_interstitial", "Yandex Interstitial failed to load: " + adRequestError.getDescription());
                }
            });
        }
        return interstitialAdLoader;
    }

    private void loadAd() {
        // Each request is built from the ad unit id passed to the constructor.
        final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(interstitialId).build();
        InterstitialAdLoader interstitialAdLoader = getInterstitialAdLoader(activity);
        if (interstitialAdLoader != null) {
            interstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }
}
