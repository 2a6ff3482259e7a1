/*
 * Builds the help screen from a toolbar, an explanation block with two buttons, a language picker,
 * PRO banners and an ad banner. The explanation block reuses BlockAdapter's view holder, bound
 * directly to a view in this layout instead of inside a list. An observer of the PRO state
 * switches between the buy-PRO banner, the PRO-active banner and the ad banner. The language
 * picker changes the app-wide locale through AppCompatDelegate.
 */
package voiceapp.alicecommands.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.LocaleListCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.ad.AdMixin;
import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.config.LocalConfig;
import voiceapp.alicecommands.control.activitymixin.SharingActivityMixin;
import voiceapp.alicecommands.control.adapter.BlockAdapter;
import voiceapp.alicecommands.model.SpecialCategoryInfo;
import voiceapp.alicecommands.utils.AndroidUtils;

public class HelpActivity extends BasicActivity
{
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        final ScrollView mainScrollView = findViewById(R.id.scrollview);
        final ViewGroup helpBlock = findViewById(R.id.block_explanation_and_two_btns);
        final TextView explanationText = findViewById(R.id.text);
        ViewGroup proBanner = findViewById(R.id.block_banner_pro);
        ViewGroup proActiveBanner = findViewById(R.id.block_banner_pro_active);
        ViewGroup bannerLayout = findViewById(R.id.layout_ad);

        final String title = getString(R.string.activity_title_help);
        final int categoryIcon = getResources().getIdentifier("ic_help", "drawable", getPackageName());
        initToolbar(toolbar, title, categoryIcon);
        setToolbarBackButton(toolbar);

        // Both the scroll view and the explanation text get back-swipe handling.
        setViewSwipeable(mainScrollView);
        setViewSwipeable(explanationText);

        setupLangDropDown();

        final SpecialCategoryInfo helpItem = new SpecialCategoryInfo("help", null);
        // The view holder wraps the existing helpBlock view, so bind fills that view with the help
        // item and remote-config values.
        final BlockAdapter.ExplanationAndTwoBtnsBlockViewHolder helpExplanationAndTwoBtnsBlockViewHolder = new BlockAdapter.ExplanationAndTwoBtnsBlockViewHolder(helpBlock);
        helpExplanationAndTwoBtnsBlockViewHolder.bind(helpItem, firebaseRemoteConfig);

        // Set OnClickListener for the PRO banner
        proBanner.setOnClickListener(view -> startActivity(new Intent(this, SubscriptionActivity.class)));

        // Must be assigned before a share click can arrive, because onShareBtnClick reads it; item
        // id 2 marks shares from this screen.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (!BillingMixin.proVersion.getValue())
        {
            AdMixin.initAdBanner(this, bannerLayout, LocalConfig.AD_MOB_BANNER_ID_HELP, LocalConfig.UNITY_BANNER_ID, LocalConfig.YANDEX_BANNER_ID, LocalConfig.MY_TARGET_BANNER_ID_HELP);
        }

        // Handle PRO version state changes dynamically
        BillingMixin.proVersion.observe(this, isPro -> {
            // Each PRO change updates all three views together: PRO shows the active banner and
            // hides both the buy banner and the ads, and non-PRO does the reverse.
            if (isPro)
            {
                proBanner.setVisibility(View.GONE);
                proActiveBanner.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.GONE);
            }
            else
            {
                proBanner.setVisibility(View.VISIBLE);
                proActiveBanner.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onShareBtnClick(final View view)
    {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
        bundle.putString(FirebaseAnalytics.Param.METHOD, "action_send");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "app");
        mFirebaseAnalytics.logEvent("share", bundle);

        final String shareText = AndroidUtils.isLocaleTr()
                ? firebaseRemoteConfig.getString("SHARE_TEXT_TR")
                : firebaseRemoteConfig.getString("SHARE_TEXT");

        SharingActivityMixin.shareText(this, shareText);
    }

    /*
    Helper methods
     */

    private void setupLangDropDown()
    {
        final Spinner langDropdown = findViewById(R.id.spinner_lang);
        // toLanguageTags gives an empty string when no app-specific locale is set, and in that
        // case the device default language is used instead.
        final String appLocales = AppCompatDelegate.getApplicationLocales()
                .toLanguageTags();
        final String currentLocale = appLocales.isEmpty()
                ? Locale.getDefault()
                .getLanguage()
                : appLocales;
        int dropdownPos;

        try
        {
            // The map yields null for a tag it does not hold, and unboxing that null into an int
            // throws NullPointerException, which the catch turns into position 0.
            dropdownPos = LocalConfig.LANG_TAG_TO_DROPDOWN_POS_MAP.get(currentLocale);
        }
        catch (NullPointerException exception)
        {
            dropdownPos = 0; // select the first locale by default
        }
        langDropdown.setSelection(dropdownPos);

        // A one-element array lets the anonymous listener update the last index, since captured
        // locals must be effectively final.
        final int[] lastSelectedSpinnerIdx = {langDropdown.getSelectedItemPosition()};

        langDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                // The listener can also fire for the position already shown, such as after the
                // setSelection above. Only a different position changes the locale, so the same
                // locale is never applied again, and setApplicationLocales applies the chosen tag
                // to the whole app.
                if (lastSelectedSpinnerIdx[0] != pos)
                {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LocalConfig.DROPDOWN_POS_TO_LANG_TAG_MAP.get(pos)));
                    lastSelectedSpinnerIdx[0] = pos;
                }
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }
}
