/*
 * Adapter for the block list. Each item is either a special category header, which shows an
 * explanation text and two promo link buttons from Remote Config, or a block of commands with a
 * favorite toggle, an optional tip and a new marker. The view type each item reports picks both
 * the layout inflated and the holder and model casts in onBindViewHolder. The favorite icons are
 * loaded once per adapter and shared with every block holder; toggling a favorite updates the
 * block, the stored favorite id list and the icon in place.
 */
package voiceapp.alicecommands.control.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import voiceapp.alicecommands.R;
import voiceapp.alicecommands.control.activitymixin.RemoteTextsActivityMixin;
import voiceapp.alicecommands.data.DataAccess;
import voiceapp.alicecommands.model.Block;
import voiceapp.alicecommands.model.RecyclerViewItemData;
import voiceapp.alicecommands.model.SpecialCategoryInfo;
import voiceapp.alicecommands.utils.ToastUtils;

/**
 * Renders blocks plus a special-category header. Items must report EXPLANATION_AND_TWO_BTNS_BLOCK
 * exactly when they are SpecialCategoryInfo, or the casts below fail.
 */
public class BlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is read by position on every call and is stored by reference, so any change to it
     * must be followed by the matching notify call.
     */
    private List<RecyclerViewItemData> itemList;
    /**
     * When this is false, bind leaves the tip TextView untouched.
     */
    private boolean isTipRendered;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private Drawable activeFavoriteDrawable;
    private Drawable inactiveFavoriteDrawable;

    public BlockAdapter(Context context, List<RecyclerViewItemData> itemList, boolean isTipRendered,
                        FirebaseRemoteConfig firebaseRemoteConfig) {
        this.itemList = itemList;
        this.isTipRendered = isTipRendered;
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        activeFavoriteDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_favorite_active);
        inactiveFavoriteDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_favorite_inactive);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than EXPLANATION_AND_TWO_BTNS_BLOCK falls back to a block holder, so
        // every other item must be a Block.
        if (viewType == RecyclerViewItemData.ViewType.EXPLANATION_AND_TWO_BTNS_BLOCK) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_explanation_and_two_btns,
                    parent, false);
            viewHolder = new ExplanationAndTwoBtnsBlockViewHolder(listItem);
        } else {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block,parent, false);
            viewHolder = new BlockViewHolder(listItem);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewItemData recyclerViewItemData = itemList.get(position);
        if (recyclerViewItemData.getViewType() == RecyclerViewItemData.ViewType.EXPLANATION_AND_TWO_BTNS_BLOCK) {
            // The holder cast and the item cast both rely on the item's view type, because the
            // holder was created in onCreateViewHolder from that same type.
            ExplanationAndTwoBtnsBlockViewHolder explanationAndTwoBtnsBlockViewHolder = (ExplanationAndTwoBtnsBlockViewHolder) holder;
            SpecialCategoryInfo specialCategoryInfo = (SpecialCategoryInfo) recyclerViewItemData;
            explanationAndTwoBtnsBlockViewHolder.bind(specialCategoryInfo, firebaseRemoteConfig);
        } else {
            BlockViewHolder blockViewHolder  = (BlockViewHolder) holder;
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
        // RecyclerView passes the item's own view type to onCreateViewHolder, which ties each
        // holder class to an item class.
        return itemList.get(position).getViewType();
    }

    public static class ExplanationAndTwoBtnsBlockViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so bind can reach the Context.
         */
        private View itemView;

        private TextView explanationTextView;
        private TextView commandsTitleTextView;
        private Button link1Btn;
        private Button link2Btn;

        public ExplanationAndTwoBtnsBlockViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            explanationTextView = itemView.findViewById(R.id.text_explanation);
            commandsTitleTextView = itemView.findViewById(R.id.text_commands_title);
            link1Btn = itemView.findViewById(R.id.btn_link1);
            link2Btn = itemView.findViewById(R.id.btn_link2);
        }

        /**
         * Shows the explanation and the two link buttons for the category id, then decides whether
         * the commands title is worth showing.
         */
        public void bind(SpecialCategoryInfo specialCategoryInfo, FirebaseRemoteConfig firebaseRemoteConfig) {
            Context context = itemView.getContext();

            String id = specialCategoryInfo.getId();
            String commandsTitle = specialCategoryInfo.getCommandsTitle();

            boolean interestingContentAvailable;

            // The non-short-circuit |= operator makes sure every method on the right side is executed, so all btns get initialized
            interestingContentAvailable = RemoteTextsActivityMixin.initText(firebaseRemoteConfig, id, explanationTextView);
            // The id doubles as the Remote Config topic, so id music reads MUSIC_TEXT and the
            // MUSIC_LINK1_* and MUSIC_LINK2_* keys.
            interestingContentAvailable |= RemoteTextsActivityMixin.initBtnWithFirstNotInstalledAppOrWithHttpUrlOtherwise(context, firebaseRemoteConfig, id,"link1",link1Btn);
            interestingContentAvailable |= RemoteTextsActivityMixin.initBtnWithFirstNotInstalledAppOrWithHttpUrlOtherwise(context, firebaseRemoteConfig, id, "link2", link2Btn);

            // This branch only sets the text or hides the title; the block below overrides the
            // visibility in both cases.
            if (commandsTitle != null) {
                commandsTitleTextView.setText(commandsTitle);
            } else {
                commandsTitleTextView.setVisibility(View.GONE);
            }

            // hide commands title clutter if there is no title, or no text or btn was requested from the server
            if (commandsTitle == null || !interestingContentAvailable) {
                commandsTitleTextView.setVisibility(View.GONE);
            } else {
                commandsTitleTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class BlockViewHolder extends RecyclerView.ViewHolder {
        private View itemView;

        private ViewGroup commandsViewGroup;
        private TextView tipTextView;
        private TextView newTextView;
        private ImageView favoriteImageView;

        BlockViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            commandsViewGroup = itemView.findViewById(R.id.linlay_commands);
            tipTextView = itemView.findViewById(R.id.text_tip);
            newTextView = itemView.findViewById(R.id.text_new);
            favoriteImageView = itemView.findViewById(R.id.img_favorite);
        }

        void bind(Block block, boolean isTipRendered, Drawable activeFavoriteDrawable, Drawable inactiveFavoriteDrawable) {
            Context context = itemView.getContext();

            String id = block.getId();
            List<String> commands = block.getCommands();
            String tip = block.getTip();
            boolean isNew = block.isNew();

            // Holders are recycled, so rows from a previous block must be cleared before one row
            // is inflated per command; otherwise the rows would pile up.
            commandsViewGroup.removeAllViews();
            for (String command : commands) {
                View row = LayoutInflater.from(context).inflate(R.layout.row_command, commandsViewGroup, false);
                TextView commandTextView = row.findViewById(R.id.text_command);
                commandTextView.setText(command);
                commandsViewGroup.addView(row);
            }

            // The icon reflects the current flag, and both drawables come from the adapter, so
            // holders don't load their own.
            if (block.isFavorite()) {
                favoriteImageView.setImageDrawable(activeFavoriteDrawable);
            } else {
                favoriteImageView.setImageDrawable(inactiveFavoriteDrawable);
            }
            // The listener reads block.isFavorite() at click time, so repeated taps keep toggling;
            // each bind replaces the previous listener.
            favoriteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msg;
                    if (block.isFavorite()) {
                        block.setFavorite(false);
                        // id is a String, so this calls List.remove(Object) and removes the id
                        // itself, not an index.
                        DataAccess.getFavoriteBlockIdList(context).remove(id);
                        favoriteImageView.setImageDrawable(inactiveFavoriteDrawable);
                        msg = context.getString(R.string.toast_removed_from_favorites);
                    } else {
                        block.setFavorite(true);
                        // Inserting at index 0 puts the newest favorite first.
                        DataAccess.getFavoriteBlockIdList(context).add(0, id);
                        favoriteImageView.setImageDrawable(activeFavoriteDrawable);
                        msg = context.getString(R.string.toast_added_to_favorites);
                    }
                    // This runs after either change, so the stored favorites are written from the
                    // list just edited.
                    DataAccess.writeFavoriteBlockIdList(context);
                    ToastUtils.show(context, msg);
                }
            });

            // When tips are off, the tip text is not set and the view keeps whatever the layout
            // gave it.
            if (isTipRendered) {
                tipTextView.setText(tip);
            }

            // Both branches set the background and the label's visibility, so a recycled holder
            // never keeps a previous block's new styling.
            if (isNew) {
                itemView.setBackgroundResource(R.drawable.background_item_block_new);
                newTextView.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundResource(R.drawable.background_item_block);
                newTextView.setVisibility(View.GONE);
            }
        }
    }
}
