/*
 * Creates a standard-size banner for the given ad unit, puts it in the container in place of the
 * container's old contents and starts its load, all in the constructor. Only a failed load reaches
 * the caller: the failure is logged and passed to the listener, while a successful load reports
 * nothing here.
 */
package voiceapp.alicecommands.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import voiceapp.alicecommands.utils.Logger;

/**
 * Standard AdMob banner. It is added to the container before loading, like the Yandex banner.
 */
public class AdMobBanner implements AdBanner {
    public AdMobBanner(Context context, final ViewGroup container, String adMobBannerUnitId,
                       final AdBannerListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adMobBannerUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Logger.logDebug("_ad_banner", "AdMob banner failed to load: " + loadAdError.getMessage());
                // Passes this instance, so a caller holding several banners can tell which one
                // failed.
                listener.onFail(AdMobBanner.this);
            }
        });
        // Destroys the earlier banners of this kind that it removes, so their ad resources are freed.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AdView) {
                ((AdView) container.getChildAt(i)).destroy();
            }
        }
        // Clears every child, not only ad views, so the container ends up holding just the new
        // banner.
        container.removeAllViews();
        // Full container width, with the height fitted to the banner.
        container.addView(adView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        adView.loadAd(new AdRequest.Builder().build());
    }
}
