/*
 * Bottom banner variant that changes nothing but the layout choice. When
 * AdHelper.getBoolean(withClose) is true, the text-and-button layout with a close button is
 * inflated, otherwise the plain one.
 */
package app.reader.banner.ad.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

@SuppressLint("ViewConstructor")
public class ReaderBannerPic32 extends BottomBannerAdView {

    public ReaderBannerPic32(boolean withClose){
        super(NovelSkinUtils.getAppContext(), null,withClose);
    }

    @Override
    public int getLayoutId() {
        return AdHelper
                .getBoolean(withClose)
                ?
                R.layout.reader_bottom_banner_pic32_text_btn_with_close_layout
                :
                R.layout.reader_bottom_banner_pic32_text_btn_layout;
    }

}
