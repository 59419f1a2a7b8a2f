package com.solrolin.netgame.arpg;

import static com.solrolin.netgame.arpg.GameJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;

import gameserver.GameServer;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the NorvofenDemo adapter, chosen by the configuration, against the stand-in demo server. */
@RunWith(RobolectricTestRunner.class)
public class DemoJobTest {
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

  private static AlertDialog answer(String input, int button) throws Exception {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    if (input != null) edit(d.getWindow().getDecorView()).setText(input);
    d.getButton(button).performClick();
    settle(50);
    return d;
  }

  private static EditText edit(View v) {
    if (v instanceof EditText) return (EditText) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      EditText e = edit(((ViewGroup) v).getChildAt(i));
      if (e != null) return e;
    }
    return null;
  }

  @Test
  public void demoLoginPayAndQuit() throws Exception {
    config("norvofen_platform", "Demo");
    GameActivity game = launch();
    NetSDK.getInstance().login();
    settle(50);
    answer("admin1", DialogInterface.BUTTON_POSITIVE);
    String[] login = loggedIn();
    GameServer.User user = server.platformUsers.get("Demo:admin1");
    assertEquals(user.uid + "|" + user.token, login[1] + "|" + login[0]);
    assertEquals("显示工具条", ShadowToast.getTextOfLatestToast());

    String pay = new JSONObject().put("LtAppId", "1001").put("serverId", "s1").put("price", "600").toString();
    for (String refused : new String[] {"0", ""}) {
      NetSDK.getInstance().gotoPay(pay);
      until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
      assertEquals("600", edit(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).getText().toString());
      answer(refused, DialogInterface.BUTTON_POSITIVE);
      assertEquals("支付金额不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
      answer(null, DialogInterface.BUTTON_POSITIVE);
    }
    assertTrue(toUnity().isEmpty());
    NetSDK.getInstance().gotoPay(pay);
    until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
    answer(null, DialogInterface.BUTTON_POSITIVE);
    await(140);
    until(() -> server.payments.size() == 1);
    Map<String, String> notify = server.payments.get(0);
    assertEquals(user.uid, notify.get("lt_userid"));
    assertEquals("600", notify.get("money"));
    assertEquals(user.uid, server.orders.get(notify.get("lt_orderid")).get("userid"));
    await(140);

    NetSDK.getInstance().logout();
    await(120);
    settle(50);
    assertEquals("隐藏工具条", ShadowToast.getTextOfLatestToast());
    NetSDK.getInstance().quit();
    settle(50);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    await(131);
    NetSDK.getInstance().quit();
    settle(50);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    await(130);
    assertTrue(game.isFinishing());
  }
}
