/*
 * Gives a newly constructed TTVideoOption, with no setting changed, on each call.
 */
package com.cocos.bridge.utils;

import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionUtil {
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption();
    }
}
