/*
 * Pairs a display label with the index of the choice it stands for.
 */
package novel.core.ui.widget.base.common.TabViewHolder.ViewRecycler.dialog;

public class ChoiceItem {

    public int itemIndex;
    public String label;

    public ChoiceItem(String str, int i) {
        itemIndex = i;
        label = str;
    }
}
