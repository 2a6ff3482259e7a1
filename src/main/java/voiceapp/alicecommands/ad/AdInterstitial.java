/*
 * A full-screen ad whose show() reports whether a loaded ad was shown.
 */
package voiceapp.alicecommands.ad;

public interface AdInterstitial {
    boolean show();
}
