/*
 * On click, gets the reader menu manager from the wrapped TTS top view's context, asks it to check
 * the network and sync for "memberReaderTTS", and then reports the click with the "AIrole_vipicon"
 * label.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.novel.shelf.NovelShelfUtils;
import app.novel.reader2.ReaderMenuManager;

public class TtsVipIconClickListener implements View.OnClickListener {

    public final NovelReaderMultyRoleTtsTopView listContainer;

    public TtsVipIconClickListener(NovelReaderMultyRoleTtsTopView view) {
        listContainer = view;
    }

    @Override
    public void onClick(View v) {
        ReaderMenuManager.getInstance(listContainer.getContext()).checkNetworkAndSync("memberReaderTTS");
        // This label is the only difference from the banner listener.
        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", "AIrole_vipicon", null);
    }
}
