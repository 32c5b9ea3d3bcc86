package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.video.endframe.common.impl;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.video.endframe.setup.params.AdSetupParams;

/**
 * 终帧层各处被点时的去向：图标、名称、“下一页”按钮与其余地方（重播由视图自己处理，只记页面标记）。
 */
public abstract class ButtonClickCallback extends BaseButtonClickCallback implements AdSetupParams {
    public abstract void onIconClick();

    public abstract void onNameClick();

    public abstract void onNextPageClick();

    public abstract void onOtherClick();
}
