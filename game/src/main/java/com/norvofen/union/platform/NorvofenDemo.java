/*
 * Demo channel integration built on NorvofenAdapter that walks through the whole account and
 * payment flow with a demo server. init marks the channel ready, platformLogin takes a user name
 * from a dialog, ltuserLogin posts it to get a user id, createLtOrder asks the server for an order
 * id, and platformPay posts an amount with that order to a notify endpoint. Each step reads fields
 * set by earlier ones and reports through a DefaultCallback with numeric codes: 10, 11 and 12 for
 * success, failure and cancel in init and login, 20 and 21 for pay, 30 to 33 for quit.
 */
package com.norvofen.union.platform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fxlib.util.FAApk;
import com.fxlib.util.FADevice;
import com.fxlib.util.FJHttp;
import com.fxlib.util.FJThread;
import com.norvofen.union.common.DefaultCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 演示用的渠道接入实现
 */
public class NorvofenDemo extends NorvofenAdapter {
    /**
     * The base comes from the system property norvofen.demo_url, read once when the class loads,
     * with a built-in fallback; the path is appended directly, so an overriding base must end with
     * a slash.
     */
    private static final String NORVOFEN_LOGIN_URL = System.getProperty("norvofen.demo_url", "http://api.example/") + "user/platlogin";
    private static final String NORVOFEN_ORDER_URL = System.getProperty("norvofen.demo_url", "http://api.example/") + "order/allplat";
    private static final String NORVOFEN_CALLBACK_URL = System.getProperty("norvofen.demo_url", "http://api.example/") + "charge_demo/notify";
    /**
     * Set from the login dialog, then replaced by the server's platform_uid after a successful
     * ltuserLogin; null means platformLogin has not been confirmed yet.
     */
    private String mUserName;
    /**
     * Null means no logged-in user; switchAccount and logout clear it, and createLtOrder refuses
     * to run while it is null.
     */
    private String mLtUserId = null;
    /**
     * Kept in a field so the background pay request reports to the callback of the most recent
     * platformPay call.
     */
    private DefaultCallback mPayCallback;
    /**
     * Filled by createLtOrder and sent with the pay notification.
     */
    private String mLtOrderId;
    /**
     * Only init sets this; platformLogin reports code 11 until it is true.
     */
    private boolean isInitSuccess = false;

    @Override
    protected void init(final DefaultCallback callback) {
        isInitSuccess = true;
        callback.onCallback(10, "初始化成功", null);
    }

    @Override
    protected void platformLogin(final DefaultCallback callback) {
        if (isInitSuccess) {
            // Converts the 10 dp padding to pixels; with density 2.0 the padding becomes 20 px.
            float density = getActivity().getResources().getDisplayMetrics().density;
            // 2.定义一个布局
            final LinearLayout main = new LinearLayout(getActivity());
            main.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            int padding = (int) (10 * density);
            main.setPadding(padding, padding, padding, padding);
            main.setOrientation(LinearLayout.HORIZONTAL);

            // 3.定义第一个文本等portion
            TextView text = new TextView(getActivity());
            text.setText("用户名：");
            main.addView(text, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 4.定义第一个edit
            final EditText edit = new EditText(getActivity());
            edit.setHint("用户名为admin0~admin9");
            main.addView(edit, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the dialog closes only through its buttons and the callback
            // always gets either 10 or 12.
            builder.setCancelable(false);
            builder.setTitle("用户登录：");
            builder.setView(main);
            // The trimmed text is stored without checks, so an empty field gives an empty,
            // non-null name and ltuserLogin still proceeds; the server decides whether it is
            // valid.
            builder.setPositiveButton("登陆", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 5.记录用户名
                    mUserName = edit.getText().toString().trim();
                    // 6.回调
                    callback.onCallback(10, "登录成功", null);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCallback(12, "登录取消", null);
                }
            });
            builder.show();
        } else {
            // Reached when init has not run on this instance.
            callback.onCallback(11, "未初始化", null);
        }
    }

    @Override
    protected void ltuserLogin(DefaultCallback callback) {
        // Null only before the login dialog's positive button was pressed.
        if (mUserName == null) {
            callback.onCallback(11, "请先登录", null);
        } else {
            try {
                JSONObject platData = new JSONObject();
                platData.put("version", "1");
                // The platform data travels as a JSON object serialized into a single form field,
                // plat_data.
                platData.put("user_name", mUserName); // 获取第三方用户数据与userid绑定的接口到游戏服务器完成

                // 2.结合appId，channelId等信息
                HashMap<String, String> request = new HashMap<String, String>();
                request.put("app_id", getLtAppId());
                request.put("channel_id", getLtChannelId());
                request.put("uuid", FADevice.getUUID(getAppContext()));
                request.put("plat_type", getAccessPlatform());
                request.put("plat_data", platData.toString());

                // 3.发起登录请求
                String userData = FJHttp.request(NORVOFEN_LOGIN_URL, request, "post");
                JSONObject userJson = new JSONObject(userData);
                // A missing status, a non-JSON reply or a failed request throws, which ends in the
                // catch below with code 11.
                int status = userJson.getInt("status");

                // 5.获取游戏服务器接口返回值
                switch (status) {
                    // Status 1 is success: content.uid becomes the user id and
                    // platform_data.platform_uid replaces the user name, and the whole reply is
                    // handed to the callback.
                    case 1: {
                        mLtUserId = userJson.getJSONObject("content").getString("uid");
                        mUserName = userJson.getJSONObject("platform_data").getString("platform_uid");

                        Log.d("NorvofenAdapter", "乐堂用户ID: " + mLtUserId);
                        Log.d("NorvofenAdapter", "Demo用户ID: " + mUserName);
                        callback.onCallback(10, "登录成功", userJson);
                        break;
                    }
                    // Every other status, including 0, counts as login failure.
                    default: {
                        callback.onCallback(11, "登录失败", null);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onCallback(11, "登录失败，Exception: " + e.getMessage(), null);
            }
        }
    }

    @Override
    protected void antiAddictionQuery(DefaultCallback callback) {
        // The demo has no anti-addiction data, so it always answers code 3.
        callback.onCallback(3, "未知用户", null);
    }

    @Override
    public void switchAccount() {
        // The user id is cleared before login() restarts the flow, so ordering is blocked until
        // the new login succeeds.
        mLtUserId = null;
        login();
    }

    @Override
    protected void logout(DefaultCallback callback) {
        // Clears the user id before the adapter's own logout runs, so no order can be created
        // afterwards.
        mLtUserId = null;
        super.logout(callback);
    }

    /**
     * 创建支付订单
     */
    @Override
    protected void createLtOrder(DefaultCallback callback) {
        // An order needs the user id from a successful ltuserLogin.
        if (mLtUserId == null) {
            callback.onCallback(11, "请先登录", null);
        } else {
            try {
                // 1.接口参数
                HashMap<String, String> reqData = new HashMap<String, String>();
                reqData.put("userid", mLtUserId); // 在乐堂返回的用户id
                // These values come from the adapter's info map; a missing key puts null into the
                // request map.
                reqData.put("appId", getNorvofenInfo().get("LtAppId")); // 乐堂分配游戏appId
                reqData.put("instantid", getNorvofenInfo().get("LtInstantId")); // 游戏自有支付订单号
                reqData.put("reserve", getNorvofenInfo().get("LtReserve")); // 自由扩展字段
                JSONObject platData = new JSONObject();
                platData.put("version", "1");
                // Same plat_type and plat_data shape as the login request.
                reqData.put("plat_type", getAccessPlatform());
                reqData.put("plat_data", platData.toString());

                // 2.发送请求给乐堂服务器，获取订单id
                String orderData = FJHttp.request(NORVOFEN_ORDER_URL, reqData, "post");
                // 3.获取订单id
                JSONObject orderJson = new JSONObject(orderData);
                // getString throws when orderId is missing, which reports 11 through the catch; an
                // empty id reaches the failure branch below.
                mLtOrderId = orderJson.getString("orderId");

                Log.d("NorvofenAdapter", "ltUserId: " + mLtUserId);
                Log.d("NorvofenAdapter", "orderId: " + mLtOrderId);

                if (mLtOrderId != null && mLtOrderId.length() > 0) {
                    callback.onCallback(10, "订单创建成功", null);
                } else {
                    callback.onCallback(11, "订单创建失败, orderid=0", null);
                }
            } catch (Exception e) {
                callback.onCallback(11, "订单创建失败", null);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void platformPay(final DefaultCallback callback) {
        // Stored before the thread check so the reposted call and the worker thread use the same
        // callback.
        mPayCallback = callback;

        // Called off the UI thread, the method reposts itself to the main handler and returns; the
        // dialog is built only on the main thread.
        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    platformPay(callback);
                }
            });
        } else {
            float density = getActivity().getResources().getDisplayMetrics().density;
            // 2.定义一个布局
            final LinearLayout main = new LinearLayout(getActivity());
            main.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            int padding = (int) (10 * density);
            main.setPadding(padding, padding, padding, padding);
            main.setOrientation(LinearLayout.HORIZONTAL);

            // 3.定义第一个文本等portion
            TextView text = new TextView(getActivity());
            text.setText("支付金额：");
            main.addView(text, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 4.定义第一个edit
            final EditText edit = new EditText(getActivity());
            edit.setHint("单位：分");
            // Numeric keyboard, prefilled from MoneyAmount; the amount is in fen.
            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit.setText(getNorvofenInfo().get("MoneyAmount"));
            main.addView(edit, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setTitle("确认支付：");
            builder.setView(main);
            builder.setPositiveButton("支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 5.设置参数
                    int money;
                    try {
                        // For example "600" gives 600, while an empty field or a value above
                        // Integer.MAX_VALUE throws and becomes 0.
                        money = Integer.parseInt(edit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // 空输入或超出范围按金额不正确处理
                        money = 0;
                    }
                    // A zero or invalid amount shows an error dialog; the pay dialog has already
                    // closed and the pay callback gets no result in this case.
                    if (money <= 0) {
                        new AlertDialog.Builder(getActivity()).setMessage("支付金额不正确").setPositiveButton("确定", null).show();
                    } else {
                        // 6.向服务器发起支付通知，由其返回值回调
                        requestServer(money);
                    }
                }

                private void requestServer(final int money) {
                    // The network call runs on the cached thread pool so the UI thread does not
                    // wait for it.
                    FJThread.getCachedPool().execute(new Runnable() {
                        public void run() {
                            try {
                                // 1.结合订单号向服务器发起支付通知
                                HashMap<String, String> reqData = new HashMap<String, String>();
                                reqData.put("user_name", mUserName);
                                reqData.put("lt_userid", mLtUserId);
                                reqData.put("money", money+"");
                                reqData.put("lt_orderid", mLtOrderId); // 乐堂返回的订单号
                                // The current time in milliseconds serves as the platform order
                                // id.
                                reqData.put("platform_orderid", System.currentTimeMillis() + ""); // 平台自身订单号

                                // 2.服务器请求demo服务器的接口
                                String payData = FJHttp.request(NORVOFEN_CALLBACK_URL, reqData, "post");
                                JSONObject payJson = new JSONObject(payData);
                                int status = payJson.getInt("status");

                                // 4.获取游戏服务器接口返回值
                                switch (status) {
                                    case 1: {
                                        // Callbacks fire on the pool thread, so code that touches
                                        // views must switch back to the main thread.
                                        mPayCallback.onCallback(20, "支付成功", null);
                                        break;
                                    }
                                    default: {
                                        mPayCallback.onCallback(21, "支付失败", null);
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                // A failed request or unparseable reply is reported as pay
                                // failure, code 21.
                                mPayCallback.onCallback(21, "支付失败", null);
                            }
                        }
                    });
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling payment reports code 12 with the login-cancel message.
                    callback.onCallback(12, "登录取消", null);
                }
            });
            builder.show();
        }
    }

    @Override
    protected void quit(final DefaultCallback callback) {
        // Same main-thread repost as platformPay, since the dialog must be shown on the UI thread.
        if (!FAApk.isUiThread()) {
            FAApk.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    quit(callback);
                }
            });
        } else {
            // 1.定义构建器
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("选择退出结果：");
            // The index of each choice maps in order to codes 30, 31, 32 and 33.
            String[] type = new String[]{"退出成功", "退出失败", "退出取消", "自定义退出",};
            // Item 0 starts checked, but the listener runs only on a tap, with which set to the
            // tapped index.
            builder.setSingleChoiceItems(type, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            callback.onCallback(30, "退出成功", null);
                            // Only the success choice finishes the activity.
                            getActivity().finish();
                            break;
                        case 1:
                            callback.onCallback(31, "退出失败", null);
                            break;
                        case 2:
                            callback.onCallback(32, "退出取消", null);
                            break;
                        case 3:
                            callback.onCallback(33, "自定义退出", null);
                            break;
                    }
                    // Dismissed after any choice, so one selection produces one callback.
                    dialog.dismiss(); // 出现该对话框后，点击后关闭对话框
                }
            }).show();
        }
    }

    @Override
    public void showToolbar() {
        // The demo has no toolbar and only shows a toast through the adapter's printToast.
        printToast("显示工具条");
    }

    @Override
    public void hideToolbar() {
        printToast("隐藏工具条");
    }
}
