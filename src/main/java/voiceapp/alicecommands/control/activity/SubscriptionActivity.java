/*
 * Shows the subscription offer with a buy button, and stays open until the user taps close or PRO
 * becomes active. Two observers drive it. Product details fill in or hide the price text and the
 * button, and a true PRO value finishes the screen. The purchase listener's onSuccess itself does
 * nothing.
 */
package voiceapp.alicecommands.control.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.billing.BillingHelper;
import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.control.activitymixin.AlertDialogMixin;
import voiceapp.alicecommands.utils.DateUtils;

public class SubscriptionActivity extends BasicActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        TextView subsInfoText = findViewById(R.id.text_subs_info);
        Button buyBtn = findViewById(R.id.btn_buy);

        // Disable the "Back" button
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
        {
            @Override
            public void handleOnBackPressed()
            {
                // Do nothing to prevent closing the activity on back press
            }
        });

        BillingMixin.subInfo.observe(this, activeSubs -> {
            if (activeSubs != null)
            {
                List<ProductDetails.SubscriptionOfferDetails> activeSubsOffers = activeSubs.getSubscriptionOfferDetails();
                if (activeSubsOffers != null)
                {
                    // Only the first offer and its first pricing phase are shown; if the offer
                    // list is null, the views keep their previous state.
                    ProductDetails.PricingPhase activeSubPrice = activeSubsOffers.get(0).getPricingPhases().getPricingPhaseList().get(0);

                    // Convert the payment period (e.g., "P1M") to a user-friendly string
                    String readableBillingPeriod = DateUtils.convertIso8601SubsPeriodToReadableString(this, activeSubPrice.getBillingPeriod());

                    subsInfoText.setText(getString(R.string.subscription_info, activeSubPrice.getFormattedPrice(), readableBillingPeriod));
                    subsInfoText.setVisibility(View.VISIBLE);
                    buyBtn.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // With no product details, both the price text and the buy button are hidden.
                subsInfoText.setVisibility(View.GONE);
                buyBtn.setVisibility(View.GONE);
            }
        });

        BillingMixin.proVersion.observe(this, isPro -> {
            if (isPro)
            {
                finish();
            }
        });
    }

    public void onCloseClick(View view)
    {
        finish();
    }

    public void purchaseSubs(View view)
    {
        // Passes whatever product details the observer last saw; unsupported billing and failures
        // show up as alert dialogs from the listener.
        BillingMixin.showPurchaseScreen(this, BillingMixin.subInfo.getValue(), new BillingHelper.PurchasingListener()
        {
            @Override
            public void onSubscriptionUnsupported()
            {
                AlertDialogMixin.showFeatureUnsupportedAlert(SubscriptionActivity.this);
            }

            @Override
            public void onFail()
            {
                AlertDialogMixin.showBillingErrorAlert(SubscriptionActivity.this);
            }

            @Override
            public void onSuccess()
            {
            }
        });
    }
}
