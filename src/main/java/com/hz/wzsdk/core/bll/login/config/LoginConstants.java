package com.hz.wzsdk.core.bll.login.config;

/**
 * 登录常量配置类 - 统一管理登录相关的常量定义
 */
public class LoginConstants {

    // ========== 登录类型常量 ==========

    /** 普通登录类型 */
    public static final int LOGIN_TYPE_NORMAL = 1;

    /** 快速登录类型 */
    public static final int LOGIN_TYPE_QUICK = 2;

    /** 登录方式 - 手机号登录 */
    public static final int LOGIN_TYPE_PHONE = 1;

    /** 登录方式 - 微信授权登录 */
    public static final int LOGIN_TYPE_WECHAT = 2;

    /** 登录方式 - 授权登录 */
    public static final int LOGIN_TYPE_AUTH = 3;

    /** 登录请求超时时间（毫秒） */
    public static final int REQUEST_TIMEOUT_MS = 2000;

}
