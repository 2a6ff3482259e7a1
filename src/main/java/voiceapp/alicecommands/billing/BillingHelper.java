/*
 * Wraps a Google Play Billing client for a single subscription product. The constructor builds the
 * client and starts connecting. Once setup succeeds, it queries that product's details and the
 * user's existing purchases and hands them to the listeners given at construction. Purchases,
 * whether they come from that query or from the client's update listener after a billing flow,
 * pass through processPurchases. It keeps the purchased ones whose signature verifies,
 * acknowledges them if needed and reports each one. The isConnecting flag is shared by the public
 * methods and the connection callbacks, so a new connection starts only when none is pending.
 */
package voiceapp.alicecommands.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.List;

import voiceapp.alicecommands.security.Security;
import voiceapp.alicecommands.utils.Logger;

public class BillingHelper {

    // Приватные поля
    private BillingClient billingClient;
    /**
     * True from startConnection until the setup-finished or disconnected callback; the public
     * methods check it so they do not begin a second connection while one is pending.
     */
    private boolean isConnecting;
    /**
     * Fixed to SUBS in the constructor and used for both the product details query and the
     * purchases query.
     */
    private final String productType;
    private final String subsProductId;
    private final ProductRequestListener subsProductRequestListener;
    private final PurchasesRequestListener subsPurchasesRequestListener;
    /**
     * Assigned only after a billing flow is launched, so the purchases-updated listener notifies
     * the listener of the most recent flow.
     */
    private PurchasingListener purchasingListener;


    // Конструктор
    public BillingHelper(
            Context context,
            final String subsProductId,
            final ProductRequestListener subsProductRequestListener,
            final PurchasesRequestListener subsPurchasesRequestListener
    ) {
        this.subsProductId = subsProductId;
        this.subsProductRequestListener = subsProductRequestListener;
        this.subsPurchasesRequestListener = subsPurchasesRequestListener;
        this.productType = BillingClient.ProductType.SUBS;
        // The client has to exist before startConnectionToBillingService calls startConnection on
        // it, hence this order.
        createBillingClient(context);
        startConnectionToBillingService();
    }

    // Публичные методы
    public void checkConnectionAndShowPurchaseScreen(Activity activity, final ProductDetails productDetails, final PurchasingListener purchasingListener) {
        // If the client is not ready, the caller gets onFail at once (after a reconnect may be
        // started) instead of waiting, so the purchase must be retried by the caller.
        if (billingClient.isReady()) {
            // The device check applies only to SUBS products; if subscriptions are unsupported,
            // onSubscriptionUnsupported is called and no flow is launched.
            if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS) && !isSubscriptionSupported()) {
                purchasingListener.onSubscriptionUnsupported();
                return;
            }
            final List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            // Products without subscription offers end here without any listener callback.
            if (subscriptionOfferDetails == null) {
                return;
            }
            // Only the offer at index 0 is used; for example, with a base plan and a trial offer
            // both listed, whichever comes first supplies the offer token.
            final ProductDetails.SubscriptionOfferDetails offerDetails = subscriptionOfferDetails.get(0);
            final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                            ImmutableList.of(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetails)
                                            .setOfferToken(offerDetails.getOfferToken())
                                            .build()
                            )
                    ).build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
            // The purchase outcome arrives later through the client's purchases-updated listener,
            // which reads this field.
            this.purchasingListener = purchasingListener;
        } else {
            if (!isConnecting) {
                startConnectionToBillingService();
            }
            // onFail is reported even when a reconnect has just been started.
            purchasingListener.onFail();
        }
    }

    public void checkConnectionAndRequestProcessedPurchases() {
        if (billingClient.isReady()) {
            // If the client is not ready, only a reconnect is attempted; the purchases are then
            // requested by onBillingSetupFinished once setup succeeds.
            requestPurchases(productType, (list -> processPurchases(list, subsPurchasesRequestListener)));
        } else if (!isConnecting) {
            startConnectionToBillingService();
        }
    }


    // Приватные методы
    private void createBillingClient(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener((billingResult, list) -> {
                    Logger.logDebug("_billing", "purchases updated");
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        processPurchases(list, subsPurchasesRequestListener);
                        if (purchasingListener != null) {
                            purchasingListener.onSuccess();
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Logger.logDebug("_billing", "purchase cancelled");
                    } else {
                        Logger.logDebug("_billing", "purchase error; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());
                    }
                })
                .enablePendingPurchases()
                .build();
    }

    private void startConnectionToBillingService() {
        // Set before startConnection so that a call made before the callback arrives sees the
        // connection as pending.
        isConnecting = true;
        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
                        isConnecting = false;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Logger.logDebug("_billing", "connection established");
                            // Successful setup loads the product details and also checks owned
                            // purchases, so an existing subscription is reported without the
                            // caller asking.
                            requestProductDetails(subsProductId, productType, subsProductRequestListener);
                            requestPurchases(productType, (list -> processPurchases(list, subsPurchasesRequestListener)));
                        } else {
                            Logger.logDebug("_billing", "connection failed; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // Clearing the flag lets the next public call reconnect; no reconnect is
                        // attempted from here.
                        isConnecting = false;
                        Logger.logDebug("_billing", "connection disconnected");
                    }
                });
    }

    private void requestProductDetails(final String productId, final String productType, final ProductRequestListener listener) {
        final QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(productId)
                                                .setProductType(productType)
                                                .build()
                                ))
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            Logger.logDebug("_billing", "product request; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());
            // On any other response code the listener is not called, so the caller keeps whatever
            // details it already had.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                for (ProductDetails details : productDetailsList) {
                    Logger.logDebug("_billing", "product request success " + details.toString());
                }
                listener.onSuccess(productDetailsList);
            }
        });
    }

    private void requestPurchases(final String productType, final PurchasesQueryListener listener) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build(),
                (billingResult, list) -> {
                    Logger.logDebug("_billing", "query purchases; code: " + billingResult.getResponseCode());
                    // The listener is called whatever the response code, and a null list is passed
                    // on as is; processPurchases handles null.
                    listener.onSuccess(list);
                }
        );
    }

    private boolean isSubscriptionSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        Logger.logDebug("_billing", "isSubscriptionSupported request; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());
        // Only OK counts as supported; any other code, such as FEATURE_NOT_SUPPORTED, gives false.
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Each purchase in the PURCHASED state that passes signature verification is reported once it
     * is acknowledged: already acknowledged purchases are reported immediately, others only after
     * the acknowledge call returns OK.
     */
    private void processPurchases(final List<Purchase> list, final PurchasesRequestListener listener) {
        if (list != null) {
            for (Purchase purchase: list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // Base64 public key passed to Security.verify to check each purchase's
                    // original JSON against its signature.
                    final String base64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqrh4xY63X8UW9R/OfS/F6ETOEmhdEa5/PBn0CSuKbaeZHrXQtp5yw47jthrFHynAMPx9sbUNo3gVgXgRTqqdkrALUtHSIKd+z7kIvvk/ZxwcPa1yEEUctSLqw8ycrB5ol/uoIr0FPt6d/49q2zNdpWJ/Q84MipOpwCn+X9Dh7XMwXHwd5f0Lnz5wWsO0cDf5Q173hlsRlrn/6oo9HhBn+b4sFyyKJmZfqVlBSGi/peKOcqqnzjkFOwwdgtXrh0x3CIVzaQlanxBNGBM8h5lUjd2O0ypPFTc5X2sbFXu+L+Q4aHYNb00nQmqwqwB4G2aikBPVi5l5XyXCLNjf4h1nEQIDAQAB";
                    final boolean isSuccess = Security.verify(base64, purchase.getOriginalJson(), purchase.getSignature());
                    // Purchases that fail verification are neither acknowledged nor reported.
                    if (!isSuccess) {
                        continue;
                    }
                    if (!purchase.isAcknowledged()) {
                        final AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        // If acknowledgement fails, the purchase is not reported and stays
                        // unacknowledged; a later purchase query processes it again.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                            Logger.logDebug("_billing", "acknowledge purchase; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                listener.onSuccess(purchase);
                            }
                        });
                    } else {
                        listener.onSuccess(purchase);
                    }
                }
            }
        }
    }

    /**
     * Consumes a purchase by its token; the result is only logged.
     */
    private void consumePurchase(final Purchase purchase) {
        final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.consumeAsync(consumeParams, (billingResult, s) -> {
            Logger.logDebug("_billing", "consume purchase; code: " + billingResult.getResponseCode() + " ; message: " + billingResult.getDebugMessage());
        });
    }


    // Интерфейсы
    public interface SimpleListener {
        void onFail();
    }

    /**
     * Outcomes of checkConnectionAndShowPurchaseScreen: onFail when the client is not ready,
     * onSubscriptionUnsupported when the device lacks subscriptions, and onSuccess when the
     * purchases update returns OK.
     */
    public interface PurchasingListener extends SimpleListener {
        void onSubscriptionUnsupported();
        void onSuccess();
    }

    public interface ProductRequestListener {
        void onSuccess(List<ProductDetails> productDetails);
    }

    /**
     * Receives the raw purchase list from a query, which may be null.
     */
    public interface PurchasesQueryListener {
        void onSuccess(List<Purchase> purchases);
    }

    /**
     * Called once for each verified and acknowledged purchase in the PURCHASED state.
     */
    public interface PurchasesRequestListener {
        void onSuccess(Purchase purchase);
    }
}
