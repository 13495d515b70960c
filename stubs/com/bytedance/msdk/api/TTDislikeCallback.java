// Stand-in for the ad mediation SDK: the answer of a dislike dialog.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onShow();

    void onSelected(int code, String value);

    void onCancel();

    void onRefuse();
}
