/*
 * Holds one catalog block: its id, its tip, its command texts in order and whether it is new. It
 * also holds a favorite flag, which is the only field that can change after construction.
 */
package voiceapp.alicecommands.model;

import java.util.List;

/**
 * A block of commands with its tip. Its view type is always BLOCK.
 */
public class Block implements RecyclerViewItemData {

    private String id;
    private String tip;
    private List<String> commands;
    private boolean isNew;
    private boolean isFavorite;

    public Block(String id, String tip, List<String> commands, boolean isNew, boolean isFavorite) {
        this.id = id;
        this.tip = tip;
        this.commands = commands;
        this.isNew = isNew;
        this.isFavorite = isFavorite;
    }

    public String getId() {
        return id;
    }

    public String getTip() {
        return tip;
    }

    public List<String> getCommands() {
        return commands;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * favorite is the only field with a setter. It changes this instance in place and writes
     * nothing to storage.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    @Override
    public int getViewType() {
        return ViewType.BLOCK;
    }
}
