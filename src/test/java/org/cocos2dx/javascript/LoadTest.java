/*
 * Checks four things: a load waits for the SDK's config, a destroyed activity drops a waiting
 * load, both kinds of load failure reach the script, and the settings' width and height size the
 * container.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class LoadTest extends ScriptTestBase {

    @Test
    public void loadWaitsForTheConfig() {
        AppActivity.loadNative("feed_small", null);
        idle();
        // The config only arrives CONFIG_DELAY_MS after onCreate, so the load is still held back
        // and nothing has been sent.
        assertEquals(Collections.emptyList(), scripts());

        waitForConfig();
        // The held load runs as soon as the config arrives, with no second loadNative call.
        assertEquals(Collections.singletonList("game.onLoaded('feed_small');"), scripts());
    }

    @Test
    public void destroyedActivityNoLongerWaitsForTheConfig() {
        AppActivity.loadNative("feed_small", null);
        // After destroy, the waiting load is not started when the config arrives.
        controller.pause().stop().destroy();
        waitForConfig();

        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void loadFailuresReachTheScript() {
        waitForConfig();
        AppActivity.loadNative("feed_unknown", null);
        idle();
        AppActivity.loadNative("feed_empty", null);
        idle();

        assertEquals(Arrays.asList(
                "game.onLoadFail('feed_unknown','no ad for placement feed_unknown');",
                "game.onLoadFail('feed_empty','ad is null!');"), scripts());
    }

    @Test
    public void containerTakesEachSizeFromTheSettingsOrTheScreen() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        waitForConfig();
        AppActivity.loadNative("feed_large", "{\"width\":300}");
        idle();
        AppActivity.showNative("", "");
        assertEquals(300, container().getLayoutParams().width);
        // Without a height in the settings, this container is four fifths of the screen width
        // tall, e.g. 864 px on a 1080 px screen.
        assertEquals(screenWidth * 4 / 5, container().getLayoutParams().height);

        AppActivity.loadNative("feed_large", "{\"height\":100}");
        idle();
        AppActivity.showNative("", "");
        // Without a width, the container spans the screen. Each load's settings replace the last
        // ones, so the earlier 300 no longer applies.
        assertEquals(screenWidth, container().getLayoutParams().width);
        assertEquals(100, container().getLayoutParams().height);
    }
}
