/*
 * Writes debug-level messages to Android's log under the given tag.
 */
package com.cocos.bridge.utils;

import android.util.Log;

public class LogTools {
    public static void printMsg(String tag, String msg) {
        Log.d(tag, msg);
    }
}
