/*
 * Bottom banner variant with image, text and a download button, whose layout depends on whether a
 * close button is wanted. A click on closeButton is passed to the listener's onReaderStart, and
 * any other click is forwarded to downloadButton.
 */
package app.reader.banner.ad.view;

import android.annotation.SuppressLint;
import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;
import ad.video.jili.widget.button.reader.bar.NovelAdBase;

@SuppressLint("ViewConstructor")
public class ReaderBannerPic11Download extends BottomBannerAdView {

    public ReaderBannerPic11Download(boolean withClose) {
        super(NovelSkinUtils.getAppContext(), null, withClose);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            BottomBannerAdView.OnBannerAdListener readerBottomAdLayout = listener;
            // A non-null listener must be a NovelAdBase, since it is cast before onReaderStart is
            // called.
            if (readerBottomAdLayout != null) {
                ((NovelAdBase) readerBottomAdLayout).onReaderStart();
            }
        } else {
            // any other click is forwarded to the download button
            if (downloadButton != null) {
                downloadButton.performClick();
            }
        }
    }

    @Override
    public int getLayoutId() {
        // withClose goes through AdHelper.getBoolean, and a true result selects the layout that
        // includes a close button.
        return AdHelper
                .getBoolean(withClose)
                ?
                R.layout.reader_bottom_banner_pic11_text_downloadbtn_with_close_layout
                :
                R.layout.reader_bottom_banner_pic11_text_downloadbtn_layout;

    }



    @Override
    public int getPlaceholderResId(boolean nightMode) {
        // The nightMode argument is not read; isNightMode decides between the night and day
        // placeholder drawables.
        return isNightMode()
                ?
                R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_night
                :
                R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_day;

    }


}
