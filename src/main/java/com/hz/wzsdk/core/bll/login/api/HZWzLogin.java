/*
 * Static entry points that put login, WeChat binding, logout and a combined login-then-WeChat
 * authorization in front of PhoneLoginManager, AlipayLoginHelper and WechatLoginHelper. Each
 * public flow wraps the caller's listener in an anonymous adapter that first does its own
 * bookkeeping, such as refreshing login state after success or clearing user info after logout,
 * and then forwards to the caller's listener only when it is non-null. The static lastLoginTime is
 * shared by loginByType and authLogin: loginByType stamps it, while authLogin checks and then
 * stamps it, so a loginByType call also blocks an authLogin started within the interval. The
 * binding queries and setters delegate directly to PhoneLoginManager.
 */
package com.hz.wzsdk.core.bll.login.api;

import android.app.Activity;

import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.AlipayLoginHelper;
import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.PhoneLoginManager;
import com.hz.wzsdk.core.bll.login.WechatLoginHelper;
import com.hz.wzsdk.core.bll.login.config.LoginConstants;

/**
 * 登录管理类 - 主要用于管理用户的登录、注销、授权和微信绑定流程
 *
 * <p>该类的所有方法都是静态的，可以直接通过类名调用，结果通过回调接口返回。</p>
 *
 * <p>授权登录存在防重复点击机制（2秒间隔），防止快速重复调用。</p>
 */
public class HZWzLogin {

    /**
     * 最后一次登录时间戳，用于授权登录的防重复点击
     */
    private static long lastLoginTime;
    
    /**
     * 防重复点击间隔时间（毫秒）
     */
    private static final long CLICK_INTERVAL_MS = LoginConstants.REQUEST_TIMEOUT_MS;

    /**
     * The wrapper logout installs; the manager holds it only weakly, so it is kept here.
     */
    private static LoginBaseManager.OnLogoutListener logoutListener;

    /**
     * 启动登录流程，成功后刷新登录状态
     *
     * @param activity     启动登录的Activity实例
     * @param listener     登录结果回调接口，可为null
     * @see OnSdkLoginListener 用于接收登录各种状态的回调
     */
    public static void startLogin(final Activity activity, final OnSdkLoginListener listener) {
        AlipayLoginHelper helper = new AlipayLoginHelper();
        helper.login(activity, new OnSdkLoginListener() {
            @Override
            public void onWarning(String msg) {
                // 警告信息按失败回调通知
                if (null != listener) {
                    // The caller's listener never receives onWarning from this method; a warning
                    // arrives at its onFail with the same message, so callers see only success,
                    // failure or cancel.
                    listener.onFail(msg);
                }
            }

            // refreshLoginState is called before the caller's onSuccess2, and it runs even when
            // the caller passed a null listener.
            @Override
            public void onSuccess2() {
                // 更新登录状态
                PhoneLoginManager.getInstance().refreshLoginState();
                
                if (null != listener) {
                    listener.onSuccess2();
                }
            }

            @Override
            public void onFail(String msg) {
                if (null != listener) {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onCancel2() {
                if (null != listener) {
                    listener.onCancel2();
                }
            }
        });
    }

    /**
     * 绑定微信账号，成功后刷新登录状态
     *
     * @param activity 绑定微信的Activity实例
     * @param listener 绑定结果回调接口，可为null
     * @see OnBindWechatListener 用于接收微信绑定各种状态的回调
     */
    public static void bindWechat(final Activity activity, final OnBindWechatListener listener) {
        // Same adapter shape as startLogin: login state is refreshed only on a successful bind,
        // and the other three outcomes pass through unchanged.
        WechatLoginHelper weChatBindHelper = new WechatLoginHelper();
        weChatBindHelper.loginWithWechat(activity, new OnBindWechatListener() {
            @Override
            public void onBindWechatSuccess() {
                // 绑定成功后更新状态
                PhoneLoginManager.getInstance().refreshLoginState();
                
                if(null != listener) {
                    listener.onBindWechatSuccess();
                }
            }

            @Override
            public void onWeChatAuthCancel() {
                if(null != listener) {
                    listener.onWeChatAuthCancel();
                }
            }

            @Override
            public void onWeChatAuthFail(String msg) {
                if(null != listener) {
                    listener.onWeChatAuthFail(msg);
                }
            }

            @Override
            public void onBindWechatFail(String msg) {
                if(null != listener) {
                    listener.onBindWechatFail(msg);
                }
            }
        });
    }

    /**
     * 根据登录类型登录
     *
     * @param activity 当前Activity，不能为null
     * @param type 登录类型
     * @param listener 登录结果回调
     */
    public static void loginByType(Activity activity, String type, final OnUserLoginListener listener) {
        // A null Activity throws IllegalArgumentException before any state is touched, so
        // lastLoginTime keeps its previous value.
        if (activity == null) {
            HzLog.debug2("login  Activity is null ");
            throw new IllegalArgumentException("Activity is null");
        }
        // Stamps the shared timestamp without checking it, so this method is never throttled
        // itself, but an authLogin within CLICK_INTERVAL_MS (2000 ms) afterwards is dropped.
        // Example: loginByType at t=5000 and authLogin at t=6500 give 1500 ≤ 2000, so authLogin
        // returns without doing anything.
        lastLoginTime = System.currentTimeMillis();

        // The type string goes to PhoneLoginManager unchanged; success and visitor outcomes are
        // logged before forwarding, while failure and cancel are forwarded without logging.
        PhoneLoginManager.getInstance().login(activity, type, new OnUserLoginListener() {
            @Override
            public void onSuccess() {
                HzLog.info("LOGIN", "login onSuccess ===>");
                if (listener!= null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onVisitor() {
                HzLog.info("LOGIN", "login onVisitor ===>");
                if (listener!= null) {
                    listener.onVisitor();
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener!= null) {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onCancel() {
                if (listener!= null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * 检查手机号绑定状态
     *
     * @return true-已绑定手机号，false-未绑定
     */
    public static boolean isMobileBind() {
        return PhoneLoginManager.getInstance().isMobileBind();
    }

    /**
     * 检查微信绑定状态
     *
     * @return 用户是否已绑定微信
     */
    public static boolean isWechatBound() {
        // Reads the same WeChat flag that authLogin checks to decide whether the WeChat
        // authorization step can be skipped.
        return PhoneLoginManager.getInstance().isWxBind();
    }

    /**
     * 注销，成功后清除用户信息
     *
     * @param listener 注销结果回调，可为null
     */
    public static void logout(final LoginBaseManager.OnLogoutListener listener) {
        // Only registers an adapter on PhoneLoginManager; this method does not itself start a
        // logout, and each call replaces the adapter stored by the previous call.
        PhoneLoginManager.getInstance().setLogoutListener(logoutListener = new LoginBaseManager.OnLogoutListener() {
            // User info is cleared only on success, and before the caller is notified; on failure
            // nothing is cleared.
            @Override
            public void onSuccess() {
                // 清除用户信息
                UserInfoManager.getInstance().clearMineInfo();
                
                if (null != listener) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail() {
                if (null != listener) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 静默退出登录，不处理任何退出状态
     *
     */
    public static void logoutQuietly() {
        // Registers the same adapter with a null listener, so a later successful logout still
        // clears user info but notifies nobody.
        logout(null);
    }
    /**
     * 执行授权登录流程：先弹框登录，登录成功后若未绑定微信则走微信授权绑定
     *
     * <p>防重复机制会忽略间隔不超过 {@link #CLICK_INTERVAL_MS} 的重复调用。</p>
     *
     * @param activity 需要启动登录流程的Activity实例，不能为null
     * @param listener 登录回调接口，用于接收登录结果
     * @see OnLoginAuthListener 登录回调接口
     */
    public static void authLogin(final Activity activity, final OnLoginAuthListener listener) {
        // Checked before the throttle, so a null Activity always throws rather than being silently
        // ignored as a repeated tap.
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }

        long now = System.currentTimeMillis();
        // The call is dropped with no callback at all when at most CLICK_INTERVAL_MS has passed
        // since the last stamp. Example: stamp at 10000 and a call at 12000 give 2000 ≤ 2000,
        // which is ignored; a call at 12001 proceeds. lastLoginTime starts at 0, so the first call
        // passes.
        if (now - lastLoginTime <= CLICK_INTERVAL_MS) {
            // 防连续点击
            return;
        }
        // The stamp is set before the login dialog starts, so repeated taps while the dialog is
        // open are dropped too, for the same interval.
        lastLoginTime = System.currentTimeMillis();

        // 调用弹框登录
        PhoneLoginManager.getInstance().login(activity, "auth", new OnUserLoginListener() {
            @Override
            public void onSuccess() {
                // onLoginSuccess is sent first on every success path, so a listener may receive
                // onLoginSuccess followed by onFail or onCancel if the WeChat step later fails.
                if (listener != null) {
                    listener.onLoginSuccess();
                }

                // 如果微信已经绑定过
                if (PhoneLoginManager.getInstance().isWxBind()) {
                    // Already bound: authorization finishes at once, and unlike the WeChat branch,
                    // login state is not refreshed here.
                    if (listener != null) {
                        listener.onAuthSuccess();
                    }
                    return;
                }

                // 否则走微信授权登录
                new WechatLoginHelper().loginWithWechat(activity, new OnBindWechatListener() {
                    // Both a bind failure and an authorization failure reach the caller as the
                    // same onFail with the helper's message.
                    @Override
                    public void onBindWechatFail(String msg) {
                        if (listener != null) {
                            listener.onFail(msg);
                        }
                    }

                    @Override
                    public void onBindWechatSuccess() {
                        // State is refreshed before onAuthSuccess so that isWxBind and related
                        // queries are updated by the time the caller hears of success.
                        PhoneLoginManager.getInstance().refreshLoginState();
                        if (listener != null) {
                            listener.onAuthSuccess();
                        }
                    }

                    @Override
                    public void onWeChatAuthCancel() {
                        // A cancelled WeChat authorization is reported with the same onCancel as a
                        // cancelled login dialog, so the caller cannot tell the two steps apart.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onWeChatAuthFail(String msg) {
                        if (listener != null) {
                            listener.onFail(msg);
                        }
                    }
                });
            }

            @Override
            public void onVisitor() {
                if (listener != null) {
                    // A visitor result counts as failure here and is reported with a fixed
                    // message, so authLogin succeeds only for a logged-in, non-visitor account.
                    listener.onFail("登录失败");
                }
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * 设置调试模式
     *
     * @param isDebug true 表示开启调试，false 表示关闭
     */
    public static void setDebugMode(boolean isDebug) {
        PhoneLoginManager.getInstance().setMobileBind(isDebug);
    }

    /**
     * 设置微信绑定状态
     *
     * @param isBind true 表示已绑定微信，false 表示未绑定
     */
    public static void setWxBind(boolean isBind) {
        // Overrides the flag that isWechatBound and authLogin read; setting it to true makes
        // authLogin skip WeChat authorization after login.
        PhoneLoginManager.getInstance().setWxBind(isBind);
    }

    /**
     * 静默登录监听器接口
     */
    public interface OnUserLoginSilenceListener {
        /**
         * 登录成功回调
         */
        void onSuccess();
        /**
         * 游客登录回调
         */
        void onVisitor();
    }


    /** 登录回调 */
    public interface OnUserLoginListener extends OnUserLoginSilenceListener {
        /** 登录失败回调 */
        void onFail(String msg);
        /**
         * Called on user cancel; loginByType forwards it unchanged, while authLogin turns it into
         * OnLoginAuthListener.onCancel.
         */
        void onCancel();
    }

    /**
     * 授权登录监听器接口
     */
    public interface OnLoginAuthListener {
        
        /**
         * 登录成功
         */
        void onLoginSuccess();
        /**
         * 授权成功回调
         */
        void onAuthSuccess();

        /**
         * 取消回调
         */
        void onCancel();

        /**
         * 失败回调
         *
         * @param msg 错误信息描述
         */
        void onFail(String msg);
    }
    /**
     * 登录结果回调接口
     */
    public interface OnSdkLoginListener {
        /**
         * 警告信息回调
         *
         * @param msg 警告信息内容
         */
        void onWarning(String msg);

        /**
         * 登录成功回调
         */
        void onSuccess2();

        /**
         * 登录失败回调
         *
         * @param msg 失败原因描述
         */
        void onFail(String msg);
        
        /**
         * 登录取消回调
         */
        void onCancel2();
    }

    /**
     * 微信绑定回调接口
     */
    public interface OnBindWechatListener {

        /**
         * 微信绑定成功回调
         */
        void onBindWechatSuccess();

        /**
         * 微信授权取消回调
         */
        void onWeChatAuthCancel();

        /**
         * 微信授权失败回调
         *
         * @param msg 失败原因描述
         */
        void onWeChatAuthFail(String msg);

        /**
         * 绑定微信失败回调
         *
         * @param msg 失败原因描述
         */
        void onBindWechatFail(String msg);
    }

}
