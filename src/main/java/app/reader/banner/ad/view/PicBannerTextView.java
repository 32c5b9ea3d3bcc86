/*
 * Picture banner with text whose own logic is choosing the layout, the close-button variant when
 * AdHelper.getBoolean(withClose) holds and the plain one otherwise.
 */
package app.reader.banner.ad.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;

@SuppressLint("ViewConstructor")
public class PicBannerTextView extends BottomBannerAdView {

    public PicBannerTextView(boolean withClose) {
        // Built on the application context with no attributes.
        super(NovelSkinUtils.getAppContext(), null, withClose);
    }

    @Override
    public int getLayoutId() {
        return AdHelper.getBoolean(withClose) ? R.layout.reader_bottom_banner_pic32_text_with_close_layout : R.layout.reader_bottom_banner_pic32_text_layout;
    }
}
