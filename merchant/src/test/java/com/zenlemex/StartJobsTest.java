/*
 * Covers the app's start: the first-run guide with its agreement links and storage permission,
 * launch with stored credentials, the web screen's back handling, and the main screen's error and
 * reload. The is_agree_agreement preference records that the guide was accepted. The launcher
 * screen reads it, together with ACCOUNT and PASSWORD, to pick where to go next.
 */
package com.zenlemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.zenlemex.ui.ApplyRecord.ApplyRecordActivity;
import com.zenlemex.ui.guide.GuideActivity;
import com.zenlemex.ui.main.MainActivity;
import com.zenlemex.ui.prepare.PrepareActivity;
import com.zenlemex.ui.webview.WebActivity;
import com.zenlemex.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** First run, auto-login, the web page, the demo screen. */
public class StartJobsTest extends AppJobs {

    /**
     * The WebView is found by position, as the first child of webLayout's first child.
     */
    private static WebView page(Activity web) {
        return (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) web.findViewById(R.id.webLayout)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void firstRunShowsTheGuideWhoseLinksAndPermissionLeadOn() {
        // With no agreement stored, the launcher screen starts the guide and finishes.
        PrepareActivity prepare = launchApp();
        GuideActivity guide = next(prepare, GuideActivity.class);
        assertTrue(prepare.isFinishing());

        TextView agreement = guide.findViewById(R.id.register_agreement_dialog_content);
        Spanned text = (Spanned) agreement.getText();
        // The agreement text holds three clickable spans in the order of pages. Each one opens the
        // web screen on a URL containing that page name.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"PricacyAgreement", "RegisterAgreement", "OrderShare"};
        for (int i = 0; i < 3; i++) {
            links[i].onClick(agreement);
            WebActivity web = next(guide, WebActivity.class);
            assertTrue(shadowOf(page(web)).getLastLoadedUrl().contains(pages[i]));
        }

        // The first OK reveals the permission step. The second, once both storage permissions are
        // granted, stores the agreement and goes back to the launcher screen, which this time
        // stays open.
        click(guide, R.id.register_agreement_dialog_ok);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_permission).getVisibility());
        shadowOf(guide.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(guide, R.id.register_agreement_dialog_ok);
        waitFor("the guide to close", guide::isFinishing);
        assertTrue(PreferencesUtils.getInstance().getBoolean("is_agree_agreement"));
        assertFalse(next(guide, PrepareActivity.class).isFinishing());
    }

    @Test
    public void refusingLeadsToTheSettingsPromptAndGrantingInSettingsStoresTheAgreement() {
        GuideActivity guide = launch(GuideActivity.class, null);
        // Cancel shows a dialog whose texts include the permission-reminder title.
        click(guide, R.id.register_agreement_dialog_cancel);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("权限提醒"));
        ShadowDialog.getLatestDialog().dismiss();

        // Two OKs without the permissions granted make the permission library start its
        // BridgeActivity to ask for them.
        click(guide, R.id.register_agreement_dialog_ok);
        click(guide, R.id.register_agreement_dialog_ok);
        waitFor("the system permission request", () -> shadowOf(guide).peekNextStartedActivity() != null);
        BridgeActivity bridge = next(guide, BridgeActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        // Denying both permissions makes the guide show the settings prompt. Its button starts the
        // app-details settings screen for a result.
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor("the settings prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置打开");
        Intent settings = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(guide.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Even a cancelled result from settings is enough here: with the permissions now held, the
        // guide stores the agreement, finishes and starts the launcher screen.
        shadowOf(guide).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(guide.isFinishing());
        assertTrue(PreferencesUtils.getInstance().getBoolean("is_agree_agreement"));
        next(guide, PrepareActivity.class);
    }

    @Test
    public void aStoredAccountLogsInAtStartAndOpensTheRecords() {
        // With the agreement, account and password all stored, the launcher logs in against the
        // server and opens the records instead of the guide.
        PreferencesUtils.getInstance().putBoolean("is_agree_agreement", true);
        signIn(SEED);
        PreferencesUtils.getInstance().putString("PASSWORD", "123456");
        PrepareActivity prepare = launchApp();
        waitFor("the login", prepare::isFinishing);
        next(prepare, ApplyRecordActivity.class);
    }

    @Test
    public void webLoadsItsPageAndBackGoesBackInThePageFirst() {
        String url = SERVER.baseUrl() + "files/a.html";
        WebActivity web = launch(WebActivity.class, new Intent().putExtra("intent_web_url", url));
        WebView page = page(web);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Four entries are pushed, starting with the loaded page, so the page has history to go
        // back through.
        for (String p : new String[]{url, "b.html", "c.html", "d.html"}) shadowOf(page).pushEntryToHistory(p);
        // The key press is consumed, and it goes back in the page's history once.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        // After progress reaches 100, the first title-bar back goes back in the page. The second
        // does not close the screen; only the third does.
        page.getWebChromeClient().onProgressChanged(page, 100);
        click(web, R.id.common_title_back);
        assertEquals(2, shadowOf(page).getGoBackInvocations());
        click(web, R.id.common_title_back);
        assertFalse(web.isFinishing());
        click(web, R.id.common_title_back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void mainLoadsAndShowsItsContent() throws Exception {
        // Pointing the data URL property at a stopped server makes the load fail, so the error
        // layout appears and the loading layout is gone.
        System.setProperty("shopapp.data_url", stoppedServer());
        MainActivity main = launch(MainActivity.class, null);
        waitFor("the error page", () -> main.findViewById(R.id.error_layout) != null);
        assertNull(main.findViewById(R.id.loading_layout));
        // Restoring the property before the reload lets the retry reach the live server, whose
        // text then fills the content view.
        System.setProperty("shopapp.data_url", SERVER.baseUrl());
        click(main, R.id.error_reload);
        TextView text = main.findViewById(R.id.text);
        waitFor("the content", () -> text.getText().toString().startsWith("准备好身份证"));
    }
}
