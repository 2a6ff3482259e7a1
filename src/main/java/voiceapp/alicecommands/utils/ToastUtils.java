/*
 * Shows short toasts one at a time by keeping the last one in a static field and cancelling it
 * before the next is shown.
 */
package voiceapp.alicecommands.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    public static void show(Context context, String text) {

        cancelIfExist();

        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The field is not cleared, so a later call cancels the same toast again.
     */
    public static void cancelIfExist() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
