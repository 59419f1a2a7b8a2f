// Stand-in for the Unity engine's Android player view (the engine itself is not rebuilt here).
// It is a FrameLayout holding one SurfaceView where the engine would render, forwards nothing to
// an engine, and keeps every message the Java side sends to the game's scripts in MESSAGES.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /** The activity that created the player, as the engine exposes it to plugins. */
    public static Activity currentActivity;

    /** Every message received by UnitySendMessage, oldest first: {gameObject, method, param}. */
    public static final List<String[]> MESSAGES = new ArrayList<>();

    private final Bundle settings = new Bundle();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        addView(new SurfaceView(activity), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Where the game's C# side would receive the message: logged and kept in MESSAGES. */
    public static void UnitySendMessage(String obj, String method, String param) {
        Log.i(TAG, "UnitySendMessage " + obj + "." + method + "(" + param + ")");
        synchronized (MESSAGES) {
            MESSAGES.add(new String[]{obj, method, param});
        }
    }

    public Bundle getSettings() {
        return settings;
    }

    public View getView() {
        return this;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void configurationChanged(Configuration config) {
        Log.i(TAG, "configurationChanged " + config);
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    /** Input goes to the engine, which takes every event. */
    public boolean injectEvent(KeyEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
