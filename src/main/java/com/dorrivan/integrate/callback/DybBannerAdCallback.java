/*
 * Banner events: shown, clicked, closed with a type, or failed with a message.
 */
package com.dorrivan.integrate.callback;

public interface DybBannerAdCallback {

    void onAdShow();

    void onAdClicked();

    void onAdClosed(int type);

    void onAdFailed(String message);
}
