/*
 * Lets list rows report which kind of row they are, as one of the integer codes in ViewType.
 */
package voiceapp.alicecommands.model;

public interface RecyclerViewItemData {

    int getViewType();

    class ViewType {
        public static final int FAVORITE_CATEGORY_INFO = 0;
        public static final int BLOCK = 1;
        public static final int EXPLANATION_AND_TWO_BTNS_BLOCK = 2;
    }
}
