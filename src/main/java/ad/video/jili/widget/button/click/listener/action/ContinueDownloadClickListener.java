/*
 * Dismisses the video view's close-tips dialog, shows the download button's progress bar, and then
 * starts AdHelper's download action for the current ad, passing its id, orientation, source tag
 * and the view's reward code.
 */
package ad.video.jili.widget.button.click.listener.action;

import android.view.View;

import app.novel.util.AdHelper;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

public class ContinueDownloadClickListener implements View.OnClickListener{
    public final NovelAdJiliVideoView listContainer;

    public ContinueDownloadClickListener(NovelAdJiliVideoView novelAdJiliVideoView) {
        this.listContainer = novelAdJiliVideoView;
    }

    @Override
    public void onClick(View v) {
        NovelAdJiliVideoView.getCloseTipsDialog(this.listContainer).dismiss();
        // The button view may be absent, so the progress bar is shown only when it exists.
        if (NovelAdJiliVideoView.getDownloadBtnView(this.listContainer) != null) {
            NovelAdJiliVideoView.getDownloadBtnView(this.listContainer).showProgressBar();
        }
        // With no ad model the dialog and progress bar still change, but no download action
        // starts.
        if (NovelAdJiliVideoView.getAdModel(this.listContainer) == null) {
            return;
        }
        AdHelper.onDownloadAction(
                NovelAdJiliVideoView.getAdModel(this.listContainer).adId,
                this.listContainer
                        .getOrientation(NovelAdJiliVideoView.getAdModel(this.listContainer)),
                NovelAdJiliVideoView.getAdModel(this.listContainer).sourceTag,
                NovelAdJiliVideoView.getRewardCode(this.listContainer));
    }
}
