/*
 * Inflates the multi-role voice row into itself and exposes its animation view, switch, try-listen
 * text and subtitle as public fields. Every constructor goes through initView. initView colors the
 * texts and divider through NovelUtils, gives each child a string tag and picks the VIP badge
 * artwork from the night-mode flag. A separate bindVipChargeView call connects an outside charge
 * view. The badge listener and the charge listener are both given this view.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.NovelUtils;
import com.baidu.searchbox.discovery.novel.view.BdReaderVoicelLottieView;
import com.example.novelaarmerge.R;
import app.tone.menu.MemberTtsClickListener;
import app.tone.menu.VipIconClickListener;

public class MultiRoleView extends RelativeLayout {

    public BdReaderVoicelLottieView voiceAnimView;

    public CheckBox roleSwitch;

    public TextView tryListenText;

    public TextView subTitleText;

    public MultiRoleView(Context context) {
        super(context, null, 0);
        initView(context);
    }

    public MultiRoleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public MultiRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this as the root attaches the layout's children to this RelativeLayout, so inflate
     * returns this view and mRootView is this object itself.
     */
    public final void initView(final Context context) {
        final View mRootView = LayoutInflater.from(context).inflate(
                R.layout.bdreader_tone_multi_role_layout, this);

        voiceAnimView = mRootView.findViewById(R.id.image_voice_anim);

        mRootView.findViewById(R.id.image_muti_role_tips);
        tryListenText = mRootView.findViewById(R.id.text_try_listen);
        tryListenText.setBackground(NovelUtils.getDrawable(R.drawable.novel_try_listen_bg));
        tryListenText.setTextColor(NovelUtils.toBookInfo(R.color.NC19));
        roleSwitch = mRootView.findViewById(R.id.checkbox_muti_role_switch);

        subTitleText = mRootView.findViewById(R.id.text_sub_title);
        subTitleText.setTextColor(NovelUtils.toBookInfo(R.color.GC4));
        View rootContainer =  mRootView.findViewById(R.id.layout_mrt_root);
        View roleviewLline = mRootView.findViewById(R.id.view_line);
        roleviewLline.setBackgroundColor(NovelUtils.toBookInfo(R.color.GC33));
        TextView headerText = (TextView)mRootView.findViewById(R.id.text_title);
        // These fixed string tags are values that View.findViewWithTag can match, so holders of
        // the view tree can reach these children without resource ids.
        rootContainer.setTag("layoutMRTRoot");
        roleviewLline.setTag("viewLine");
        headerText.setTag("textTitle");
        headerText.setTextColor(NovelUtils.toBookInfo(R.color.NC3));
        ImageView vipTag = mRootView.findViewById(R.id.image_user_vip_tag);

        tryListenText = mRootView.findViewById(R.id.text_try_listen);
        ImageView mutiRoleTips = mRootView.findViewById(R.id.image_muti_role_tips);
        mutiRoleTips.setTag("image_muti_role_tips");
        tryListenText.setTag("text_try_listen");
        voiceAnimView.setTag("image_voice_anim");
        mutiRoleTips.setTag("image_muti_role_tips");
        // Swaps the checkbox's default button for the reader preference selector drawable, so its
        // look follows that selector's states.
        roleSwitch.setButtonDrawable(R.drawable.novel_reader_set_preference_checkbox_selector);
        roleSwitch.setTag("checkbox_muti_role_switch");
        subTitleText.setTag("text_sub_title");
        vipTag.setTag("image_user_vip_tag");
        // The badge is made visible whatever visibility the layout declares.
        vipTag.setVisibility(VISIBLE);
        // Night mode is read only while the view is built, so the badge keeps this artwork until
        // initView runs again on a new instance.
        vipTag.setImageResource(ServiceRegistry.isNightMode() ? R.drawable.novel_voice_ai_mrt_tag_vip_selector_night : R.drawable.novel_voice_ai_mrt_tag_vip_selector);
        // The listener is handed this MultiRoleView, not the badge itself.
        vipTag.setOnClickListener(new VipIconClickListener(this));
    }

    /**
     * Overwrites any tag and click listener already on chargeVipView, so calling this again on
     * every show just rebinds the same handlers.
     */
    public void bindVipChargeView(View chargeVipView) {
        chargeVipView.setTag("layout_charge_vip");
        chargeVipView.setOnClickListener(new MemberTtsClickListener(this));
    }
}
