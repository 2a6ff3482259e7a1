/*
 * Test helper around the app's static state. It rewinds that state, injects remote config values,
 * drains the main looper, and reads or writes private fields by reflection. Tests call reset() in
 * their @Before, then remote() to override config, and idle() after actions whose callbacks are
 * posted to the main thread.
 */
package voiceapp.alicecommands;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import voiceapp.alicecommands.ad.AdMixin;
import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.config.RemoteConfig;
import voiceapp.alicecommands.data.DataAccess;

/**
 * The app keeps process-wide state in static fields, and Robolectric reuses them across tests:
 * reset() puts them back as a fresh start of the app has them.
 */
public final class AppState {

    public static void reset() {
        setStatic(DataAccess.class, "favoriteBlockIdList", null);
        setStatic(DataAccess.class, "categoryList", null);
        setStatic(DataAccess.class, "specialCategoryCommandsTitleMap", null);
        setStatic(AdMixin.class, "adPriorities", null);
        // Set back to true so each test's first interstitial attempt uses the first-time
        // probability; AdTest's probability test depends on this.
        setStatic(AdMixin.class, "isInterstitialFirst", true);
        setStatic(BillingMixin.class, "billingHelper", null);
        // Only the LiveData values are reset, not the fields themselves. setValue must run on the
        // main thread, which these Robolectric tests do.
        BillingMixin.proVersion.setValue(false);
        BillingMixin.subInfo.setValue(null);
        // Reinstalls the app's default config values, so remote() overrides from an earlier test
        // are not read as defaults.
        RemoteConfig.setDefaultConfigValues();
    }

    /** Remote values as a fetch would bring them, in place of the defaults. */
    public static void remote(Object... keysAndValues) {
        // Arguments alternate key then value. For example, remote("A", 1.0, "B", 0.0) gives
        // {A=1.0, B=0.0}. An odd count throws ArrayIndexOutOfBoundsException, and a key that is
        // not a String throws ClassCastException.
        final Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    public static void idle() {
        // Runs every task currently queued on the main looper, so callbacks posted by the code
        // under test have run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only for static fields, since the instance passed to set is null. getDeclaredField does not
     * search superclasses, so owner must be the declaring class. Reflection errors become an
     * AssertionError that fails the test.
     */
    public static void setStatic(Class<?> owner, String name, Object value) {
        try {
            final Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pass a null instance for a static field, for example AdMixin's yandexInterstitial, or the
     * object for an instance field. owner must declare the field.
     */
    public static Object get(Class<?> owner, Object instance, String name) {
        try {
            final Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
