package com.solrolin.netgame.arpg.jobs;

import static com.solrolin.netgame.arpg.GameJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.reyun.tracking.sdk.Tracking;
import com.solrolin.netgame.arpg.thirdparty.netsdk.NetSDK;
import com.talritia.netsdk.third.adjust.AdjustUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** NetSDK's extensions on the shipped adapter: analytics events and the WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionJobTest {

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void eventsReachTheirSdksAndShareResultsReachUnity() throws Exception {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // INTERNET is granted at install on a device, but Robolectric grants it only here, after
        // GameApplication's AdjustUtil.init was refused for want of it: so the init runs again.
        // Offline, Adjust queues what it would send.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        Adjust.setOfflineMode(true);
        AdjustUtil.instance().init(app);
        launch();
        // the Facebook SDK logs each app event it creates; nothing is flushed to its servers
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        NetSDK.getInstance().runExtension("reyun", "{\"act\":\"event\",\"key\":\"lvup\",\"data\":{\"lv\":\"5\"}}");
        assertTrue(Tracking.EVENTS.contains("event lvup {\"lv\":\"5\"}"));
        NetSDK.getInstance().runExtension("adjust", "{\"act\":\"event\",\"key\":\"TraceEvent_GameStarted\"}");
        until(() -> logged("Adjust", "(event'gstart')")); // the token sdk.pro names
        NetSDK.getInstance().runExtension("facebook", "{\"act\":\"event\",\"key\":\"fb_lvup\"}");
        assertTrue(logged("FacebookSDK.AppEvents", "\"_eventName\":\"fb_lvup\""));

        // share2wx: the share panel; WeChat is absent, so a pick fails (1001); dismissing cancels (1002)
        NetSDK.getInstance().runExtensionInternal("share2wx", "[\"title\",\"desc\",\"http://127.0.0.1/x\",\"\",0]");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(panel).clickOnItem(0);
        NetSDK.getInstance().runExtensionInternal("share2wx", "[\"title\",\"\",\"\",\"\",1]");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("{\"code\":1001,\"info\":\"share2wx\",\"data\":\"{\\\"result\\\":1}\"}",
                "{\"code\":1002,\"info\":\"share2wx\",\"data\":\"{\\\"result\\\":2}\"}"),
                unity("OnReciveSDKData").subList(1, 3));
    }
}
