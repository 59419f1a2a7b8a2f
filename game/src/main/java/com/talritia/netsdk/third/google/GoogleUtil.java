/*
 * Wraps in-app billing through IabHelper and optional game sign-in through GameHelper for the SDK
 * adapter. init stores the adapter and pay callback, then starts a background task that fetches
 * the SKU list from a configured server. That task sets up billing and re-reports and consumes
 * purchases still owned; sign-in is set up only when the openGoogleGame config is "1". A purchase
 * takes createOrder, whose order id is sent as the purchase payload, then pay; the finished
 * purchase is posted to the callback URL and consumed once the server answers, and the consume
 * result reaches payCallBak. The activity must forward onActivityResult, onStart, onStop and
 * onDestroy here; onDestroy nulls mHelper, after which the consume, inventory and purchase
 * listeners drop their results.
 */
package com.talritia.netsdk.third.google;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.talritia.netsdk.JoyNetSDK;
import com.talritia.netsdk.third.RequestType;
import com.talritia.netsdk.third.ThirdCallbak;
import com.talritia.netsdk.third.facebook.FacebookUtil;
import com.talritia.netsdk.util.Http;
import com.norvofen.union.platform.NorvofenNetsdkhw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Google 登陆/支付接口类
 *
 */
public class GoogleUtil {
    /**
     * Set by init; almost every other method reads it, so init must run first.
     */
    private NorvofenNetsdkhw norvofenAdapter;
    /**
     * Billing helper, created only after the SKU list loads non-empty; null before that and after
     * onDestroy, and the listeners use that null as their stop signal.
     */
    private IabHelper mHelper;
    /**
     * Stays null unless openGoogleGame is "1"; login, binding, onActivityResult, onStart, onStop
     * and logout all check for that.
     */
    private GameHelper mGameHelper;
    /**
     * Request code handed to launchPurchaseFlow; the purchase screen's result comes back through
     * onActivityResult into handleActivityResult.
     */
    private static int RC_PAY_GO = 10001;
    private static final String TAG = "GoogleUtil";
    /**
     * Amount in cents read at pay time and used after a successful purchase to log the value in
     * whole units.
     */
    private String mGameMoney;
    /**
     * Written by createOrder on its worker thread and sent by pay as the purchase payload, so pay
     * sends whatever order id was stored last.
     */
    private String mLtOrderId;
    private ThirdCallbak payCallBak;
    /**
     * Maps server keys of the form "id_" plus a product id to store SKUs; filled once by the init
     * task and read by pay.
     */
    private HashMap<String, String> mProductList = new HashMap<>();

    private static GoogleUtil instance;

    /**
     * Lazy singleton with no locking.
     */
    public static GoogleUtil instance() {
        if (instance == null) {
            instance = new GoogleUtil();
        }
        return instance;
    }
    /**
     * 消费回调
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Final step of a paid purchase: a successful consume reports success to the pay callback,
        // any other result reports failure.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (mHelper == null) return;
            if (result.isSuccess()) {
                payCallBak.onSuccess();
            } else {
                payCallBak.onFaild();
            }
        }
    };

    /**
     * Holds the callback of the latest login call; the sign-in listener set up in init reports to
     * it.
     */
    private ThirdCallbak loginCallbak = null;
    public RequestType loginRequestType = RequestType.Login;

    /**
     * 设置商品列表
     *
     * @param calllbak 回调，onSuccess或onFaild
     */
    private void initLoadProductList(final ThirdCallbak calllbak, final ThirdCallbak paycallBak) {
        // Network and JSON work run in doInBackground; the outcome reaches the init callback
        // through publishProgress, with 1 meaning ready and 0 meaning failed.
        AsyncTask task = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    // Posts the app's package name and expects JSON with "status" and a
                    // "product_list" object.
                    String req = Http.request(JoyNetSDK.getInstance().getConfig("NORVOFEN_PRODUCTLIST_URL", ""), "package=" + norvofenAdapter.getSDKActivity().getPackageName(), "post");
                    JSONObject main = new JSONObject(req);
                    // Any status other than 1, an empty product list, or any exception all end in
                    // publishProgress(0).
                    if (main.getInt("status") == 1) {
                        JSONObject productList = main.getJSONObject("product_list");
                        for (Iterator<String> iter = productList.keys(); iter.hasNext(); ) {
                            String key = iter.next();
                            mProductList.put(key, productList.getString(key));
                        }
                        if (!mProductList.isEmpty()) {
                            Log.d("GoogleUtil", "ProductList:" + mProductList);
                            String publickey = JoyNetSDK.getInstance().getConfig("google_publickey", "");
                            Log.i("GoogleUtil", "publickey:" + publickey);
                            // Setup starts only when at least one SKU is known, so a failed or
                            // empty list leaves mHelper null and pay falls into its catch.
                            mHelper = new IabHelper(norvofenAdapter.getSDKActivity(), publickey);
                            mHelper.enableDebugLogging(norvofenAdapter.isDebug());
                            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                                public void onIabSetupFinished(IabResult result) {
                                    if (!result.isSuccess()) {
                                        // Oh noes, there was a problem.
                                        Log.e("GoogleUtil", result.getMessage());
                                        norvofenAdapter.toast("Google Iab setup faild, " + result.getMessage());
                                        // From here the setup failure is reported as 0, exactly
                                        // like a server failure.
                                        publishProgress(0);
                                    } else {

                                        // Only the map values are queried; for example {"id_3":
                                        // "gold_100"} queries the SKU "gold_100".
                                        ArrayList<String> moreSkus = new ArrayList<String>();
                                        for (String key : mProductList.keySet()) {
                                            moreSkus.add(mProductList.get(key));
                                        }

                                        // The true flag asks for SKU details together with owned
                                        // purchases.
                                        mHelper.queryInventoryAsync(true, moreSkus, new IabHelper.QueryInventoryFinishedListener() {
                                            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                                // onDestroy may have nulled the helper while the
                                                // query ran.
                                                if (mHelper == null) return;
                                                if (result.isFailure()) {
                                                    Log.e(TAG, "Failed to query inventory: " + result);
                                                } else {
                                                    Log.d(TAG, "Query inventory was successful.");
                                                    // Owned purchases are ones never consumed, such as a
                                                    // purchase whose server report failed earlier; each
                                                    // is re-reported before it is consumed.
                                                    final List<Purchase> purchases = inventory.getAllPurchases();
                                                    if (purchases != null && !purchases.isEmpty()) {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    // Runs on its own thread because Http.request
                                                                    // blocks; one exception ends the loop and skips
                                                                    // every purchase after it.
                                                                    for (Purchase purchase : purchases) {
                                                                        HashMap<String, String> map = new HashMap<>();
                                                                        map.put("item_type", purchase.getItemType());
                                                                        map.put("purchase", purchase.getOriginalJson());
                                                                        map.put("signature", purchase.getSignature());
                                                                        String reqData = Http.request(JoyNetSDK.getInstance().getConfig("NORVOFEN_CALLBACK_URL", ""), map, "post");
                                                                        // An empty or null server reply leaves the purchase
                                                                        // owned so that the next init retries it.
                                                                        if (reqData == null || "".equals(reqData)) continue;
                                                                        consumeAsync(purchase);
                                                                    }
                                                                } catch (Exception ex) {
                                                                }
                                                            }
                                                        }).start();
                                                    }
                                                }
                                            }
                                        });
                                        // Success is reported as soon as setup succeeds and the
                                        // query is started; it does not wait for the inventory
                                        // result.
                                        publishProgress(1);
                                    }
                                }
                            });
                        } else {
                            publishProgress(0);
                        }
                    } else {
                        publishProgress(0);
                    }
                } catch (Exception e) {
                    publishProgress(0);
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Object[] values) {
                // Only the values 1 and 0 are ever published, so any other value is ignored.
                int type = (int) values[0];
                if (type == 1) {
                    calllbak.onSuccess();
                } else if (type == 0) {
                    calllbak.onFaild();
                }
            }
        };
        task.execute();
    }

    private void consumeAsync(final Purchase purchase) {
        // Callers run on worker threads, so the consume is posted to the UI thread before it
        // reaches IabHelper; after onDestroy() it is dropped, as the listeners drop late results.
        norvofenAdapter.getSDKActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mHelper == null) return;
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                Log.d(TAG, "Purchase:" + purchase.toString());
            }
        });
    }

    /**
     * 游戏调用， 初始化第三方支付回调
     *
     * @param norvofenAdapter 适配器
     * @param callback     初始化回调
     * @param paycallbak   支付回调
     */
    public void init(NorvofenNetsdkhw norvofenAdapter, ThirdCallbak callback, ThirdCallbak paycallbak) {
        // These must be assigned before the task starts, since the task and the listeners read
        // them.
        this.norvofenAdapter = norvofenAdapter;
        this.payCallBak = paycallbak;
        // Runs asynchronously, so the sign-in setup below does not wait for the product list.
        initLoadProductList(callback, paycallbak);

        boolean openGoogleGame = JoyNetSDK.getInstance().getConfig("openGoogleGame", "0").equals("1");
        if (openGoogleGame) {
            mGameHelper = new GameHelper(norvofenAdapter.getSDKActivity(), 1);
            // With zero auto attempts, sign-in starts only from login.
            mGameHelper.setMaxAutoSignInAttempts(0);
            mGameHelper.enableDebugLog(norvofenAdapter.isDebug());
            mGameHelper.setup(new GameHelper.GameHelperListener() {
                @Override
                public void onSignInFailed() {
                    if (loginCallbak != null) {
                        // Helper sign-in failures always report 1, which binding shows as a
                        // failure, not a cancel.
                        loginCallbak.onFaild(1);
                    }
                }

                @Override
                public void onSignInSucceeded() {
                    if (loginCallbak != null) {
                        loginCallbak.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * 登陆
     *
     * @param callbak ThirdCallbak
     */
    public void login(ThirdCallbak callbak, RequestType type) {
        // Without the game helper the call does nothing and the callback is never invoked.
        if (mGameHelper != null) {
            loginRequestType = type;
            loginCallbak = callbak;
            // An already signed-in player gets success at once without a new sign-in flow.
            if (mGameHelper.isSignedIn()) {
                loginCallbak.onSuccess();
            } else {
                mGameHelper.beginUserInitiatedSignIn();
            }
        }
    }

    /**
     * 登陆获取Lt信息
     *
     * @param callbak ThirdCallbak
     */
    public void ltLogin(ThirdCallbak callbak) {
        // Uses the game helper without a null check, so it relies on openGoogleGame being on and a
        // sign-in having run.
        Player player = Games.Players.getCurrentPlayer(mGameHelper.getApiClient());
        if (player == null) {
            norvofenAdapter.toast("Please login first");
        } else {
            System.out.println(player);
            String userName = player.getName();
            String userId = player.getPlayerId();
            String thirdUid = userId;
            norvofenAdapter.ltLogin("google", userId, thirdUid, userName, callbak);
        }
    }

    /**
     * 内部绑定
     *
     * @param json     绑定参数
     * @param callbak  内部绑定回调参数
     */
    private void bindingInternal(final String json, final ThirdCallbak callbak) {
        // If no player is signed in, nothing is bound and the callback is never called.
        Player player = Games.Players.getCurrentPlayer(mGameHelper.getApiClient());
        if (player != null) {
            String userName = player.getName();
            String userId = player.getPlayerId();
            String thirdUid = userId;
            norvofenAdapter.ltBind("google", userId, thirdUid, userName, json, callbak);
        }
    }

    /**
     * Lt绑定
     *
     * @param json   绑定参数
     * @param callbak ThirdCallbak
     */
    public void binding(final String json, final ThirdCallbak callbak) {
        // When not signed in, binding first runs login with RequestType.Bind and binds on success.
        // Without the game helper (openGoogleGame off) no sign-in can run, so binding fails.
        if (mGameHelper == null) {
            norvofenAdapter.toast("Binding faild");
        } else if (mGameHelper.isSignedIn()) {
            bindingInternal(json, callbak);
        } else {
            login(new ThirdCallbak() {
                @Override
                public void onSuccess(Object... info) {
                    bindingInternal(json, callbak);
                }

                @Override
                public void onFaild(Object... info) {
                    // The first info value decides the message: 0 shows a cancel toast, and
                    // anything else shows a failure toast.
                    int type = (int) info[0];
                    if (type == 0) {
                        norvofenAdapter.toast("Binding cancel!");
                    } else {
                        norvofenAdapter.toast("Binding faild");
                    }
                }
            }, RequestType.Bind);
        }
    }

    /**
     * 支付
     */
    public void pay() {
        try {
            // Both values come from the adapter's info map as strings, for example MoneyAmount
            // "499" and ProductId "3".
            mGameMoney = (String) this.norvofenAdapter.getNORVOFENInfo().get("MoneyAmount");
            String pid = (String) this.norvofenAdapter.getNORVOFENInfo().get("ProductId");
            // The SKU is found under "id_" plus the product id, so ProductId "3" looks up "id_3".
            mHelper.launchPurchaseFlow(norvofenAdapter.getSDKActivity(), mProductList.get("id_" + pid), RC_PAY_GO, mPurchaseFinishedListener, mLtOrderId);
        } catch (Exception e) {
            // No store (its setup failed or it is disposed): the pay fails.
            e.printStackTrace();
            payCallBak.onFaild();
        }
    }

    /**
     * 创建订单
     *
     * @param callbak onSuccess回调，订单号获取成功；onFaild回调，失败
     */
    public void createOrder(final ThirdCallbak callbak) {
        // The order request blocks, so it runs on a new thread, and the callback is called from
        // that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> reqData = new HashMap<>();
                    reqData.put("userid", (String) norvofenAdapter.getNORVOFENInfo().get("LtJoyId"));// 用户id
                    reqData.put("appId", (String) norvofenAdapter.getNORVOFENInfo().get("LtAppId"));// 数字游戏id
                    reqData.put("instantid", (String) norvofenAdapter.getNORVOFENInfo().get("LtInstantId"));// 即时数字游戏id
                    reqData.put("reserve", (String) norvofenAdapter.getNORVOFENInfo().get("LtReserve"));// 包含渠道id等信息
                    JSONObject platData = new JSONObject();
                    // The plat_data field is sent as a JSON string nested inside the form fields.
                    platData.put("version", "1");
                    reqData.put("plat_type", "google");
                    reqData.put("plat_data", platData.toString());

                    // A reply without "orderId" throws inside the try block and ends in onFaild.
                    String rdata = Http.request(JoyNetSDK.getInstance().getConfig("NORVOFEN_ORDER_URL", ""), reqData, "post");
                    JSONObject rjson = new JSONObject(rdata);
                    mLtOrderId = rjson.getString("orderId");// 订单号
                    Log.d(TAG, "ltUserId: " + (String) norvofenAdapter.getNORVOFENInfo().get("LtJoyId"));// 用户id
                    Log.d(TAG, "orderId: " + mLtOrderId);// 订单号
                    // An empty order id counts as failure even when the key is present.
                    if (mLtOrderId != null && mLtOrderId.length() > 0) {
                        callbak.onSuccess();
                    } else {
                        callbak.onFaild();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbak.onFaild();
                }
            }
        }).start();
    }

    /**
     * callback for onActivityResult in activity
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing sees results only after setup has finished; both helpers then get every result,
        // and each helper picks out its own request codes.
        if (mHelper != null && mHelper.mSetupDone) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
        if (mGameHelper != null)
            mGameHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在activity的onDestroy回调中调用
     */
    public void onDestroy() {
        // Disposing and nulling here makes the listeners ignore any late callbacks.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    /**
     * Forwards the activity's onStart so the game helper can connect while the activity is
     * visible.
     */
    public void onStart() {
        if (mGameHelper != null) {
            mGameHelper.onStart(norvofenAdapter.getSDKActivity());
        }
    }

    /**
     * Paired with onStart and forwarded from the activity's onStop.
     */
    public void onStop() {
        if (mGameHelper != null)
            mGameHelper.onStop();
    }

    /**
     * 支付回调
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Receives the result of the purchase screen started by pay.
        public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
            Log.i("GoogleUtil", "result=" + result.getResponse() + "|" + result.getMessage());
            if (mHelper == null){
                return;
            }

            // The report and the consume follow the same steps as the inventory retry in the init
            // task, so an unconsumed purchase is picked up on the next start.
            if (result.isSuccess()) {
                // 充值成功
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("item_type", purchase.getItemType());
                            map.put("purchase", purchase.getOriginalJson());
                            map.put("signature", purchase.getSignature());
                            String reqData = Http.request(JoyNetSDK.getInstance().getConfig("NORVOFEN_CALLBACK_URL", ""), map, "post");
                            // With no server reply the purchase stays owned and payCallBak is not
                            // called here; the init task retries it on a later start.
                            if (reqData == null || "".equals(reqData)) return;
                            consumeAsync(purchase);

                            // Cents become whole units, for example "499" gives 4.99; a null
                            // amount throws, and the catch logs it after the consume has already
                            // been posted.
                            double money = Double.parseDouble(mGameMoney)/100;
                            FacebookUtil.instance().logPurchase(money);
                        } catch (Exception ex) { ex.printStackTrace(); }
                    }
                }).start();
            } else {
                norvofenAdapter.toast(IabHelper.getResponseDesc(result.getResponse()));
                // On this response code only the toast is shown and payCallBak is not called.
                if (result.getResponse() == -1005) {
                    // 支付取消

                } else {
                    // 支付失败
                    payCallBak.onFaild();
                }
            }
        }
    };

    /**
     * Signs out of the game helper only; billing state and the stored callbacks stay as they are.
     */
    public void logout() {
        if (mGameHelper != null) {
            mGameHelper.signOut();
        }
    }
}
