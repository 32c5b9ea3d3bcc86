/*
 * Builds a full-size share popup from an inflated layout whose close and confirm buttons both go
 * to this view's own click handler. The reward data arrives afterwards through setShareData, which
 * also loads its window picture into the image view. Confirming opens the share dialog for that
 * data. Either button then logs a click stat tagged with which one was pressed, while clicks from
 * any other view log nothing.
 */
package app.novel.guide.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader.NovelAdHelper;
import app.novel.taskreward.RewardInfo;
import app.novel.util.AdHelper;

@SuppressLint("ViewConstructor")
public class SevenFreeShareView extends FrameLayout implements View.OnClickListener {

    public BdBaseImageView closeButton;
    public BdBaseImageView confirmButton;
    public Activity activity;

    public RewardInfo shareData;


    /**
     * Call this after construction, since it looks up a view in the inflated layout, and pass
     * non-null data, because its windowPic is read at once.
     */
    public void setShareData(RewardInfo data) {
        shareData = data;
        NovelContainerImageView shareImgView = findViewById(R.id.novel_seven_free_share_img);
        shareImgView.setImageUrl(shareData.windowPic);
    }

    public SevenFreeShareView(Activity context) {
        super(context);
        activity = context;
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.novel_seven_free_share_layout, this, true);
        closeButton = (BdBaseImageView) findViewById(R.id.novel_share_close);
        closeButton.setOnClickListener(this);
        confirmButton = (BdBaseImageView) findViewById(R.id.novel_share_confirm);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        String clickcontent;
        if (v == confirmButton) {
            NovelAdHelper.showShareDialog(activity, shareData);
            clickcontent = "share_confirm";
        } else if (v == closeButton) {
            clickcontent = "share_cancel";
        } else {
            return;
        }

        AdHelper.reportNovelStat("835", "click", "7days_adopted_popup", clickcontent);
    }
}
