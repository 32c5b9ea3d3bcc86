// Stand-in for the Bytedance AppLog (Rangers) analytics SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls, spelled as the callers spell them. The values are kept so
// AppLog can read them; nothing is sent anywhere.
package com.bytedance.applog;

public class InitConfig {

    private final String appId;
    private final String channel;
    private int uriConfig;
    private ILogger logger;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAid() {
        return appId;
    }

    public ILogger getLogger() {
        return logger;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public InitConfig AWmq5ǃAWmq5ּǃ(int value) {
        this.uriConfig = value;
        return this;
    }

    public InitConfig iTZqQƌiTZqQҾƌ(boolean value) {
        this.flagA = value;
        return this;
    }

    public InitConfig BRdSŵBRdS_ŵ(boolean value) {
        this.flagB = value;
        return this;
    }

    public InitConfig AUjwſAUjwܸſ(boolean value) {
        this.flagC = value;
        return this;
    }
}
