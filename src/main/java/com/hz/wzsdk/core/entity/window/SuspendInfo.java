package com.hz.wzsdk.core.entity.window;

/**
 * 新人悬浮窗信息（getNewerFloatConfig 的 obj）。
 * The tree reads none of its fields (SuspendInfoPresenter only hands the parsed bean to the
 * view), so no fields are declared here.
 */
public class SuspendInfo {
}
