// Stand-in for the TTAdSdk ad service, not the SDK itself: a real game puts the SDK in its place.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry point: init keeps the config and makes the ad manager. */
public final class TTAdSdk {

    private static TTAdConfig sConfig;
    private static TTAdManager sAdManager;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        sAdManager = new TTAdManager();
    }

    /** The config given to init, or null before init. */
    public static TTAdConfig getConfig() {
        return sConfig;
    }

    /** The ad manager, or null before init. */
    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
