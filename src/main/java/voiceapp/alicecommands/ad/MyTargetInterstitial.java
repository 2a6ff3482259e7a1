/*
 * Loads a single MyTarget interstitial for a slot in the constructor and shows it once the load
 * callback has marked it ready.
 */
package voiceapp.alicecommands.ad;

import androidx.appcompat.app.AppCompatActivity;

import com.my.target.ads.InterstitialAd;
import com.my.target.common.models.IAdLoadingError;

import voiceapp.alicecommands.utils.Logger;

public class MyTargetInterstitial implements AdInterstitial {
    private InterstitialAd interstitialAd;
    /**
     * Set only by onLoad; a slot that reports no ad leaves it false, so show() keeps returning
     * false and AdCascade moves to the next network.
     */
    private boolean isReady = false;

    public MyTargetInterstitial(AppCompatActivity activity, int slotId) {
        this.interstitialAd = new InterstitialAd(slotId, activity);
        this.interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onLoad(InterstitialAd interstitialAd) {
                isReady = true;
            }

            // No retry is made after a failed load; only the constructor requests an ad.
            @Override
            public void onNoAd(IAdLoadingError iAdLoadingError, InterstitialAd interstitialAd) {

            }

            @Override
            public void onDisplay(InterstitialAd interstitialAd) {

            }

            @Override
            public void onDismiss(InterstitialAd interstitialAd) {

            }

            @Override
            public void onVideoCompleted(InterstitialAd interstitialAd) {

            }

            @Override
            public void onClick(InterstitialAd interstitialAd) {

            }

            @Override
            public void onFailedToShow(InterstitialAd interstitialAd) {

            }
        });
        this.interstitialAd.load();
    }

    @Override
    public boolean show() {
        // Returns true once loaded; no new load is requested after showing.
        if (isReady) {
            Logger.logDebug("_ad_interstitial", "MyTarget Interstitial is loaded");
            interstitialAd.show();
            return true;
        } else {
            Logger.logDebug("_ad_interstitial", "MyTarget Interstitial isn't loaded");
            return false;
        }
    }
}
