package novelcore.app.common.framework.listener.login;

/**
 * 登录成功的回调，经 LoginListenerRegistry 登记。
 */
public interface LoginListener {
    void onLoginSuccess();
}
