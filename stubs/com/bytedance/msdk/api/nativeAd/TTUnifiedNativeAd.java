// Stand-in for the ad mediation SDK's native ad loader: the ads come from the inventory
// native_ads.json on the classpath, keyed by placement id, and the answer comes later on the
// main looper.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TTUnifiedNativeAd {
    private static final int ERROR_NO_FILL = 20005;
    private final Context mContext;
    private final String mAdUnitId;
    private final List<String> mLoadInfos = new ArrayList<>();

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void loadAd(final AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONArray ads = inventory().optJSONArray(mAdUnitId);
                if (ads == null) {
                    mLoadInfos.add(mAdUnitId + ": no fill");
                    callback.onAdLoadedFial(new AdError(ERROR_NO_FILL, "no ad for placement " + mAdUnitId));
                    return;
                }
                List<TTNativeAd> result = new ArrayList<>();
                for (int i = 0; i < ads.length() && i < adSlot.getAdCount(); i++) {
                    result.add(new TTNativeAd(mContext, ads.optJSONObject(i)));
                }
                mLoadInfos.add(mAdUnitId + ": " + result.size() + " ad(s)");
                callback.onAdLoaded(result);
            }
        });
    }

    public List<String> getAdLoadInfoList() {
        return mLoadInfos;
    }

    private static JSONObject inventory() {
        try (InputStream in = TTUnifiedNativeAd.class.getClassLoader().getResourceAsStream("native_ads.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("native_ads.json: " + e, e);
        }
    }
}
