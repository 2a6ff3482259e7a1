/*
 * Holds a category id and a commands title for one list row. getViewType always returns
 * EXPLANATION_AND_TWO_BTNS_BLOCK, so the row is shown as that kind.
 */
package voiceapp.alicecommands.model;

public class SpecialCategoryInfo implements RecyclerViewItemData{

    private String id;
    private String commandsTitle;

    public SpecialCategoryInfo(String id, String commandsTitle) {
        this.id = id;
        this.commandsTitle = commandsTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommandsTitle() {
        return commandsTitle;
    }

    public void setCommandsTitle(String commandsTitle) {
        this.commandsTitle = commandsTitle;
    }

    @Override
    public int getViewType() {
        return ViewType.EXPLANATION_AND_TWO_BTNS_BLOCK;
    }
}
