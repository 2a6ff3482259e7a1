/*
 * Sets up the app's process-wide services when the launcher is created, then builds its screen.
 * onCreate starts data access, remote config, billing, the ad providers and the interstitial
 * before it inflates the layout. initCategoryListView then adds one tappable row per category, in
 * the order DataAccess returns them. Each row tries an interstitial and opens CategoryActivity
 * with that row's position. The banner is requested only when the user is not pro at creation. The
 * proVersion observer then shows or hides the banner container.
 */
package voiceapp.alicecommands.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.ad.AdMixin;
import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.config.LocalConfig;
import voiceapp.alicecommands.config.RemoteConfig;
import voiceapp.alicecommands.data.DataAccess;
import voiceapp.alicecommands.model.Category;

/**
 * The launcher: lists the catalog's categories and sets up data, remote config, billing and ads.
 */
public class MainActivity extends BasicActivity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        DataAccess.init(this);
        RemoteConfig.setupRemoteConfig();
        RemoteConfig.setDefaultConfigValues();
        // setDefaultConfigValues runs before fetch, so reads made before the fetch completes get
        // values. When the fetch completes, the callback re-reads the ad priorities.
        RemoteConfig.fetch(this, AdMixin::updateAdPriorities);
        BillingMixin.initAndStartBillingClient(getApplicationContext());
        AdMixin.initAdProviders(this);
        AdMixin.initAdInterstitial(this, LocalConfig.AD_MOB_INTERSTITIAL_ID, LocalConfig.UNITY_INTERSTITIAL_ID, LocalConfig.YANDEX_INTERSTITIAL_ID, LocalConfig.MY_TARGET_INTERSTITIAL_ID);

        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        final ViewGroup bannerLayout = findViewById(R.id.layout_ad);
        initToolbar(toolbar, getString(R.string.app_name), null);
        initCategoryListView();

        // getValue() is read once here. If proVersion changes later, the observer below only
        // changes the container's visibility and loads no banner.
        if (!BillingMixin.proVersion.getValue())
        {
            AdMixin.initAdBanner(this, bannerLayout, LocalConfig.AD_MOB_BANNER_ID_MAIN, LocalConfig.UNITY_BANNER_ID, LocalConfig.YANDEX_BANNER_ID, LocalConfig.MY_TARGET_BANNER_ID_MAIN);
        }

        // Handle PRO version state changes dynamically
        BillingMixin.proVersion.observe(this, isPro ->
                bannerLayout.setVisibility(isPro ? View.GONE : View.VISIBLE));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, not only after creation, so purchases are re-requested each time
        // the user comes back to this screen.
        BillingMixin.requestPurchases();
    }

    public void onFavoritesClick(final View view)
    {
        startActivity(new Intent(this, FavoritesActivity.class).putExtra("isTipRendered", true));
    }

    public void onHelpClick(final View view)
    {
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * One row per category, drawn like a favorites header: the icon before the name.
     */
    private void initCategoryListView()
    {
        final ViewGroup categoriesContainer = findViewById(R.id.container_categories);
        final List<Category> categoryList = DataAccess.getCategoryList(this);
        for (int i = 0; i < categoryList.size(); i++)
        {
            final Category category = categoryList.get(i);
            // Copied into a final local so the click lambda captures this row's position.
            // CategoryActivity gets it as categoryIndex, so it must index the same list DataAccess
            // returns.
            final int categoryIndex = i;
            final TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_favorite_category_info, categoriesContainer, false);
            row.setText(category.getName());
            // A category's icon is a drawable resource name, resolved at run time by
            // getIdentifier. A name with no matching drawable resolves to 0.
            row.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, getResources().getIdentifier(category.getIcon(), "drawable", getPackageName())), null, null, null);
            row.setOnClickListener(view -> {
                // The icon name is also the interstitial key. As AdTest shows,
                // INTERSTITIAL_PROBABILITY_IC_CAMERA applies to "ic_camera". The attempt comes
                // before the category screen starts.
                AdMixin.tryToShowInterstitial(category.getIcon());
                startActivity(new Intent(this, CategoryActivity.class)
                        .putExtra("categoryIndex", categoryIndex)
                        .putExtra("isTipRendered", true));
            });
            categoriesContainer.addView(row);
        }
    }
}
