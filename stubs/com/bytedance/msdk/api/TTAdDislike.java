// Stand-in for the ad mediation SDK: a dislike dialog, an AlertDialog of reasons; choosing one
// tells the callback set at that time.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class TTAdDislike {
    private static final String[] REASONS = {"不感兴趣", "看过了", "内容质量差"};
    private final Activity mActivity;
    private TTDislikeCallback mCallback;

    public TTAdDislike(Activity activity) {
        mActivity = activity;
    }

    public void showDislikeDialog() {
        new AlertDialog.Builder(mActivity)
                .setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null) {
                            mCallback.onSelected(which, REASONS[which]);
                        }
                    }
                })
                .show();
    }

    public void setDislikeCallback(TTDislikeCallback callback) {
        mCallback = callback;
    }
}
