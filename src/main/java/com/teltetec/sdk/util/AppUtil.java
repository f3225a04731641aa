/*
 * Answers whether a package is installed, asking the package manager for its info.
 */
package com.teltetec.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    /**
     * True when the package is installed on the device.
     */
    public static boolean checkPackage(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra info; only the lookup's success matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
