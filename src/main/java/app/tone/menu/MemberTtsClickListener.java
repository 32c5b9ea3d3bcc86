/*
 * Click handler for a MultiRoleView. It turns on the global TTS flag, then asks the
 * ReaderMenuManager for the view's context to check the network and sync under the
 * "memberReaderTTS" tag.
 */
package app.tone.menu;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import app.novel.reader2.ReaderMenuManager;

public class MemberTtsClickListener implements View.OnClickListener {

    public final MultiRoleView roleView;

    public MemberTtsClickListener(MultiRoleView view) {
        this.roleView = view;
    }

    @Override
    public void onClick(View v) {

        novel.core.sdk.business.tts.player.flags.TtsFlags.globalTtsEnabled = true;

        ReaderMenuManager readerMenuManager = ReaderMenuManager.getInstance(roleView.getContext());
        readerMenuManager.checkNetworkAndSync("memberReaderTTS");
    }
}
