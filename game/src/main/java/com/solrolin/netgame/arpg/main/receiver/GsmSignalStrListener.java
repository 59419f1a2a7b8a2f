/*
 * Records the latest GSM signal strength from phone state updates in a static field that other
 * code reads.
 */
package com.solrolin.netgame.arpg.main.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class GsmSignalStrListener extends PhoneStateListener {

    /**
     * Stays 0 until the first strength update arrives.
     */
    public static int curSignalStr = 0;

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        curSignalStr = signalStrength.getGsmSignalStrength();
    }
}
