/*
 * Bottom banner variant built from the application context with no attributes, which inflates one
 * fixed container layout whatever withClose says.
 */
package app.reader.banner.ad.view;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;

@SuppressLint("ViewConstructor")
public class ReaderBannerContainerView extends BottomBannerAdView {

    public ReaderBannerContainerView(boolean withClose){
        super(NovelSkinUtils.getAppContext(), null,withClose);
    }

    @Override
    public int getLayoutId() {
        return R.layout.reader_bottom_banner_ad_container_layout;
    }

}
