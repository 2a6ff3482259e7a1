/*
 * Creates a Yandex banner sized to the container width, destroys and removes any earlier Yandex
 * banners in the container, then adds the new one and loads an ad into it. A failed load is passed
 * to the listener so that AdCascade can try the next network.
 */
package voiceapp.alicecommands.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import voiceapp.alicecommands.utils.Logger;

public class YandexBanner implements AdBanner {
    public YandexBanner(Context context, final ViewGroup container, String yandexBannerUnitId,
                        final AdBannerListener listener) {
        BannerAdView bannerAdView = new BannerAdView(context);
        // The size is computed before removeAllViews, while the container still has its current
        // measured width.
        bannerAdView.setAdSize(getAdSize(context, container));
        bannerAdView.setAdUnitId(yandexBannerUnitId);
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Logger.logDebug("_ad_banner", "Yandex banner failed to load: "+adRequestError.getDescription());
                // Re-enters the cascade through the listener; the failed view stays in the
                // container unless a later banner clears it.
                listener.onFail(YandexBanner.this);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {

            }
        });
        // Destroys the earlier banners of this kind that it removes, so their ad resources are freed.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof BannerAdView) {
                ((BannerAdView) container.getChildAt(i)).destroy();
            }
        }
        container.removeAllViews();
        // Added before loading, at full width with wrapped height.
        container.addView(bannerAdView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    // Метод для расчета ширины баннера в dp
    private BannerAdSize getAdSize(Context context, ViewGroup container) {
        // Определение ширины контейнера баннера в пикселях
        int containerWidth = container.getWidth();
        // Before the first layout pass the width is 0, so the screen width is used instead.
        if (containerWidth == 0) {
            containerWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Converts pixels to dp: a 1080 px wide container at density 2.75 gives 392.7, which
        // truncates to 392 dp.
        int adWidth = (int) (containerWidth / density);
        // Получение масштабируемого и адаптивного размера для баннера
        return BannerAdSize.stickySize(context, adWidth);
    }
}
