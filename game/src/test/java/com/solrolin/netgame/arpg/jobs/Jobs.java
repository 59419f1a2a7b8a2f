package com.solrolin.netgame.arpg.jobs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrolin.netgame.arpg.plugin.PluginMsg;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Shared by the job tests: the stand-in server, waiting on the app, and what reached Unity. */
public final class Jobs {
    private Jobs() {
    }

    /** The stand-in server on the port sdk.pro names (waits while another test run holds it). */
    public static GameServer server() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return GameServer.start(GameServer.DEFAULT_PORT);
            } catch (BindException e) {
                if (i == 120) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Runs the main looper in real time until the condition holds (10 s at most). */
    public static void await(String what, Callable<Boolean> done) throws Exception {
        for (int t = 0; t < 200; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Delivers the queued messages as the Unity side does and returns those sent to method, in order. */
    public static List<String> unity(String method) {
        PluginMsg.getInstance().dispatchMessage();
        List<String> params = new ArrayList<>();
        synchronized (UnityPlayer.MESSAGES) {
            for (String[] m : UnityPlayer.MESSAGES) {
                if (m[0].equals("GameEnter") && m[1].equals(method)) params.add(m[2]);
            }
        }
        return params;
    }

    /** The codes of the SDK results that reached Unity, in order. */
    public static List<Integer> codes() throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (String p : unity("OnReciveSDKData")) codes.add(new JSONObject(p).getInt("code"));
        return codes;
    }

    /** Waits until Unity has received the given SDK result code. */
    public static void awaitCode(final int code) throws Exception {
        await("code " + code, () -> codes().contains(code));
    }
}
