package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity Ads banner view (see UnityAds in stubs/): an empty view whose load fails.
 */
public class BannerView extends FrameLayout {

    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        // Nothing is held: no ad is ever loaded here.
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerFailedToLoad(this, new BannerErrorInfo("No ad server")));
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerView);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
