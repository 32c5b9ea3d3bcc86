package app.reader.core;

/**
 * 阅读器拿到的当前登录用户：没有用户 id 时视为未登录。
 */
public class UserInfo {

    public String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
