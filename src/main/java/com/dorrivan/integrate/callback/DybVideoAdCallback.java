/*
 * Video events: the banner set, plus onAdComplete when playback reaches its end.
 */
package com.dorrivan.integrate.callback;

public interface DybVideoAdCallback {

    void onAdShow();

    void onAdClicked();

    void onAdClosed(int type);

    void onAdFailed(String message);

    void onAdComplete();
}
