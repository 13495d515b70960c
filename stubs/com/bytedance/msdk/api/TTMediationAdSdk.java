// Stand-in for the ad mediation SDK's entry point: the config arrives CONFIG_DELAY_MS after
// initialize, posted to the main looper, and is then handed to each registered callback.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    public static final long CONFIG_DELAY_MS = 500;
    private static final List<TTSettingConfigCallback> sCallbacks = new ArrayList<>();
    private static boolean sConfigLoaded;

    public static void initialize(Context context) {
        sConfigLoaded = false;
        sCallbacks.clear();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sConfigLoaded = true;
                for (TTSettingConfigCallback callback : new ArrayList<>(sCallbacks)) {
                    callback.configLoad();
                }
            }
        }, CONFIG_DELAY_MS);
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        sCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        sCallbacks.remove(callback);
    }
}
