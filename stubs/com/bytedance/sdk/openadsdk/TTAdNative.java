// Stand-in for the TTAdSdk ad service, not the SDK itself: a real game puts the SDK in its place.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads. Answers come later on the main looper, never inside the call. A slot whose code id
 * is not a number is refused with onError; code id 0 has no ads, so its express loads get an
 * empty list.
 */
public class TTAdNative {

    private static final int ERROR_INVALID_CODE_ID = 400;
    private static final String NO_FILL_CODE_ID = "0";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    TTAdNative(Context context) {
        this.mContext = context;
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        mHandler.post(() -> {
            if (!isValid(slot)) {
                listener.onError(ERROR_INVALID_CODE_ID, refusal(slot));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount && !NO_FILL_CODE_ID.equals(slot.codeId); i++) {
                ads.add(new TTNativeExpressAd(mContext, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        mHandler.post(() -> {
            if (!isValid(slot)) {
                listener.onError(ERROR_INVALID_CODE_ID, refusal(slot));
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    private static boolean isValid(AdSlot slot) {
        return slot.codeId != null && slot.codeId.matches("\\d+");
    }

    private static String refusal(AdSlot slot) {
        return "code id is not a number: " + slot.codeId;
    }
}
