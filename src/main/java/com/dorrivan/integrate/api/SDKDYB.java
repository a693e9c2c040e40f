/*
 * Holds the SDK settings in a single shared object that reads a properties file from the class
 * path on the first getSDKParams call. Every later call returns that same object, so any change a
 * caller makes to it is seen by every other caller.
 */
package com.dorrivan.integrate.api;

import com.dorrivan.integrate.bean.SDKConfigData;

import java.io.IOException;
import java.io.InputStream;

public class SDKDYB {

    private static final String CONFIG_FILE = "dyb_sdk.properties";
    private static final SDKDYB INSTANCE = new SDKDYB();

    private SDKConfigData mSDKParams;

    public static SDKDYB getInstance() {
        return INSTANCE;
    }

    /** The SDK's settings, read once from dyb_sdk.properties on the class path. */
    public SDKConfigData getSDKParams() {
        if (mSDKParams == null) {
            SDKConfigData params = new SDKConfigData();
            try (InputStream in = SDKDYB.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
                // A missing file is not an error: the settings stay empty, and every getValue
                // returns null.
                if (in != null) {
                    params.load(in);
                }
            } catch (IOException e) {
                // mSDKParams is still null here, so the next call reads the file again.
                throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
            }
            mSDKParams = params;
        }
        return mSDKParams;
    }
}
