// Stand-in for the ad mediation SDK: told of an ad's clicks and shows.
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}
