/*
 * Stand-in for the Toutiao AppLog SDK's init settings: kept as given, for AppLog's log.
 */
package com.bytedance.applog;

/**
 * Keeps the settings exactly as given, with no checks, so AppLog can log them through toString;
 * the logger is stored but left out of that text.
 */
public class InitConfig {

    final String appId;
    final String channel;
    private int uriConfig;
    private boolean autoStart;
    private boolean enablePlay;
    boolean logEnable;
    private boolean autoTrackEnabled;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    @Override
    public String toString() {
        return "InitConfig{appId=" + appId + ", channel=" + channel + ", uriConfig=" + uriConfig + ", autoStart=" + autoStart
                + ", enablePlay=" + enablePlay + ", logEnable=" + logEnable + ", autoTrackEnabled=" + autoTrackEnabled + "}";
    }
}
