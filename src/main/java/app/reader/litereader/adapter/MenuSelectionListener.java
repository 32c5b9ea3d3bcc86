/*
 * Receives the tags picked in the menu and always stores them on the activity. It saves them
 * through BookDataUtils only when no video ad is playing.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.MenuSelectionBinder;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import app.reader.litereader.util.BookDataUtils;

public class MenuSelectionListener implements NADefaultMenuView.OnMenuSelectListener {
    public final MenuSelectionBinder outer;

    public MenuSelectionListener(MenuSelectionBinder outer) {
        this.outer = outer;
    }

    @Override
    public void onSelected(List<String> tagList) {
        LiteReaderActivity.setCategories(outer.activity, tagList);
        // During a video ad the choice lives only on the activity and is not persisted.
        if(!LiteReaderActivity.getReaderState(outer.activity).videoAdPlaying){
            BookDataUtils.saveCategories(tagList);
        }
    }
}
