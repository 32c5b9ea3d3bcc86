package com.hz.mobile.game.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * The button of a game row: "打开" opens the game when it is installed, otherwise "去玩" opens the
 * game's details page (where it is downloaded), recording the list it came from (menu index of
 * PutStatHelper.PutStatGameMenu). A game taken off the shelf shows "已下架" and does nothing.
 */
public class MobileGameButton extends TextView implements View.OnClickListener {

    private String packageName;
    private int gameId;
    private int menuIndex;
    private boolean onShelf = true;

    public MobileGameButton(Context context) {
        this(context, null);
    }

    public MobileGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.WHITE);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(h, v, h, v);
        setOnClickListener(this);
    }

    /**
     * Binds a game found by search.
     */
    public void bindDownload(String packageName, int gameId, String appName, String appIcon, String appBrief, int menuIndex) {
        bind(packageName, gameId, menuIndex, true);
    }

    /**
     * Binds a game of a list; onShelf false marks a game that can no longer be played.
     */
    public void bindGame(String packageName, int gameId, String appName, String appIcon, String downloadUrl, int menuIndex, boolean onShelf) {
        bind(packageName, gameId, menuIndex, onShelf);
    }

    private void bind(String packageName, int gameId, int menuIndex, boolean onShelf) {
        this.packageName = packageName;
        this.gameId = gameId;
        this.menuIndex = menuIndex;
        this.onShelf = onShelf;
        refresh();
    }

    /**
     * Shows the state of the bound game (installed or not may have changed).
     */
    public void refresh() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 14);
        if (!onShelf) {
            setText("已下架");
            bg.setColor(Color.parseColor("#CCCCCC"));
        } else if (isInstalled()) {
            setText("打开");
            bg.setColor(Color.parseColor("#FF6D24"));
        } else {
            setText("去玩");
            bg.setColor(Color.parseColor("#FF3A3A"));
        }
        setBackground(bg);
        setEnabled(onShelf);
    }

    private boolean isInstalled() {
        return packageName != null && !packageName.isEmpty() && AppUtils.isInstallApp(packageName);
    }

    @Override
    public void onClick(View v) {
        if (!onShelf || ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (isInstalled()) {
            AppUtils.launchApp(packageName);
            return;
        }
        PutStatHelper.getInstance().setEntryLoc(String.valueOf(gameId), menuIndex);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(gameId));
    }
}
