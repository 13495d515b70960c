/*
 * Drives the script's calls through AppActivity's static methods. It checks the scripts sent back,
 * the ready status and ecpm, what cleanNative does to a kept ad, and how the activity's pause and
 * resume reach the helper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fucgm.mndt.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppActivityTest extends ScriptTestBase {

    @Test
    public void startMakesTheHelperThatAnswersTheScript() {
        loadAndShow("feed_small");

        // The names come from ScriptTestBase's LISTENER. One load and one show give exactly these
        // two scripts, in this order.
        assertEquals(Arrays.asList("game.onLoaded('feed_small');", "game.onShow('feed_small','80');"), scripts());
    }

    @Test
    public void callbackWithoutNameIsNotCalled() {
        waitForConfig();
        // An empty name for NativeLoaded counts as no name, so this load sends no script.
        AppActivity.setNativeAdListener("{\"NativeLoaded\":\"\"}");
        AppActivity.loadNative("feed_small", null);
        idle();
        // This string is not a JSON object, so BaseHelper logs it and keeps no names at all. The
        // second load sends nothing either.
        AppActivity.setNativeAdListener("game.onLoaded");
        AppActivity.loadNative("feed_large", null);
        idle();

        assertEquals(Collections.emptyList(), scripts());
        // The loads still keep a ready ad even though no callback ran.
        assertTrue(AppActivity.isNativeAdReady());
    }

    @Test
    public void statusFollowsTheLoads() {
        assertFalse(AppActivity.isNativeAdReady());
        // Before any load, ecpm is an empty string and isReady is false.
        assertEquals("{\"ecpm\":\"\",\"isReady\":false}", AppActivity.checkNativeAdStatus());

        waitForConfig();
        AppActivity.loadNative("feed_large", null);
        idle();
        assertTrue(AppActivity.isNativeAdReady());
        assertEquals("{\"ecpm\":\"95.5\",\"isReady\":true}", AppActivity.checkNativeAdStatus());

        // a failed load keeps the ad, but it is no longer ready
        AppActivity.loadNative("feed_unknown", null);
        idle();
        assertFalse(AppActivity.isNativeAdReady());
        assertEquals("{\"ecpm\":\"95.5\",\"isReady\":false}", AppActivity.checkNativeAdStatus());
    }

    @Test
    public void cleanDestroysTheKeptAd() {
        loadAndShow("feed_small");
        AppActivity.cleanNative();
        // The title view was registered for clicks by the ad that clean destroyed. Destroy dropped
        // the ad's listener, so no onClick script follows.
        lastAdView().findViewById(R.id.tv_listitem_ad_title).performClick();
        idle();

        assertFalse(scripts().toString().contains("game.onClick"));

        // the destroyed ad is no longer ready, and a show reports that there is none
        assertFalse(AppActivity.isNativeAdReady());
        assertEquals("{\"ecpm\":\"\",\"isReady\":false}", AppActivity.checkNativeAdStatus());
        // With the ad gone, a show reports through NativeLoadFail and still names the last
        // placement.
        AppActivity.showNative("", "");
        idle();
        assertEquals("game.onLoadFail('feed_small','showNative error, nativeAd = null');",
                scripts().get(scripts().size() - 1));
    }

    @Test
    public void pauseAndResumeReachTheAd() {
        loadAndShow("feed_video");
        // One pause and one resume of the activity must each give exactly one video log line under
        // the NativeHelper tag.
        controller.pause().resume();

        List<String> logs = logs("NativeHelper");
        assertEquals(1, Collections.frequency(logs, "onVideoPause"));
        assertEquals(1, Collections.frequency(logs, "onVideoResume"));
    }
}
