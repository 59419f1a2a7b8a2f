// Stand-in for the telrelix payment library (a billing service, not rebuilt here): init logs
// that no payment channel runs on this machine; it never takes a payment.
package com.telrelix.payment;

import android.app.Activity;
import android.util.Log;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.i("Payment", "init for " + activity.getClass().getName() + ": no payment channel on this device");
    }
}
