// Stand-in for the TTAdSdk ad service, not the SDK itself: a real game puts the SDK in its place.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A rewarded video: plays a placeholder in a full-screen dialog for PLAY_MILLIS on the looper's clock. */
public class TTRewardVideoAd {

    public static final long PLAY_MILLIS = 15000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.mListener = listener;
    }

    /** An activity that is already finishing can't play it: onVideoError. */
    public void showRewardVideoAd(Activity activity) {
        if (activity.isFinishing()) {
            mListener.onVideoError();
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = TTNativeExpressAd.placeholder(activity, 0, 0, v -> dialog.dismiss());
        view.setOnClickListener(v -> mListener.onAdVideoBarClick());
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            mListener.onAdShow();
            mHandler.postDelayed(() -> {
                if (dialog.isShowing()) {
                    mListener.onVideoComplete();
                }
            }, PLAY_MILLIS);
        });
        dialog.setOnDismissListener(d -> mListener.onAdClose());
        dialog.show();
    }
}
