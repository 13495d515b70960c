/*
 * The game's activity. onCreate registers it with JSPluginUtil, starts the ad SDK and creates the
 * NativeHelper. The script's static calls all go to that one helper, as do the activity's pause
 * and resume. onDestroy unregisters any config callback that was handed in. Every static call
 * needs onCreate to have run first.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.cocos.bridge.NativeHelper;
import com.cocos.bridge.utils.JSPluginUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It starts the ad SDK and the one NativeHelper; the game's script reaches
 * the helper through the public static methods below.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static, so the script's static calls can reach it. Each onCreate replaces it, so after a
     * recreate the calls go to the newest activity's helper.
     */
    private static NativeHelper sNativeHelper;
    /**
     * Kept only so onDestroy can unregister it from the SDK. LoadTest shows that after destroy, a
     * waiting load no longer starts when the config arrives.
     */
    private TTSettingConfigCallback mSettingConfigCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the SDK starts and the helper is made, so anything that reaches
        // JSPluginUtil from here on finds this activity.
        JSPluginUtil.setActivity(this);
        TTMediationAdSdk.initialize(this);
        sNativeHelper = new NativeHelper();
    }

    public void setSettingConfigCallback(TTSettingConfigCallback callback) {
        mSettingConfigCallback = callback;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sNativeHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sNativeHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        // Null when no callback was set. It is unregistered before super.onDestroy, so a config
        // that arrives later does not reach it.
        if (mSettingConfigCallback != null) {
            TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        super.onDestroy();
    }

    //**************************** JS 调用接口 ************************//

    public static void setNativeAdListener(String listener) {
        // Like every method below, this assumes onCreate has run. Before that, sNativeHelper is
        // null and the call throws NullPointerException.
        sNativeHelper.setAdListener(listener);
    }

    public static void loadNative(String placementId, String settings) {
        sNativeHelper.loadNative(placementId, settings);
    }

    public static boolean isNativeAdReady() {
        return sNativeHelper.isAdReady();
    }

    public static String checkNativeAdStatus() {
        return sNativeHelper.checkAdStatus();
    }

    public static void showNative(String config, String scenario) {
        sNativeHelper.show(config, scenario);
    }

    public static void removeNative() {
        sNativeHelper.remove();
    }

    public static void cleanNative() {
        sNativeHelper.clean();
    }
}
