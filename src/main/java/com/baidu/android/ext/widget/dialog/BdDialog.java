package com.baidu.android.ext.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.ui.dialog.alert.toast.link.listener.WindowDimController;
import core.sdk.base.common.config.NovelRuntime;

/**
 * 以Activity展示的对话框：DialogBuilder设好标题、消息、自定义视图和按钮后show()，
 * 不需要传Context（用应用Context启动）。点按钮先回调按钮的监听，再关闭对话框。
 */
public class BdDialog extends Activity {

    public static final String EXTRA_BUILDER_KEY = "bd_dialog_builder_key";

    private static final Map<String, DialogBuilder> BUILDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public DialogBuilder builder;
    public LinearLayout dialogRoot;
    public TextView titleView;
    public TextView messageView;
    public FrameLayout customPanel;
    public LinearLayout buttonPanel;

    /** 按钮点击 */
    public interface ButtonClickListener {
        void onClick(View view);
    }

    /** 一个按钮：文字、文字颜色（颜色资源，0为默认）和点击监听 */
    public static class ButtonInfo {
        public CharSequence text;
        public int textColor;
        public ButtonClickListener listener;

        public ButtonInfo(CharSequence text, ButtonClickListener listener) {
            this(text, 0, listener);
        }

        public ButtonInfo(CharSequence text, int textColor, ButtonClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.listener = listener;
        }
    }

    public static class DialogBuilder {
        public CharSequence title;
        public CharSequence message;
        public View customView;
        public boolean cancelable = true;
        public final List<ButtonInfo> buttons = new ArrayList<>();

        public DialogBuilder() {
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setView(View view) {
            this.customView = view;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder addButton(ButtonInfo button) {
            if (button != null) {
                buttons.add(button);
            }
            return this;
        }

        /** 用应用Context打开对话框页面，页面从这里取回本Builder */
        public void show() {
            Context context = NovelRuntime.getAppContext();
            String key = String.valueOf(NEXT_KEY.incrementAndGet());
            BUILDERS.put(key, this);
            Intent intent = new Intent(context, BdDialog.class);
            intent.putExtra(EXTRA_BUILDER_KEY, key);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static TextView getMessageView(BdDialog dialog) {
        return dialog.messageView;
    }

    private final WindowDimController dimController = new WindowDimController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String key = getIntent() != null ? getIntent().getStringExtra(EXTRA_BUILDER_KEY) : null;
        builder = key != null ? BUILDERS.remove(key) : null;
        if (builder == null) {
            finish();
            return;
        }
        setFinishOnTouchOutside(builder.cancelable);
        buildViews();
        refreshUI();
        dimController.onSwitchChanged(ServiceRegistry.isNightMode());
        ServiceRegistry.forwardCallback(this, dimController);
    }

    @Override
    protected void onDestroy() {
        ServiceRegistry.unregisterCallback(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (builder == null || builder.cancelable) {
            super.onBackPressed();
        }
    }

    private void buildViews() {
        int padding = dp(20);
        dialogRoot = new LinearLayout(this);
        dialogRoot.setOrientation(LinearLayout.VERTICAL);
        dialogRoot.setMinimumWidth(dp(280));
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setPadding(padding, padding, padding, padding / 2);
        dialogRoot.addView(titleView);
        messageView = new TextView(this);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(padding, 0, padding, padding / 2);
        dialogRoot.addView(messageView);
        customPanel = new FrameLayout(this);
        dialogRoot.addView(customPanel);
        buttonPanel = new LinearLayout(this);
        buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
        dialogRoot.addView(buttonPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        setContentView(dialogRoot);
    }

    /** 按Builder重新填标题、消息、自定义视图和按钮 */
    public void refreshUI() {
        if (builder == null || dialogRoot == null) {
            return;
        }
        titleView.setText(builder.title);
        titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        messageView.setText(builder.message);
        messageView.setVisibility(TextUtils.isEmpty(builder.message) ? View.GONE : View.VISIBLE);
        customPanel.removeAllViews();
        if (builder.customView != null) {
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            customPanel.addView(builder.customView);
        }
        buttonPanel.removeAllViews();
        for (final ButtonInfo info : builder.buttons) {
            TextView button = new TextView(this);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setText(info.text);
            if (info.textColor != 0) {
                button.setTextColor(getResources().getColor(info.textColor));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.listener != null) {
                        info.listener.onClick(v);
                    }
                    finish();
                }
            });
            buttonPanel.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        applyTheme();
    }

    /** 日间/夜间的背景和文字颜色 */
    public void applyTheme() {
        if (dialogRoot == null) {
            return;
        }
        boolean night = ServiceRegistry.isNightMode();
        dialogRoot.setBackgroundColor(night ? 0xFF222222 : Color.WHITE);
        titleView.setTextColor(night ? 0xFF999999 : Color.BLACK);
        messageView.setTextColor(night ? 0xFF777777 : 0xFF333333);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
