// Stand-in for the ad mediation SDK: told of an ad's video playing.
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface TTVideoListener {
    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoError(AdError error);

    void onVideoCompleted();
}
