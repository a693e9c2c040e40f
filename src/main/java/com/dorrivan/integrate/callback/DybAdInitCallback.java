/*
 * Told when the ad SDK's init has completed.
 */
package com.dorrivan.integrate.callback;

public interface DybAdInitCallback {

    void onSuccess();
}
