package voiceapp.alicecommands.model;

import java.util.List;

/**
 * A category of the command catalog: its blocks in catalog order, and the name of its icon
 * drawable.
 */
public class Category {

    private String id;
    private String name;
    private String icon;
    private List<Block> blocks;
    private boolean hasUpdated;
    private boolean hasNew;

    public Category(String id, String name, String icon, List<Block> blocks, boolean hasUpdated, boolean hasNew) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.blocks = blocks;
        this.hasUpdated = hasUpdated;
        this.hasNew = hasNew;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<Block> getBlocks() {
        return blocks;
    }
}
