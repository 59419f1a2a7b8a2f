/*
 * Runs the game with the Demo adapter against a local GameServer on PORT, then drives login,
 * toolbar, pay and quit through NetSDK. It answers the adapter's dialogs and checks the result
 * codes and data that reach Unity, along with what the server recorded.
 */
package com.norvofen.union;

import static com.solrolin.netgame.arpg.GameJobs.PORT;
import static com.solrolin.netgame.arpg.GameJobs.await;
import static com.solrolin.netgame.arpg.GameJobs.config;
import static com.solrolin.netgame.arpg.GameJobs.launch;
import static com.solrolin.netgame.arpg.GameJobs.newProcess;
import static com.solrolin.netgame.arpg.GameJobs.unity;
import static com.solrolin.netgame.arpg.GameJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solrolin.netgame.arpg.GameJobs;
import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;

import gameserver.GameServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The game run on the NorvofenDemo adapter, chosen by norvofen_platform=Demo, against the stand-in demo platform. */
@RunWith(RobolectricTestRunner.class)
public class NorvofenDemoJobTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        newProcess();
        server = GameServer.start(PORT);
    }

    @After
    public void tearDown() {
        // The server is null when start threw, so only a started server is stopped.
        if (server != null) server.stop();
    }

    /** Types into the adapter's dialog and presses its positive button. */
    private static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> codes() throws Exception {
        List<Integer> codes = GameJobs.codes();
        return codes.subList(2, codes.size()); // after 100, 110
    }

    @Test
    public void demoLoginPayAndQuitReachUnity() throws Exception {
        // Points norvofen.demo_url at the server started in setUp.
        System.setProperty("norvofen.demo_url", server.baseUrl());
        config("norvofen_platform", "Demo");
        GameActivity game = launch();

        NetSDK.getInstance().login();
        answer("admin3");
        // 110 is login success: 100 + 10 * phase 1 + (adapter code 10 % 10).
        await(110);
        GameServer.User user = server.platformUsers.get("Demo:admin3");
        // The login data is the second argument Unity received in OnReciveSDKData: token and uid
        // joined by double underscores, followed by two fixed fields.
        assertEquals(user.token + "__" + user.uid + "__1000001__1", new JSONObject(unity("OnReciveSDKData").get(1)).getString("data"));
        until(() -> ShadowToast.showedToast("显示工具条"));
        NetSDK.getInstance().hideFloat();
        until(() -> ShadowToast.showedToast("隐藏工具条"));

        // the amount dialog refuses 0 and an empty amount
        String order = new JSONObject().put("LtAppId", "1001").put("serverId", "s1").put("price", "600").toString();
        for (String amount : new String[]{"0", ""}) {
            NetSDK.getInstance().gotoPay(order);
            // Waits for both the server's order and the amount dialog, because the order is
            // created on a worker thread before platform pay runs on the UI thread.
            until(() -> server.orders.size() > 0 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            server.orders.clear();
            answer(amount);
            assertEquals("支付金额不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        // Rejected amounts send no result to Unity.
        assertEquals(0, codes().size());

        // a paid amount (the test alone sets the stand-in to paid) is notified and confirmed: 140
        GameServer.paidInTests = true;
        NetSDK.getInstance().gotoPay(order);
        until(() -> server.orders.size() > 0 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Orders were cleared before this pay, so the only key is this pay's order id.
        String orderId = server.orders.keySet().iterator().next();
        answer("600");
        until(() -> codes().size() == 1);
        Map<String, String> notify = server.payments.get(0);
        assertEquals(Arrays.asList(orderId, user.uid, "600", "admin3"),
                Arrays.asList(notify.get("lt_orderid"), notify.get("lt_userid"), notify.get("money"), notify.get("user_name")));
        // Reset so that the next pay stays unpaid.
        GameServer.paidInTests = false;

        // unpaid, the platform refuses the notify: 141, and each pay reports only the server's answer
        server.orders.clear();
        NetSDK.getInstance().gotoPay(order);
        until(() -> server.orders.size() > 0 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        answer("600");
        until(() -> codes().contains(141));
        // The list holds the earlier 140 followed by this 141 and nothing else, so each pay
        // reported exactly one result.
        assertEquals(Arrays.asList(140, 141), codes());

        // quit: failure keeps the game, success finishes it, custom exit ends the process
        int[][] outcomes = {{1, 131}, {0, 130}, {3, 133}};
        // Each pair is the quit dialog's item index and the code Unity must receive; the checks
        // carry over, so the activity is still finishing after 130 when 133 runs.
        for (int[] outcome : outcomes) {
            NetSDK.getInstance().quit();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(outcome[0]);
            await(outcome[1]);
            assertEquals(outcome[1] != 131, game.isFinishing());
            // The Robolectric shadow records killProcess instead of ending the test JVM.
            assertEquals(outcome[1] == 133, ShadowProcess.wasKilled(Process.myPid()));
        }
    }
}
