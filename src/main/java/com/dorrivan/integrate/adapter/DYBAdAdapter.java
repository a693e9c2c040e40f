/*
 * Declares the base type for ad adapters, with one setup call and one show call each for banner,
 * interstitial ("insert") and rewarded-video ads. Each show call reports back through the callback
 * type for that kind of ad. The video show call has two forms: with and without a position.
 */
package com.dorrivan.integrate.adapter;

import android.app.Activity;

import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;

/**
 * Base of the ad adapters. A game's Activity creates one, calls init, then the show methods.
 */
public abstract class DYBAdAdapter {

    /**
     * The activity is not stored here; every abstract method takes the activity it should work
     * with.
     */
    public DYBAdAdapter(Activity activity) {
    }

    public abstract void init(Activity context, DybAdInitCallback callback);

    public abstract void showBannerAd(Activity activity, DybBannerAdCallback callback);

    public abstract void showInsertAd(Activity activity, DybInsertAdCallback callback);

    public abstract void showVideoAd(Activity activity, int position, DybVideoAdCallback callback);

    public abstract void showVideoAd(Activity activity, DybVideoAdCallback callback);
}
