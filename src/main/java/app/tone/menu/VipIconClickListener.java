/*
 * Click handler for a MultiRoleView. It asks the view's ReaderMenuManager to check the network and
 * sync under "memberReaderTTS" without setting the global TTS flag, unlike MemberTtsClickListener.
 * It then reports the click through NovelShelfUtils.
 */
package app.tone.menu;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import app.novel.reader2.ReaderMenuManager;
import app.novel.shelf.NovelShelfUtils;

public class VipIconClickListener implements View.OnClickListener {

    public final MultiRoleView roleView;

    public VipIconClickListener(MultiRoleView view) {
        this.roleView = view;
    }

    @Override
    public void onClick(View v) {

        ReaderMenuManager readerMenuManager = ReaderMenuManager.getInstance(roleView.getContext());
        readerMenuManager.checkNetworkAndSync("memberReaderTTS");
        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", "AIrole_vipicon", null);
    }
}
