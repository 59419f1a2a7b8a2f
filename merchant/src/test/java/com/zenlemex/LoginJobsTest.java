/*
 * Drives the login screen in its password, code-login and register forms, and checks the outcome
 * through toasts, the next started activity and the stored ACCOUNT and PASSWORD preferences. Each
 * test launches LoginActivity with a boolean "type" extra. Codes come from the server through
 * SERVER.lastCode, which is read only after the send toast appears. Refusals made on the screen
 * are asserted right after the click. Server answers arrive on the main looper, so those are
 * awaited with waitFor.
 */
package com.zenlemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenlemex.ui.ApplyRecord.ApplyRecordActivity;
import com.zenlemex.ui.login.LoginActivity;
import com.zenlemex.utils.PreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The login screen's modes, its SMS code, and the checks before and at the server. */
public class LoginJobsTest extends AppJobs {

    /**
     * An unset key reads back as "", which is what the assertions on ACCOUNT expect after a
     * refusal.
     */
    private static String pref(String key) {
        return PreferencesUtils.getInstance().getString(key);
    }

    /** Sends a code for the mobile and types it in, as the user reads it from the SMS. */
    private static void sendCode(LoginActivity login, String mobile) {
        type(login, R.id.phoneEt, mobile);
        // Clearing first means the wait below can only match the send message from this click, not
        // one left over from an earlier send on the same screen.
        ShadowToast.reset();
        click(login, R.id.getCodeTv);
        waitFor("the code", () -> login.getString(R.string.message_send).equals(toast()));
        // The code is the one the server issued for this number; it is read after the toast, so
        // the server has already answered.
        type(login, R.id.codeEt, SERVER.lastCode(mobile));
    }

    /**
     * As the tests use it, true opens the password-login form and false the registration form.
     */
    private static LoginActivity open(boolean login) {
        return launch(LoginActivity.class, new Intent().putExtra("type", login));
    }

    @Test
    public void registerWithACodeThenLogInByCode() {
        LoginActivity register = open(false);
        sendCode(register, "13900000001");
        type(register, R.id.commEt, "R100");
        click(register, R.id.submitTv);
        waitFor("registration", () -> register.getString(R.string.register_success).equals(toast()));
        next(register, ApplyRecordActivity.class);
        assertEquals("13900000001", pref("ACCOUNT"));

        // Clearing ACCOUNT makes the second half prove that the code login stores the number again
        // on its own.
        PreferencesUtils.getInstance().putString("ACCOUNT", "");
        LoginActivity login = open(true);
        // This switches to the code form, which uses the same phoneEt and codeEt fields as
        // registration, so sendCode works for both.
        click(login, R.id.loginWithCode);
        sendCode(login, "13900000001");
        click(login, R.id.submitTv);
        waitFor("the login", () -> login.getString(R.string.login_success).equals(toast()));
        next(login, ApplyRecordActivity.class);
        assertEquals("13900000001", pref("ACCOUNT"));
    }

    @Test
    public void logInWithPasswordStoresAccountAndPassword() {
        LoginActivity login = open(true);
        type(login, R.id.loginPhoneEt, SEED);
        type(login, R.id.passwordEt, "123456");
        click(login, R.id.submitTv);
        waitFor("the login", () -> login.getString(R.string.login_success).equals(toast()));
        next(login, ApplyRecordActivity.class);
        assertEquals(SEED, pref("ACCOUNT"));
        assertEquals("123456", pref("PASSWORD"));
    }

    @Test
    public void emptyOrInvalidFieldsAreRefusedBeforeTheServer() {
        LoginActivity login = open(true);
        // A seven-digit number is refused on the screen with the right-phone prompt, so no code is
        // ever issued for it.
        type(login, R.id.phoneEt, "1380000");
        click(login, R.id.getCodeTv);
        assertEquals(login.getString(R.string.input_right_phone_please), toast());
        assertNull(SERVER.lastCode("1380000"));
        // With the account field empty, the account prompt comes first; once the account is
        // filled, the refusal moves on to the password.
        click(login, R.id.submitTv);
        assertEquals(login.getString(R.string.input_account_please), toast());
        type(login, R.id.loginPhoneEt, SEED);
        click(login, R.id.submitTv);
        assertEquals(login.getString(R.string.input_pwd_please), toast());

        // The code form checks its fields in order: first the phone, then the code.
        click(login, R.id.loginWithCode);
        type(login, R.id.phoneEt, "");
        click(login, R.id.submitTv);
        assertEquals(login.getString(R.string.input_phone_please), toast());
        type(login, R.id.phoneEt, SEED);
        click(login, R.id.submitTv);
        assertEquals(login.getString(R.string.input_code_please), toast());

        // register, then back to login: the password form is shown and checked again
        click(login, R.id.goRegisterTv);
        // The phone typed on the code form is still filled in, so the first thing registration
        // finds missing is the code.
        click(login, R.id.submitTv);
        assertEquals(login.getString(R.string.input_code_please), toast());
        click(login, R.id.toLoginTv);
        assertEquals(View.VISIBLE, login.findViewById(R.id.passwordEt).getVisibility());
        click(login, R.id.submitTv);
        assertEquals(login.getString(R.string.input_pwd_please), toast());
        // None of these refusals stored an account.
        assertEquals("", pref("ACCOUNT"));
    }

    @Test
    public void theServerRefusesWrongPasswordsAndCodes() {
        LoginActivity login = open(true);
        type(login, R.id.loginPhoneEt, SEED);
        type(login, R.id.passwordEt, "654321");
        click(login, R.id.submitTv);
        // The refusal text comes from the server, so the wait matches the server's exact message.
        waitFor("the refusal", () -> "账号或密码错误".equals(toast()));

        LoginActivity register = open(false);
        // SEED is already registered, so its valid code still fails at the server. Switching to a
        // new number while keeping SEED's code fails on the code instead.
        sendCode(register, SEED);
        click(register, R.id.submitTv);
        waitFor("the refusal", () -> "该手机号已注册".equals(toast()));
        type(register, R.id.phoneEt, "13900000002");
        click(register, R.id.submitTv);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // Neither refusal opens another screen or stores an account.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertEquals("", pref("ACCOUNT"));
    }

    @Test
    public void theCodeButtonCountsDownSixtySecondsEachTime() {
        LoginActivity login = open(false);
        TextView button = login.findViewById(R.id.getCodeTv);
        // Two rounds show that the countdown starts again from 60 after it has run out.
        for (int round = 0; round < 2; round++) {
            sendCode(login, "13900000003");
            assertEquals("60s", button.getText().toString());
            assertFalse(button.isEnabled());
            // idleFor advances the looper's clock, so one second of countdown passes without real
            // waiting. The next 60 seconds run it past zero and back to the get-code label.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("59s", button.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(login.getString(R.string.get_code), button.getText().toString());
        }
    }
}
