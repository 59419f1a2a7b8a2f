package com.solrolin.netgame.arpg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    /**
     * Starts GameActivity from the launcher intent and answers the permission request that
     * follows as the user would: every permission granted in the system dialog.
     */
    public static GameActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, launcher).setup();
        Intent request = shadowOf(game.get()).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(PermissionActivity.class, request).create().get();
        String[] permissions = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        dialog.onRequestPermissionsResult(shadowOf(dialog).getLastRequestedPermission().requestCode, permissions, granted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return game.get();
    }

    @Test
    public void launcherStartsUnityAfterPermissions() {
        GameActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(activity, UnityPlayer.currentActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof UnityPlayer);
    }
}
