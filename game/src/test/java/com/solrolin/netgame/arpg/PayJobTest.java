package com.solrolin.netgame.arpg;

import static com.solrolin.netgame.arpg.GameJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.solrolin.netgame.arpg.thirdparty.netsdk.PayLoadActivity;
import com.talritia.netsdk.third.google.IabHelper;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 6: pay through NorvofenNetsdkhw, the pay wait screen, an order on the stand-in server and the billing stand-in. */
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
    server.stop();
  }

  @Test
  public void payCreatesAnOrderAndTheUnpaidPurchaseReachesUnityAsFailure() throws Exception {
    GameActivity game = launch();
    String uid = quickLogin()[1];
    String pay = new JSONObject().put("LtJoyId", uid).put("LtAppId", "1001").put("serverId", "s1").put("payId", "2")
        .put("price", "600").put("LtReserve", "r1").put("roleName", "Hero").toString();

    NetSDK.getInstance().pay(pay);
    Intent wait = shadowOf(game).getNextStartedActivity();
    assertEquals(PayLoadActivity.class.getName(), wait.getComponent().getClassName());
    PayLoadActivity screen = Robolectric.buildActivity(PayLoadActivity.class, wait).setup().get();
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    await(141);
    assertEquals("3:Billing Unavailable", ShadowToast.getTextOfLatestToast());
    Map<String, String> order = server.orders.values().iterator().next();
    assertEquals(uid, order.get("userid"));
    assertEquals("google", order.get("plat_type"));
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertTrue("the wait screen closes", screen.isFinishing());

    // paid (tests only): the purchase goes to the callback server with its order, then 140
    IabHelper.PAID_IN_TESTS = true;
    NetSDK.getInstance().gotoPay(pay);
    await(140);
    assertEquals(2, server.orders.size());
    String purchase = server.payments.get(0).get("purchase");
    assertTrue(purchase, new JSONObject(purchase).getString("productId").equals("gem_300")
        && server.orders.containsKey(new JSONObject(purchase).getString("developerPayload")));

    // with third-party pay switched on no Google order is made
    NetSDK.getInstance().runExtension("thirdpay_disable", "0");
    NetSDK.getInstance().gotoPay(pay);
    settle(500);
    assertEquals(2, server.orders.size());
    NetSDK.getInstance().runExtension("thirdpay_disable", "1");
    NetSDK.getInstance().gotoPay(pay);
    await(140);
    assertEquals(3, server.orders.size());
  }
}
