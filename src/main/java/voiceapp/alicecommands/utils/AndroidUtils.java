/*
 * Small device checks: whether a package is installed and which language the default locale uses.
 */
package voiceapp.alicecommands.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class AndroidUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra info. Only the lookup matters here, and its
            // NameNotFoundException means the package is absent.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // if not installed
            return false;
        }
    }

    public static boolean isLocaleRuOrUkOrBeOrKk() {
        String language = Locale.getDefault().getLanguage();
        // Only "ru" is tested by prefix, and the other three codes must match exactly.
        return language.startsWith("ru") || language.equals("uk") || language.equals("be") || language.equals("kk");
    }

    public static boolean isLocaleTr() {
        String language = Locale.getDefault().getLanguage();
        return language.startsWith("tr");
    }
}
