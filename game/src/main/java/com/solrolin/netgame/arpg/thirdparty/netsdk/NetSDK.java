/*
 * Wraps the Norvofen SDK behind a lazily created singleton that also owns a string config map.
 * getInstance fills that map from a JSON asset and from cha.pro. initAct and onCreate then store
 * the game activity, and onCreate starts SDK init; later calls read gameCtx and gameAct, so these
 * must run first. Lifecycle methods forward straight to the SDK, login can replay a cached login
 * result, and pay may show PayLoadActivity first. SDK results arrive in listener, which rewrites
 * them into a code/info/data JSON string for PluginMsg.
 */
package com.solrolin.netgame.arpg.thirdparty.netsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.widget.Toast;

import com.solrolin.netgame.arpg.main.GameApplication;
import com.solrolin.netgame.arpg.plugin.PluginMsg;
import com.solrolin.netgame.arpg.plugin.UnityPlugin;
import com.solrolin.netgame.arpg.util.CommonUtil;
import com.norvofen.union.Norvofen;
import com.norvofen.union.NorvofenListener;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.extend.util.ResUtil;
import com.norvofen.union.extend.util.UTDid;
import com.norvofen.union.util.PropertyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton bridge to Norvofen. It loads config from assets, forwards activity lifecycle calls, and
 * relays every SDK callback to Unity as "OnReciveSDKData".
 */
public class NetSDK {

    /**
     * Keys under which the values read from cha.pro are stored in sdkConfig.
     */
    public static final String Key_ChannelId = "channelId";
    public static final String Key_GameId = "gameId";
    /**
     * Set only in onCreate, from SDK config entries with defaults false and true; until then both
     * read false.
     */
    private boolean isUseNORVOFEN = false;
    private boolean isAutoLogin = false;
    /**
     * isInitOk turns true on callback code 100; isDoInit is true from the start of init until code
     * 100 or 101 arrives, and onCreate does nothing while it is true.
     */
    private boolean isInitOk = false;
    private boolean isDoInit = false;

    /**
     * Later puts overwrite earlier ones, so cha.pro values override same-named keys from the JSON
     * asset, and appendConfig overrides both.
     */
    private Map<String, String> sdkConfig = new HashMap<String, String>();

    /**
     * Both point to the same activity once set; showDebugToast casts gameCtx back to Activity.
     */
    Context gameCtx;
    Activity gameAct;

    boolean isDebug = false;
    /**
     * When on, a login success arriving without a pending login() call is held in loginResultCache
     * and replayed by the next login(); formLoginFunc marks that a login() call is waiting for its
     * result.
     */
    boolean userLoginCache = false;
    private boolean formLoginFunc = false;
    private String loginResultCache = null;

    private static NetSDK instance = null;

    /**
     * parseConfig runs before the instance is returned, so GameApplication.instance must already
     * exist at the first call.
     */
    public static NetSDK getInstance() {
        if (null == instance) {
            instance = new NetSDK();
            instance.parseConfig();
        }
        return instance;
    }

    void parseConfig() {
        AssetManager am = GameApplication.instance.getAssets();
        try {
            // The asset is read in one read sized by available(); any failure here is only printed
            // and cha.pro is still read afterwards.
            InputStream is = am.open("bin/Data/Raw/ltplugin/netsdk_config_android.json");
            int len = is.available();
            byte[] content = new byte[len];
            is.read(content);
            is.close();

            String contentString = new String(content, "UTF-8");
            JSONObject jsonData = new JSONObject(contentString);

            Iterator<String> keys = jsonData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString stores every value as text, e.g. a JSON number 123 becomes "123".
                String value = jsonData.getString(key);
                sdkConfig.put(key, value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A missing cha.pro makes open throw IOException, leaving both ids absent; a present
            // file lacking a key stores null for that key.
            InputStream is = am.open("cha.pro");
            if (is != null) {
                Properties properties = new Properties();
                if (properties != null) {
                    properties.load(is);
                    sdkConfig.put(Key_ChannelId, properties.getProperty(Key_ChannelId));
                    sdkConfig.put(Key_GameId, properties.getProperty(Key_GameId));
                }
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void appendConfig(String key, String value) {
        sdkConfig.put(key, value);
    }

    public void initAct(Activity act, boolean debug) {
        // Only the exact text "true" enables the login cache; anything else, e.g. "TRUE", leaves
        // it off.
        userLoginCache = PropertyUtil.getConfig(act, "use_sdklogin_cache", "false").equals("true");
        isDebug = debug;
        if (act != null) {
            gameCtx = act;
            gameAct = act;
        }
    }

    public String getSDKConfig(String key) {
        // Missing keys give ""; a key stored with null, as cha.pro can cause, gives null.
        return sdkConfig.containsKey(key) ? sdkConfig.get(key) : "";
    }

    public void onCreate(Activity act) {
        // Returns early only while an init is in flight; once init succeeded, the activity is
        // still refreshed before the isInitOk check stops a second init.
        if (isDoInit) {
            return;
        }
        if (act != null) {
            gameCtx = act;
            gameAct = act;
        }
        if (gameCtx == null) {
            Logger.d("gameCtx is null.");
        }
        if (isInitOk) {
            return;
        }
        isDoInit = true;
        Norvofen.getInstance().init(act, listener, true, true);
        // Read right after init is started, from SDK config with defaults false and true.
        isUseNORVOFEN = Boolean.parseBoolean(Norvofen.getInstance().getConfig(gameCtx, "lt_usejoymenglogin", "false"));
        isAutoLogin = Boolean.parseBoolean(Norvofen.getInstance().getConfig(gameCtx, "lt_platformautologin", "true"));
    }

    public boolean isUseNORVOFEN() {
        return isUseNORVOFEN;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void onStart(Context ctx) {
        Norvofen.getInstance().start();
    }

    public void onRestart(Context ctx) {
        Norvofen.getInstance().restart();
    }

    public void onNewIntent(Context ctx, Intent intent) {
        Norvofen.getInstance().newIntent(intent);
    }

    public void onResume(Context ctx) {
        // ctx must be an Activity, as it is cast before being passed on.
        Norvofen.getInstance().resume((Activity) ctx);
    }

    public void onPause(Context ctx) {
        Norvofen.getInstance().pause();
    }

    public void onStop(Context ctx) {
        Norvofen.getInstance().stop();
    }

    public void onDestroy(Context ctx) {
        Norvofen.getInstance().destroy();
    }

    public void onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
        Norvofen.getInstance().activityResult(requestCode, resultCode, data);
    }


    public String getChannelIdStr() {
        // Raw string, null when cha.pro did not supply a channelId.
        return sdkConfig.get(Key_ChannelId);
    }

    public int getChannelId() {
        int channelId = 0;
        try {
            // Missing or non-numeric ids fall back to 0: parseInt throws for both null and "abc",
            // and the exception is swallowed.
            channelId = Integer.parseInt(sdkConfig.get(Key_ChannelId));
        } catch (Exception e) {
        }
        return channelId;
    }

    public int getGameId() {
        int gameId = 0;
        try {
            gameId = Integer.parseInt(sdkConfig.get(Key_GameId));
        } catch (Exception e) {
        }
        return gameId;
    }


    /**
     * Order matters: first a pending SDK message in PluginMsg blocks the call, then a cached
     * result is replayed instead of a new SDK login. Example with the cache on: a success arrives
     * while formLoginFunc is false, so the listener stores it; the next login() pushes it to the
     * game, clears both fields and returns without calling the SDK.
     */
    public void login() {
        if (PluginMsg.getInstance().checkHasNetSDkMsg()) {
            Logger.i("msg pool had sdk msg skip login!");
            return;
        }

        if (userLoginCache) {
            if (loginResultCache != null) {
                PluginMsg.getInstance().pushMessage("OnReciveSDKData", loginResultCache);
                formLoginFunc = false;
                loginResultCache = null;
                Logger.i("use sdk login cache, skip login() func call!");
                return;
            }
            // Marks that the next login success answers this call, so the listener forwards it
            // instead of caching it.
            formLoginFunc = true;
            loginResultCache = null;
        }

        Norvofen.getInstance().login();
    }

    public void switchAccount() {
        Norvofen.getInstance().switchAccount();
    }

    public void logout() {
        Norvofen.getInstance().logout();
    }

    public void runExtension(String action, String params) {
        Norvofen.getInstance().extension(action, params);
    }

    public void runExtensionInternal(String action, String params) {
        // Dispatches to local handlers instead of the SDK; share2wx is the only action, and any
        // other name does nothing.
        switch (action) {
            case "share2wx":
                NetSDKExtInternal.share2WX(params);
                break;
        }
    }

    public String getConfig() {
        return Norvofen.getInstance().getConfig(gameCtx, null, null);
    }

    public void showFloat() {
        Norvofen.getInstance().showToolbar();
    }

    public void hideFloat() {
        Norvofen.getInstance().hideToolbar();
    }

    public void quit() {
        Norvofen.getInstance().quit();
    }

    /**
     * Builds the SDK role map from the game's JSON, renaming keys, e.g. serverId becomes
     * LtInstantId and fightPower becomes RoleFighting. LtAppId and AppName are put before parsing,
     * so malformed msg still sends a map with just those two. Absent fields become "" unless a
     * default is given, such as 无 for profession or gender and "0" for power, balance and job.
     */
    public void setLoginInfo(String msg) {
        Map<String, String> roleInfo = new HashMap<String, String>();
        roleInfo.put("LtAppId", Norvofen.getInstance().getConfig(gameCtx, "lt_appid", "0"));
        roleInfo.put("AppName", gameCtx.getString(ResUtil.getStringIdByName("app_name", gameCtx)));
        try {
            JSONObject mJsonObject = new JSONObject(msg);
            roleInfo.put("LtInstantId", mJsonObject.optString("serverId"));
            roleInfo.put("LtInstantAlias", mJsonObject.optString("serverName"));
            roleInfo.put("RoleId", mJsonObject.optString("roleId"));
            roleInfo.put("RoleLevel", mJsonObject.optString("roleLevel"));
            roleInfo.put("RoleVipLevel", mJsonObject.optString("vipLevel"));
            roleInfo.put("RoleName", mJsonObject.optString("roleName"));
            roleInfo.put("RoleFighting", mJsonObject.optString("fightPower", "0"));
            // partyId is sent twice: as RolePartyId with default 无 and as partyId with default
            // "0".
            roleInfo.put("RolePartyId", mJsonObject.optString("partyId", "无"));
            String partyName = mJsonObject.optString("partyName", "");
            // An empty partyName, whether absent or sent as "", becomes 无.
            if (partyName.isEmpty()) {
                roleInfo.put("RolePartyName", "无");
            } else {
                roleInfo.put("RolePartyName", partyName);
            }
            roleInfo.put("sceneType", mJsonObject.optString("sceneType"));
            roleInfo.put("roleCTime", mJsonObject.optString("roleCTime"));
            roleInfo.put("RoleBalance", mJsonObject.optString("balance", "0"));
            roleInfo.put("professionId", mJsonObject.optString("job", "0"));
            roleInfo.put("profession", mJsonObject.optString("profession", "无"));
            roleInfo.put("gender", mJsonObject.optString("gender", "无"));
            roleInfo.put("partyId", mJsonObject.optString("partyId", "0"));
            roleInfo.put("friendlist", mJsonObject.optString("friendlist", "无"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Norvofen.getInstance().setCommon(roleInfo);
    }

    /**
     * With a payload.pro asset the wait screen starts first and gotoPay runs later from its timer;
     * setting pay info after startActivity still works, as the screen reads it only when jumpDelay
     * elapses.
     */
    public void pay(String msg) {
        if (checkNeedPayload()) {
            Intent intent = new Intent(gameCtx, PayLoadActivity.class);
            gameCtx.startActivity(intent);
            PayLoadActivity.setPayInfo(msg);
        } else {
            gotoPay(msg);
        }
    }

    /**
     * Parsing is the first step in the try, so malformed JSON leaves orderInfo empty and Norvofen.pay
     * still runs. JSON keys are renamed for the SDK, e.g. payId becomes ProductId and price
     * becomes MoneyAmount.
     */
    public void gotoPay(String msg) {
        Map<String, String> orderInfo = new HashMap<String, String>();
        try {
            JSONObject mJsonObject = new JSONObject(msg);
            orderInfo.put("LtJoyId", mJsonObject.optString("LtJoyId"));
            orderInfo.put("LtAppId", mJsonObject.optString("LtAppId"));
            orderInfo.put("LtInstantId", mJsonObject.optString("serverId"));
            orderInfo.put("LtInstantAlias", mJsonObject.optString("serverName"));
            orderInfo.put("AppName", gameCtx.getString(ResUtil.getStringIdByName("app_name", gameCtx)));
            orderInfo.put("RoleId", mJsonObject.optString("roleId"));
            orderInfo.put("RoleName", mJsonObject.optString("roleName"));
            orderInfo.put("RoleLevel", mJsonObject.optString("roleLevel"));
            orderInfo.put("RoleVipLevel", mJsonObject.optString("vipLevel"));
            orderInfo.put("RoleFighting", mJsonObject.optString("fightPower"));
            orderInfo.put("RoleBalance", mJsonObject.optString("balance"));
            String partyName = mJsonObject.optString("partyName", "");
            if (partyName.isEmpty()) {
                orderInfo.put("RolePartyName", "无");
            } else {
                orderInfo.put("RolePartyName", partyName);
            }
            orderInfo.put("ProductId", mJsonObject.optString("payId"));
            orderInfo.put("ProductName", mJsonObject.optString("productName"));
            orderInfo.put("ProductDescript", mJsonObject.optString("productDesc"));
            orderInfo.put("ProductIcon", mJsonObject.optString("productIcon"));
            orderInfo.put("MoneyAmount", mJsonObject.optString("price"));
            orderInfo.put("LtReserve", mJsonObject.optString("LtReserve"));
            orderInfo.put("AppExt1", mJsonObject.optString("AppExt1"));
            orderInfo.put("AppExt2", mJsonObject.optString("AppExt2"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Norvofen.getInstance().pay(orderInfo);
    }

    /**
     * The presence of payload.pro alone selects the wait screen, and its entries are copied into
     * PayLoadActivity's static fields; a missing file throws from open, giving false. The finish
     * delay is read from key finshDelay, and a non-numeric delay throws NumberFormatException,
     * which escapes to the caller.
     */
    private boolean checkNeedPayload() {
        try {
            InputStream is = gameCtx.getAssets().open("payload.pro");
            if (is != null) {
                Properties pro = new Properties();
                pro.load(is);
                PayLoadActivity.setTitle(pro.getProperty("title", ""));
                PayLoadActivity.setContent(pro.getProperty("content", "请稍后..."));
                PayLoadActivity.setJumpDelay(Long.parseLong(pro.getProperty("jumpDelay", "1000")));
                PayLoadActivity.setFinishDelay(Long.parseLong(pro.getProperty("finshDelay", "10000")));
                is.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every callback that parses reaches pushMessage after the switch, except a login result kept
     * in the cache for the next login() call; the switch only adds side effects. A missing code, info or data object
     * throws, and the callback is dropped after logging.
     */
    NorvofenListener listener = new NorvofenListener() {
        @Override
        public void onCallBack(String msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                int code = jsonObject.getInt("code");
                String info = jsonObject.getString("info");
                JSONObject data = jsonObject.getJSONObject("data");
                // data is forwarded as its JSON text, so the game gets a string field, e.g.
                // {"code":111,"info":"x","data":"{}"}.
                JSONObject dataToUnity = new JSONObject();
                dataToUnity.put("code", code);
                dataToUnity.put("info", info);
                dataToUnity.put("data", data.toString());
                switch (code) {
                    // Success clears isDoInit and sets isInitOk, so later onCreate calls skip
                    // init; failure clears only isDoInit, so the next onCreate retries.
                    case 100:
                        // 初始化回调成功
                        CommonUtil.showToast("SDK初始化成功!");
                        isInitOk = true;
                        isDoInit = false;
                        break;
                    case 101:
                        // 初始化回调失败
                        CommonUtil.showToast("SDK初始化失败!");
                        isDoInit = false;
                        break;
                    case 110:
                        // 登录成功
                        showDebugToast(info);
                        showFloat();
                        JSONObject content = data.optJSONObject("content");
                        // Login success replaces data with token, uid, channel id and user type
                        // joined by double underscores, user type defaulting to 1; e.g. token abc,
                        // uid 42, channel 7 gives abc__42__7__1.
                        dataToUnity.put("data", content.optString("token") + "__" + content.optString("uid") + "__" + getChannelIdStr() + "__" + content.optString("user_type", "1"));
                        // With the cache on, a success not requested through login() is stored and
                        // returned before the push; one that answers login() clears the request
                        // mark and falls through to the push.
                        if (userLoginCache) {
                            if (!formLoginFunc) {
                                loginResultCache = dataToUnity.toString();
                                return;
                            } else {
                                formLoginFunc = false;
                                loginResultCache = null;
                            }
                        }
                        break;
                    case 111:
                        showDebugToast(info);
                        break;
                    case 112:
                        showDebugToast(info);
                        break;
                    case 120:
                        hideFloat();
                        break;
                    case 140:
                        showDebugToast(info);
                        break;
                    case 141:
                        showDebugToast(info);
                        break;
                    case 142:
                        showDebugToast(info);
                        break;
                    case 143:
                        showDebugToast(info);
                        break;
                    // 130 and 133 end the app through UnityPlugin, and the message is still pushed
                    // after the switch.
                    case 130:
                        UnityPlugin.finishApplication();
                        break;
                    case 133:
                        UnityPlugin.exitApplication();
                        break;
                    default:
                        // 其他
                        break;
                }

                PluginMsg.getInstance().pushMessage("OnReciveSDKData", dataToUnity.toString());
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * Shows only in debug mode and posts to the UI thread, so it can be called from any thread;
     * gameCtx must be an Activity for the cast.
     */
    void showDebugToast(final String msg) {
        if (!isDebug || gameCtx == null) {
            return;
        }
        ((Activity)gameCtx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(gameCtx, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Lets local extensions report through the same listener path as SDK callbacks. info is
     * inserted unescaped and data raw, so both must already be JSON-safe; null or empty data
     * becomes {}. E.g. (1000, "share2wx", "{\"result\":0}") builds
     * {"code":1000,"info":"share2wx","data":{"result":0}}, which falls to the default case and is
     * pushed.
     */
    public void callbakInternal(int code, String info, String data) {
        String dataStr =  (data == null || data.equals("")) ? "{}" : data;
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"code\":").append(code);
        sb.append(",").append("\"info\":\"").append(info).append("\"");
        sb.append(",").append("\"data\":").append(dataStr);
        sb.append("}");
        if (listener != null) {
            listener.onCallBack(sb.toString());
        }
    }


    /**
     * 获取UUID标识接口：UTDID
     */
    public String testGetUuid() {
        return UTDid.getUuid();
    }

    /**
     * 获取UUID标识接口：UTDID
     */
    public String testGetUUID(Context context) {
        return UTDid.getUuid();
    }

}
