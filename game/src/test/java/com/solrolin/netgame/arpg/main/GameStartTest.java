package com.solrolin.netgame.arpg.main;

import static com.solrolin.netgame.arpg.GameJobs.answerPermissions;
import static com.solrolin.netgame.arpg.GameJobs.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    /** Started from the launcher intent, every permission granted in the system dialog. */
    @Test
    public void launcherStartsUnityAfterPermissions() throws Exception {
        GameActivity activity = start().get();
        answerPermissions(activity, true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(activity, UnityPlayer.currentActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof UnityPlayer);
    }
}
