/*
 * Connects the union platform layer to JoyNetSDK and to the GoogleUtil, FacebookUtil, ReyunUtil
 * and AdjustUtil helpers. init starts Payment and JoyNetSDK, whose SDKResult callbacks set
 * initSuccess and store the login payload in loginData. platformLogin needs initSuccess, and
 * ltuserLogin turns the stored payload into JSON and clears it. Paying runs createLtOrder and then
 * platformPay: the first fixes currentPayType, the second stores mPayCallback, which the pay
 * callback registered with GoogleUtil in init reports to. Lifecycle calls are forwarded to the SDK
 * singletons, and ltBind and ltLogin post form requests to configured URLs on background threads.
 */
package com.norvofen.union.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.talritia.netsdk.JoyNetSDK;
import com.talritia.netsdk.callbak.SDKResult;
import com.talritia.netsdk.third.ThirdCallbak;
import com.talritia.netsdk.third.adjust.AdjustUtil;
import com.talritia.netsdk.third.facebook.FacebookUtil;
import com.talritia.netsdk.third.google.GoogleUtil;
import com.talritia.netsdk.third.reyun.ReyunUtil;
import com.talritia.netsdk.util.Http;
import com.talritia.netsdk.view.LoginDialog;
import com.telrelix.payment.Payment;
import com.norvofen.union.Norvofen;
import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.extend.util.ResUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NorvofenNetsdkhw extends NorvofenAdapter {


    /**
     * Set only by the SDK's initSuc callback. While it is false, platformLogin answers code 11
     * without calling the SDK.
     */
    private boolean initSuccess = false;


    /**
     * Replaced on every platformPay call, so the GoogleUtil pay callback from init reports 20 or
     * 21 only to the latest payer. Before the first pay it is null, and results are dropped.
     */
    private DefaultCallback mPayCallback;
    /**
     * Null until platformLogin runs. While it is null, loginSucNorvofen still stores loginData but
     * notifies no one.
     */
    private DefaultCallback loginCallbak = null;

    private AlertDialog payMentChoose = null;
    private DefaultCallback extensionCallback;

    /**
     * Raw login payload from loginSucNorvofen. ltuserLogin parses and clears it, and switchAccount
     * also clears it before logging in again.
     */
    private String loginData;

    // THIRD PAYMENT
    private boolean openThirdPay = false;
    /**
     * Defaults to the GoogleUtil path. platformPay compares it case-insensitively against the two
     * constants below.
     */
    private String currentPayType = "google";

    private static String PAY_GOOGLE = "google";
    private static String PAY_PAYSSION = "payssion";

    @Override
    protected void init(final DefaultCallback callback) {
        // Payment is initialised before JoyNetSDK, so it is already set up when the SDK's
        // callbacks start arriving.
        Payment.getInstance().init(getActivity());

        JoyNetSDK.getInstance().init(getActivity(), new SDKResult() {
            @Override
            public void initSuc() {
                initSuccess = true;
                callback.onCallback(10, "初始化成功", null);
            }

            @Override
            public void initFail() {
                callback.onCallback(11, "初始化失败", null);
            }

            @Override
            public void loginSuc(LoginDialog.LoginData loginData) {
            }

            @Override
            public void loginSucNorvofen(String loginData) {
                // The payload is stored before the callback runs, so loginData is already set when
                // the login callback's handler executes.
                NorvofenNetsdkhw.this.loginData = loginData;
                if (loginCallbak != null) {
                    loginCallbak.onCallback(10, "渠道登录成功", null);
                }
            }

            @Override
            public void switchAccount() {
                platformAccountSwitch("切换账号成功");
            }
        });

        // The debug flag from the adapter is passed through, so ReyunUtil runs in the same debug
        // mode as the adapter.
        ReyunUtil.instance().init(getActivity(), isDebug());

        // Two ThirdCallbak instances are registered. The first ignores both outcomes, and the
        // second carries pay results, mapped to 20 on success and 21 on failure.
        GoogleUtil.instance().init(this, new ThirdCallbak() {
            @Override
            public void onSuccess(Object... params) {

            }

            @Override
            public void onFaild(Object... params) {

            }
        }, new ThirdCallbak() {
            @Override
            public void onSuccess(Object... params) {
                if (mPayCallback != null) mPayCallback.onCallback(20, "支付成功", null);
            }

            @Override
            public void onFaild(Object... params) {
                // A failed payment sends the TraceEvent_PayFail event through AdjustUtil before
                // the pay callback is told.
                AdjustUtil.instance().extension("adjust", "{\"act\":\"event\",\"key\":\"TraceEvent_PayFail\"}", null);
                if (mPayCallback != null) mPayCallback.onCallback(21, "支付失败", null);
            }
        });
        FacebookUtil.instance().init(this, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
            }
        });
    }

    @Override
    protected void platformLogin(final DefaultCallback callback) {
        if (initSuccess) {
            // Kept so loginSucNorvofen, which fires later from the SDK, can report to this caller.
            loginCallbak = callback;
            JoyNetSDK.getInstance().login(false);
        } else {
            callback.onCallback(11, "未初始化", null);
        }
    }

    /**
     * Success passes the parsed payload as code 10, and a parse failure gives code 11. After
     * either reported outcome loginData is cleared, so each payload is handed out once.
     */
    @Override
    protected void ltuserLogin(final DefaultCallback callback) {
        try {
            final JSONObject json = new JSONObject(loginData);
            callback.onCallback(10, "登录成功", json);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onCallback(11, "登录失败", null);
        }
        loginData = null;
    }

    @Override
    public void switchAccount() {
        // Clearing first means the login started by login() cannot be answered with the previous
        // account's payload.
        loginData = null;
        login();
    }


    /**
     * Wraps GoogleUtil.createOrder. Success becomes code 10 and failure code 11, and the callback
     * runs before the loading view is hidden.
     */
    private void createLtOrderGoogle(final DefaultCallback callback) {
        // The loading view is hidden on both outcomes, and both reach the callback.
        JoyNetSDK.getInstance().showLoading();
        GoogleUtil.instance().createOrder(new ThirdCallbak() {
            @Override
            public void onSuccess(Object... params) {
                callback.onCallback(10, "Success", null);
                JoyNetSDK.getInstance().hideLoading();
            }

            @Override
            public void onFaild(Object... params) {
                callback.onCallback(11, "Failed", null);
                JoyNetSDK.getInstance().hideLoading();
            }
        });
    }

    @Override
    protected void createLtOrder(final DefaultCallback callback) {
        if (!openThirdPay) {
            currentPayType = PAY_GOOGLE;
            createLtOrderGoogle(callback);
        }
    }

    @Override
    protected void platformPay(final DefaultCallback callback) {

        // A TraceEvent_Pay event is sent through AdjustUtil each time a payment starts, before the
        // pay type is checked.
        AdjustUtil.instance().extension("adjust", "{\"act\":\"event\",\"key\":\"TraceEvent_Pay\"}", null);

        Log.e("NorvofenAdapter", getNorvofenInfo().toString());
        // Must be stored before GoogleUtil.pay(), because the result arrives through the callback
        // registered in init, which reads this field.
        mPayCallback = callback;
        if (currentPayType.equalsIgnoreCase(PAY_GOOGLE)) {
            GoogleUtil.instance().pay();
        } else if (currentPayType.equalsIgnoreCase(PAY_PAYSSION)) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to all three SDKs in turn, and each one decides for itself
        // whether the request code belongs to it.
        JoyNetSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookUtil.instance().onActivityResult(requestCode, resultCode, data);
        GoogleUtil.instance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume(Activity act) {
        JoyNetSDK.getInstance().onResume(act);
        FacebookUtil.instance().onResume();
    }

    @Override
    public void onPause() {
        JoyNetSDK.getInstance().onPause();
        FacebookUtil.instance().onPause();
    }

    @Override
    public void onDestroy() {
        // The SDK singletons are torn down before the adapter's own onDestroy.
        ReyunUtil.instance().destory();
        JoyNetSDK.getInstance().onDestroy();
        GoogleUtil.instance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // The adapter's onStart runs first, then GoogleUtil's. onStop below keeps the same order.
        super.onStart();
        GoogleUtil.instance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleUtil.instance().onStop();
    }

    @Override
    public void showToolbar() {
        // Without the overlay permission the account SDK's login has already asked for it once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getActivity())) JoyNetSDK.getInstance().showFloatView();
    }

    @Override
    public void hideToolbar() {
        // The account SDK's float ball goes with a logout, or when the game hides it.
        JoyNetSDK.getInstance().onDestroy();
    }

    @Override
    protected void extension(final String action, final String json, DefaultCallback callback) {
        // Stores the callback, then makes sure the routing happens on the main thread. Off the
        // main thread the work is posted with runOnUiThread and continues through the two-argument
        // extension with the same action and json.
        extensionCallback = callback;
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    extension(action, json);
                }
            });
        } else {
            // For thirdpay_disable, json "1" sets openThirdPay to false, and any other value, for
            // example "0", sets it to true. A true value makes createLtOrder do nothing.
            if (action.equals("thirdpay_disable")) {
                if (!json.equals("1")) {
                    openThirdPay = true;
                } else {
                    openThirdPay = false;
                }
            }
            // The remaining actions go by exact name to the helper of the same name, together with
            // the callback. An unknown action changes nothing.
            if (action.equals("reyun")) {
                ReyunUtil.instance().extension(action, json, callback);
            }
            if (action.equals("adjust")) {
                AdjustUtil.instance().extension(action, json, callback);
            }
            if (action.equals("facebook")) {
                FacebookUtil.instance().extension(action, json, callback);
            }
        }
    }


    /**
     * Public pass-throughs to the inherited getNorvofenInfo, getActivity and printToast.
     */
    public Map<String, String> getNORVOFENInfo() {
        return getNorvofenInfo();
    }

    public Activity getSDKActivity() {
        return getActivity();
    }

    public void toast(String msg) {
        printToast(msg);
    }

    public void toastRes(String res) {
        // Looks up a string resource by its name through ResUtil, then shows the resolved text as
        // a toast.
        String msg = getActivity().getString(ResUtil.getStringIdByName(res, getActivity()));
        printToast(msg);
    }

    /**
     * Builds a form body by writing "&key=value" for each entry and dropping the leading "&" at
     * the end. Values are URL-encoded but keys are not, and null or empty keys are skipped. For
     * example, a=1 and b="x y" give "a=1&b=x+y", in HashMap iteration order. An empty or null map
     * gives "".
     */
    public String praseMap(HashMap<String, String> params, String encode) throws Exception {
        StringBuffer postbody = new StringBuffer();
        if (params != null && !params.isEmpty()) {
            for (Iterator<String> i = params.keySet().iterator(); i.hasNext(); ) {
                String keyStr = i.next();
                if (null == keyStr || "".equals(keyStr))
                    continue;
                String valueStr = params.get(keyStr);
                postbody.append("&").append(keyStr).append("=").append(URLEncoder.encode(valueStr, encode));
            }
        }
        String res = postbody.toString();
        return res.equals("") ? "" : res.substring(1);
    }

    /**
     * Posts a binding request to NORVOFEN_BINDING_URL on a new thread, so callbak runs on that
     * worker thread. The loading view is hidden in the finally block on every path.
     */
    public void ltBind(final String type, final String uid, final String token, final String uname, final String json, final ThirdCallbak callbak) {
        JoyNetSDK.getInstance().showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject(json);
                    HashMap<String, String> request = new HashMap<String, String>();

                    // lt_userid, lt_token and lt_uname must all be present. getString throws
                    // otherwise, and the catch below reports a failure (0).
                    String ltuid = data.getString("lt_userid");
                    String lttoken = data.getString("lt_token");
                    String ltuname = data.getString("lt_uname");

                    request.put("lt_userid", ltuid);
                    request.put("lt_token", lttoken);
                    request.put("plat_type", type);
                    request.put("plat_uid", uid);
                    // The language falls back to "en" when NORVOFEN_BINDING_LANG is not
                    // configured.
                    request.put("lang", JoyNetSDK.getInstance().getConfig("NORVOFEN_BINDING_LANG", "en"));

                    if (isDebug()) {
                        // In debug mode the full URL plus the encoded form body is printed, which
                        // shows what will be posted.
                        System.out.println(JoyNetSDK.getInstance().getConfig("NORVOFEN_BINDING_URL", "") + "?" + praseMap(request, "UTF-8"));
                    }
                    String userData = Http.request(JoyNetSDK.getInstance().getConfig("NORVOFEN_BINDING_URL", ""), request, "post");
                    JSONObject main = new JSONObject(userData);
                    String msg = main.optString("msg", "Request Error!");
                    // A missing status reads as 0 and takes the failure branch. Status 1 toasts
                    // the message and returns a JSON string with the bound ids, -1 fails quietly
                    // with -1, and any other value toasts the message and fails with 0.
                    int state = main.optInt("status", 0);
                    if (state == 1) {
                        printToast(msg);
                        JSONObject binddata = new JSONObject();
                        binddata.put("lt_userid", ltuid);
                        binddata.put("lt_uname", ltuname);
                        binddata.put("user_sdk", type);
                        binddata.put("user_sdk_pid", uid);
                        binddata.put("user_sdk_name", uname);
                        callbak.onSuccess(binddata.toString());
                    } else if (state == -1) {
                        callbak.onFaild(-1);
                    } else {
                        printToast(msg);
                        callbak.onFaild(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbak.onFaild(0);
                } finally {
                    JoyNetSDK.getInstance().hideLoading();
                }
            }
        }).start();
    }

    /**
     * Logs in through NORVOFEN_LOGIN_URL on a new thread. The platform credentials are nested as a
     * JSON string in plat_data, and the outer plat_type is always "letang".
     */
    public void ltLogin(final String type, final String uid, final String token, final String uname, final ThirdCallbak callbak) {
        JoyNetSDK.getInstance().showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject platData = new JSONObject();
                    platData.put("version", "1");
                    platData.put("plat_type", type);
                    platData.put("user_id", uid);
                    platData.put("token", token);

                    HashMap<String, String> request = new HashMap<String, String>();
                    request.put("app_id", getLtAppId());
                    request.put("channel_id", getLtChannelId());
                    request.put("uuid", Norvofen.getInstance().getUuid());
                    request.put("plat_type", "letang");
                    request.put("plat_data", platData.toString());
                    request.put("lang", JoyNetSDK.getInstance().getConfig("NORVOFEN_BINDING_LANG", "en"));

                    if (isDebug()) {
                        System.out.println(JoyNetSDK.getInstance().getConfig("NORVOFEN_LOGIN_URL", "") + "?" + praseMap(request, "UTF-8"));
                    }

                    String userData = Http.request(JoyNetSDK.getInstance().getConfig("NORVOFEN_LOGIN_URL", ""), request, "post");

                    JSONObject userJson = new JSONObject(userData);
                    // getInt throws when status is absent or not numeric, and the catch below
                    // turns that into onFaild.
                    int status = userJson.getInt("status");
                    switch (status) {
                        case 1:
                            // On status 1 the content object gains the user_sdk fields, and
                            // platform_data is removed from the top level. The whole response, not
                            // a string, goes to onSuccess.
                            JSONObject contentJson = userJson.getJSONObject("content");
                            contentJson.put("user_sdk", type);
                            contentJson.put("user_sdk_pid", uid);
                            contentJson.put("user_sdk_name", uname);

                            userJson.put("content", contentJson);
                            userJson.remove("platform_data");

                            // content must contain uid. If it does not, getString throws and the
                            // login is reported as a failure even though the status was 1.
                            String ltUserId = contentJson.getString("uid");

                            Log.d("NorvofenAdapter", "乐堂用户ID: " + ltUserId);
                            callbak.onSuccess(userJson);
                            break;
                        default:
                            String msg = userJson.optString("msg", "Joy Login Faild!");
                            printToast(msg);
                            callbak.onFaild();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbak.onFaild();
                } finally {
                    JoyNetSDK.getInstance().hideLoading();
                }
            }
        }).start();
    }

}
