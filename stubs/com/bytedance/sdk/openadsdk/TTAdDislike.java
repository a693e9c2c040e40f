// Stand-in for the TTAdSdk ad service, not the SDK itself: a real game puts the SDK in its place.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    /** Hears the player dismiss an ad. */
    interface DislikeInteractionCallback {

        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
