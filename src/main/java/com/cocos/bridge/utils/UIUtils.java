/*
 * Reads the screen width from the context's display metrics, in pixels or in dp.
 */
package com.cocos.bridge.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density: 1080 px at density 3.0 gives 360 dp.
        return metrics.widthPixels / metrics.density;
    }
}
