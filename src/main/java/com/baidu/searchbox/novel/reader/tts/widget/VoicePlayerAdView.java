/*
 * Displays up to four recommended-book slots, each with a cover and a title, inside a container
 * that stays hidden until a non-empty list arrives. initViews collects the slot layouts that exist
 * into bookItems and applies theme colors, and bindListeners depends on that list to attach the
 * click handlers. onInitialize creates the presenter with this view and asks it to refresh.
 * Results arrive through the ToneListCallback methods onListLoaded and onListCleared, which fill
 * the slots or hide the container. A tap on a slot calls openDetail with the slot's index, and the
 * change text calls loadNextPage.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.util.NovelUtils;

import app.tone.callback.ToneListCallback;
import app.novel.model.AdItem;

public class VoicePlayerAdView extends BaseNovelCustomView implements ToneListCallback {
    /**
     * Stays null until onInitialize, and both click handlers check it, so taps before then do
     * nothing.
     */
    public AdPresenter dialogFactory;

    public TextView changeText;
    public RelativeLayout rootLayout;
    /**
     * Holds one entry for each slot layout found, in layout order; these indices are the positions
     * used both for openDetail and for matching ad items.
     */
    public List<BookItem> bookItems;
    public TextView guessLikeText;
    public ImageView changeIcon;

    public VoicePlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AdPresenter getDialogFactory(VoicePlayerAdView view) {
        return view.dialogFactory;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void bindListeners() {
        if (changeText != null) {
            changeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogFactory != null) {
                        ((app.novel.reader.tts.ui.AdPresenter) dialogFactory).loadNextPage();
                    }
                }
            });
        }

        // Needs the bookItems list built by initViews. Each listener captures its own index i, so
        // the position sent is the list index, not the layout number.
        for (int i = 0; i < bookItems.size(); i++) {
            RelativeLayout bookLayout = bookItems.get(i).bookLayout;

            if (bookLayout != null) {
                bookLayout.setOnClickListener(new ItemClickListener(i));
            }
        }

    }

    /**
     * Can run both at setup and on every theme change, since it only reassigns drawables and
     * colors; each view is null-checked before use.
     */
    public final void applyTheme() {
        if (rootLayout != null) {
            rootLayout.setBackground(NovelUtils.getDrawable(R.drawable.novel_voice_ad_container_bg));
        }

        if (guessLikeText != null) {
            guessLikeText.setTextColor(NovelUtils.getColor(R.color.NC70));
        }

        if (changeText != null) {
            changeText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }

        if (changeIcon != null) {
            changeIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_voice_ad_change_icon));
        }

        for (BookItem bookItem : bookItems) {
            if (bookItem.nameView != null) {
                bookItem.nameView.setTextColor(NovelUtils.getColor(R.color.NC70));
            }
        }
    }

    @Override
    public void onInitialize() {
        // The presenter is given this view, and refresh is called right after so a first list is
        // requested.
        dialogFactory = new app.novel.reader.tts.ui.AdPresenter(this);
        ((app.novel.reader.tts.ui.AdPresenter) dialogFactory).refresh();
    }

    @Override
    public boolean shouldShow() {
        // Always true, whether or not any list has loaded; whether content is visible is
        // controlled through rootLayout instead.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_ad_container_layout;
    }

    /**
     * A null layout adds no entry, so the slots after it move up: if bookinfo2 is absent,
     * bookinfo3 becomes index 1. The cover gets the default shelf-cover background.
     */
    public final void bindBookItem(RelativeLayout bookLayout) {
        if (bookLayout != null) {
            NovelContainerImageView coverView = (NovelContainerImageView)bookLayout.findViewById(R.id.novel_voice_ad_sdv_book_image);
            if (coverView != null) {
                coverView.setBackgroundDrawable(NovelUtils.getDrawable(R.drawable.novel_shelf_default_cover));
            }
            TextView nameView = (TextView) bookLayout.findViewById(R.id.novel_voice_ad_tv_book_name);
            if (bookItems != null) {
                bookItems.add(new BookItem(bookLayout, coverView, nameView));
            }
        }
    }

    @Override
    public void initViews() {
        // Recreated on each initViews call, so entries from an earlier call are dropped before the
        // four layouts are bound again.
        bookItems = new ArrayList<BookItem>();

        rootLayout = (RelativeLayout)findViewById(R.id.novel_voice_ad_rl_root);

        guessLikeText = (TextView)findViewById(R.id.novel_voice_ad_tv_guess_like);

        LinearLayout changeLayout = (LinearLayout)findViewById(R.id.novel_voice_ad_ll_change);
        changeText = (TextView)findViewById(R.id.novel_voice_ad_tv_change);
        changeIcon = (ImageView)findViewById(R.id.novel_voice_ad_iv_change);

        RelativeLayout bookLayout1 = (RelativeLayout)findViewById(R.id.novel_voice_ad_rl_bookinfo1);
        RelativeLayout bookLayout2 = (RelativeLayout)findViewById(R.id.novel_voice_ad_rl_bookinfo2);
        RelativeLayout bookLayout3 = (RelativeLayout)findViewById(R.id.novel_voice_ad_rl_bookinfo3);
        RelativeLayout bookLayout4 = (RelativeLayout)findViewById(R.id.novel_voice_ad_rl_bookinfo4);

        bindBookItem(bookLayout1);
        bindBookItem(bookLayout2);
        bindBookItem(bookLayout3);
        bindBookItem(bookLayout4);

        // The container starts hidden. onListLoaded shows it once a list with items arrives, and
        // onListCleared hides it again.
        hideContainer();
        applyTheme();
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    @Override
    public void onListLoaded(List<AdItem> adList) {
        if (adList != null && bookItems != null) {
            // Only a non-empty list makes the container visible; an empty list leaves the
            // visibility as it was.
            if (rootLayout != null && adList.size() > 0) {
                rootLayout.setVisibility(VISIBLE);
            }
            // Fills the smaller of the two counts. With 6 ads and 4 slots, only the first 4 ads
            // are used; with 2 ads, slots 3 and 4 keep their earlier title and cover.
            for (int i = 0; i < adList.size() && i < bookItems.size(); i++) {
                AdItem adItem = adList.get(i);
                BookItem bookItem = bookItems.get(i);

                // A null ad item leaves its slot unchanged.
                if (adItem != null && bookItem != null) {
                    if (bookItem.nameView != null) {
                        bookItem.nameView.setText(adItem.title);
                    }

                    if (bookItem.coverView != null) {
                        bookItem.coverView.setImageUrl(adItem.coverImage);
                    }
                }
            }
        }
    }

    @Override
    public void onListCleared() {
        // Only hides the container; titles and covers stay as they were until the next
        // onListLoaded overwrites them.
        if (rootLayout != null) {
            rootLayout.setVisibility(GONE);
        }
    }

    public void hideContainer() {
        if (rootLayout != null) {
            rootLayout.setVisibility(GONE);
        }
    }

    /** 推荐书列表的处理：点第 position 本打开详情，"换一换"载下一页。 */
    public interface AdPresenter {
        void openDetail(int position);

        void loadNextPage();
    }

    /**
     * Groups one slot's layout, cover and title views; the constructor's third argument becomes
     * nameView.
     */
    private class BookItem{
        public RelativeLayout bookLayout;
        public NovelContainerImageView coverView;
        public TextView nameView;

        public BookItem(RelativeLayout layout, NovelContainerImageView coverView, TextView detailView) {
            this.bookLayout = layout;
            this.coverView = coverView;
            this.nameView = detailView;
        }

    }

    /**
     * Each instance is bound to one slot index, and a click forwards that index to the presenter.
     */
    private class ItemClickListener implements OnClickListener {
        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (dialogFactory != null) {
                ((app.novel.reader.tts.ui.AdPresenter) dialogFactory).openDetail(position);
            }
        }
    }
}
