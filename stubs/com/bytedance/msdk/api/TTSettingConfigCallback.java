// Stand-in for the ad mediation SDK: told when the SDK's config has arrived.
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
