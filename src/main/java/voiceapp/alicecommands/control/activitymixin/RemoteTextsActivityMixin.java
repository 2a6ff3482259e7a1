/*
 * Fills TextViews and Buttons from Firebase Remote Config strings whose keys are built from
 * uppercased labels, and hides any view whose values are empty. For buttons, numbered groups of
 * keys are scanned in order: a group with a package id promotes that app only while it is not
 * installed, and the first group without a package id falls back to plain text and url. Each init
 * method returns whether its view got content, and callers combine these results to decide what
 * else to show.
 */
package voiceapp.alicecommands.control.activitymixin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

import voiceapp.alicecommands.utils.AndroidUtils;

public class RemoteTextsActivityMixin {
    /**
     * The key is the id uppercased plus _TEXT, so id music reads MUSIC_TEXT; an empty value hides
     * the view with GONE and returns false.
     */
    public static boolean initText(FirebaseRemoteConfig firebaseRemoteConfig, String id, TextView textView) {
        String text = firebaseRemoteConfig.getString(id.toUpperCase(Locale.ENGLISH) + "_TEXT");
        if (!text.isEmpty()) {
            textView.setText(text);
            return true;
        } else {
            textView.setVisibility(View.GONE);
            return false;
        }
    }

    public static boolean initBtnWithFirstNotInstalledAppOrWithHttpUrlOtherwise(Context context, FirebaseRemoteConfig firebaseRemoteConfig,
                                                         String firebaseTopicLabel, String firebaseLinkLabel,
                                                         Button button) {
        // For topic music and link link1 this gives MUSIC_LINK1_PACKAGE; the loop appends no
        // suffix for the first group and 2, 3, and so on after that.
        String packagePrefix = firebaseTopicLabel.toUpperCase(Locale.ENGLISH) + "_" + firebaseLinkLabel.toUpperCase(Locale.ENGLISH) + "_PACKAGE";

        boolean btnInitialized = false;
        boolean searchFinished = false;

        // the first remote config keys have no number suffix, the following ones are suffixed with 2, 3, ...
        int suffixNumber = 1;
        // The loop ends only when the button gets set up or a package key comes back empty, so it
        // stops at the first unused suffix. For example, if PACKAGE names an installed app and
        // PACKAGE2 is empty, round 1 fails and round 2 uses MUSIC_LINK1_TEXT2 and
        // MUSIC_LINK1_URL2.
        do {
            String appNameSuffix = suffixNumber == 1 ? "" : Integer.toString(suffixNumber);

            String appId = firebaseRemoteConfig.getString(packagePrefix + appNameSuffix);
            if (appId.isEmpty()) {
                // no more package fields: try to initialize the button with the text and url fields and stop
                btnInitialized = initBtnWithHttpUrl(context, firebaseRemoteConfig, firebaseTopicLabel, firebaseLinkLabel, appNameSuffix, button);
                searchFinished = true;
            } else {
                // otherwise, let's see if initBtnWithNotInstalledApp already initializes the button, and stop if it does
                btnInitialized = initBtnWithNotInstalledApp(context, firebaseRemoteConfig, appId, firebaseTopicLabel, firebaseLinkLabel, appNameSuffix, button);
                searchFinished = btnInitialized;
            }
            suffixNumber++;
        } while(!searchFinished);

        // No group produced a button, so the button is hidden with GONE.
        if (!btnInitialized) {
            button.setVisibility(View.GONE);
        }

        return btnInitialized;
    }

    private static boolean initBtnWithNotInstalledApp(Context context, FirebaseRemoteConfig firebaseRemoteConfig,
                                                      String appId, String firebaseTopicLabel, String firebaseLinkLabel,
                                                      String appNameSuffix, Button button) {
        // When the app is installed this returns false, which makes the caller's loop move on to
        // the next suffix.
        if (!AndroidUtils.isAppInstalled(context, appId)) {
            // if the app to be promoted isn't installed, show a button for installing it
            return initBtnWithHttpUrl(context, firebaseRemoteConfig, firebaseTopicLabel, firebaseLinkLabel, appNameSuffix, button);
        } else {
            // otherwise show nothing
            return false;
        }
    }

    private static boolean initBtnWithHttpUrl(Context context, FirebaseRemoteConfig firebaseRemoteConfig,
                                              String firebaseTopicLabel, String firebaseLinkLabel,
                                              String appNameSuffix, Button button) {
        // The text and url keys reuse the suffix of the package key that led here, such as
        // MUSIC_LINK1_TEXT2 and MUSIC_LINK1_URL2, and both must be non-empty.
        String text = firebaseRemoteConfig.getString(firebaseTopicLabel.toUpperCase(Locale.ENGLISH) + "_" + firebaseLinkLabel.toUpperCase(Locale.ENGLISH) + "_TEXT" + appNameSuffix);
        String url = firebaseRemoteConfig.getString(firebaseTopicLabel.toUpperCase(Locale.ENGLISH) + "_" + firebaseLinkLabel.toUpperCase(Locale.ENGLISH) + "_URL" + appNameSuffix);
        if (!text.isEmpty() && !url.isEmpty()) {
            button.setText(text);
            // the click listener logs a *_click event to Firebase Analytics and opens the url
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    // The event name uses the lowercased labels, for example music_link1_click,
                    // and is sent with an empty parameter bundle before the url is opened with
                    // ACTION_VIEW.
                    FirebaseAnalytics.getInstance(context).logEvent(firebaseTopicLabel.toLowerCase() + "_" + firebaseLinkLabel.toLowerCase() + "_click",
                            params);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
            return true;
        } else {
            // text and/or url is missing: the button is left uninitialized
            return false;
        }
    }
}
