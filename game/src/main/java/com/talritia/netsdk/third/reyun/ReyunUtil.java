/*
 * Forwards game tracking calls to the ReYun Tracking SDK through a lazily created singleton. init
 * must run first: it reads the "openReYun" config, and until that value is 1 both extension and
 * destory do nothing. extension parses a JSON command and dispatches on its "act" field to the
 * registration, login, payment or custom-event call; an act matching no case makes no call.
 */
package com.talritia.netsdk.third.reyun;

import android.content.Context;

import com.talritia.netsdk.JoyNetSDK;
import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.extend.util.Logger;
import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

public class ReyunUtil {
	private static ReyunUtil instance;
	private boolean open = false;
	public static ReyunUtil instance() {
		if(instance == null) {
			instance = new ReyunUtil();
		}
		return instance;
	}
	public void init(Context ctx, boolean debug) {
		// Only the value 1 turns tracking on; the default 0 or any other value leaves open false.
		this.open = (JoyNetSDK.getInstance().getConfig("openReYun", 0) == 1);
		if(open) {
			ReYunConst.DebugMode = debug;
			Tracking.initWithKeyAndChannelId(ctx, JoyNetSDK.getInstance().getConfig("reyunAppKey",""), JoyNetSDK.getInstance().getConfig("reyunChannel","_default_"));
		}
	}
	//参数：{"act":"event", "key":"events1","data":{"key1":"value1"}}
	public void extension(String action, String json, final DefaultCallback callback) {
		if(open) {
			try{
				Logger.i(json);
				JSONObject data = new JSONObject(json);
				String act = data.optString("act");
				switch (act) {
					case "reg":
						Tracking.setRegisterWithAccountID(data.optString("id"));
						break;
					case "login":
						Tracking.setLoginSuccessBusiness(data.optString("id"));
						break;
					case "pay":
						// A missing or non-numeric amount makes parseFloat throw, and the catch
						// below swallows it, so that payment is not reported.
						Tracking.setPayment(
								data.optString("id"),
								data.optString("type"),
								data.optString("currency"),
								Float.parseFloat(data.optString("amount")));
						break;
					case "event":
						String key = data.optString("key");
						// When a "data" entry is present its JSON text is sent with the key;
						// otherwise the event is sent by key alone.
						if(data.has("data")) {
							Tracking.setEventJsonString(key, data.optString("data"));
						}else {
							Tracking.setEvent(key);
						}
						break;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void destory() {
		if(open) {
			Tracking.exitSdk();
		}
	}
}
