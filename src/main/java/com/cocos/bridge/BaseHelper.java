/*
 * Stores the callback names that the script sends as JSON and looks them up by key. Input that is
 * not a JSON object is logged and leaves an empty map, so every later lookup finds no name.
 */
package com.cocos.bridge;

import android.text.TextUtils;

import com.cocos.bridge.utils.LogTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the JS function names that the game's script gives for each callback key, e.g.
 * {"NativeLoaded":"game.onLoaded"}.
 */
public class BaseHelper {
    private JSONObject mCallbackNames = new JSONObject();

    public void setAdListener(String listener) {
        try {
            mCallbackNames = new JSONObject(listener);
        } catch (JSONException e) {
            LogTools.printMsg(getClass().getSimpleName(), "setAdListener: not a JSON object: " + listener);
            mCallbackNames = new JSONObject();
        }
    }

    public boolean hasCallbackName(String key) {
        // A key that is missing and a key mapped to "" both count as having no name.
        return !TextUtils.isEmpty(getCallbackName(key));
    }

    public String getCallbackName(String key) {
        return mCallbackNames.optString(key);
    }
}
