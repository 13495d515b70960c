/*
 * Loads one native ad through the mediation SDK for a placement chosen from JS, shows it in a
 * single FrameLayout pinned to the bottom of the activity, and reports load, show and click events
 * to JS by evaluating script strings. loadNative sizes the container and then runs loadListAd at
 * once or from the config callback; loadListAd keeps the first returned ad in mNativeAd and sets
 * loadSuccess. show picks a layout builder from the ad's express flag and image mode, and each
 * self-rendered builder hands its views to bindData for registration. remove undoes showing and
 * clean undoes loading.
 */
package com.cocos.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.cocos.bridge.utils.JSPluginUtil;
import com.cocos.bridge.utils.LogTools;
import com.cocos.bridge.utils.UIUtils;
import com.cocos.bridge.utils.VideoOptionUtil;
import com.fucgm.mndt.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds at most one loaded ad, since each load overwrites mNativeAd; the JS function
 * names for every report come from BaseHelper's hasCallbackName and getCallbackName.
 */
public class NativeHelper extends BaseHelper {
    /**
     * Uses the runtime class name, so log lines of a subclass carry the subclass name.
     */
    private final String TAG = getClass().getSimpleName();
    Activity mActivity;
    /**
     * Sent to the SDK as the placement and echoed as the first argument of every JS callback; it
     * stays empty until loadNative sets it.
     */
    String mPlacementId;

    /**
     * A new loader is created on each loadListAd call; show and checkAdStatus treat null here as
     * no load ever requested.
     */
    TTUnifiedNativeAd mUnifiedNativeAd;
    /**
     * Holds the ad kept from the latest load that returned one. show, the lifecycle forwarders and
     * both event listeners read it, and clean clears it.
     */
    TTNativeAd mNativeAd;
    /**
     * Holds whichever ad layout show builds and is itself attached to the activity content; the
     * dislike callbacks and remove detach it from its parent.
     */
    FrameLayout mNativeContainer;

    public NativeHelper() {
        LogTools.printMsg(TAG, TAG + ": " + this);
        mActivity = JSPluginUtil.getActivity();
        mPlacementId = "";
        // The container is built inside the runnable, so mNativeContainer can still be null right
        // after construction; loadNative checks for that and builds one itself.
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeContainer = new FrameLayout(mActivity);
                // The default height is four fifths of the screen width, so a 1080 px screen gives
                // 864 px; loadNative later overrides both sides.
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                UIUtils.getScreenWidth(mActivity) * 4 / 5);
                mNativeContainer.setLayoutParams(layoutParams);
            }
        });
    }


    /**
     * Last step shared by the self-rendered builders: it sets up the dislike view, registers the
     * clickable views with the ad, fills the text and icon, and labels the call-to-action button.
     * The holder must already hold the views found in the inflated layout, and convertView must be
     * a ViewGroup, because registerView receives it cast.
     */
    private void bindData(View convertView, AdViewHolder viewHolder, TTNativeAd ad, TTViewBinder binder) {
        if (ad.hasDislike()) {
            // The dialog is fetched once per bind and reused by every tap on the dislike view.
            final TTAdDislike dislikeDialog = ad.getDislikeDialog(mActivity);
            viewHolder.dislikeView.setVisibility(View.VISIBLE);
            viewHolder.dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislikeDialog.showDislikeDialog();
                    // The callback is set on each tap, after showDislikeDialog, and replaces the
                    // one set on the previous tap.
                    dislikeDialog.setDislikeCallback(new TTDislikeCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onSelected(int code, String value) {
                            // Picking a reason takes the whole container off the screen, not only
                            // this ad view; the ad itself stays loaded.
                            ViewGroup parent = (ViewGroup) mNativeContainer.getParent();
                            parent.removeView(mNativeContainer);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            });

        } else {
            // Layouts without a dislike view leave this field null, hence the check.
            if (viewHolder.dislikeView != null) {
                viewHolder.dislikeView.setVisibility(View.GONE);
            }
        }

        // Every self-rendered ad reports clicks and impressions through the one shared listener
        // declared further down.
        ad.setTTNativeAdListener(mTTNativeAdListener);

        // The root and all text, icon and image views count as click targets, so a tap anywhere on
        // the ad reaches the SDK.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        clickViews.add(viewHolder.sourceView);
        clickViews.add(viewHolder.titleView);
        clickViews.add(viewHolder.descView);
        clickViews.add(viewHolder.iconView);

        // The media view is picked by the holder's runtime class, and only that type's own view is
        // added; a plain AdViewHolder adds none.
        if (viewHolder instanceof LargePicViewHolder) {
            clickViews.add(((LargePicViewHolder) viewHolder).mainImage);
        } else if (viewHolder instanceof SmallPicViewHolder) {
            clickViews.add(((SmallPicViewHolder) viewHolder).mainImage);
        } else if (viewHolder instanceof VerticalPicViewHolder) {
            clickViews.add(((VerticalPicViewHolder) viewHolder).mainImage);
        } else if (viewHolder instanceof VideoViewHolder) {
            clickViews.add(((VideoViewHolder) viewHolder).mediaView);
        } else if (viewHolder instanceof GroupPicViewHolder) {
            clickViews.add(((GroupPicViewHolder) viewHolder).firstImage);
            clickViews.add(((GroupPicViewHolder) viewHolder).secondImage);
            clickViews.add(((GroupPicViewHolder) viewHolder).thirdImage);
        }

        // The action button is registered apart from the plain click views, as the only creative
        // view.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(viewHolder.actionButton);

        // Registration happens before the texts and images are set; the binder gives the SDK the
        // layout ids that hold each asset.
        ad.registerView((ViewGroup) convertView, clickViews, creativeViews, binder);

        viewHolder.titleView.setText(ad.getTitle());
        viewHolder.descView.setText(ad.getDescription());
        // An empty or null source falls back to a fixed label, so the source view is never left
        // blank.
        viewHolder.sourceView.setText((TextUtils.isEmpty(ad.getSource())) ? "广告来源" : ad.getSource());
        String iconUrl = ad.getIconUrl();
        // A null icon URL leaves the view with whatever image it already had.
        if (iconUrl != null) {
            Glide.with(mActivity).load(iconUrl).into(viewHolder.iconView);
        }

        Button actionButton = viewHolder.actionButton;

        // interaction type: 2/3 open a page, 4 download, 5 dial
        switch (ad.getInteractionType()) {
            case 4:
                actionButton.setVisibility(View.VISIBLE);
                // An empty action text falls back to a fixed download label.
                if (TextUtils.isEmpty(ad.getActionText())) {
                    actionButton.setText("立即下载");
                } else {
                    actionButton.setText(ad.getActionText());
                }
                break;
            case 5:
                actionButton.setVisibility(View.VISIBLE);
                // Dialing always uses a fixed label, and the ad's own action text is not read in
                // this case.
                actionButton.setText("立即拨打");
                break;

            case 3:
            case 2:
                actionButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(ad.getActionText())) {
                    actionButton.setText("查看详情");
                } else {
                    actionButton.setText(ad.getActionText());
                }
                break;
            // Any other type hides the button, though it stays registered as a creative view.
            default:
                actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the template-rendered form. It inflates a layout straight into group, sets the
     * dislike, event and video listeners on the ad, then asks the ad to render. The rendered view
     * reaches the layout's express container only later, in onRenderSuccess. Any exception is
     * printed and the method still returns.
     */
    private View getExpressAdView(View convertView, ViewGroup group, @NonNull TTNativeAd ad) {
        ExpressViewHolder viewHolder = new ExpressViewHolder();
        try {
            // With attachToRoot true, inflate returns group itself, not the new layout, so the
            // caller's convertView is replaced by the container and that is what the method
            // returns.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_native_express, group, true);
            viewHolder.expressContainer =
                    (FrameLayout) convertView.findViewById(R.id.iv_listitem_express);
            if (ad.hasDislike()) {
                // Unlike bindData, this registers the dislike callback on the ad at once; choosing
                // a reason detaches the whole container.
                ad.setDislikeCallback(mActivity, new TTDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int code, String value) {
                        ViewGroup parent = (ViewGroup) mNativeContainer.getParent();
                        parent.removeView(mNativeContainer);

                    }

                    @Override
                    public void onCancel() {
                        LogTools.printMsg(TAG, "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
            // This listener takes the place of mTTNativeAdListener for template ads; its click and
            // show reports read mNativeAd only when their runnable runs.
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {

                @Override
                public void onAdClick() {
                    LogTools.printMsg(TAG, "onAdClick");
                    if (hasCallbackName("NativeClick")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // Builds a JS call such as cb('p1','12.5'), where cb is the
                                // registered name, p1 the placement and 12.5 the ad's pre-ECPM
                                // string.
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeClick")+ "('" + mPlacementId + "','" + mNativeAd.getPreEcpm() + "');");
                            }
                        });
                    }
                }

                @Override
                public void onAdShow() {
                    LogTools.printMsg(TAG, "onAdShow");
                    if (hasCallbackName("NativeShow")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeShow") + "('" + mPlacementId + "','" + mNativeAd.getPreEcpm() + "');");
                            }
                        });
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogTools.printMsg(TAG, "onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    LogTools.printMsg(TAG, "onRenderSuccess");
                    // The holder field is set right after inflating, so null here means the layout
                    // had no view with that id.
                    if (viewHolder.expressContainer == null) {
                        return;
                    }
                    View expressView = ad.getExpressView();
                    // MATCH_PARENT and WRAP_CONTENT are -1 and -2, so a render that reports
                    // exactly those values keeps them as layout sizes.
                    int targetWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                    int targetHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (!(width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT)) { // otherwise scale the rendered size to the screen width
                        int screenWidth = UIUtils.getScreenWidth(mActivity);
                        targetWidth = screenWidth;
                        // The height keeps the rendered aspect ratio: a 600 x 300 render on a 1080
                        // px screen becomes 1080 x 540.
                        targetHeight = (int) (screenWidth * height / width);
                    }
                    if (expressView != null) {
                        // An express view that already has a parent stays where it is, so a
                        // repeated success callback does not move it.
                        if (expressView.getParent() == null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(targetWidth, targetHeight);
                            // Clearing first keeps at most one express view in the container.
                            viewHolder.expressContainer.removeAllViews();
                            viewHolder.expressContainer.addView(expressView, params);
                        }
                    }
                }
            });
            // Video events are only logged; none of them are sent to JS.
            ad.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    LogTools.printMsg(TAG, "onVideoStart");
                }

                @Override
                public void onVideoResume() {
                    LogTools.printMsg(TAG, "onVideoResume");
                }

                @Override
                public void onVideoPause() {
                    LogTools.printMsg(TAG, "onVideoPause");
                }

                @Override
                public void onVideoError(AdError error) {
                    LogTools.printMsg(TAG, "onVideoError");
                }

                @Override
                public void onVideoCompleted() {
                    LogTools.printMsg(TAG, "onVideoCompleted");
                }
            });
            // render is called last, once every listener above is in place.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Builds the three-image layout. A null convertView inflates a new layout and stores the
     * holder in its tag. Otherwise the tag is reused and must be a GroupPicViewHolder, or the cast
     * throws ClassCastException.
     */
    private View getGroupAdView(View convertView, ViewGroup group, @NonNull TTNativeAd ad) {
        GroupPicViewHolder viewHolder = null;

        TTViewBinder binder;
        if (convertView == null) {
            // attachToRoot is false, so the caller must add the returned view itself, as show
            // does.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_group_pic, group, false);
            viewHolder = new GroupPicViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.firstImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image1);
            viewHolder.secondImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image2);
            viewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image3);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
            viewHolder.dislikeView = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
            viewHolder.actionButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
            viewHolder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
            // The binder names only the first of the three images as the main image; this method
            // loads all three further down.
            binder = new TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .decriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image1)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();

            viewHolder.binder = binder;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupPicViewHolder) convertView.getTag();
            binder = viewHolder.binder;
        }

        // Binding comes before the images load, so all three image views are already click
        // targets.
        bindData(convertView, viewHolder, ad, binder);

        // At least three URLs are needed; with fewer, none of the three views is loaded, and URLs
        // past the third are ignored.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String imageUrl1 = ad.getImageList().get(0);
            String imageUrl2 = ad.getImageList().get(1);
            String imageUrl3 =  ad.getImageList().get(2);

            if (imageUrl1 != null) {
                Glide.with(mActivity).load(imageUrl1).into(viewHolder.firstImage);
            }

            if (imageUrl2 != null) {
                Glide.with(mActivity).load(imageUrl2).into(viewHolder.secondImage);
            }

            if (imageUrl3 != null) {
                Glide.with(mActivity).load(imageUrl3).into(viewHolder.thirdImage);
            }
        }

        return  convertView;
    }

    /**
     * Large-picture builder. It follows the same inflate-or-reuse rule as the group builder, so a
     * reused convertView's tag must be a LargePicViewHolder.
     */
    private View getLargeAdView(View convertView, ViewGroup group, @NonNull TTNativeAd ad) {
        LargePicViewHolder viewHolder = null;

        TTViewBinder binder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_large_pic, group, false);
            viewHolder = new LargePicViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
            viewHolder.mainImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
            viewHolder.dislikeView = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
            viewHolder.actionButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
            viewHolder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
            binder = new TTViewBinder.Builder(R.layout.listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .decriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            viewHolder.binder = binder;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LargePicViewHolder) convertView.getTag();
            binder = viewHolder.binder;
        }
        bindData(convertView, viewHolder, ad, binder);
        // The main image loads only after bindData; a null URL leaves the view as inflated.
        if (ad.getImageUrl() != null) {
            Glide.with(mActivity).load(ad.getImageUrl()).into(viewHolder.mainImage);
        }
        return  convertView;
    }

    /**
     * Small-picture builder with the same flow as the large one. It never sets logoLayout on its
     * holder, though its binder still names the logo layout id.
     */
    private View getSmallAdView(View convertView, ViewGroup group, @NonNull TTNativeAd ad) {
        SmallPicViewHolder viewHolder = null;
        TTViewBinder binder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_small_pic, group, false);
            viewHolder = new SmallPicViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.mainImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
            viewHolder.dislikeView = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
            viewHolder.actionButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
            binder = new TTViewBinder.Builder(R.layout.listitem_ad_small_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .decriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();

            viewHolder.binder = binder;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SmallPicViewHolder) convertView.getTag();
            binder = viewHolder.binder;
        }
        bindData(convertView, viewHolder, ad, binder);
        if (ad.getImageUrl() != null) {
            Glide.with(mActivity).load(ad.getImageUrl()).into(viewHolder.mainImage);
        }
        return  convertView;
    }

    /**
     * Vertical-picture builder. Because it inflates with attachToRoot true, convertView becomes
     * group itself, the views are looked up inside group, and the holder tag is set on group
     * rather than on the inflated layout.
     */
    private View getVerticalAdView(View convertView, ViewGroup group, @NonNull TTNativeAd ad) {
        VerticalPicViewHolder viewHolder = null;
        TTViewBinder binder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_vertical_pic, group, true);
            viewHolder = new VerticalPicViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.mainImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
            viewHolder.dislikeView = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
            viewHolder.actionButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
            viewHolder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
            binder = new TTViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .decriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_icon)
                    .callToActionId(R.id.btn_listitem_creative)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .build();
            viewHolder.binder = binder;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VerticalPicViewHolder) convertView.getTag();
            binder = viewHolder.binder;
        }
        bindData(convertView, viewHolder, ad, binder);
        if (ad.getImageUrl() != null) {
            Glide.with(mActivity).load(ad.getImageUrl()).into(viewHolder.mainImage);
        }
        return convertView;
    }


    /**
     * Video builder. The frame view, not an image, is bound as the ad's media slot, and the video
     * listener is set before bindData. The whole body sits in a try block, so after an exception
     * the printed trace is the only signal, and whatever convertView holds at that point is
     * returned.
     */
    private View getVideoView(View convertView, ViewGroup group, @NonNull TTNativeAd ad) {
        try {
            VideoViewHolder viewHolder = null;
            TTViewBinder binder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_ad_large_video, group, false);
                viewHolder = new VideoViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
                viewHolder.descView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
                viewHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
                viewHolder.mediaView = (FrameLayout) convertView.findViewById(R.id.iv_listitem_video);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
                viewHolder.dislikeView = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
                viewHolder.actionButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
                viewHolder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
                binder = new TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                        .titleId(R.id.tv_listitem_ad_title)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .decriptionTextId(R.id.tv_listitem_ad_desc)
                        .mediaViewIdId(R.id.iv_listitem_video)
                        .callToActionId(R.id.btn_listitem_creative)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .iconImageId(R.id.iv_listitem_icon)
                        .build();
                viewHolder.binder = binder;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VideoViewHolder) convertView.getTag();
                binder = viewHolder.binder;
            }

            // Video events are only logged here, as in the template path.
            ad.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    LogTools.printMsg(TAG, "onVideoStart");
                }

                @Override
                public void onVideoResume() {
                    LogTools.printMsg(TAG, "onVideoResume");
                }

                @Override
                public void onVideoPause() {
                    LogTools.printMsg(TAG, "onVideoPause");
                }

                @Override
                public void onVideoError(AdError error) {
                    LogTools.printMsg(TAG, "onVideoError");
                }

                @Override
                public void onVideoCompleted() {
                    LogTools.printMsg(TAG, "onVideoCompleted");
                }
            });

            bindData(convertView, viewHolder, ad, binder);
        }catch (Exception e){
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Creates a fresh unified ad for the current placement on every call, asking for a single ad
     * sized to the screen width in dp. The loaded ad is kept in mNativeAd and the result is
     * reported to JS.
     */
    private void loadListAd() {
        // Replacing the loader drops the reference to the earlier one; mNativeAd keeps the old ad
        // until a new result arrives.
        mUnifiedNativeAd = new TTUnifiedNativeAd(mActivity, mPlacementId);
        TTVideoOption ttVideoOption = VideoOptionUtil.getTTVideoOption();
        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        admobNativeAdOptions.setAdChoicesPlacement(1)
                .setRequestMultipleImages(true)
                .setReturnUrlsForImageAssets(true);
        // The image size is the screen width in dp by a fixed 340, and each load asks for one ad
        // only.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(ttVideoOption)
                .setAdmobNativeAdOptions(admobNativeAdOptions)
                .setAdStyleType(2)
                .setImageAdSize((int) UIUtils.getScreenWidthDp(mActivity.getApplicationContext()), 340)
                .setAdCount(1)
                .build();
        mUnifiedNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // An empty result is reported to JS like a failure but leaves loadSuccess as it
                // was, which loadNative has already set false.
                if (ads == null || ads.isEmpty()) {
                    LogTools.printMsg(TAG, "on FeedAdLoaded: ad is null!");
                    if (hasCallbackName("NativeLoadFail")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeLoadFail") + "('" + mPlacementId + "','" + "ad is null!" + "');");
                            }
                        });
                    }
                    return;
                }
                // Each ad is logged, and every pass stores the list's first element, so with a
                // count of one mNativeAd ends up as that ad.
                for (TTNativeAd ad : ads) {
                    LogTools.printMsg(TAG , "   ");
                    LogTools.printMsg(TAG , "adNetworkPlatformId: " + ad.getAdNetworkPlatformId() + "   adNetworkRitId：" + ad.getAdNetworkRitId() + "   preEcpm: " + ad.getPreEcpm());
                    mNativeAd = ads.get(0);

                }
                if (mUnifiedNativeAd != null ){
                    LogTools.printMsg(TAG,"feed adLoadInfos: " + mUnifiedNativeAd.getAdLoadInfoList().toString());
                }
                // Only a non-null first ad marks the load successful; a null element in the list
                // is reported as a failure.
                if (mNativeAd != null) {
                    loadSuccess = true;
                    if (hasCallbackName("NativeLoaded")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loaded report carries only the placement id, while the show
                                // and click reports also pass the ECPM.
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeLoaded") + "('" + mPlacementId + "');");
                            }
                        });
                    }
                } else {
                    loadSuccess = false;
                    if (hasCallbackName("NativeLoadFail")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeLoadFail") + "('" + mPlacementId + "','" + "ad is null!" + "');");
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                LogTools.printMsg(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                loadSuccess = false;

                if (mUnifiedNativeAd != null ) {
                    LogTools.printMsg(TAG, "feed adLoadInfos: " + mUnifiedNativeAd.getAdLoadInfoList().toString());
                }
                if (hasCallbackName("NativeLoadFail")) {
                    JSPluginUtil.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeLoadFail") + "('" + mPlacementId + "','" + adError.message + "');");
                        }
                    });
                }
            }
        });
    }

    /**
     * loadNative registers this when the SDK config is not yet available; configLoad then runs the
     * deferred load.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            LogTools.printMsg(TAG, "load ad 在config 回调中加载广告");
            loadListAd();
        }
    };
    /**
     * True only after a load that kept an ad. loadNative, the failure paths of loadListAd and
     * clean reset it.
     */
    boolean loadSuccess;
    boolean isLoading;

    //**************************** App 调用接口 ************************//

    public String checkAdStatus(){
        // Before any load is requested this returns JSON such as {"ecpm":"","isReady":false}.
        // After that, ecpm is the kept ad's value or empty and isReady mirrors loadSuccess, so an
        // old ad kept after a failed reload gives its ECPM with isReady false.
        LogTools.printMsg(TAG, "native checkAdStatus: " + mPlacementId);
        if (mUnifiedNativeAd == null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ecpm", "");
                jsonObject.put("isReady", false);
                return jsonObject.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            final String ecpm = mNativeAd != null ? mNativeAd.getPreEcpm() : "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ecpm", ecpm);
                jsonObject.put("isReady", loadSuccess);
                return jsonObject.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Reached only if building either JSON object throws.
        return "";
    }

    public void clean(){
        // Destroys the kept ad and drops it, so it is no longer reported ready, shown or paused.
        if (mNativeAd  != null) {
            mNativeAd.destroy();
            mNativeAd = null;
            loadSuccess = false;
        }
    }

    /**
     * Returns the flag alone, so an old ad still held after a failed reload counts as not ready.
     */
    public boolean isAdReady() {
        return loadSuccess;
    }

    /**
     * Starts a load. It records the placement and resets loadSuccess at once, so checks made
     * during the load report not ready. Then, in the runnable, it sizes the container from the
     * optional settings JSON and starts or defers the SDK request.
     */
    public void loadNative(String placementId, final String settings) {
        LogTools.printMsg(TAG, "loadNative: " + placementId+", settings: " + settings);
        this.mPlacementId = placementId;
        loadSuccess = false;
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int containerWidth = UIUtils.getScreenWidth(mActivity);
                // The defaults follow the constructor's four-fifths rule: a settings string like
                // {"width":720} on a 1080 px screen gives 720 x 864.
                int containerHeight = containerWidth * 4 / 5;
                if (settings != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(settings);
                        if (jsonObject.has("width")) {
                            // optInt returns 0 when the value cannot be read as a number, which
                            // gives that side a size of zero.
                            containerWidth = jsonObject.optInt("width");
                        }
                        if (jsonObject.has("height")) {
                            containerHeight = jsonObject.optInt("height");
                        }
                    } catch (JSONException e) {
                        // Malformed settings are printed, and the default size is kept.
                        e.printStackTrace();
                    }
                }
                FrameLayout.LayoutParams layoutParams;
                // The constructor's runnable may not have run yet, so a missing container is
                // created here.
                if (mNativeContainer != null) {
                    // The cast relies on the constructor having set FrameLayout params; they are
                    // changed in place and then set again so the view picks up the new size.
                    layoutParams = (FrameLayout.LayoutParams) mNativeContainer.getLayoutParams();
                    layoutParams.width = containerWidth;
                    layoutParams.height = containerHeight;
                } else {
                    mNativeContainer = new FrameLayout(mActivity);
                    layoutParams = new FrameLayout.LayoutParams(containerWidth, containerHeight);
                }
                mNativeContainer.setLayoutParams(layoutParams);

                // With the config ready the load starts now. Otherwise the callback is registered
                // with the SDK and also passed to the activity, which must be an AppActivity for
                // the cast to succeed.
                if (TTMediationAdSdk.configLoadSuccess()) {
                    LogTools.printMsg(TAG,"load ad 当前config配置存在，直接加载广告");
                    loadListAd();
                } else {
                    LogTools.printMsg(TAG,"load ad 当前config配置不存在，正在请求config配置....");
                    TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                    ((AppActivity)mActivity).setSettingConfigCallback(mSettingConfigCallback);
                }
            }
        });
    }

    /**
     * Forwards the host's lifecycle to the ad; both forwarders do nothing when no ad is held.
     */
    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.resume();
        }
    }

    /**
     * Takes the container off the screen but keeps the ad and its loaded state, so a later show
     * can attach it again; clean is the call that drops the ad.
     */
    public void remove() {
        LogTools.printMsg(TAG, "native remove: " + mPlacementId);
        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mNativeContainer != null) {
                        ViewGroup parent = (ViewGroup) mNativeContainer.getParent();
                        if (parent != null) {
                            parent.removeView(mNativeContainer);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setAdListener(String listener) {
        super.setAdListener(listener);
    }

    /**
     * Displays the kept ad. It needs an earlier loadListAd call, since a null loader only logs and
     * returns, and it reports NativeLoadFail to JS when the loader exists but no ad was kept. The
     * config and scenario arguments are only logged.
     */
    public void show(String config, String scenario) {
        LogTools.printMsg(TAG, "native show: " + mPlacementId + ", config: " + config + ", scenario: " + scenario);
        if (mUnifiedNativeAd == null) {
            LogTools.printMsg(TAG, "native show error: mUnifiedNativeAd = null");
            return;
        }

        JSPluginUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {
                    // The layout of an earlier show is cleared, so the container holds this one.
                    mNativeContainer.removeAllViews();
                    //是否是模版广告
                    if (mNativeAd.isExpressAd()) {
                        // The builders are always given null, so each call inflates a new layout;
                        // the template and vertical builders attach it to the container themselves,
                        // the others' views are added here. Image modes not listed here add no view
                        // but still attach the (empty) container.
                        getExpressAdView(null, mNativeContainer, mNativeAd);
                    } else {
                        // Self-rendered image modes map to builders as follows: 2 is small, 3
                        // large, 4 group, 5 and 15 video, and 16 vertical.
                        if (mNativeAd.getAdImageMode() == 2) {
                            mNativeContainer.addView(getSmallAdView(null, mNativeContainer, mNativeAd));
                        } else if (mNativeAd.getAdImageMode() == 3) {
                            mNativeContainer.addView(getLargeAdView(null, mNativeContainer, mNativeAd));
                        } else if (mNativeAd.getAdImageMode() == 4) {
                            mNativeContainer.addView(getGroupAdView(null, mNativeContainer, mNativeAd));
                        } else if (mNativeAd.getAdImageMode() == 15) {
                            mNativeContainer.addView(getVideoView(null, mNativeContainer, mNativeAd));
                        } else if (mNativeAd.getAdImageMode() == 5) {
                            mNativeContainer.addView(getVideoView(null, mNativeContainer, mNativeAd));
                        } else if (mNativeAd.getAdImageMode() == 16) {
                            getVerticalAdView(null, mNativeContainer, mNativeAd);
                        }
                    }
                    // attach the container at the bottom center of the activity content
                    if (mNativeContainer != null) {
                        // Sizes fall back to 0 if the container has no params; after loadNative
                        // they are that call's width and height.
                        int width = 0;
                        int height = 0;
                        if (mNativeContainer.getLayoutParams() != null) {
                            width = mNativeContainer.getLayoutParams().width;
                            height = mNativeContainer.getLayoutParams().height;
                        }
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                        // The container is centred on the bottom edge, so a width below the screen
                        // width leaves equal margins on both sides.
                        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        // A view may have only one parent, so a container still attached from an
                        // earlier show is detached first; without that, addContentView would
                        // throw.
                        if (mNativeContainer.getParent() != null) {
                            ((ViewGroup) mNativeContainer.getParent()).removeView(mNativeContainer);
                        }
                        mActivity.addContentView(mNativeContainer, lp);
                    }
                }else{
                    if (hasCallbackName("NativeLoadFail")) {
                        JSPluginUtil.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeLoadFail") + "('" + mPlacementId + "','" + "showNative error, nativeAd = null" + "');");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * All self-rendered ads share this listener through bindData. It reads mNativeAd when each
     * runnable runs, so the reported ECPM is that of the ad held at that moment.
     */
    TTNativeAdListener mTTNativeAdListener = new TTNativeAdListener() {
        @Override
        public void onAdClick() {
            LogTools.printMsg(TAG, "onAdClick");
            if (hasCallbackName("NativeClick")) {
                JSPluginUtil.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeClick") + "('" + mPlacementId + "','" + mNativeAd.getPreEcpm() + "');");
                    }
                });
            }
        }

        @Override
        public void onAdShow() {
            LogTools.printMsg(TAG, "onAdShow");
            if (hasCallbackName("NativeShow")) {
                JSPluginUtil.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(getCallbackName("NativeShow") + "('" + mPlacementId + "','" + mNativeAd.getPreEcpm() + "');");
                    }
                });
            }
        }
    };

    /**
     * Holds the views common to every self-rendered layout plus the binder built for it; it is
     * stored in the inflated view's tag so a reused view skips the lookups.
     */
    private static class AdViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView sourceView;
        TextView descView;

        RelativeLayout logoLayout;

        ImageView dislikeView;
        Button actionButton;

        /**
         * Stored with the views so a reused layout passes the same binder to registerView.
         */
        TTViewBinder binder;
    }


    private static class SmallPicViewHolder extends AdViewHolder {
        ImageView mainImage;
    }

    private static class LargePicViewHolder extends AdViewHolder {
        ImageView mainImage;
    }

    /**
     * Three image slots, filled from the first three URLs of the ad's image list.
     */
    private static class GroupPicViewHolder extends AdViewHolder {
        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;
    }

    /**
     * Holds the frame that the binder names as the media view; nothing here loads an image into
     * it.
     */
    private static class VideoViewHolder extends AdViewHolder {
        FrameLayout mediaView;

    }

    /**
     * Does not extend AdViewHolder, since a template ad brings its own rendered view and needs
     * only a container to put it in.
     */
    private static class ExpressViewHolder {
        FrameLayout expressContainer;
    }

    private static class VerticalPicViewHolder extends AdViewHolder {
        ImageView mainImage;
    }

}
