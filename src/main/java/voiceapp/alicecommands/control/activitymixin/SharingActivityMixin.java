package voiceapp.alicecommands.control.activitymixin;

import android.app.Activity;
import android.content.Intent;

/**
 * Offers a text to other apps through the system chooser.
 */
public class SharingActivityMixin {
    public static void shareText(Activity activity, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, null));
    }
}
