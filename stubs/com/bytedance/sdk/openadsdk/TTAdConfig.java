// Stand-in for the TTAdSdk ad service, not the SDK itself: a real game puts the SDK in its place.
package com.bytedance.sdk.openadsdk;

/** The SDK's settings; the stand-in keeps the app id and the app's name. */
public class TTAdConfig {

    private final String mAppId;
    private final String mAppName;

    private TTAdConfig(String appId, String appName) {
        this.mAppId = appId;
        this.mAppName = appName;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public static class Builder {

        private String mAppId;
        private String mAppName;

        public Builder appId(String appId) {
            this.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.mAppName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(mAppId, mAppName);
        }
    }
}
