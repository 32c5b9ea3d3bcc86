package com.hz.mobile.game.sdk.entity.game;

import java.io.Serializable;
import java.util.List;

/**
 * Check result of a game: its download address and the game accounts bound to the user.
 */
public class GameCheckBean implements Serializable {
    private String downloadUrl;
    private int downType;
    private boolean bindAccount;
    private List<GameAccount> accounts;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public boolean isBindAccount() {
        return bindAccount;
    }

    public void setBindAccount(boolean bindAccount) {
        this.bindAccount = bindAccount;
    }

    public List<GameAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<GameAccount> accounts) {
        this.accounts = accounts;
    }

    /**
     * One game account of the user.
     */
    public static class GameAccount implements Serializable {
        private String accountName;
        private String roleName;
        private String serverName;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

    }

}
