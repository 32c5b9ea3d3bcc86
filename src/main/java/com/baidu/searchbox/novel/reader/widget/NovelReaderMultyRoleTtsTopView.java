/*
 * Top panel for multi-role text-to-speech in the reader, built entirely in initView, which every
 * constructor calls. It inflates a portrait or landscape layout straight into this LinearLayout
 * and loads two VIP backgrounds by resource name. It then tags the child views with fixed strings
 * and wires the VIP icon and banner clicks to listener objects built with this view. As an
 * ActionCallback, onAction later reapplies the checkbox background that initView first set.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.BdReaderlLottieView;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;
import app.novel.reader.ui.bookshelf.tips.TtsVipBannerClickListener;
import app.novel.reader.ui.bookshelf.tips.TtsVipIconClickListener;

import app.novel.offline.ResourceImageLoader;
import app.reader.menu.ActionCallback;

public class NovelReaderMultyRoleTtsTopView extends LinearLayout implements ActionCallback {

    public NovelReaderMultyRoleTtsTopView(Context context) {
        super(context);
        initView();
    }

    public NovelReaderMultyRoleTtsTopView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NovelReaderMultyRoleTtsTopView(Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BdReaderlLottieView voiceAnimView;
    public View chargeVipLayout;
    public TextView chargeVipText;
    public View nightMaskView;
    public CheckBox muteRoleSwitch;
    public TextView subTitleText;

    /**
     * Orientation is read once, at construction, so a later rotation keeps the layout chosen then.
     * Inflating with attachToRoot true makes the layout's views children of this view, which is
     * why the findViewById calls below resolve here.
     */
    public final void initView() {
        LayoutInflater.from(getContext())
                .inflate(NovelUtils.isPortrait() ?
                        R.layout.bdreader_novel_multy_user_tts : R.layout.bdreader_novel_multy_user_tts_land, this, true);
        voiceAnimView = findViewById(R.id.image_voice_anim);
        chargeVipLayout = findViewById(R.id.layout_charge_vip);
        nightMaskView = findViewById(R.id.v_night_mask);
        chargeVipText = findViewById(R.id.text_charge_vip);
        muteRoleSwitch = findViewById(R.id.checkbox_muti_role_switch);
        subTitleText = findViewById(R.id.text_sub_title);

        // 背景
        LinearLayout mBackgroundRoot = (LinearLayout) findViewById(R.id.ll_container);
        // The container and charge-button backgrounds are loaded by name through
        // ResourceImageLoader instead of from drawable ids.
        ResourceImageLoader loader = new ResourceImageLoader();
        loader.loadVipImage(getContext(), getResources(), mBackgroundRoot, "bg_charge_vip");
        loader.loadVipImage(getContext(), getResources(), chargeVipText, "bg_round_buttong");

        View layoutMutiRoleRoot = findViewById(R.id.layout_mrt_root);
        View viewLine = findViewById(R.id.view_line);
        View rlViewLineLayout = findViewById(R.id.rl_view_line_layout);
        View textTitle = findViewById(R.id.text_title);

        // These string tags are what a findViewWithTag lookup would match, so changing one changes
        // which child such a lookup finds.
        layoutMutiRoleRoot.setTag("layoutMRTRoot");
        viewLine.setTag("viewLine");
        textTitle.setTag("textTitle");
        nightMaskView.setTag("vNightMask");

        ImageView userVipTagView = findViewById(R.id.image_user_vip_tag);
        TextView textTryListen = findViewById(R.id.text_try_listen);
        ImageView mImageMutiRoleTips = findViewById(R.id.image_muti_role_tips);

        mImageMutiRoleTips.setTag("image_muti_role_tips");
        textTryListen.setTag("text_try_listen");
        rlViewLineLayout.setTag("rlViewLineLayout");

        voiceAnimView.setTag("image_voice_anim");
        chargeVipLayout.setTag("layout_charge_vip");
        chargeVipText.setTag("text_charge_vip");
        mImageMutiRoleTips.setTag("image_muti_role_tips");

        muteRoleSwitch.setBackground(NovelUtils.getDrawable(R.drawable.novel_reader_set_preference_checkbox_selector));
        muteRoleSwitch.setTag("checkbox_muti_role_switch");
        subTitleText.setTag("text_sub_title");
        userVipTagView.setTag("image_user_vip_tag");

        // The VIP tag icon is made visible whatever the layout says. Both click listeners are then
        // built with this view, the ActionCallback whose onAction resets the switch background.
        userVipTagView.setVisibility(VISIBLE);
        userVipTagView.setOnClickListener(new TtsVipIconClickListener(this));
        chargeVipLayout.setOnClickListener(new TtsVipBannerClickListener(this));
    }

    @Override
    public void onAction() {
        if(muteRoleSwitch != null) {
            // This fetches the same selector through NovelUtils that initView set, so the
            // background is resolved again at the time of the callback.
            muteRoleSwitch.setBackground(NovelUtils.getDrawable(R.drawable.novel_reader_set_preference_checkbox_selector));
        }
    }
}
