// Stand-in for the Play Games services player record (a sign-in service, not rebuilt here).
package com.google.android.gms.games;

public interface Player {
    String getName();

    String getPlayerId();
}
