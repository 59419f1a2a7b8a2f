/*
 * Wraps the Facebook Android SDK for the game's network SDK: login, profile tracking, link
 * sharing, app invites, account binding and app-event logging. A lazily created singleton is set
 * up by init, which reads the "openFB" config flag and returns early unless it is enabled. When
 * enabled, init reads the Facebook app id from manifest meta-data, initializes the SDK, then
 * creates the profile tracker, callback manager and event logger. Login, share and invite dialogs
 * all report through that one CallbackManager, so the host activity must forward onActivityResult
 * here. Profile changes push the uid and name into Account, and ltLogin and binding hand the
 * current token to the adapter.
 */
package com.talritia.netsdk.third.facebook;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.talritia.netsdk.JoyNetSDK;
import com.talritia.netsdk.data.Account;
import com.talritia.netsdk.third.RequestType;
import com.talritia.netsdk.third.ThirdCallbak;
import com.norvofen.union.common.DefaultCallback;
import com.norvofen.union.extend.util.Logger;
import com.norvofen.union.platform.NorvofenNetsdkhw;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtil {
	private static FacebookUtil instance;
	/**
	 * Set by init from the "openFB" config value; while false, logout, the lifecycle hooks,
	 * logPurchase and extension return at once.
	 */
	public static boolean open = false;

	/**
	 * Creates the shared instance on first call; it holds no Facebook state until init runs.
	 */
	public static FacebookUtil instance() {
		if (instance == null) {
			instance = new FacebookUtil();
		}
		return instance;
	}

	private static final String TAG = "FacebookUtil";


	private static final String DataKey_FBUid = "uid";
	private static final String DataKey_FBName = "name";
	private static final String DataKey_IsLogin = "islogin";

	private String mFbAppId;
	private String mUserName = "";
	/**
	 * Listener for the login now in progress, replaced on every login call and read by the
	 * LoginManager callback registered in getCallbackManager.
	 */
	private ThirdCallbak loginCallbak = null;
	/**
	 * Records whether the current login was started for a plain login or for a bind; binding sets
	 * it to Bind.
	 */
	public RequestType loginRequestType = RequestType.Login;

	private NorvofenNetsdkhw norvofenAdapter;

	public void init(NorvofenNetsdkhw adapter, FacebookSdk.InitializeCallback initCallback) {
		// Only the exact string "1" enables Facebook; the default "0" or any other value skips the
		// rest of init, leaving norvofenAdapter unset.
		open = JoyNetSDK.getInstance().getConfig("openFB", "0").equals("1");
		if(!open) {
			return;
		}
		this.norvofenAdapter = adapter;


		// If the meta-data lookup throws, the exception is only printed and mFbAppId stays as it
		// was, null on first run, while init carries on.
		try {
			ApplicationInfo ai = this.norvofenAdapter
					.getSDKActivity()
					.getPackageManager()
					.getApplicationInfo(
							this.norvofenAdapter.getSDKActivity()
									.getPackageName(),
							PackageManager.GET_META_DATA);
			// Get application bundle meta-data.
			Bundle metaData = ai.metaData;
			// Get metadata "com.facebook.sdk.ApplicationId" from
			// AndroidManifest.xml
			this.mFbAppId = metaData.getString("com.facebook.sdk.ApplicationId");
			Log.i(TAG, "FbAppId:" + this.mFbAppId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Debug builds log requests, raw responses and access tokens.
		if (this.norvofenAdapter.isDebug()) {
			FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
		}

		FacebookSdk.sdkInitialize(this.norvofenAdapter.getSDKActivity(), initCallback);
		// These getters are called for their side effects: each builds its object once, and the
		// callback manager must exist before any login, share or invite dialog registers on it.
		this.getProfileTracker();
		this.getCallbackManager();
		this.getAppEventsLogger();

	}

	protected AppEventsLogger appEventsLogger;

	/**
	 * Built once with the manifest app id; needs init to have set norvofenAdapter first.
	 */
	public AppEventsLogger getAppEventsLogger() {
		if (appEventsLogger == null) {
			appEventsLogger = AppEventsLogger.newLogger(this.norvofenAdapter.getSDKActivity(),
					this.mFbAppId, null);
		}
		return appEventsLogger;
	}

	public void login(final ThirdCallbak callbak, RequestType logintype) {
		loginRequestType = logintype;
		loginCallbak = callbak;

		// With a valid token, success is reported at once without a dialog, and a profile refresh
		// is requested so the tracker can update the cached name; otherwise the read-permission
		// login flow starts and its outcome arrives through the callback from getCallbackManager.
		if (this.isLogin()) {
			loginCallbak.onSuccess();
			Profile.fetchProfileForCurrentAccessToken();
		} else {

			LoginManager.getInstance()
					.logInWithReadPermissions(this.norvofenAdapter.getSDKActivity(),
							Arrays.asList("public_profile", "email"));
		}
	}

	public CallbackManager getCallbackManager() {
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();

			// One LoginManager callback serves every login: success calls onSuccess, cancel calls
			// onFaild(0), and error toasts then calls onFaild(1); binding relies on these codes.
			LoginManager.getInstance().registerCallback(callbackManager,
					new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult loginResult) {
							loginCallbak.onSuccess();
						}

						@Override
						public void onCancel() {
							loginCallbak.onFaild(0);
						}

						@Override
						public void onError(FacebookException e) {
							e.printStackTrace();
							norvofenAdapter.toast("FB login error: " + e.getMessage());
							loginCallbak.onFaild(1);
						}
					});
		}
		return callbackManager;
	}

	protected CallbackManager callbackManager;

	public ProfileTracker getProfileTracker() {
		if (profileTracker == null) {
			profileTracker = new ProfileTracker() {
				@Override
				protected void onCurrentProfileChanged(Profile oldProfile,
						Profile currentProfile) {
					// Null profiles, as after logout, are ignored.
					if (currentProfile == null) {
						return;
					} else {
						Log.d(TAG, "fb onCurrentProfileChanged id "
								+ currentProfile.getId());
						Log.d(TAG, "fb onCurrentProfileChanged name "
								+ currentProfile.getName());
						// The cached name is what ltLogin and bindingInternal send, so it stays
						// empty until a profile has arrived.
						mUserName = currentProfile.getName();

						// Facebook token
						AccessToken token = AccessToken.getCurrentAccessToken();
						// Account is updated only when a current, unexpired token supplies the
						// uid.
						if(token != null && !token.isExpired()) {
							String uid = token.getUserId();
							Account.updateSdk("facebook", uid, mUserName);
						}
					}
				}
			};
			// Tracking starts and a first fetch is requested only when the tracker is first
			// created.
			profileTracker.startTracking();
			Profile.fetchProfileForCurrentAccessToken();
		}
		return profileTracker;
	}

	protected ProfileTracker profileTracker;

	/**
	 * True only when a current token exists and has not expired.
	 */
	public boolean isLogin() {
		boolean isLogin = false;
		if (AccessToken.getCurrentAccessToken() == null) {
			Log.d(TAG, "fb not login");
		} else {
			if (AccessToken.getCurrentAccessToken().isExpired()) {
				Log.d(TAG, "fb token expired");
			} else {
				isLogin = true;
			}
		}
		return isLogin;
	}

	public void logout() {
		if(!open) {
			return;
		}
		LoginManager.getInstance().logOut();
	}

	/**
	 * Sends the current token's uid, token string and cached name to the adapter; with no token or
	 * a null uid the user is only toasted and callbak is never called.
	 */
	public void ltLogin(ThirdCallbak callbak) {
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (token == null) {
			this.norvofenAdapter.toast("Please login first");
		} else {
			String uid = token.getUserId();
			String token_str = token.getToken();
			if (uid == null) {
				this.norvofenAdapter.toast("Please login first");
			} else {
				this.norvofenAdapter.ltLogin("facebook", uid , token_str,mUserName, callbak);
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(!open) {
			return;
		}
		
		// Delivers dialog results to the login, share and invite callbacks registered on this
		// manager.
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onResume() {
		if(!open) {
			return;
		}
		
		// Paired with onPause to mark app activation for Facebook app events; both use the
		// manifest app id.
		AppEventsLogger.activateApp(this.norvofenAdapter.getSDKActivity(), this.mFbAppId);
		}

	public void onPause() {
		if(!open) {
			return;
		}

		AppEventsLogger.deactivateApp(this.norvofenAdapter.getSDKActivity(), this.mFbAppId);
	}

	public void logPurchase(double money) {
		if(!open) {
			return;
		}
	}

	public void share(String info, final ThirdCallbak callbak) {
		// A new dialog registers on the shared callback manager on each call.
		ShareDialog shareDialog = new ShareDialog(this.norvofenAdapter.getSDKActivity());
		try {
			JSONObject obj = new JSONObject(info);
			// Every result string carries this key, or "nil" when info has none, so the caller can
			// match it to its request.
			final String shareKey = obj.optString("shareKey", "nil");
			shareDialog.registerCallback(callbackManager,
					new FacebookCallback<Sharer.Result>() {
						@Override
						public void onSuccess(Sharer.Result result) {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("status", "SUCCESS");
								jsonObject.put("type", "fbshare");
								jsonObject.put("shareKey", shareKey);
								callbak.onSuccess(jsonObject.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(FacebookException e) {
							e.printStackTrace();
							norvofenAdapter.toast("Auth Exception, Try Again!");
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("status", "FAIL");
								jsonObject.put("type", "fbshare");
								jsonObject.put("shareKey", shareKey);
								// Errors report code 1 and cancels code 0, as in the login
								// callback.
								callbak.onFaild(1, jsonObject.toString());
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						@Override
						public void onCancel() {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("status", "CANCEL");
								jsonObject.put("type", "fbshare");
								jsonObject.put("shareKey", shareKey);
								callbak.onFaild(0, jsonObject.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			// When link content cannot be shown nothing happens and callbak is never called; a
			// missing ContentTitle, ContentDescription, ContentUrl or ImageUrl, or malformed info,
			// throws JSONException, which is only printed.
			if (ShareDialog.canShow(ShareLinkContent.class)) {
				ShareLinkContent linkContent = new ShareLinkContent.Builder()
						.setContentTitle(obj.getString("ContentTitle"))
						.setContentDescription(
								obj.getString("ContentDescription"))
						.setContentUrl(Uri.parse(obj.getString("ContentUrl")))
						.setImageUrl(Uri.parse(obj.getString("ImageUrl")))
						.build();

				shareDialog.show(linkContent);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	public void invite(String invitInfo, final ThirdCallbak callbak) {
		try {
			AppInviteDialog appInviteDialog = new AppInviteDialog(this.norvofenAdapter.getSDKActivity());
			// Same JSON result shape as share, with type INVITE and no shareKey.
			appInviteDialog.registerCallback(callbackManager,
					new FacebookCallback<AppInviteDialog.Result>() {
						@Override
						public void onSuccess(AppInviteDialog.Result result) {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("status", "SUCCESS");
								jsonObject.put("type", "INVITE");
								callbak.onSuccess(jsonObject.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(FacebookException e) {
							e.printStackTrace();
							norvofenAdapter.toast("Auth Exception, Try Again!");
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("status", "FAIL");
								jsonObject.put("type", "INVITE");
								callbak.onFaild(1, jsonObject.toString());
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						@Override
						public void onCancel() {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("status", "CANCEL");
								jsonObject.put("type", "INVITE");
								callbak.onFaild(0, jsonObject.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			// invitInfo is parsed only when the dialog can show, so bad input goes unnoticed
			// otherwise; any exception is only printed.
			if (AppInviteDialog.canShow()) {
				JSONObject obj = new JSONObject(invitInfo);
				AppInviteContent content = new AppInviteContent.Builder()
						.setApplinkUrl(obj.getString("ApplinkUrl"))
						.setPreviewImageUrl(obj.getString("PreviewImageUrl"))
						.build();
				appInviteDialog.show(content);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
	
	/**
	 * Expects a current token: binding calls it only after isLogin or a successful login. A null
	 * uid skips the bind without calling callbak.
	 */
	private void bindingInternal(final String json, final ThirdCallbak callbak) {
		// Bind the current FB account
				AccessToken token = AccessToken.getCurrentAccessToken();
				String uid = token.getUserId();
				String token_str = token.getToken();
				if (uid != null) {
					this.norvofenAdapter.ltBind("facebook", uid, token_str, mUserName, json, callbak);
				}
	}
	
	public void binding(final String json, final ThirdCallbak callbak) {
		if (isLogin()) {
			bindingInternal(json, callbak);
		} else {
			// Logs in first, tagged as Bind, and binds only on success.
			login(new ThirdCallbak() {
				@Override
				public void onSuccess(Object... info) {
					bindingInternal(json, callbak);
				}

				@Override
				public void onFaild(Object... info) {
					// info[0] is the Integer code from the login callback: 0 for cancel, 1 for
					// error; the caller's callbak receives nothing on failure.
					int type = (Integer)info[0];
					if (type == 0) {
						norvofenAdapter.toast("Binding cancel!");
					} else {
						norvofenAdapter.toast("Binding faild");
					}
				}

			}, RequestType.Bind);
		}
	}

	public void extension(String name, String args, final DefaultCallback callback) {
		if(!open) {
			return;
		}

		try {
			Logger.i(args);
			JSONObject jsonObject = new JSONObject(args);
			// For example {"act":"pay","amount":"4.99","currency":"USD"} logs a purchase of 4.99
			// USD, while {"act":"event","key":"level_up"} logs an event named level_up; any other
			// act does nothing.
			String act = jsonObject.optString("act");
			switch (act) {
				case "event":{
					String key = jsonObject.optString("key");
					// appEventsLogger was created by init.
					appEventsLogger.logEvent(key);
					break;
				}
				case "pay":{
					// A non-numeric amount or an unknown currency code throws, and the catch below
					// only prints it.
					appEventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(jsonObject.optString("amount"))),
							Currency.getInstance(	jsonObject.optString("currency")));
					break;
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
