// Stand-in for the Unity engine's player activity, which is not rebuilt: on creation it becomes
// Unity's current activity, as the player does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No player view or engine starts here, unlike Unity's activity.
        UnityPlayer.currentActivity = this;
    }
}
