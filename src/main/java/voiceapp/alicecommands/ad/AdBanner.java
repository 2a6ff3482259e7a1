/*
 * Common banner type; its listener reports a failed load so that another network can be tried.
 */
package voiceapp.alicecommands.ad;

public interface AdBanner {
    interface AdBannerListener {
        void onFail(AdBanner banner);
    }
}
