/*
 * Runs the account flows end to end: NetSDK calls made the way the Unity side makes them, and the
 * SDK's dialogs driven through GameJobs helpers that look up views by resource name. setUp calls
 * newProcess so each test starts without the SDK singletons and with saved accounts and settings
 * reloaded; it then starts a GameServer on GameJobs.PORT, which tearDown stops. Outcomes are
 * checked through the codes Unity receives via await, through toasts, and through the server's
 * recorded users, platform bindings and request URIs.
 */
package com.solrolin.netgame.arpg;

import static com.solrolin.netgame.arpg.GameJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.norvofen.union.Norvofen;
import com.norvofen.union.platform.NorvofenNetsdkhw;
import com.solrolin.netgame.arpg.main.GameActivity;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.talritia.netsdk.JoyNetSDK;
import com.talritia.netsdk.data.Account;
import com.talritia.netsdk.view.FloatView;

import gameserver.GameServer;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Login, register, switch and logout as the Unity side drives them through NetSDK, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
  /**
   * The tests assert against its public maps of users by id and by name, its platform bindings and
   * the list of URIs it received.
   */
  private GameServer server;

  @Before
  public void setUp() throws Exception {
    // Clears the static singletons, reloads saved accounts and SDK settings, and rewrites the
    // settings' URLs to PORT, as a fresh process would.
    newProcess();
    server = GameServer.start(PORT);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Welcome page, quick register, 110 with the account's token to Unity, float ball, account kept. */
  @Test
  public void quickRegisterLogsInAndTheAccountIsKeptAcrossRestarts() throws Exception {
    // Overlay permission is granted up front, so the float ball can appear without the permission
    // prompt that floatBallSwitchLogoutAndQuit answers.
    ShadowSettings.setCanDrawOverlays(true);
    launch();
    // login[0] is the token and login[1] the uid; the server's record for that uid must hold the
    // same token.
    String[] login = quickLogin();
    GameServer.User user = server.usersById.get(login[1]);
    assertEquals(user.token, login[0]);
    // A quick-registered account reports channel 1000001 and user type 1.
    assertEquals("1000001", login[2]);
    assertEquals("1", login[3]);
    // The float ball's private creation flag is read by reflection and polled until it is true.
    until(() -> (Boolean) get(FloatView.getInstance(), "hadCreate"));

    // The server keeps running across this restart, so only the accounts saved through BinCenter
    // carry the login over.
    newProcess();
    launch();
    NetSDK.getInstance().login();
    settle(100);
    // The login page comes prefilled with the saved account's name and password.
    assertEquals(user.uname, text(dialog(), "login_username"));
    assertEquals(user.password, text(dialog(), "login_password"));
    click(dialog(), "login_button_1");
    // a later login of a plain account suggests binding Facebook
    refuseFacebookTip();
    // Compared with the token the server holds for that uid after the second login.
    assertEquals(server.usersById.get(login[1]).token, loggedIn()[0]);
  }

  /** The login and register pages refuse what the rules refuse, with their messages; the server's refusals come back too. */
  @Test
  public void loginAndRegisterPagesCheckTheirInput() throws Exception {
    launch();
    NetSDK.getInstance().login();
    settle(100);
    // welcome_button_2 opens the login page; welcome_button_1, as used in quickLogin, registers at
    // once.
    click(dialog(), "welcome_button_2");
    // abc is refused by the page itself right after the click; nobody1 passes that check, and its
    // refusal comes back from the server, so it is polled with until.
    type(dialog(), "login_username", "abc");
    type(dialog(), "login_password", "secret1");
    click(dialog(), "login_button_1");
    assertEquals(string("login_fail_username_pwd"), ShadowToast.getTextOfLatestToast());
    type(dialog(), "login_username", "nobody1");
    click(dialog(), "login_button_1");
    until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

    click(dialog(), "login_button_reg");
    // Each row is username, password, repeated password and the string resource of the expected
    // toast: all fields empty, a password containing '#', and repeats that differ.
    String[][] refused = {{"", "", "", "username_or_pws_nil"}, {"player1", "1#3456", "1#3456", "login_fail_username_pwd"},
        {"player1", "secret1", "secret2", "password_isfail"}};
    for (String[] r : refused) {
      type(dialog(), "registered_username", r[0]);
      type(dialog(), "registered_password_1", r[1]);
      type(dialog(), "registered_password_2", r[2]);
      click(dialog(), "registered_button_1");
      // Checked right after click's 50 ms settle, with no polling, unlike the server's refusals.
      assertEquals(string(r[3]), ShadowToast.getTextOfLatestToast());
    }
    // Only the repeat changes: player1 and secret1 are still in the fields from the last refused
    // row, so the two passwords now match.
    type(dialog(), "registered_password_2", "secret1");
    click(dialog(), "registered_button_1");
    assertEquals(server.usersByName.get("player1").uid, loggedIn()[1]);
    // The new account is also kept in the local account list with its password.
    assertEquals("secret1", Account.getUser("player1").pwd);
    // Every URI the server received is scanned, and none may contain the text password.
    assertTrue("passwords go in the body", server.uris.stream().noneMatch(u -> u.contains("password")));

    // Registering player1 again, now from the switch-account page, is refused, and the server's
    // message arrives as a toast.
    NetSDK.getInstance().switchAccount();
    settle(100);
    click(dialog(), "login_button_reg");
    type(dialog(), "registered_username", "player1");
    type(dialog(), "registered_password_1", "secret9");
    type(dialog(), "registered_password_2", "secret9");
    click(dialog(), "registered_button_1");
    until(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
  }

  /** Role info reaches the adapter; the float ball asks for the overlay permission and its menu switches the account; logout 120 hides the ball; quit 133 ends the app. */
  @Test
  public void floatBallSwitchLogoutAndQuit() throws Exception {
    GameActivity game = launch();
    String uid = quickLogin()[1];
    // Without overlay permission, the login is followed by an AlertDialog asking for it.
    until(() -> dialog() instanceof AlertDialog);
    AlertDialog ask = (AlertDialog) dialog();
    assertEquals(string("joysdk_alert_windwos_tip"), shadowOf(ask).getMessage());
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle(50);
    // After the positive button is pressed no dialog remains in front, and the overlay settings
    // screen has been started for a result.
    assertEquals("one ask per login", null, dialog());
    ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
    ShadowSettings.setCanDrawOverlays(true);
    // The permission is granted and then RESULT_OK is fed back to the activity; the ball's private
    // layout is read right after.
    shadowOf(game).receiveResult(settings.intent, Activity.RESULT_OK, null);
    View ball = (View) get(FloatView.getInstance(), "mFloatLayout");
    // A tap on the ball image opens its menu, which makes float_button2 visible.
    tap(find(ball, "float_img"));
    View switchBtn = find(ball, "float_button2");
    assertEquals(View.VISIBLE, switchBtn.getVisibility());
    switchBtn.performClick();
    // Switching first reports 120 to Unity and removes the ball, and only then does the login page
    // take the click.
    await(120);
    settle(100);
    assertEquals(null, get(FloatView.getInstance(), "mFloatLayout"));
    click(dialog(), "login_button_1");
    refuseFacebookTip();
    assertEquals(uid, loggedIn()[1]);

    // The adapter's role map carries these three values plus 1001 as LtAppId and 无 as
    // RolePartyName, neither of which appears in the JSON.
    NetSDK.getInstance().setLoginInfo("{\"serverId\":\"s1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\"}");
    // The adapter sits in the Norvofen singleton's private mAdapter field.
    Map<String, String> role = ((NorvofenNetsdkhw) get(Norvofen.getInstance(), "mAdapter")).getNORVOFENInfo();
    assertEquals("Hero|12|s1|1001|无", role.get("RoleName") + "|" + role.get("RoleLevel") + "|" + role.get("LtInstantId")
        + "|" + role.get("LtAppId") + "|" + role.get("RolePartyName"));
    // The ball returns after the new login, so the following logout has a ball to remove.
    until(() -> get(FloatView.getInstance(), "mFloatLayout") != null);
    NetSDK.getInstance().logout();
    await(120);
    settle(100);
    assertEquals(null, get(FloatView.getInstance(), "mFloatLayout"));
    NetSDK.getInstance().quit();
    await(133);
    // Quit both finishes the activity and kills the process, as ShadowProcess records.
    assertTrue(game.isFinishing());
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  /** A current Facebook token (set here in place of Facebook's own sign-in) binds the account and then logs in as it; a bound Facebook account can't be bound again. */
  @Test
  public void facebookBindsAndLogsIn() throws Exception {
    ShadowSettings.setCanDrawOverlays(true);
    launch();
    String uid = quickLogin()[1];
    // The token expires 3600000 ms, one hour, from now, has user id fb42, and uses the app id from
    // the string resources.
    AccessToken.setCurrentAccessToken(new AccessToken("fb-token", string("facebook_app_id"), "fb42", null, null, null,
        new Date(System.currentTimeMillis() + 3600000), null, null));
    // the profile the SDK would fetch from Facebook for that token, cached so it asks nobody
    Method profile = Class.forName("com.facebook.internal.ProfileInformationCache")
        .getDeclaredMethod("putProfileInformation", String.class, JSONObject.class);
    // The cache method is reached by reflection and invoked with a null receiver because it is
    // static.
    profile.setAccessible(true);
    profile.invoke(null, "fb-token", new JSONObject().put("id", "fb42").put("name", "Fay"));
    View ball = (View) get(FloatView.getInstance(), "mFloatLayout");
    tap(find(ball, "float_img"));
    // float_button1 in the ball's menu starts the Facebook binding; the test waits until the last
    // local account is marked as a Facebook user.
    find(ball, "float_button1").performClick();
    until(() -> Account.getLastUser().isFBUser());
    // The server now maps facebook:fb42 to the same user object as the quick-registered uid.
    assertEquals(server.usersById.get(uid), server.platformUsers.get("facebook:fb42"));

    NetSDK.getInstance().switchAccount();
    settle(100);
    // After binding, the login page shows the account under the name facebook, and logging in
    // returns the same uid.
    assertEquals("facebook", text(dialog(), "login_username"));
    click(dialog(), "login_button_1");
    assertEquals(uid, loggedIn()[1]);

    NetSDK.getInstance().switchAccount();
    settle(100);
    // A new quick-registered account; loggedIn only consumes its 110, and then that account tries
    // to bind while the fb42 token is still current.
    click(dialog(), "login_button_quickreg");
    loggedIn();
    JoyNetSDK.getInstance().bindAccount();
    until(() -> dialog() instanceof AlertDialog);
    assertEquals(string("tip_fb_binding_1"), shadowOf((AlertDialog) dialog()).getMessage());
  }

  /**
   * The binding suggestion is a support-library AlertDialog, not the platform type checked
   * elsewhere, and its negative button declines it.
   */
  private static void refuseFacebookTip() throws Exception {
    until(() -> dialog() instanceof android.support.v7.app.AlertDialog);
    ((android.support.v7.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
  }

  /** use_sdklogin_cache: a login Unity did not ask for waits for its next login() and comes once. */
  @Test
  public void cachedLoginWaitsForTheNextLoginAndComesOnce() throws Exception {
    // Changed before launch, in the norvofen.pro values loaded for this process.
    config("use_sdklogin_cache", "true");
    ShadowSettings.setCanDrawOverlays(true);
    launch();
    String uid = quickLogin()[1];
    // The switch goes to JoyNetSDK directly rather than through NetSDK, so the login that follows
    // is not one Unity asked for.
    JoyNetSDK.getInstance().switchAccount();
    await(120);
    settle(100);
    click(dialog(), "login_button_1");
    refuseFacebookTip();
    // The result waits in NetSDK's loginResultCache, and 200 ms later nothing has been queued for
    // Unity.
    until(() -> get(NetSDK.getInstance(), "loginResultCache") != null);
    settle(200);
    assertTrue("kept for the next login()", toUnity().isEmpty());
    NetSDK.getInstance().login();
    // The cached result answers this login(); the second empty check shows it is not sent again.
    assertEquals(uid, loggedIn()[1]);
    settle(200);
    assertTrue("delivered once", toUnity().isEmpty());
  }

  /** openRealName: until the server has a real name on record the real-name page comes; invalid ID numbers are refused. */
  @Test
  public void realNameIsAskedUntilRecorded() throws Exception {
    launch();
    ((java.util.Properties) get(JoyNetSDK.getInstance(), "sdkProperties")).setProperty("openRealName", "1");
    NetSDK.getInstance().login();
    settle(100);
    click(dialog(), "welcome_button_1");
    // Polls until the dialog in front contains the real_username field.
    until(() -> dialog() != null && find(dialog().getWindow().getDecorView(), "real_username") != null);
    type(dialog(), "real_username", "张三");
    // This ID number is refused; the next one differs only in its last character, and it is
    // accepted and stored by the server.
    type(dialog(), "real_password_1", "110105194912310021");
    click(dialog(), "real_button_1");
    until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("实名认证失败"));
    type(dialog(), "real_password_1", "11010519491231002X");
    click(dialog(), "real_button_1");
    String uid = loggedIn()[1];
    assertEquals("11010519491231002X", server.usersById.get(uid).idNumber);
    // The same account logs in again with a single click and no real-name page.
    NetSDK.getInstance().switchAccount();
    settle(100);
    click(dialog(), "login_button_1");
    assertEquals(uid, loggedIn()[1]);
  }

  /** The login page's account list: pick one, delete one after confirming; the password shown or hidden. */
  @Test
  public void accountListPicksAndDeletes() throws Exception {
    launch();
    // Two saved accounts; newer02, the one added last, is the one prefilled.
    Account.add("1", "older01", "pass01", "", "", "");
    Account.add("2", "newer02", "pass02", "", "", "");
    NetSDK.getInstance().login();
    settle(100);
    assertEquals("newer02", text(dialog(), "login_username"));
    // login_imagebutton_3_1 shows the password as plain text, and login_imagebutton_3_2 masks it
    // again.
    click(dialog(), "login_imagebutton_3_1");
    assertTrue(((android.widget.TextView) view(dialog(), "login_password")).getTransformationMethod()
        instanceof android.text.method.HideReturnsTransformationMethod);
    click(dialog(), "login_imagebutton_3_2");
    assertTrue(((android.widget.TextView) view(dialog(), "login_password")).getTransformationMethod()
        instanceof android.text.method.PasswordTransformationMethod);
    // Opens the account list; row 1 holds older01 and row 0 holds newer02.
    click(dialog(), "login_imagebutton_2");
    ListView list = view(dialog(), "lv");
    // Rows are built through the list's adapter instead of waiting for layout, and are then
    // clicked.
    View row = list.getAdapter().getView(1, null, list);
    find(row, "login_listview_username").performClick();
    settle(50);
    assertEquals("older01|pass01", text(dialog(), "login_username") + "|" + text(dialog(), "login_password"));
    click(dialog(), "login_imagebutton_2");
    row = list.getAdapter().getView(0, null, list);
    find(row, "login_listview_del").performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(string("dialog_del"), shadowOf(confirm).getMessage());
    // Confirming removes newer02, the row 0 account, which leaves older01 as the only saved
    // account.
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle(50);
    assertEquals(1, Account.getUsers().size());
    assertEquals("older01", Account.getUsers().get(0).name);
  }
}
