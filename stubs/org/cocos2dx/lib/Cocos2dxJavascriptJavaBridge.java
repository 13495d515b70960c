// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so each script the
// game would evaluate is logged under the tag "JSBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "JSBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
