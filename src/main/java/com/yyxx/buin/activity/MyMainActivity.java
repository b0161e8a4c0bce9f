/*
 * Unity activity that stores itself in a static field when created, after its base class has run.
 */
package com.yyxx.buin.activity;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's main activity. Its instance is the Context the bridge shows toasts with.
 */
public class MyMainActivity extends UnityPlayerActivity {
    public static MyMainActivity sInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
    }
}
