/*
 * Adapter for the favorites screen. Items of type FAVORITE_CATEGORY_INFO become a title row with
 * an icon resolved by name, and every other item is bound as a Block through BlockAdapter's block
 * holder. It has no Remote Config and no special category header. It does share the block favorite
 * toggle, so unfavoriting here rewrites the stored list, while the row stays in itemList until the
 * caller changes it.
 */
package voiceapp.alicecommands.control.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.model.Block;
import voiceapp.alicecommands.model.FavoriteCategoryInfo;
import voiceapp.alicecommands.model.RecyclerViewItemData;

/**
 * Favorites list: one category title item (FAVORITE_CATEGORY_INFO) followed by blocks, reusing
 * BlockAdapter's block holder.
 */
public class FavoriteBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecyclerViewItemData> itemList;
    private boolean isTipRendered;
    private Drawable activeFavoriteDrawable;
    private Drawable inactiveFavoriteDrawable;

    public FavoriteBlockAdapter(Context context, List<RecyclerViewItemData> itemList, boolean isTipRendered) {
        this.itemList = itemList;
        this.isTipRendered = isTipRendered;
        activeFavoriteDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_favorite_active);
        inactiveFavoriteDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_favorite_inactive);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any other type is treated as a block, so every non-title item must be a Block for the
        // cast in onBindViewHolder.
        if (viewType == RecyclerViewItemData.ViewType.FAVORITE_CATEGORY_INFO) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_category_info, parent, false);
            viewHolder = new FavoriteCategoryInfoViewHolder(listItem);
        } else {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block,parent, false);
            // BlockViewHolder's package-private constructor is reachable because both adapters are
            // in the same package.
            viewHolder = new BlockAdapter.BlockViewHolder(listItem);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewItemData recyclerViewItemData = itemList.get(position);
        if (recyclerViewItemData.getViewType() == RecyclerViewItemData.ViewType.FAVORITE_CATEGORY_INFO) {
            FavoriteCategoryInfoViewHolder favoriteCategoryInfoViewHolder = (FavoriteCategoryInfoViewHolder) holder;
            FavoriteCategoryInfo favoriteCategoryInfo = (FavoriteCategoryInfo) recyclerViewItemData;
            favoriteCategoryInfoViewHolder.bind(favoriteCategoryInfo);
        } else {
            // Uses the same bind as BlockAdapter, with this adapter's tip flag and its own
            // favorite drawables.
            BlockAdapter.BlockViewHolder blockViewHolder  = (BlockAdapter.BlockViewHolder) holder;
            Block block = (Block) recyclerViewItemData;
            blockViewHolder.bind(block, isTipRendered, activeFavoriteDrawable, inactiveFavoriteDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).getViewType();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class FavoriteCategoryInfoViewHolder extends RecyclerView.ViewHolder {
        // favoriteCategoryInfoItem, the complete list item, is the title TextView itself
        private TextView titleTextView;

        FavoriteCategoryInfoViewHolder(View favoriteCategoryInfoItem) {
            super(favoriteCategoryInfoItem);
            // The cast requires the root view of item_favorite_category_info to be a TextView;
            // otherwise it throws a ClassCastException.
            this.titleTextView = (TextView) favoriteCategoryInfoItem;
        }

        void bind(FavoriteCategoryInfo favoriteCategoryInfo) {
            Context context = titleTextView.getContext();
            String name = favoriteCategoryInfo.getName();
            String icon = favoriteCategoryInfo.getIcon();

            // The icon is a drawable name resolved at runtime, so ic_star maps to the id of
            // R.drawable.ic_star; it must name a drawable in the app package.
            Drawable iconDrawable = AppCompatResources.getDrawable(context, context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));

            titleTextView.setText(name);
            // Places the icon to the left of the text at its intrinsic size; a null drawable would
            // simply show no icon.
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        }
    }
}
