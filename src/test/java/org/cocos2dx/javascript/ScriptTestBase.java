package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTMediationAdSdk;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the game's activity as Android does, and plays the game's script against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScriptTestBase {
    /**
     * The four callback names the tests read back from scripts().
     */
    static final String LISTENER = "{\"NativeLoaded\":\"game.onLoaded\",\"NativeLoadFail\":\"game.onLoadFail\","
            + "\"NativeClick\":\"game.onClick\",\"NativeShow\":\"game.onShow\"}";

    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void startGame() {
        // setup() runs create, start and resume, so onCreate has made the helper and started the
        // config timer.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Set after setup, because onCreate replaces the static helper and would drop names set
        // earlier.
        AppActivity.setNativeAdListener(LISTENER);
    }

    /** Runs what is due on the main (UI and GL) thread, without moving the clock. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForConfig() {
        // Moves the main looper's clock by the stub's delay, so the config and any loads waiting
        // for it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTMediationAdSdk.CONFIG_DELAY_MS));
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that the game received, in order. */
    static List<String> scripts() {
        // The scripts are read back from the log under the bridge's tag.
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    static void loadAndShow(String placementId) {
        waitForConfig();
        AppActivity.loadNative(placementId, null);
        idle();
        AppActivity.showNative("", "");
        idle();
    }

    /** The native container on screen, or null when the activity shows none. */
    ViewGroup container() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() == 0 ? null : (ViewGroup) content.getChildAt(0);
    }

    /** The ad view that the last show put into the container. */
    View lastAdView() {
        ViewGroup container = container();
        return container.getChildAt(container.getChildCount() - 1);
    }
}
