// Stand-in for the TTAdSdk ad service, not the SDK itself: a real game puts the SDK in its place.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An express (banner or interstitial) ad. render() builds a placeholder of the slot's express
 * size: a solid panel with the word "Ad" and a close button.
 */
public class TTNativeExpressAd {

    /** The interaction type that the stand-in reports with onAdShow and onAdClicked. */
    private static final int INTERACTION_TYPE = 0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final AdSlot mSlot;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private View mView;
    private Dialog mDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.mContext = context;
        this.mSlot = slot;
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {

        void onAdDismiss();
    }

    /** The stand-in holds one ad, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.mDislikeCallback = callback;
    }

    /** Builds the ad's view later on the main looper and reports onRenderSuccess. */
    public void render() {
        mHandler.post(() -> {
            mView = placeholder(mContext, mSlot.expressWidth, mSlot.expressHeight, v -> close());
            mView.setOnClickListener(v -> mListener.onAdClicked(v, INTERACTION_TYPE));
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    mListener.onAdShow(v, INTERACTION_TYPE);
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
            mListener.onRenderSuccess(mView, mSlot.expressWidth, mSlot.expressHeight);
        });
    }

    /** Shows the rendered view in a dialog over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(mView);
        mDialog.setOnDismissListener(d -> {
            if (mListener instanceof AdInteractionListener) {
                ((AdInteractionListener) mListener).onAdDismiss();
            }
        });
        mDialog.show();
    }

    private void close() {
        if (mDislikeCallback != null) {
            mDislikeCallback.onSelected(0, "Close", false);
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /** A blue panel with the word "Ad" in white and a "Close" button; a size of 0 dp wraps. */
    static View placeholder(Context context, float widthDp, float heightDp, View.OnClickListener onClose) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(0xFF1565C0);
        panel.setLayoutParams(new ViewGroup.LayoutParams(toPixels(widthDp, density), toPixels(heightDp, density)));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        panel.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(onClose);
        panel.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return panel;
    }

    private static int toPixels(float dp, float density) {
        return dp > 0 ? Math.round(dp * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
