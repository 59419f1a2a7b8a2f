// Stand-in for the Play in-app billing helper (a billing service, not rebuilt here). Setup
// succeeds and the inventory holds only what this stand-in sold, which by default is nothing: a
// purchase flow ends unpaid (response 3, billing unavailable) and the user is never charged.
// As the one exception, test code may set PAID_IN_TESTS; a purchase flow then ends paid with a
// purchase the user owns until it is consumed. No start, setting or app code sets it.
package com.talritia.netsdk.third.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final String ITEM_TYPE_INAPP = "inapp";

    /** Only test code may set this to true. */
    public static boolean PAID_IN_TESTS = false;

    /** What the store holds for the user on this device. */
    private static final List<Purchase> OWNED = new ArrayList<>();

    private static final String TAG = "IabHelper";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    boolean mSetupDone = false;
    private boolean debug;
    private final String packageName;

    public IabHelper(Context ctx, String base64PublicKey) {
        packageName = ctx.getPackageName();
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        mSetupDone = true;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "billing stand-in ready"));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        Inventory inv;
        synchronized (OWNED) {
            inv = new Inventory(OWNED);
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "owned items listed"), inv);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        if (debug) Log.d(TAG, "purchase " + sku + " payload " + extraData);
        if (!PAID_IN_TESTS) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing stand-in: no payment is taken, so the item is unpaid"), null);
            return;
        }
        try {
            String token = UUID.randomUUID().toString();
            JSONObject json = new JSONObject().put("orderId", "GPA." + token).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", extraData).put("purchaseToken", token);
            Purchase purchase = new Purchase(ITEM_TYPE_INAPP, sku, json.toString(), "");
            synchronized (OWNED) {
                OWNED.add(purchase);
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid (tests only)"), purchase);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean owned;
        synchronized (OWNED) {
            owned = OWNED.remove(purchase);
        }
        listener.onConsumeFinished(purchase, owned ? new IabResult(BILLING_RESPONSE_RESULT_OK, "consumed " + purchase.getSku())
                : new IabResult(8, "not owned: " + purchase.getSku()));
    }

    /** The purchase flow answers at once, so no activity result belongs to it. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mSetupDone = false;
    }

    public static String getResponseDesc(int code) {
        switch (code) {
            case 0: return "0: done";
            case 3: return "3: no payment is taken here (billing stand-in)";
            case 8: return "8: not owned";
            default: return code + ": unknown";
        }
    }
}
