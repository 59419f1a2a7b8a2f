package com.solrolin.netgame.arpg;

import static com.solrolin.netgame.arpg.GameJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.talritia.netsdk.data.Account;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Login, register, switch and logout as the Unity side drives them through NetSDK, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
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

  private static String[] loggedIn() throws Exception {
    return await(110).getString("data").split("__");
  }

  /** Job 3: welcome page, quick register, 110 with the account's token to Unity, float ball, account kept. */
  @Test
  public void quickRegisterLogsInAndTheAccountIsKeptAcrossRestarts() throws Exception {
    ShadowSettings.setCanDrawOverlays(true);
    launch();
    NetSDK.getInstance().login();
    settle(100);
    click(dialog(), "welcome_button_1");
    String[] login = loggedIn();
    GameServer.User user = server.usersById.get(login[1]);
    assertEquals(user.token, login[0]);
    assertEquals("1000001", login[2]);
    assertEquals("1", login[3]);
    settle(100);
    assertTrue("float ball shown", (Boolean) get(com.talritia.netsdk.view.FloatView.getInstance(), "hadCreate"));

    newProcess();
    launch();
    NetSDK.getInstance().login();
    settle(100);
    assertEquals(user.uname, text(dialog(), "login_username"));
    assertEquals(user.password, text(dialog(), "login_password"));
    click(dialog(), "login_button_1");
    // a later login of a plain account suggests binding Facebook
    until(() -> dialog() instanceof android.support.v7.app.AlertDialog);
    ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertEquals(server.usersById.get(login[1]).token, loggedIn()[0]);
  }

  /** The login and register pages refuse what the rules refuse, with their messages; the server's refusals come back too. */
  @Test
  public void loginAndRegisterPagesCheckTheirInput() throws Exception {
    launch();
    NetSDK.getInstance().login();
    settle(100);
    click(dialog(), "welcome_button_2");
    type(dialog(), "login_username", "abc");
    type(dialog(), "login_password", "secret1");
    click(dialog(), "login_button_1");
    assertEquals(string("login_fail_username_pwd"), ShadowToast.getTextOfLatestToast());
    type(dialog(), "login_username", "nobody1");
    click(dialog(), "login_button_1");
    settle(300);
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

    click(dialog(), "login_button_reg");
    String[][] refused = {{"", "", "", "username_or_pws_nil"}, {"player1", "12#456", "12#456", "login_fail_username_pwd"},
        {"player1", "secret1", "secret2", "password_isfail"}};
    for (String[] r : refused) {
      type(dialog(), "registered_username", r[0]);
      type(dialog(), "registered_password_1", r[1]);
      type(dialog(), "registered_password_2", r[2]);
      click(dialog(), "registered_button_1");
      assertEquals(string(r[3]), ShadowToast.getTextOfLatestToast());
    }
    type(dialog(), "registered_password_2", "secret1");
    click(dialog(), "registered_button_1");
    assertEquals(server.usersByName.get("player1").uid, loggedIn()[1]);
    assertEquals("secret1", Account.getUser("player1").pwd);

    NetSDK.getInstance().logout();
    assertEquals(120, await(120).getInt("code"));
    NetSDK.getInstance().switchAccount();
    settle(100);
    click(dialog(), "login_button_reg");
    type(dialog(), "registered_username", "player1");
    type(dialog(), "registered_password_1", "secret9");
    type(dialog(), "registered_password_2", "secret9");
    click(dialog(), "registered_button_1");
    settle(300);
    assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
  }
}
