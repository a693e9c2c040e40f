package com.dorrivan.integrate.util;

import android.content.Context;

public class DeviceUtil {

    /** The app's name, as the PackageManager labels the application. */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
