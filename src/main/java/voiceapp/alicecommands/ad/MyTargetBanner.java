/*
 * Creates a MyTarget banner view for a slot, clears the container, and adds the view only once an
 * ad has loaded. If no ad is available, it reports failure so that AdCascade moves to the next
 * network.
 */
package voiceapp.alicecommands.ad;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.my.target.ads.MyTargetView;
import com.my.target.common.models.IAdLoadingError;

import voiceapp.alicecommands.utils.Logger;

public class MyTargetBanner implements AdBanner {
    public MyTargetBanner(final AppCompatActivity activity, final ViewGroup adContainer,
                          int slotId, final AdBannerListener listener) {
        MyTargetView adView = new MyTargetView(activity);
        adView.setSlotId(slotId);

        // Destroys the earlier banners of this kind that it removes, so their ad resources are freed.
        for (int i = 0; i < adContainer.getChildCount(); i++) {
            if (adContainer.getChildAt(i) instanceof MyTargetView) {
                ((MyTargetView) adContainer.getChildAt(i)).destroy();
            }
        }
        // The container stays empty while the new banner loads, because the view is attached only
        // in onLoad.
        adContainer.removeAllViews();
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adView.setListener(new MyTargetView.MyTargetViewListener() {
            @Override
            public void onLoad(MyTargetView myTargetView) {
                // The view is attached here rather than before loading, unlike the Yandex and
                // Unity banners, so a slot that fails to load never occupies the container.
                adContainer.addView(myTargetView, adViewLayoutParams);
            }

            @Override
            public void onNoAd(IAdLoadingError iAdLoadingError, MyTargetView myTargetView) {
                Logger.logDebug("_ad_banner", "MyTarget banner failed to load: " + iAdLoadingError.getMessage());
                // The listener passed by AdCascade re-enters the cascade with the next priority.
                listener.onFail(MyTargetBanner.this);
            }

            @Override
            public void onShow(MyTargetView myTargetView) {

            }

            @Override
            public void onClick(MyTargetView myTargetView) {

            }
        });
        adView.load();
    }
}
