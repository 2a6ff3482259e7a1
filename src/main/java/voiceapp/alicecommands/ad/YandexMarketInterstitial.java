/*
 * Acts as an interstitial by opening YandexMarketActivity, passing the drawable resource id and
 * URL as the "imageResId" and "url" extras. Nothing is loaded beforehand, so show() starts the
 * activity and reports success unconditionally.
 */
package voiceapp.alicecommands.ad;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.DrawableRes;

import voiceapp.alicecommands.control.activity.YandexMarketActivity;

public class YandexMarketInterstitial implements AdInterstitial {

    private final Activity activity;
    private final int imageResId;
    private final String url;

    public YandexMarketInterstitial(Activity activity, @DrawableRes int imageResId, String url) {
        this.activity = activity;
        this.imageResId = imageResId;
        this.url = url;
    }

    @Override
    public boolean show() {
        Intent intent = new Intent(activity, YandexMarketActivity.class);
        intent.putExtra("imageResId", imageResId);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        return true;
    }
}
