/*
 * Holds one static BillingHelper for the app's monthly subscription and publishes its results as
 * LiveData. subInfo gets the first product details returned. proVersion becomes true when a
 * processed purchase is for that product. initAndStartBillingClient must run before
 * showPurchaseScreen or requestPurchases, since both use the helper it creates.
 */
package voiceapp.alicecommands.billing;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import voiceapp.alicecommands.utils.Logger;

public class BillingMixin {

    // Приватные поля и константы
    private static BillingHelper billingHelper;
    private static final String SUB_PRODUCT_ID = "commands_alisa_pro_monthly";


    // Публичные поля
    public static MutableLiveData<Boolean> proVersion = new MutableLiveData<>(false);
    public static MutableLiveData<ProductDetails> subInfo = new MutableLiveData<>();



    // Публичные методы
    public static void initAndStartBillingClient(Context context) {
        // Reset before connecting; only disbursePurchase sets it to true, so it stays false when
        // no verified purchase is found.
        proVersion.postValue(false);
        billingHelper = new BillingHelper(
                context,
                SUB_PRODUCT_ID,
                productDetails -> {
                    if (!productDetails.isEmpty()) {
                        subInfo.postValue(productDetails.get(0));
                    }
                },
                BillingMixin::disbursePurchase
        );
    }

    public static void showPurchaseScreen(Activity activity, final ProductDetails productDetails, final BillingHelper.PurchasingListener listener) {
        if (productDetails != null) {
            billingHelper.checkConnectionAndShowPurchaseScreen(activity, productDetails, listener);
        } else {
            listener.onFail();
        }
    }

    public static void requestPurchases() {
        // Reset before requerying so a lapsed subscription stops counting as pro; if the client is
        // not ready, it stays false until the reconnect's purchase query reports one.
        proVersion.postValue(false);
        billingHelper.checkConnectionAndRequestProcessedPurchases();
    }


    // Приватные методы
    private static void disbursePurchase(Purchase purchase) {
        Logger.logDebug("_billing", "disburse purchase " + purchase.toString());
        // Only the first product id of the purchase is compared.
        final String productId = purchase.getProducts().get(0);
        if (productId.equals(SUB_PRODUCT_ID)) {
            proVersion.postValue(true);
        }
    }

}
