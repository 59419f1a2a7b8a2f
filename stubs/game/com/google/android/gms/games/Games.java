// Stand-in for the Play Games services client library (a sign-in service, not rebuilt here).
// No Play Games service runs on this machine, so no client is ever connected and no player is
// signed in: getCurrentPlayer answers null, as the real call does when nobody is signed in.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            return null;
        }
    }
}
