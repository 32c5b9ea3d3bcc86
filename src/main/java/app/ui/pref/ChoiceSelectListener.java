/*
 * Handles a tap on one option of a single-choice view. The option's presenter persists and reports
 * its index, then the option becomes the view's only enabled and selected entry. Every other item
 * whose order differs is disabled and reset.
 */
package app.ui.pref;

import android.view.View;

import app.preference.adapter.PreferenceSpec;
import com.baidu.searchbox.novel.common.widget.NovelSingleChoiceView;

public class ChoiceSelectListener implements View.OnClickListener {
    public final NovelSingleChoiceView choiceView;
    public final PreferenceSpec item;

    public ChoiceSelectListener(NovelSingleChoiceView choiceView, PreferenceSpec item) {
        this.choiceView = choiceView;
        this.item= item;
    }

    @Override
    public void onClick(View v) {
        item.presenter.selectIndex(item.order);
        //単一だけ選ぶ
        NovelSingleChoiceView.setSelectedItem(choiceView,item);
        for (int i = 0; i < NovelSingleChoiceView.getItems(choiceView).size(); i++) {
            int order = NovelSingleChoiceView.getItems(choiceView).get(i).order;
            // Items are matched by order, not identity, so duplicates of the tapped order stay
            // untouched.
            if (order != item.order) {
                NovelSingleChoiceView.getItems(choiceView).get(i).enabled = false;
                NovelSingleChoiceView.getItems(choiceView).get(i).presenter.reset();
            }
        }
        item.enabled = true;
        // item.order is used as the child index, so each order must equal its option's position in
        // the container.
        NovelSingleChoiceView.getContainerOf(choiceView).getChildAt(item.order).setSelected(true);
        NovelSingleChoiceView.setSelectedIndex(choiceView,item.order);
    }
}
