package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$5;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import java.util.List;

import app.reader.litereader.util.BookDataUtils;

public class MenuSelectionListener implements NADefaultMenuView.OnMenuSelectListener {
    public final LiteReaderActivity$5 outer;

    public MenuSelectionListener(LiteReaderActivity$5 outer) {
        this.outer = outer;
    }

    @Override
    public void onSelected(List<String> tagList) {
        // The categories always reach the activity.
        LiteReaderActivity.setCategories(outer.this$0, tagList);
        // While a video ad plays, the selection is not saved and lives only on the activity.
        if(!LiteReaderActivity.getReaderState(outer.this$0).videoAdPlaying){
            BookDataUtils.saveCategories(tagList);
        }
    }
}
