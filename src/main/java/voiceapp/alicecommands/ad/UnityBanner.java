/*
 * Builds a fixed 320 by 50 Unity banner, replaces the container's contents with it and starts
 * loading. A load failure is reported to the listener so that the caller can try another network.
 */
package voiceapp.alicecommands.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityBanner implements AdBanner {
    public UnityBanner(Activity activity, final ViewGroup container, String unityBannerUnitId,
                       final AdBannerListener listener) {
        // The size is fixed, unlike the adaptive Yandex banner, so it does not follow the
        // container width.
        BannerView bannerView = new BannerView(activity, unityBannerUnitId, new UnityBannerSize(320, 50));
        // The listener is attached before load() so that callbacks from this load reach it.
        bannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                Log.d("_ad_banner","Unity banner failed to load: "+bannerErrorInfo.errorMessage);
                listener.onFail(UnityBanner.this);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {

            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
        // Destroys the earlier banners of this kind that it removes, so their ad resources are freed.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof BannerView) {
                ((BannerView) container.getChildAt(i)).destroy();
            }
        }
        container.removeAllViews();
        // The view is added before loading, at full width with wrapped height, so it sits in the
        // container while the ad loads.
        container.addView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerView.load();
    }
}
