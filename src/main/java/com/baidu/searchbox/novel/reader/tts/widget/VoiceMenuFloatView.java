/*
 * Shows one themed menu button as a floating view, and sets its icon from a single drawable when
 * the views are created and again on every theme change. Click listeners set on this view are
 * stored instead of attached. The button itself gets a VoiceMenuFloatClickListener built around
 * this view, which can read the stored listener through the static getClickListener.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

import app.novel.tts.dialog.VoiceMenuFloatClickListener;

public class VoiceMenuFloatView extends BaseNovelCustomView {
    public NovelSelectorImageButton menuButton;

    public View.OnClickListener clickListener;

    public VoiceMenuFloatView(Context context) {
        super(context, null);
    }

    /**
     * Static accessor for the stored listener; returns null until setOnClickListener has been
     * called.
     */
    public static View.OnClickListener getClickListener(VoiceMenuFloatView view) {
        return view.clickListener;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        // do nothing
    }

    @Override
    public void bindListeners() {
        // do nothing
    }

    @Override
    public void onInitialize() {
        // do nothing
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_float_menu_layout;
    }

    public final void updateIcon() {
        menuButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_video_player_float_menu));
    }

    @Override
    public void initViews() {
        // menuButton must be assigned here before updateIcon and onThemeChanged can use it.
        menuButton = (NovelSelectorImageButton) findViewById(R.id.novel_voice_sib_float_menu);
        updateIcon();

        menuButton.setOnClickListener(new VoiceMenuFloatClickListener(this));
    }

    @Override
    public void onThemeChanged() {
        updateIcon();
    }

    /**
     * Unlike the normal View method, this only stores the listener and does not register it on
     * this view; each call replaces the previous one, and passing null clears it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
