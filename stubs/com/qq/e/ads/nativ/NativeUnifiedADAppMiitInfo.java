package com.qq.e.ads.nativ;

/** Stand-in for the GDT ad SDK's app info of a download ad: its app name. */
public final class NativeUnifiedADAppMiitInfo {
    private final String appName;

    NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
