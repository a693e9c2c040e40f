package com.dorrivan.integrate.bean;

import java.util.Properties;

/** The SDK's settings. */
public class SDKConfigData extends Properties {

    /** The setting's value, or null where it is absent. */
    public String getValue(String key) {
        return getProperty(key);
    }
}
