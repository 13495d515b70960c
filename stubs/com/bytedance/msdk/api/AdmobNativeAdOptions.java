// Stand-in for the ad mediation SDK: AdMob's options, which no ad network here reads.
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {
    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean multiple) {
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean urls) {
        return this;
    }
}
