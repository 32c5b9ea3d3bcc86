package app.account;

/**
 * The signed-in account as the read-flow manager opens it before reading the user id. The app
 * signs no one in, so a session carries no account: its callers then keep a null user id.
 */
public class AccountSession {
    public AccountSession() {
    }
}
