/*
 * Keeps one Unity Ads interstitial placement loaded for show(). Loading starts in the constructor
 * and again after each completed show. Failed loads are retried until three failures have been
 * counted, and isReady tracks whether a loaded ad is available.
 */
package voiceapp.alicecommands.ad;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class UnityInterstitial implements AdInterstitial {
    /**
     * Same limit as AdMobInterstitial: the counter only rises, so three failures in all stop the
     * automatic retries.
     */
    private static final int TRIES_TO_LOAD_THRESHOLD = 3;
    private int triesToLoadNumber;
    private final String adUnitId;
    private final Activity activity;
    private final IUnityAdsLoadListener loadListener;
    private final IUnityAdsShowListener showListener;

    private boolean isReady = false;

    /**
     * Package-private, so only code in this package can create one.
     */
    UnityInterstitial(Activity activity, String adUnitId) {
        this.triesToLoadNumber = 0;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                isReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.d("_ad_interstitial",
                        "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] "
                                + message);
                triesToLoadNumber++;
                // The first and second failures reload; the third stops.
                if (triesToLoadNumber < TRIES_TO_LOAD_THRESHOLD) {
                    load();
                }
            }
        };
        this.showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                Log.d("_ad_interstitial",
                        "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] "
                                + message);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                Log.d("_ad_interstitial", "The ad was started to show");
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                Log.d("_ad_interstitial", "The ad was clicked");
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // A completed show consumes the ad, so a new load is started here; a failed show
                // does not reload.
                load();
            }
        };
        load();
    }

    @Override
    public boolean show() {
        if (isReady) {
            // The show listener reports start, click, failure and completion for this call.
            UnityAds.show(activity, adUnitId, new UnityAdsShowOptions(), showListener);
            return true;
        }
        return false;
    }

    private void load() {
        // Cleared before the request so that show() returns false while the new ad loads.
        isReady = false;
        UnityAds.load(adUnitId, loadListener);
    }
}
