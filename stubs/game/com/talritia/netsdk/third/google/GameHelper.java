// Stand-in for the Play Games sign-in helper (a sign-in service, not rebuilt here). No Play Games
// service runs on this machine: nobody is ever signed in, a sign-in the user starts fails through
// the listener, and there is no connected client to hand out (getApiClient answers null).
package com.talritia.netsdk.third.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    private static final String TAG = "GameHelper";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private GameHelperListener listener;
    private boolean debug;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setMaxAutoSignInAttempts(int max) {
    }

    public void enableDebugLog(boolean enabled) {
        debug = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public boolean isSignedIn() {
        return false;
    }

    public void beginUserInitiatedSignIn() {
        Log.i(TAG, "sign-in: no Play Games service on this device");
        if (listener != null) listener.onSignInFailed();
    }

    public GoogleApiClient getApiClient() {
        return null;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (debug) Log.d(TAG, "onActivityResult " + requestCode + " " + responseCode);
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public void signOut() {
    }
}
