package app.account;

/**
 * The signed-in account as the read-flow manager opens it before reading the user id. A session
 * carries no account: startFlow takes the user id from NovelUtils.getUid().
 */
public class AccountSession {
    public AccountSession() {
    }
}
