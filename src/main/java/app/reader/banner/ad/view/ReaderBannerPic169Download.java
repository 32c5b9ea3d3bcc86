/*
 * Bottom banner variant with a download button whose only override is the layout.
 * AdHelper.getBoolean(withClose) returning true selects the version with a close button, and false
 * selects the one without it.
 */
package app.reader.banner.ad.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

@SuppressLint("ViewConstructor")
public class ReaderBannerPic169Download extends BottomBannerAdView {

    public ReaderBannerPic169Download(boolean withClose) {
        super(NovelSkinUtils.getAppContext(), null,withClose);
    }

    @Override
    public int getLayoutId() {
        return AdHelper
                .getBoolean(withClose)
                ?
                R.layout.reader_bottom_banner_pic169_text_downloadbtn_with_close_layout
                :
                R.layout.reader_bottom_banner_pic169_text_downloadbtn_layout;
    }

}
