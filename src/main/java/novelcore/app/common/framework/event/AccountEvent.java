package novelcore.app.common.framework.event;

/**
 * 账号状态变化（登录、登出、换号）时在事件总线上发出：订阅的页面按新账号重新加载。
 */
public class AccountEvent {
    /** 变化后已登录时为 true。 */
    public final boolean loggedIn;

    public AccountEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
