/*
 * Robolectric tests of the subscription screen, the purchase-screen failure path, purchase
 * signature checking and Security.verify. Purchases are signed here with new RSA key pairs using
 * SHA1withRSA, and the signatures are base64-encoded without line breaks. ProductDetails is built
 * from JSON through its private constructor by reflection. processPurchases is also reached by
 * reflection, on the helper that initAndStartBillingClient creates. setUp clears billingHelper and
 * proVersion, so every test starts non-pro.
 */
package voiceapp.alicecommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;
import java.util.List;

import voiceapp.alicecommands.billing.BillingHelper;
import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.control.activity.SubscriptionActivity;
import voiceapp.alicecommands.security.Security;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * One acknowledged purchase of the monthly product. The same text is signed in the tests, and
     * replacing its 0s with 1s gives the altered data the signature must reject.
     */
    private static final String PURCHASE_JSON = "{\"productId\":\"commands_alisa_pro_monthly\",\"purchaseState\":0,"
            + "\"acknowledged\":true,\"purchaseToken\":\"token\"}";

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void subscriptionScreenShowsPriceAndReportsBillingError() throws Exception {
        BillingMixin.initAndStartBillingClient(RuntimeEnvironment.getApplication());
        final SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        final TextView info = activity.findViewById(R.id.text_subs_info);
        // Until product details arrive, both the price text and the Buy button are hidden.
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_buy).getVisibility());

        // Setting subInfo drives the screen's observer. The price "99 ₽" is joined to the P1M
        // period, read as the word "месяц", by "за".
        BillingMixin.subInfo.setValue(productDetails());
        assertEquals("99 ₽ за месяц", info.getText().toString());
        assertEquals(View.VISIBLE, info.getVisibility());

        // Play billing is unavailable here, so Buy reports the billing error.
        activity.findViewById(R.id.btn_buy).performClick();
        final AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.alert_billing_error), shadowOf(alert).getMessage().toString());

        // Back is swallowed; the screen closes only through its close button.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subscriptionScreenClosesWhenPro() {
        final SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Becoming pro while the screen is open finishes it.
        BillingMixin.proVersion.setValue(true);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseScreenWithoutDetailsFails() {
        // A one-element array so the anonymous listener can write to it. It is checked right after
        // the call, which shows that onFail runs synchronously.
        final boolean[] failed = {false};
        BillingMixin.showPurchaseScreen(Robolectric.buildActivity(Activity.class).get(), null, new BillingHelper.PurchasingListener() {
            @Override
            public void onSubscriptionUnsupported() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
    }

    @Test
    public void onlyVerifiedPurchasesMakeTheUserPro() throws Exception {
        BillingMixin.initAndStartBillingClient(RuntimeEnvironment.getApplication());
        AppState.idle();
        // The helper and its purchases listener are read by reflection, so processPurchases can be
        // given a hand-made purchase instead of one from Play.
        final Object helper = AppState.get(BillingMixin.class, null, "billingHelper");
        final Object appListener = AppState.get(BillingHelper.class, helper, "subsPurchasesRequestListener");
        final Method processPurchases = BillingHelper.class.getDeclaredMethod("processPurchases", List.class,
                BillingHelper.PurchasesRequestListener.class);
        processPurchases.setAccessible(true);

        // Signed, but not with the app's key.
        final Purchase purchase = new Purchase(PURCHASE_JSON, sign(newKeys(), PURCHASE_JSON));
        // The signature fails against the app's key, so proVersion stays false.
        processPurchases.invoke(helper, Collections.singletonList(purchase), appListener);
        AppState.idle();
        assertFalse(BillingMixin.proVersion.getValue());

        // The same purchase, once reported, makes the user pro.
        ((BillingHelper.PurchasesRequestListener) appListener).onSuccess(purchase);
        AppState.idle();
        assertTrue(BillingMixin.proVersion.getValue());
    }

    @Test
    public void securityAcceptsOnlyDataSignedWithTheKey() throws Exception {
        final KeyPair keys = newKeys();
        // The X.509-encoded public key, base64 without line breaks: the form Security.verify takes
        // as its key text.
        final String publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        final String signature = sign(keys, PURCHASE_JSON);
        assertTrue(Security.verify(publicKey, PURCHASE_JSON, signature));
        // verify rejects changed data, an empty signature and key text that is not a key. Each
        // case returns false rather than throwing.
        assertFalse(Security.verify(publicKey, PURCHASE_JSON.replace("0", "1"), signature));
        assertFalse(Security.verify(publicKey, PURCHASE_JSON, ""));
        assertFalse(Security.verify("not a key", PURCHASE_JSON, signature));
    }

    private static KeyPair newKeys() throws Exception {
        final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static String sign(KeyPair keys, String data) throws Exception {
        // Signs the UTF-8 bytes. The algorithm must match the one Security.verify checks with, as
        // the first assertion of the test above shows.
        final Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * Package-private so other tests can reuse it. It builds one subscription offer with one
     * pricing phase: P1M at "99 ₽", where 99000000 micros divided by 1,000,000 gives 99 RUB.
     */
    static ProductDetails productDetails() throws Exception {
        final Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance("{\"productId\":\"commands_alisa_pro_monthly\",\"type\":\"subs\",\"title\":\"Pro\","
                + "\"name\":\"Pro\",\"description\":\"\",\"skuDetailsToken\":\"token\",\"subscriptionOfferDetails\":[{"
                + "\"basePlanId\":\"monthly\",\"offerIdToken\":\"offer\",\"offerTags\":[],\"pricingPhases\":[{"
                + "\"billingPeriod\":\"P1M\",\"priceCurrencyCode\":\"RUB\",\"formattedPrice\":\"99 ₽\","
                + "\"priceAmountMicros\":99000000,\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}");
    }
}
