/*
 * Wraps one AdMob interstitial unit and keeps a loaded ad ready for show(). Loading starts in the
 * constructor. A shown ad is dropped and a new one requested, and failed loads are retried until
 * three failures have been counted.
 */
package voiceapp.alicecommands.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import voiceapp.alicecommands.utils.Logger;

public class AdMobInterstitial implements AdInterstitial {
    /**
     * The counter only ever increases, so after three failed loads the object stops retrying on
     * its own.
     */
    private static final int TRIES_TO_LOAD_THRESHOLD = 3;
    private int triesToLoadNumber;
    private final Activity activity;
    private final String adUnitId;
    private InterstitialAd interstitialAd;
    private final InterstitialAdLoadCallback interstitialAdLoadCallback;
    private final FullScreenContentCallback fullScreenContentCallback;

    public AdMobInterstitial(Activity context, String adUnitId) {
        triesToLoadNumber = 0;
        activity = context;
        this.adUnitId = adUnitId;
        interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                // The callbacks are attached to each loaded ad, so every new ad reports dismissal,
                // show failure and display here.
                interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Logger.logDebug("_ad_interstitial", loadAdError.getMessage());
                interstitialAd = null;
                triesToLoadNumber++;
                // The first and second failures trigger a reload; the third brings the count to 3
                // and stops.
                if (triesToLoadNumber < TRIES_TO_LOAD_THRESHOLD) {
                    load();
                }
            }
        };
        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Logger.logDebug("_ad_interstitial", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Logger.logDebug("_ad_interstitial", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Logger.logDebug("_ad_interstitial", "The ad was shown.");
                // Clearing the reference keeps show() from reusing a consumed ad until the new
                // load completes.
                interstitialAd = null;
                load();
            }
        };
        load();
    }

    @Override
    public boolean show() {
        if (interstitialAd != null) {
            Logger.logDebug("_ad_interstitial", "AdMob Interstitial is loaded");
            interstitialAd.show(activity);
            // True means the show was requested, not that the ad was displayed.
            return true;
        } else {
            Logger.logDebug("_ad_interstitial", "AdMob Interstitial isn't loaded");
            return false;
        }
    }

    private void load() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, adRequest, interstitialAdLoadCallback);
    }
}
