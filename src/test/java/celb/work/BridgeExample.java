/*
 * Each call is printed before it is made, so whatever is logged next can be matched to the call
 * that caused it.
 */
package celb.work;

import com.yyxx.buin.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part: starts the game's main activity, as Android starts the launcher activity,
 * then calls the bridge as the game's scripts do. Run with the README's example command; it is no
 * test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() {
        // Must come first: creating the activity sets UnityPlayer.currentActivity, without which
        // the bridge sends the game nothing.
        Robolectric.buildActivity(MyMainActivity.class).setup();
        ABridge bridge = ABridge.getInstance();

        System.out.println("> loadInterstitial()");
        bridge.loadInterstitial();
        System.out.println("> showInterstitial()");
        bridge.showInterstitial();
        // The GameApi stub always reports a video ready.
        System.out.println("> isRewardedVideoAvailable() = " + bridge.isRewardedVideoAvailable());
        System.out.println("> showRewardedVideo(\"level_end\")");
        bridge.showRewardedVideo("level_end");
    }
}
