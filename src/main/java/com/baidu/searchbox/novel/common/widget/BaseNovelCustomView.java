package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import sdk.novel.ad.skin.night.NightModeHelper;

/**
 * 小说自定义控件的基类：构造时依次读属性、填充 getLayoutId 给出的布局、找控件、绑定监听、初始化数据，
 * 最后按当前日夜模式套用主题。子类各自实现这些步骤（同一步骤在不同子类里名字不同，这里逐一调用）。
 * 关心日夜切换的控件在重新挂到窗口上或 refresh 时，夜间模式变了就重新套用主题。
 */
public class BaseNovelCustomView extends RelativeLayout implements View.OnClickListener {

    private boolean appliedNightMode;

    public BaseNovelCustomView(Context context) {
        this(context, null);
    }

    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        beforeInit();
        // 属性
        parseAttrs(attrs);
        parseAttributes(attrs);
        initAttrs(attrs);
        applyAttributes(attrs);
        initAttributes(attrs);
        // 布局
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0 && needsInflate() && shouldInflateLayout()) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        // 控件
        initViews();
        findViews();
        initLayoutTransition();
        // 监听
        bindListeners();
        initListeners();
        initListener();
        setupClickListeners();
        setClickListener();
        bindClickListeners();
        registerEvents();
        setupViews();
        onReset();
        onStateReset();
        showDefaultState();
        // 数据
        onInitialize();
        initData();
        afterInit();
        onViewReady();
        onPostInit();
        onShow();
        // 主题
        refresh();
    }

    /** 按当前日夜模式重新套用主题。 */
    public void refresh() {
        appliedNightMode = isNightMode();
        applyTheme();
        onThemeChanged();
        applyStyle();
        updateTheme();
        refreshTheme();
        updateView();
        updateSendState();
    }

    public boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }

    /** 是否跟随日夜模式切换（子类按各自的名字回答，任一回答 false 即不跟随）。 */
    public boolean followsThemeChange() {
        return isNightModeSupported() && isExtraEnabled() && isCustomStyleEnabled() && isStyleEnabled()
                && isLazyLoad() && isViewEnabled() && isDownloadable() && isCardStyle() && shouldInterceptClick() && shouldInterceptTouch()
                && isFullScreen() && showsDivider() && shouldShow() && isValid();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (followsThemeChange() && appliedNightMode != isNightMode()) {
            refresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onRelease();
        onRecycle();
        release();
    }

    @Override
    public void onClick(View v) {
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    public boolean needsInflate() {
        return true;
    }

    public boolean shouldInflateLayout() {
        return true;
    }

    public void beforeInit() {
    }

    public void parseAttrs(AttributeSet attrs) {
    }

    public void parseAttributes(AttributeSet attrs) {
    }

    public void initAttrs(AttributeSet attrs) {
    }

    public void applyAttributes(AttributeSet attrs) {
    }

    public void initAttributes(AttributeSet attrs) {
    }

    public void initViews() {
    }

    public void findViews() {
    }

    public void initLayoutTransition() {
    }

    public void bindListeners() {
    }

    public void initListeners() {
    }

    public void initListener() {
    }

    public void setupClickListeners() {
    }

    public void setClickListener() {
    }

    public void bindClickListeners() {
    }

    public void registerEvents() {
    }

    public void setupViews() {
    }

    public void onReset() {
    }

    public void onStateReset() {
    }

    public void showDefaultState() {
    }

    public void onInitialize() {
    }

    public void initData() {
    }

    public void afterInit() {
    }

    public void onViewReady() {
    }

    public void onPostInit() {
    }

    public void onShow() {
    }

    public void applyTheme() {
    }

    public void onThemeChanged() {
    }

    public void applyStyle() {
    }

    public void updateTheme() {
    }

    public void refreshTheme() {
    }

    public void updateView() {
    }

    public void updateSendState() {
    }

    public void onRelease() {
    }

    public void onRecycle() {
    }

    public void release() {
    }

    public boolean isNightModeSupported() {
        return true;
    }

    public boolean isExtraEnabled() {
        return true;
    }

    public boolean isCustomStyleEnabled() {
        return true;
    }

    public boolean isStyleEnabled() {
        return true;
    }

    public boolean isLazyLoad() {
        return true;
    }

    public boolean isViewEnabled() {
        return true;
    }

    public boolean isDownloadable() {
        return true;
    }

    public boolean isCardStyle() {
        return true;
    }

    public boolean shouldInterceptClick() {
        return true;
    }

    public boolean shouldInterceptTouch() {
        return true;
    }

    public boolean isFullScreen() {
        return true;
    }

    public boolean showsDivider() {
        return true;
    }

    public boolean shouldShow() {
        return true;
    }

    public boolean isValid() {
        return true;
    }

    public void refreshView() {
        refresh();
    }
}
