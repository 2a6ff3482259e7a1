/*
 * Shows the blocks of one category, chosen by an index passed in the launching intent. onCreate
 * resolves the category first, because the toolbar title, the icon and the list contents all come
 * from it. It then builds the list, sets up an ad banner for non-PRO users and adds an observer
 * that hides or shows that banner as the PRO state changes. The share button logs an analytics
 * event and hands a remote-config text, picked by locale, to the sharing mixin.
 */
package voiceapp.alicecommands.control.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.ad.AdMixin;
import voiceapp.alicecommands.billing.BillingMixin;
import voiceapp.alicecommands.config.LocalConfig;
import voiceapp.alicecommands.control.activitymixin.RecyclerViewActivityMixin;
import voiceapp.alicecommands.control.activitymixin.SharingActivityMixin;
import voiceapp.alicecommands.control.adapter.BlockAdapter;
import voiceapp.alicecommands.data.DataAccess;
import voiceapp.alicecommands.model.Category;
import voiceapp.alicecommands.model.RecyclerViewItemData;
import voiceapp.alicecommands.model.SpecialCategoryInfo;
import voiceapp.alicecommands.utils.AndroidUtils;
import voiceapp.alicecommands.utils.Logger;
import voiceapp.alicecommands.utils.ToastUtils;

public class CategoryActivity extends BasicActivity
{
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set once in onCreate before initBlockListView runs, which reads it through
     * initRecyclerViewItemDataList.
     */
    private Category category;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A missing extra gives index 0, the first category; an index past the end of the list
        // makes get throw.
        final int categoryIndex = getIntent()
                .getIntExtra("categoryIndex", 0);
        category = DataAccess.getCategoryList(this)
                .get(categoryIndex);
        final String title = category.getName();
        final String category_image_name = category.getIcon();
        final boolean isTipRendered = getIntent().getBooleanExtra("isTipRendered", false);

        setContentView(R.layout.activity_category);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        ViewGroup bannerLayout = findViewById(R.id.layout_ad);
        // getIdentifier finds the icon by its name among the drawables and yields 0 when no
        // drawable has that name.
        initToolbar(toolbar, title, getResources().getIdentifier(category_image_name, "drawable", getPackageName()));
        setToolbarBackButton(toolbar);

        initBlockListView(isTipRendered);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Ads are set up only when the user is not PRO at creation time; after that the observer
        // below only toggles the banner's visibility.
        if (!BillingMixin.proVersion.getValue())
        {
            AdMixin.initAdBanner(this, bannerLayout, LocalConfig.AD_MOB_BANNER_ID_CATEGORY, LocalConfig.UNITY_BANNER_ID, LocalConfig.YANDEX_BANNER_ID, LocalConfig.MY_TARGET_BANNER_ID_CATEGORY);
        }

        // Handle PRO version state changes dynamically
        BillingMixin.proVersion.observe(this, isPro ->
                bannerLayout.setVisibility(isPro ? View.GONE : View.VISIBLE));
    }

    @Override
    public void onBackPressed()
    {
        ToastUtils.cancelIfExist();
        super.onBackPressed();
    }

    public void onShareBtnClick(final View view)
    {
        final Bundle bundle = new Bundle();
        // Item id 1 marks shares from this screen; the help screen logs 2 and the favorites screen
        // logs 3.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        bundle.putString(FirebaseAnalytics.Param.METHOD, "action_send");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "app");
        mFirebaseAnalytics.logEvent("share", bundle);

        final String shareText = AndroidUtils.isLocaleTr()
                ? firebaseRemoteConfig.getString("SHARE_TEXT_TR")
                : firebaseRemoteConfig.getString("SHARE_TEXT");

        SharingActivityMixin.shareText(this, shareText);
    }

    private List<RecyclerViewItemData> initRecyclerViewItemDataList()
    {
        final List<RecyclerViewItemData> recyclerViewItemDataList = new ArrayList<>();
        try
        {
            // A header row goes first only for a category that has an entry in the special title
            // map, so a category with such a title and three blocks yields four items: the header,
            // then the blocks. A NullPointerException during this lookup is logged, and the list
            // then holds only the blocks.
            final String categoryId = category.getId();
            final String categoryCommandsTitle = DataAccess.getSpecialCategoryCommandsTitleMap(this)
                    .get(categoryId);
            if (categoryCommandsTitle != null)
            {
                recyclerViewItemDataList.add(new SpecialCategoryInfo(categoryId, categoryCommandsTitle));
            }
        }
        catch (final NullPointerException exception)
        {
            Logger.logDebug("_null", exception.getMessage());
        }

        recyclerViewItemDataList.addAll(category.getBlocks());

        return recyclerViewItemDataList;
    }

    private void initBlockListView(final boolean isTipRendered)
    {
        final RecyclerView categoryBlocksRecyclerView = findViewById(R.id.container_blocks);
        RecyclerViewActivityMixin.initRecyclerView(
                this,
                categoryBlocksRecyclerView,
                new BlockAdapter(this, initRecyclerViewItemDataList(), isTipRendered, firebaseRemoteConfig),
                R.drawable.divider_table_blocks
        );
        setViewSwipeable(categoryBlocksRecyclerView);
    }
}
