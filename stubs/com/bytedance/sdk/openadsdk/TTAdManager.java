// Stand-in for the TTAdSdk ad service, not the SDK itself: a real game puts the SDK in its place.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
