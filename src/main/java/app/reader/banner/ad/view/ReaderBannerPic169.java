/*
 * Bottom banner variant that only customizes its layout. AdHelper.getBoolean(withClose) picks the
 * text-and-button layout with a close button when true, and the same layout without one otherwise.
 */
package app.reader.banner.ad.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

@SuppressLint("ViewConstructor")
public class ReaderBannerPic169 extends BottomBannerAdView {

    public ReaderBannerPic169(boolean withClose) {
        super(NovelSkinUtils.getAppContext(), null,withClose);
    }

    @Override
    public int getLayoutId() {
        return AdHelper
                .getBoolean(withClose)
                ?
                R.layout.reader_bottom_banner_pic169_text_btn_with_close_layout
                :
                R.layout.reader_bottom_banner_pic169_text_btn_layout;
    }


}
