/*
 * Shows loaded ads through the script's calls and checks the views put on screen. It covers the
 * size and place of a template ad, the texts of each self-rendered mode, the show and click
 * scripts, dislike, remove, and images loaded from their URLs. Shows are checked without idle(),
 * so the views are in place as soon as showNative returns.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fucgm.mndt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

public class ShowTest extends ScriptTestBase {

    @Test
    public void templateAdIsScaledToTheScreenWidthAtTheBottomCentre() {
        loadAndShow("feed_express");
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        View expressView = expressView();
        assertEquals(screenWidth, expressView.getLayoutParams().width);
        // The height keeps the render's 2:1 ratio when scaled to the screen width: a 1080 px
        // screen gives 540 px.
        assertEquals(screenWidth * 300 / 600, expressView.getLayoutParams().height);
        // The container sits at the bottom of the screen, centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container().getLayoutParams()).gravity);

        // a render of -1 x -2 keeps match parent and wrap content
        AppActivity.removeNative();
        // Removed first, so the second template starts from an empty screen.
        loadAndShow("feed_express_fit");
        expressView = expressView();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, expressView.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, expressView.getLayoutParams().height);
    }

    @Test
    public void selfRenderedAdShowsInEachListedMode() {
        String[][] cases = {
                // placement, action button text ("" for hidden), source; the vertical builder looks
                // its views up in the whole container, so it comes after another ad
                {"feed_small", "立即下载", "广告来源"},
                {"feed_vertical", "", "测试联盟"},
                {"feed_large", "下载游戏", "测试联盟"},
                {"feed_group", "立即拨打", "测试联盟"},
                {"feed_video", "查看详情", "测试联盟"},
                {"feed_video_vertical", "了解更多", "测试联盟"},
        };
        waitForConfig();
        for (String[] c : cases) {
            AppActivity.loadNative(c[0], null);
            idle();
            AppActivity.showNative("", "");
            View adView = lastAdView();
            TextView action = adView.findViewById(R.id.btn_listitem_creative);
            // A hidden action button must be GONE, and its text is then not compared.
            assertEquals(c[0], c[1].isEmpty() ? View.GONE : View.VISIBLE, action.getVisibility());
            assertEquals(c[0], c[1], c[1].isEmpty() ? "" : action.getText().toString());
            assertEquals(c[0], c[2], ((TextView) adView.findViewById(R.id.tv_listitem_ad_source)).getText().toString());
            // Every listed mode must fill the title from the ad.
            assertFalse(c[0], ((TextView) adView.findViewById(R.id.tv_listitem_ad_title)).getText().toString().isEmpty());
        }
        // each show clears the last; a mode that show() does not list leaves the container empty
        assertEquals(1, container().getChildCount());
        AppActivity.loadNative("feed_text", null);
        idle();
        AppActivity.showNative("", "");
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void showWithNothingToShow() {
        waitForConfig();
        AppActivity.showNative("", "");
        idle();
        assertNull(container());
        assertEquals(Collections.emptyList(), scripts());

        AppActivity.loadNative("feed_empty", null);
        idle();
        AppActivity.showNative("", "");
        idle();
        assertNull(container());
        // Index 1, because the load's own failure ('ad is null!') comes first, then the show's.
        assertEquals("game.onLoadFail('feed_empty','showNative error, nativeAd = null');", scripts().get(1));
    }

    @Test
    public void clickAndShowAreReportedForBothKinds() {
        loadAndShow("feed_small");
        // The action button is one of the views registered for clicks, so the press reports
        // onClick.
        lastAdView().findViewById(R.id.btn_listitem_creative).performClick();
        idle();
        loadAndShow("feed_express");
        // The template view itself carries the click listener.
        expressView().performClick();
        idle();

        // Each click repeats its placement and the same second value as that ad's show script.
        assertEquals(Arrays.asList(
                "game.onLoaded('feed_small');", "game.onShow('feed_small','80');", "game.onClick('feed_small','80');",
                "game.onLoaded('feed_express');", "game.onShow('feed_express','120.5');",
                "game.onClick('feed_express','120.5');"), scripts());
    }

    @Test
    public void dislikeReasonTakesTheContainerOff() {
        loadAndShow("feed_small");
        // The dislike icon opens the reason dialog, and picking any reason takes the whole
        // container off.
        lastAdView().findViewById(R.id.iv_listitem_dislike).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNull(container());

        loadAndShow("feed_express");
        ViewGroup expressView = (ViewGroup) expressView();
        // The dislike button is the last child of the template view, added after the title and
        // description. It is there only because the show set a dislike callback.
        expressView.getChildAt(expressView.getChildCount() - 1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNull(container());
    }

    @Test
    public void removeKeepsTheAdForALaterShow() {
        loadAndShow("feed_large");
        AppActivity.removeNative();
        // Remove takes the views off but keeps the ad, so a show without a new load rebuilds them.
        assertNull(container());

        AppActivity.showNative("", "");
        assertNotNull(container());
        assertEquals("大图广告", ((TextView) lastAdView().findViewById(R.id.tv_listitem_ad_title)).getText().toString());
    }

    @Test
    public void imagesLoadFromTheirUrls() throws InterruptedException {
        loadAndShow("feed_large");
        ImageView image = lastAdView().findViewById(R.id.iv_listitem_image);
        // Images arrive asynchronously, so waitForImage polls until the drawable is set.
        waitForImage(image);
        // the icon's URL names no file, so the view stays empty
        assertNull(((ImageView) lastAdView().findViewById(R.id.iv_listitem_icon)).getDrawable());

        loadAndShow("feed_group");
        // The group mode fills several image views plus the icon; the first and third images and
        // the icon are checked here.
        waitForImage(lastAdView().findViewById(R.id.iv_listitem_image1));
        waitForImage(lastAdView().findViewById(R.id.iv_listitem_image3));
        waitForImage(lastAdView().findViewById(R.id.iv_listitem_icon));
    }

    /** The view that the SDK rendered for the shown template ad. */
    private View expressView() {
        // The template view is the first child of the frame with id iv_listitem_express.
        return ((ViewGroup) container().findViewById(R.id.iv_listitem_express)).getChildAt(0);
    }

    private static void waitForImage(ImageView view) throws InterruptedException {
        // Up to 500 tries 10 ms apart, about five seconds in all. It stops early once a drawable
        // is set, and idle() runs work posted to the main looper between tries.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails if no drawable arrived within that time.
        assertNotNull(view.getDrawable());
    }
}
