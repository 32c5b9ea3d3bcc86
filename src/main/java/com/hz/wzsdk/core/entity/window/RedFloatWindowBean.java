package com.hz.wzsdk.core.entity.window;

/**
 * 红包悬浮窗配置（/app/api/wz/float/ball/cfg 的 obj）。
 * The tree reads none of its fields (RewardPresenter only hands the parsed bean to the view), so
 * no fields are declared here.
 */
public class RedFloatWindowBean {
}
