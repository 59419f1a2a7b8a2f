package com.solrolin.netgame.arpg.main;

import android.app.Application;

import com.solrolin.netgame.arpg.util.IL2CppHook;
import com.norvofen.union.extend.util.UTDid;
import com.talritia.netsdk.JoyNetSDK;
import com.talritia.netsdk.third.adjust.AdjustUtil;

/**
 * The manifest's application. It joins the parts that need the Application before any activity
 * starts: the device id, the account SDK's configuration with Adjust, and the IL2CPP library hook
 * that must be in place before the Unity player loads its native code.
 */
public class GameApplication extends Application {

    public static GameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UTDid.onCreate(this);
        // AdjustUtil reads openAdjust and its token from sdk.pro, so the config is loaded first.
        JoyNetSDK.getInstance().loadConfig(this);
        AdjustUtil.instance().init(this);
        IL2CppHook.init(this);
    }
}
