package com.cocos.bridge.utils;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds the game's activity, so the helpers can reach its UI thread and the engine's GL thread.
 */
public class JSPluginUtil {
    private static Cocos2dxActivity sActivity;

    public static void setActivity(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    /**
     * Throws NullPointerException until setActivity has run; AppActivity sets it in onCreate,
     * before any helper is made.
     */
    public static void runOnUiThread(Runnable runnable) {
        sActivity.runOnUiThread(runnable);
    }

    public static void runOnGLThread(Runnable runnable) {
        sActivity.runOnGLThread(runnable);
    }
}
