package com.solrolin.netgame.arpg.jobs;

import static com.solrolin.netgame.arpg.GameJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.norvofen.union.extend.permission.PermissionUtil;
import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.solrolin.netgame.arpg.thirdparty.netsdk.PayLoadActivity;
import com.talritia.netsdk.third.google.IabHelper;
import com.talritia.netsdk.util.Http;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay through NorvofenNetsdkhw (the shipped adapter): wait screen, order, Google purchase flow. */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        newProcess();
        server = GameServer.start(PORT);
    }

    @After
    public void tearDown() {
        IabHelper.PAID_IN_TESTS = false;
        GameServer.paidInTests = false;
        if (server != null) server.stop();
    }

    @Test
    public void payEndsUnpaidOnTheBillingStandInAndPaidWhenATestPays() throws Exception {
        GameActivity game = launch();
        String uid = new JSONObject(Http.request(server.baseUrl() + "user/quickReg", new HashMap<String, String>(), "GET"))
                .getJSONObject("content").getString("uid");
        String order = new JSONObject().put("LtJoyId", uid).put("LtAppId", "1001").put("serverId", "s1")
                .put("payId", "2").put("price", "600").toString();

        // payload.pro turns the wait screen on: it shows, then pays after jumpDelay
        NetSDK.getInstance().pay(order);
        ActivityController<PayLoadActivity> wait = Robolectric.buildActivity(PayLoadActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        wait.recreate(); // turned during the wait: its dialog goes, one payment starts
        assertFalse(first.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(141);
        wait.recreate(); // turned after the jump: no second payment
        assertEquals(Arrays.asList(100, 141), codes());
        assertEquals(IabHelper.getResponseDesc(3), ShadowToast.getTextOfLatestToast());
        Map<String, String> created = server.orders.values().iterator().next();
        assertEquals(uid, created.get("userid"));
        assertEquals("google", created.get("plat_type"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // finshDelay
        assertTrue(wait.get().isFinishing());

        // thirdpay_disable other than "1" turns third-party pay on: no Google order is made
        NetSDK.getInstance().runExtension("thirdpay_disable", "0");
        NetSDK.getInstance().gotoPay(order);
        settle(1000);
        assertEquals(1, server.orders.size());
        assertEquals(Arrays.asList(100, 141), codes());
        NetSDK.getInstance().runExtension("thirdpay_disable", "1");

        // a purchase that the store reports paid: the server gets it, Unity gets 140
        IabHelper.PAID_IN_TESTS = true;
        GameServer.paidInTests = true;
        NetSDK.getInstance().gotoPay(order);
        await(140);
        assertEquals(Arrays.asList(100, 141, 140), codes());
        assertEquals(2, server.orders.size());
        JSONObject purchase = new JSONObject(server.payments.get(0).get("purchase"));
        assertTrue(server.orders.containsKey(purchase.getString("developerPayload")));
    }

    /** The game started offline, so it has no store: a pay while offline (no order) and one once online both end in 141. */
    @Test
    public void payWithoutOrderOrStoreEndsFailed() throws Exception {
        server.stop();
        launch();
        settle(300); // the product list finds no server
        String order = new JSONObject().put("LtJoyId", "10001").put("LtAppId", "1001").put("payId", "2").put("price", "600").toString();
        NetSDK.getInstance().gotoPay(order);
        await(141);
        server = GameServer.start(PORT);
        Http.request(server.baseUrl() + "user/quickReg", new HashMap<String, String>(), "GET"); // user 10001
        NetSDK.getInstance().gotoPay(order);
        await(141);
        assertEquals(1, server.orders.size());
    }

    /** The game closed while the server confirms a purchase: the purchase is kept, and the next start sends and consumes it. */
    @Test
    public void purchaseConfirmedAfterTheGameClosedIsConsumedNextStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getInstance().getDefaultRequestPermission());
        ActivityController<GameActivity> game = start();
        await(100);
        String uid = new JSONObject(Http.request(server.baseUrl() + "user/quickReg", new HashMap<String, String>(), "GET"))
                .getJSONObject("content").getString("uid");
        IabHelper.PAID_IN_TESTS = true;
        GameServer.paidInTests = true;
        NetSDK.getInstance().gotoPay(new JSONObject().put("LtJoyId", uid).put("LtAppId", "1001").put("payId", "2").put("price", "600").toString());
        while (server.payments.isEmpty()) { // task by task until the purchase flow sent its confirmation
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        Thread.sleep(200);
        game.destroy();
        shadowOf(Looper.getMainLooper()).idle(); // the consume posted for the closed game
        newProcess();
        launch();
        until(() -> server.payments.size() == 2);
        settle(200);
        assertEquals(server.payments.get(0).get("purchase"), server.payments.get(1).get("purchase"));
    }
}
