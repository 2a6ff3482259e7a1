/*
 * Gathers the blocks marked favorite across all categories into one list grouped by category, with
 * each group led by a header row that carries the category's name and icon. onCreate sets up the
 * toolbar and the list, and for non-PRO users an ad banner whose visibility then follows the PRO
 * state. The list view is filled and shown only when at least one favorite exists; otherwise the
 * layout's views are left untouched. Sharing logs an analytics event and passes a locale-specific
 * remote-config text to the sharing mixin.
 */
package voiceapp.alicecommands.control.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import voiceapp.alicecommands.control.adapter.FavoriteBlockAdapter;
import voiceapp.alicecommands.data.DataAccess;
import voiceapp.alicecommands.model.Block;
import voiceapp.alicecommands.model.Category;
import voiceapp.alicecommands.model.FavoriteCategoryInfo;
import voiceapp.alicecommands.model.RecyclerViewItemData;
import voiceapp.alicecommands.utils.AndroidUtils;
import voiceapp.alicecommands.utils.ToastUtils;

public class FavoritesActivity extends BasicActivity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final String title = getString(R.string.activity_title_favorites);
        // Resolved by name at runtime; getIdentifier yields 0 if no drawable has this name.
        final int categoryIcon = getResources().getIdentifier("ic_favorites", "drawable", getPackageName());
        final boolean isTipRendered = getIntent().getBooleanExtra("isTipRendered", false);

        setContentView(R.layout.activity_favorites);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        ViewGroup bannerLayout = findViewById(R.id.layout_ad);
        initToolbar(toolbar, title, categoryIcon);
        setToolbarBackButton(toolbar);

        initFavoriteListView(isTipRendered);
        // PRO status is read once here to decide whether ads load at all; later changes only
        // toggle the banner.
        if (!BillingMixin.proVersion.getValue())
        {
            AdMixin.initAdBanner(this, bannerLayout, LocalConfig.AD_MOB_BANNER_ID_FAVORITES, LocalConfig.UNITY_BANNER_ID, LocalConfig.YANDEX_BANNER_ID, LocalConfig.MY_TARGET_BANNER_ID_FAVORITES);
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
        // Fetched on each click rather than kept in a field; item id 3 marks shares from this
        // screen.
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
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
        final List<Category> categoryList = DataAccess.getCategoryList(this);

        // Categories keep their list order, and blocks keep their order within each category. For
        // example, category A with two favorites, B with none and C with one give five items: the
        // A header, two A blocks, the C header and one C block.
        for (final Category category : categoryList)
        {
            final List<RecyclerViewItemData> favoriteBlocksInCategory = new ArrayList<>();
            final List<Block> blocksInCategory = category.getBlocks();
            for (final Block block : blocksInCategory)
            {
                if (block.isFavorite())
                {
                    favoriteBlocksInCategory.add(block);
                }
            }

            // The header is inserted at index 0 only after filtering, so a category with no
            // favorites adds neither a header nor blocks.
            if (!favoriteBlocksInCategory.isEmpty())
            {
                favoriteBlocksInCategory.add(0, new FavoriteCategoryInfo(category.getName(), category.getIcon()));
            }

            recyclerViewItemDataList.addAll(favoriteBlocksInCategory);
        }

        return recyclerViewItemDataList;
    }

    private void initFavoriteListView(final boolean isTipRendered)
    {
        final List<RecyclerViewItemData> recyclerViewItemDataList = initRecyclerViewItemDataList();
        // On an empty list no adapter is created and nothing here changes visibility, so whatever
        // the layout sets for the no-favorites text and the list stays in effect.
        if (!recyclerViewItemDataList.isEmpty())
        {
            final TextView noFavoritesTextView = findViewById(R.id.text_no_favorites);
            final RecyclerView favoritesRecyclerView = findViewById(R.id.container_blocks);

            RecyclerViewActivityMixin.initRecyclerView(
                    this,
                    favoritesRecyclerView,
                    new FavoriteBlockAdapter(this, recyclerViewItemDataList, isTipRendered),
                    R.drawable.divider_table_blocks
            );
            setViewSwipeable(favoritesRecyclerView);

            // Swapping visibility here replaces the empty-state text with the filled list.
            noFavoritesTextView.setVisibility(View.GONE);
            favoritesRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
