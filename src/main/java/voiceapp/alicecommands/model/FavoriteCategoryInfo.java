package voiceapp.alicecommands.model;

/**
 * Header item of the favorites list: a category's name and icon name. Its view type is always
 * FAVORITE_CATEGORY_INFO.
 */
public class FavoriteCategoryInfo implements RecyclerViewItemData {

    private String name;
    private String icon;

    public FavoriteCategoryInfo(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getViewType() {
        return ViewType.FAVORITE_CATEGORY_INFO;
    }
}
