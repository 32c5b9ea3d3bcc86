/*
 * Centered rule dialog whose two tabs switch one TextView between the newcomer rule and the team
 * rule text passed to the constructor. initView picks the starting tab from ruleType, then wires
 * both tabs and the close icon directly, so initListeners stays empty. Back presses and outside
 * touches are disabled, so the close icon is the dismissal this class wires.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 分裂-奖励规则
 */
public class FissionRewardRuleDialog extends AdDialog {
    /**
     * Only 1 opens on the newcomer tab; 0, 2 or any other value opens on the team tab.
     */
    private int ruleType; //1:新人规则 其他:团队规则
    private String newerRule;
    private String teamRule;
    private TextView ruleText;
    private TextView newerTab;
    private TextView teamTab;
    private ImageView closeView;

    public FissionRewardRuleDialog(Activity activity, String newerRule, String teamRule, int ruleType) {
        super(activity, 0L);
        this.newerRule = newerRule;
        this.teamRule = teamRule;
        this.ruleType = ruleType;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85);
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isBannerAd() {
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fission_reward_rule;
    }

    @Override
    protected void initView() {
        closeView = findViewById(R.id.iv_close);
        ruleText = findViewById(R.id.tv_rule);
        newerTab = findViewById(R.id.tv_newer_rule);
        teamTab = findViewById(R.id.tv_team_rule);
        // Both tabs get their selected state every time so exactly one is highlighted, and the
        // text follows the highlighted tab.
        if (ruleType == 1) {
            newerTab.setSelected(true);
            teamTab.setSelected(false);
            ruleText.setText(newerRule);
        } else {
            newerTab.setSelected(false);
            teamTab.setSelected(true);
            ruleText.setText(teamRule);

        }
        newerTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a fast repeat tap reported by ClickUtils; the same guard sits on the
                // team tab and the close icon.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                newerTab.setSelected(true);
                teamTab.setSelected(false);
                ruleText.setText(newerRule);
            }
        });
        teamTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                newerTab.setSelected(false);
                teamTab.setSelected(true);
                ruleText.setText(teamRule);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initListeners() {

    }
}
