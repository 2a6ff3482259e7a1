/*
 * Imitates myTarget's interstitial, ignoring slot and context; show does nothing, whereas the real
 * SDK displays a loaded ad.
 */
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.target.common.models.IAdLoadingError;

/**
 * Stand-in for the myTarget SDK's interstitial (see MyTargetView in stubs/): every load reports no
 * ad, so it never becomes ready.
 */
public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(() -> "No ad server", this));
    }

    public void show() {
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd interstitialAd);

        void onNoAd(IAdLoadingError error, InterstitialAd interstitialAd);

        void onDisplay(InterstitialAd interstitialAd);

        void onDismiss(InterstitialAd interstitialAd);

        void onVideoCompleted(InterstitialAd interstitialAd);

        void onClick(InterstitialAd interstitialAd);

        void onFailedToShow(InterstitialAd interstitialAd);
    }
}
