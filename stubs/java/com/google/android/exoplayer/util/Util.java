/*
 * Stand-in for ExoPlayer's Util (see DemoPlayer): only the user agent.
 */
package com.google.android.exoplayer.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (" + context.getPackageName() + "; Android " + Build.VERSION.RELEASE + ")";
    }
}
