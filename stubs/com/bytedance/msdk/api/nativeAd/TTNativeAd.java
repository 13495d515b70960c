// Stand-in for the ad mediation SDK's native ad: one ad of the inventory, whose getters read the
// fields of the same name. Clicks on the registered views and the attachment of the registered
// (or express) view are reported to its listener until destroy().
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {
    private final Context mContext;
    private final JSONObject mData;
    private TTNativeAdListener mListener;
    private TTVideoListener mVideoListener;
    private Activity mDislikeActivity;
    private TTDislikeCallback mDislikeCallback;
    private View mExpressView;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onAdClick();
            }
        }
    };

    TTNativeAd(Context context, JSONObject data) {
        mContext = context;
        mData = data;
    }

    public String getTitle() {
        return mData.optString("title");
    }

    public String getDescription() {
        return mData.optString("description");
    }

    public String getSource() {
        return mData.optString("source");
    }

    public String getActionText() {
        return mData.optString("actionText");
    }

    public String getPreEcpm() {
        return mData.optString("preEcpm");
    }

    public String getAdNetworkRitId() {
        return mData.optString("adNetworkRitId");
    }

    public int getAdNetworkPlatformId() {
        return mData.optInt("adNetworkPlatformId");
    }

    public String getIconUrl() {
        return mData.optString("iconUrl", null);
    }

    public String getImageUrl() {
        return mData.optString("imageUrl", null);
    }

    public List<String> getImageList() {
        List<String> urls = new ArrayList<>();
        JSONArray list = mData.optJSONArray("imageList");
        for (int i = 0; list != null && i < list.length(); i++) {
            urls.add(list.optString(i));
        }
        return urls;
    }

    public int getAdImageMode() {
        return mData.optInt("adImageMode");
    }

    public int getInteractionType() {
        return mData.optInt("interactionType");
    }

    public boolean isExpressAd() {
        return mData.optBoolean("expressAd");
    }

    public boolean hasDislike() {
        return mData.optBoolean("dislike");
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        mListener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
        mVideoListener = listener;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        mDislikeActivity = activity;
        mDislikeCallback = callback;
    }

    /**
     * The binder is ignored in this stub, and clickViews and creativeViews get the same click
     * listener. The SDK uses the binder to find its network's views.
     */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder) {
        for (View view : clickViews) {
            view.setOnClickListener(mClickListener);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(mClickListener);
        }
        reportShowWhenAttached(container);
    }

    /** Builds the template view from the ad's texts, then reports its rendered size. */
    public void render() {
        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mContext);
        title.setText(getTitle());
        view.addView(title);
        TextView description = new TextView(mContext);
        description.setText(getDescription());
        view.addView(description);
        if (mDislikeCallback != null) {
            Button dislike = new Button(mContext);
            dislike.setText("不喜欢");
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TTAdDislike dislikeDialog = getDislikeDialog(mDislikeActivity);
                    dislikeDialog.setDislikeCallback(mDislikeCallback);
                    dislikeDialog.showDislikeDialog();
                }
            });
            view.addView(dislike);
        }
        view.setOnClickListener(mClickListener);
        reportShowWhenAttached(view);
        mExpressView = view;
        // This stub reports the inventory's width and height, or -1 and -2 when they are missing,
        // and never calls onRenderFail. The SDK reports the size its network rendered.
        final float width = (float) mData.optDouble("width", -1);
        final float height = (float) mData.optDouble("height", -2);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener instanceof TTNativeExpressAdListener) {
                    ((TTNativeExpressAdListener) mListener).onRenderSuccess(width, height);
                }
            }
        });
    }

    public View getExpressView() {
        return mExpressView;
    }

    public void onPause() {
        if (mVideoListener != null) {
            mVideoListener.onVideoPause();
        }
    }

    public void resume() {
        if (mVideoListener != null) {
            mVideoListener.onVideoResume();
        }
    }

    public void destroy() {
        mListener = null;
        mVideoListener = null;
        mDislikeCallback = null;
        mExpressView = null;
    }

    private void reportShowWhenAttached(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
