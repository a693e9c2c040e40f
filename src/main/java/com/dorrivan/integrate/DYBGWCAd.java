/*
 * Wraps the TTAdSdk banner, interstitial and reward-video APIs behind the DYBAdAdapter interface,
 * turning SDK listener events into the adapter's Dyb*Callback calls. init reads the app id and
 * slot ids from SDKDYB's config, then on the UI thread initialises the SDK and creates the
 * TTAdNative that every show method loads through. Until that runnable has run, isInited stays
 * false and each show call returns without notifying its callback. The banner lives in its own
 * window added through WindowManager, the interstitial is shown once it has rendered, and the
 * reward video is shown once it is cached; each loaded ad is kept in a field that the next load
 * overwrites.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrivan.integrate.adapter.DYBAdAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.util.DeviceUtil;

import java.util.List;

public class DYBGWCAd extends DYBAdAdapter {

    /**
     * Container for the rendered banner. showBannerAd creates a new one on every call and removes
     * the previous one first if it is still attached.
     */
    private RelativeLayout mBannerView;
    /**
     * Taken from the activity in showBannerAd. The next showBannerAd call uses it to remove the
     * previous container, so that container is removed through the manager of the earlier
     * activity.
     */
    private WindowManager mWindowManager;
    /**
     * Latest loaded banner ad. Each banner load replaces it.
     */
    private TTNativeExpressAd mTtBannerAd;
    /**
     * Latest loaded interstitial. Its own onRenderSuccess listener reads this field to show it.
     */
    private TTNativeExpressAd mTtNativeExpressAd;

    private String mAppId;
    private String mBannerId;
    /**
     * Slot id used by the two-argument showVideoAd. init sets it and the positional overload
     * overwrites it, so the last chosen id persists across calls.
     */
    private String mVideoId;
    private String mInsertId;
    /**
     * The ad_video_id value split on '#', for example "a#b" gives ["a","b"]. It stays null when
     * that value is empty.
     */
    private String[] mVideoAdParams;
    private TTAdManager mTtAdManager;
    private TTAdNative mTtAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private Activity mActivity;
    /**
     * Set only inside the runnable that init posts to the UI thread. A show call made before that
     * runnable runs does nothing.
     */
    private boolean isInited;

    /**
     * Only hands the activity to the base class. init must still run before any show method has an
     * effect.
     */
    public DYBGWCAd(Activity activity) {
        super(activity);
    }

    @Override
    public void init(final Activity context, final DybAdInitCallback callback) {
        this.mActivity = context;
        // Slot ids are read once here, so a later config change needs another init call to take
        // effect.
        SDKConfigData configData = SDKDYB.getInstance().getSDKParams();
        this.mAppId = configData.getValue("ad_app_id");
        this.mBannerId = configData.getValue("ad_banner_id");
        this.mInsertId = configData.getValue("ad_insert_id");
        String videoParam = configData.getValue("ad_video_id");
        // With several '#'-joined ids the first becomes the default. A single id such as "abc"
        // splits to one element and is used whole. "#abc" splits to ["", "abc"], which leaves an
        // empty default id, so showVideoAd returns until a position selects "abc".
        if (!TextUtils.isEmpty(videoParam)) {
            this.mVideoAdParams = videoParam.split("#");
            if (this.mVideoAdParams.length <= 1) {
                this.mVideoId = videoParam;
            } else {
                this.mVideoId = this.mVideoAdParams[0];
            }
        }

        // Without an app id the SDK is never initialised and the init callback never fires.
        // isInited then stays false and every show method is a no-op.
        if (TextUtils.isEmpty(this.mAppId)) return;


        // mTtAdManager and mTtAdNative are assigned on the UI thread. Each show method also does
        // its loading inside a runnable on that thread.
        context.runOnUiThread(new Runnable() {
            public void run() {
                TTAdSdk.init(context, new TTAdConfig.Builder().appId(mAppId).useTextureView(false).appName(DeviceUtil.getAppName(context)).titleBarTheme(1).allowShowNotify(false).allowShowPageWhenScreenLock(false).directDownloadNetworkType(new int[]{4, 3}).supportMultiProcess(false).build());
                isInited = true;
                mTtAdManager = TTAdSdk.getAdManager();
                mTtAdNative = mTtAdManager.createAdNative(context);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void showBannerAd(final Activity activity, final DybBannerAdCallback callback) {
        // Both guards return without calling the callback, so the caller gets no failure event for
        // an uninitialised SDK or a missing banner id.
        if (!this.isInited) {
            return;
        }
        if (TextUtils.isEmpty(mBannerId)){
            return;
        }
        // Removing the old container first means repeated calls replace the banner window rather
        // than stacking a new one on top.
        if (mBannerView != null && mBannerView.getParent() != null) {
            mWindowManager.removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pins the banner to the bottom centre of the screen.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Key input keeps going to the activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, params);
        // The window is added empty and kept hidden until onRenderSuccess puts a view in it.
        // onError and the dislike handler hide it again.
        mBannerView.setVisibility(View.GONE);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Both the image and express sizes are 210 by 100. Only one ad is requested, and
                // onNativeExpressAdLoad uses just the first element.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(mBannerId).setSupportDeepLink(true).setImageAcceptedSize(210, 100).setAdCount(1).setExpressViewAcceptedSize(210.0F, 100.0F).build();


                mTtAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) {
                        mBannerView.removeAllViews();
                        mBannerView.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onAdFailed(message);
                        }
                        System.out.println("banner ad error " + code + "_" + message);

                    }

                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty or null result returns silently here. The interstitial path
                        // reports the same case as "no ad".
                        if (ads == null || ads.size() == 0) {
                            return;
                        }


                        mTtBannerAd = ads.get(0);
                        // The interval is in milliseconds, so 30000 means 30 seconds between
                        // slides.
                        mTtBannerAd.setSlideIntervalTime(30000);
                        mTtBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            public void onAdClicked(View view, int type) {
                                System.out.println("banner ad clicked " + type);
                                if (callback != null) {
                                    callback.onAdClicked();
                                }

                            }

                            public void onAdShow(View view, int type) {
                                System.out.println("ad show " + view + type);
                                if (callback != null) {
                                    callback.onAdShow();
                                }

                            }

                            public void onRenderFail(View view, String msg, int code) {
                                System.out.println("ad onRenderFail " + msg);

                                if (callback != null) {
                                    callback.onAdFailed(msg);
                                }

                            }

                            public void onRenderSuccess(View view, float width, float height) {
                                System.out.println("bannerAd onRenderSuccess_ " + width + "_" + height);
                                // Clearing first keeps only the newest rendered view in the
                                // container, for example after a slide re-renders the banner.
                                mBannerView.removeAllViews();
                                mBannerView.setVisibility(View.VISIBLE);
                                mBannerView.addView(view);
                            }
                        });
                        // A dislike empties and hides the container. Its window stays attached
                        // until the next showBannerAd removes it.
                        mTtBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            public void onSelected(int position, String value, boolean enforce) {
                                System.out.println("ad onAdClosed " + position + value);
                                mBannerView.removeAllViews();
                                mBannerView.setVisibility(View.GONE);
                                if (callback != null) {
                                    callback.onAdClosed(1);
                                }

                            }

                            public void onCancel() {
                            }

                            @Override
                            public void onShow() {

                            }
                            
                        });
                        // Rendering reports back through onRenderSuccess or onRenderFail on the
                        // listener set above. Only a render success makes the banner visible.
                        mTtBannerAd.render();
                    }
                });
            }
        });
    }

    @Override
    public void showInsertAd(final Activity activity, final DybInsertAdCallback callback) {
        if (!this.isInited) {
            return;
        }
        // As with the banner, a missing SDK or slot id returns without any callback.
        if (TextUtils.isEmpty(mInsertId)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {

                AdSlot adSlot = new AdSlot.Builder().setCodeId(mInsertId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(300.0F, 0.0F).setImageAcceptedSize(640, 320).build();
                mTtAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) {
                        System.out.println("insert ad fail: " + message);
                        if (callback != null) {
                            callback.onAdFailed(message);
                        }

                    }

                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // Unlike the banner path, an empty result reaches the caller as
                        // onAdFailed("no ad").
                        if (ads == null || ads.size() == 0) {
                            if (callback != null) {
                                callback.onAdFailed("no ad");
                            }
                            return;
                        }
                        mTtNativeExpressAd = ads.get(0);
                        mTtNativeExpressAd.render();
                        mTtNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            public void onAdClicked(View view, int type) {
                                if (callback != null) {
                                    callback.onAdClicked();
                                }

                            }

                            public void onAdShow(View view, int type) {
                                System.out.println("insert ad onAdShow");
                                if (callback != null) {
                                    callback.onAdShow();
                                }

                            }

                            public void onRenderFail(View view, String msg, int code) {
                                System.out.println("insert ad fail: " + msg);
                                if (callback != null) {
                                    callback.onAdFailed(msg);
                                }

                            }

                            public void onRenderSuccess(View view, float width, float height) {
                                System.out.println("insert ad onRenderSuccess: " + width + "_" + height);
                                // The interstitial is shown only after a successful render, over
                                // the activity passed to this showInsertAd call.
                                mTtNativeExpressAd.showInteractionExpressAd(activity);
                            }

                            // Dismissal maps to onAdClosed(1), the same value the banner dislike
                            // and the video close report.
                            public void onAdDismiss() {
                                if (callback != null) {
                                    callback.onAdClosed(1);
                                }

                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void showVideoAd(final Activity activity, int position, final DybVideoAdCallback callback) {
        // Worked example with ids ["a","b","c"]. Position 2 gives index 2 and the id "b", while
        // position 0 or 4 gives index 1 and the id "a". The choice is stored in mVideoId, so later
        // two-argument calls reuse it.
        if (mVideoAdParams != null && mVideoAdParams.length > 0) {
            // positions are 1-based; out-of-range positions fall back to the first id
            int index = position < 1 || position > mVideoAdParams.length ? 1 : position;
            mVideoId = mVideoAdParams[index - 1];
        }

        // Loading and showing run through the shared two-argument path with the id just chosen.
        showVideoAd(activity, callback);
    }

    @Override
    public void showVideoAd(final Activity activity, final DybVideoAdCallback callback) {

        // Returns without calling the callback when the SDK is not ready or no video id is set. An
        // empty id can come from a config value such as "#abc".
        if (!this.isInited) {
            return;
        }
        if (TextUtils.isEmpty(mVideoId)) {
            return;
        }


        System.out.println("穿山甲视频id： " + mVideoId);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The reward name and amount are fixed here rather than read from config. The user
                // id and media extra are sent empty.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(mVideoId).setSupportDeepLink(true).setAdCount(2).setImageAcceptedSize(1080, 1920).setRewardName("金币").setRewardAmount(3).setUserID("").setOrientation(2).setMediaExtra("").build();

                mTtAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                    public void onError(int code, String message) {
                        System.out.println("video loadfail " + code + "_" + message);
                        if (callback != null) {
                            // The failure text joins the code and message with '_'. For example,
                            // code 5 and message "m" give "5_m".
                            callback.onAdFailed(code + "_" + message);
                        }

                    }

                    // The ad is stored so that onRewardVideoCached can show it. The interaction
                    // listener is attached here, before the ad is shown.
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        System.out.println("video loaded");
                        mttRewardVideoAd = ad;
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            public void onAdShow() {
                                System.out.println("video onAdShow");
                                if (callback != null) {
                                    callback.onAdShow();
                                }

                            }

                            public void onVideoComplete() {
                                System.out.println("video onVideoComplete");
                                if (callback != null) {
                                    callback.onAdComplete();
                                }

                            }

                            // A playback error reaches the caller as onAdFailed with a fixed
                            // message rather than the SDK's details.
                            public void onVideoError() {
                                System.out.println("video onVideoError");
                                if (callback != null) {
                                    callback.onAdFailed("广告播放失败,请稍后重试");
                                }

                            }

                            // The verification result is not forwarded. Callers learn of
                            // completion only through onAdComplete, which onVideoComplete calls.
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                System.out.println("video onAdVideoBarClick");
                                if (callback != null) {
                                    callback.onAdClicked();
                                }

                            }

                            // Closing reports onAdClosed(1) whether or not the video finished, so
                            // callers must rely on onAdComplete to tell whether it was watched.
                            public void onAdClose() {
                                System.out.println("video onAdClose");
                                if (callback != null) {
                                    callback.onAdClosed(1);
                                }

                            }
                            // A skip sends no callback of its own. The caller still gets
                            // onAdClosed when the ad is closed.
                            public void onSkippedVideo() {

                            }
                        });
                    }
                    // Showing waits for the cache event. The null check covers a cache event that
                    // arrives before any ad was stored, and since the field is shared, an
                    // overlapping load can replace the ad shown here.
                    public void onRewardVideoCached() {
                        System.out.println("video cached");
                        if (mttRewardVideoAd != null) {
                            System.out.println("video showRewardVideo1Ad");
                            mttRewardVideoAd.showRewardVideoAd(activity);
                        }
                    }

                });
            }
        });
    }

}
