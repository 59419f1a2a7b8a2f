/*
 * Shows a modal account dialog that swaps between welcome, login, registration and real-name
 * screens by inflating a new content view each time init runs. Every screen change goes through
 * init, which moves itself onto the main thread, dismisses the window, clears the old view fields
 * and calls one init* method for the requested DialogType. The account requests (login, reg,
 * quickReg, checkRealName, commitRealName) each run on a new thread. They wrap the SDK loading
 * indicator around the request and report through InternalResult callbacks, judged by resultCheck
 * or by the reply's msg field. Successful logins end in loginSuccess, which records the account in
 * Account, may run the real-name check or a Facebook binding prompt, and passes a LoginData to
 * JoyNetSDK.setLoginData. The fields loginFromWelcom, regFromWelcom and regFromLogin are set just
 * before a screen change and read by the next screen to decide whether its back button shows and
 * where it leads.
 */
package com.talritia.netsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talritia.netsdk.JoyNetSDK;
import com.talritia.netsdk.callbak.InternalResult;
import com.talritia.netsdk.data.Account;
import com.talritia.netsdk.third.RequestType;
import com.talritia.netsdk.third.ThirdCallbak;
import com.talritia.netsdk.third.facebook.FacebookUtil;
import com.talritia.netsdk.util.Http;
import com.talritia.netsdk.util.SDKLog;
import com.talritia.netsdk.util.Tools;
import com.norvofen.union.Norvofen;
import com.norvofen.union.extend.util.ResUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One dialog window is reused for every screen; the view fields below belong only to the layout
 * currently inflated and are nulled by resetViewRef before the next layout is built.
 */
public class LoginDialog extends Dialog implements DialogInterface {
    private Activity mActivity;
    private View dialogView;
    /**
     * Only read by getWelcomType, which picks the Fat welcome layout when true and the Simple one
     * when false.
     */
    private boolean useFatLogin;

    /**
     * autoShow decides whether the first screen is shown at once. When false, the content is built
     * but the caller must show the dialog.
     */
    public LoginDialog(@NonNull Activity context, boolean useFatLogin, boolean autoShow) {
        // The theme is looked up by resource name through ResUtil rather than by a generated R
        // constant.
        super(context, ResUtil.getId(context, "style", "login_dialog"));
        this.useFatLogin = useFatLogin;
        mActivity = context;
        SDKLog.i("LoginDialog: begin");
        // Logs whether construction happens on the UI thread; init handles either case by
        // re-posting.
        SDKLog.w(Tools.isUIThread());
        initWelcom(autoShow);
    }

    private Button welcomSimpleQuickRegBtn;//mode1欢迎界面快速注册button
    private Button welcomSimpleFBLoginBtn;//fb登录
    private Button welcomSimpleLoginBtn;//mode1欢迎界面登录button
    private Button welcomSimpleRegBtn;//mode1欢迎界面注册button

    private Button welcomFatLoginRegBtn;//mode2登录注册button
    private Button welcomFatQuickRegBtn;//mode2快速登录button
    private Button welcomFatQQBtn;//mode2QQbutton
    private Button welcomFatWXBtn;//mode2微信button

    private LinearLayout loginBackBtn;//登录返回button
    private ImageView loginShowList;//历史用户list开合button
    private Button loginLoginBtn;//登录按钮
    private Button loginFBLoginBtn;//fb登录

    private TextView loginRegBtn;//注册button
    /**
     * Holds the saved-account list. Its INVISIBLE/VISIBLE state doubles as the open/closed flag
     * that the loginShowList click handler tests.
     */
    private LinearLayout loginListViewLin;
    private TextView loginUsernameReal;//账号领域输入
    private EditText loginEditUsername;//账号输入
    private EditText loginEditPassword;//密码输入
    private ListView loginListView;//历史用户
    private TextView loginQuickRegBtn;//登录页面快速注册button
    private ImageView loginShowPwd1;//密码显示隐藏button1
    private ImageView loginShowPwd2;//密码显示隐藏button2
    /**
     * Non-null only while the history list is open; loginHistoryDown creates it and loginHistoryUp
     * clears and drops it.
     */
    private UserListAdapter loginAdapter;

    private LinearLayout regBackBtn; // 注册页面的跳转关闭button
    private Button regBtn; // 注册页面的注册button
    private EditText regUsername; // 注册的用户名输入框
    private EditText regPassword; // 注册的密码输入框
    private EditText regPassword2; // 注册的密码输入框

    /**
     * Views of the real-name screen; their values are sent by commitRealName together with the uid
     * passed in extBundle.
     */
    private EditText realName;
    private EditText realIdNum;
    private Button realSendBtn;

    /**
     * With no saved accounts the welcome screen of the configured style opens; otherwise the login
     * screen opens directly. The login screen's back button also calls this, so with saved
     * accounts that button reopens the login screen.
     */
    private void initWelcom(boolean autoShow) {
        if (Account.isEmpty()) {
            init(mActivity, getWelcomType(), autoShow);
        } else {
            init(mActivity, DialogType.Login, autoShow);
        }
    }

    private DialogType getWelcomType() {
        return useFatLogin ? DialogType.Welcom_Fat : DialogType.Welcom_Simple;
    }

    /**
     * Each value maps to exactly one init* method in the switch of init; only RealName makes the
     * dialog cancelable.
     */
    private enum DialogType {
        Welcom_Simple, Welcom_Fat, Login, Reg, RealName
    }


    /**
     * extBundle is only read for RealName, where index 0 must be the uid String and index 1 the
     * InternalResult to call once verification ends; other types ignore it.
     */
    private void init(@NonNull final Context context, final DialogType loginDialogType, final boolean autoShow, final Object... extBundle) {
        // Callbacks from the request threads (for example a failed login after quick registration)
        // end up here, so the call is re-posted to the main handler with the same arguments and
        // this invocation returns.
        if (!Tools.isUiThread()) {
            Tools.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    init(context, loginDialogType, autoShow, extBundle);
                }
            });
            return;
        }


        // The FloatView singleton is told to destroy itself whenever the dialog switches screen.
        FloatView.getInstance().onDestroy();
        // Dismissing before swapping content means that with autoShow true the later show()
        // reopens with the new layout; with autoShow false the dialog stays hidden after the swap.
        if (isShowing())
            dismiss();

        // Clears every view field so none still points into the previous layout; each init* method
        // then fills only the fields of its own screen.
        resetViewRef();
        SDKLog.i("LoginDialog: init " + loginDialogType.toString());

        switch (loginDialogType) {
            case Welcom_Simple: {
                //欢迎界面
                initWelcomSimple(context);
                break;
            }
            case Welcom_Fat: {
                //欢迎界面
                initWelcomFat(context);
                break;
            }
            case Login://登录界面
                initLogin(context);
                break;
            case Reg: {
                //注册页面
                initReg(context);
                break;
            }
            case RealName: {
                //实名注册
                initRealName(context, extBundle);
                break;

            }
        }
        // Only the real-name screen may be cancelled; its cancel listener (set in initRealName)
        // reports success. All other screens remove any leftover listener so a later cancel cannot
        // re-run that callback.
        if (loginDialogType == DialogType.RealName) {
            setCancelable(true);
        } else {
            setCancelable(false);
            setOnCancelListener(null);
        }
        setCanceledOnTouchOutside(false);
        // dialogView was just set by whichever init* branch ran. RealName requires extBundle, and
        // the switch covers every enum value.
        setContentView(dialogView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (autoShow)
            show();
    }

    /**
     * Inflates the Simple welcome layout and wires its four buttons: quick register, Facebook
     * login, and the switches to the login and register screens.
     */
    void initWelcomSimple(@NonNull Context context) {
        dialogView = View.inflate(context, ResUtil.getId(context, "layout", "joysdk_dialog_welcome"), null);
        welcomSimpleQuickRegBtn = dialogView.findViewById(ResUtil.getId(context, "id", "welcome_button_1"));
        welcomSimpleFBLoginBtn = dialogView.findViewById(ResUtil.getId(context, "id", "welcome_button_fb"));
        welcomSimpleLoginBtn = dialogView.findViewById(ResUtil.getId(context, "id", "welcome_button_2"));
        welcomSimpleRegBtn = dialogView.findViewById(ResUtil.getId(context, "id", "welcome_button_3"));

        //欢迎界面点击跳转
        welcomSimpleQuickRegBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server creates the account. On success the dialog closes and parseRegUser
                // saves the generated credentials and logs in with them.
                quickReg(new InternalResult() {
                    @Override
                    public void success(String data) {
                        dismiss();
                        parseRegUser(data, true);
                    }

                    @Override
                    public void fail(String data) {
                        JoyNetSDK.getInstance().toast(data);
                    }
                });
            }
        });
        //欢迎界面返回注册或登录
        welcomSimpleLoginBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tells initLogin to keep its back button visible; initLogin resets the flag after
                // reading it.
                loginFromWelcom = true;
                init(mActivity, DialogType.Login, true);
            }
        });
        welcomSimpleRegBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells initReg to send its back button to the welcome screen and keep it visible.
                regFromWelcom = true;
                init(mActivity, DialogType.Reg, true);
            }
        });
        welcomSimpleFBLoginBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLogin();
            }
        });
    }

    /**
     * Inflates the Fat welcome layout; each of its four buttons gets a listener whose onClick body
     * is empty.
     */
    void initWelcomFat(@NonNull Context context) {
        dialogView = View.inflate(context, ResUtil.getId(context, "layout", "joysdk_dialog_welcome1"), null);
        welcomFatLoginRegBtn = dialogView.findViewById(ResUtil.getId(context, "id", "welcome1_button_1"));
        welcomFatQuickRegBtn = dialogView.findViewById(ResUtil.getId(context, "id", "welcome1_button_4"));
        welcomFatQQBtn = dialogView.findViewById(ResUtil.getId(context, "id", "welcome1_button_2"));
        welcomFatWXBtn = dialogView.findViewById(ResUtil.getId(context, "id", "welcome1_button_3"));
        //欢迎界面返回注册或登录
        welcomFatLoginRegBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        welcomFatQuickRegBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        welcomFatQQBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        welcomFatWXBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Fills the login fields for user u, starting from all fields enabled so a previous SDK user's
     * locked state does not carry over.
     */
    private void refreshUserPwd(Account.User u) {
        loginEditPassword.setEnabled(true);
        loginEditUsername.setEnabled(true);
        loginShowPwd1.setEnabled(true);
        loginShowPwd2.setEnabled(true);
        // No user: every field is cleared, including the hidden real name that the login button
        // prefers.
        if (u == null) {
            loginEditUsername.setText("");
            loginEditPassword.setText("");
            loginUsernameReal.setText("");
        } else if (u.isSdk()) {
            loginUsernameReal.setText(u.name);
            loginEditPassword.setEnabled(false);
            loginEditUsername.setEnabled(false);
            loginShowPwd1.setEnabled(false);
            loginShowPwd2.setEnabled(false);


            loginEditPassword.setText("*******");
            loginEditUsername.setText(u.showName());
        } else {
            loginUsernameReal.setText("");
            loginEditPassword.setText(u.pwd);
            loginEditUsername.setText(u.name);
        }
    }

    /**
     * Two-stage Facebook login: the Facebook login first, then ltLogin on success. ltLogin's first
     * argument is a JSONObject reply that loginSuccess treats like a server login response.
     */
    void fbLogin() {
        FacebookUtil.instance().login(new ThirdCallbak() {
            @Override
            public void onSuccess(Object... info) {
                FacebookUtil.instance().ltLogin(new ThirdCallbak() {
                    @Override
                    public void onSuccess(Object... info) {
                        JSONObject userJson = (JSONObject) info[0];
                        // uname and pwd are null here, so loginSuccess takes the name from the
                        // reply's uname and stores no password.
                        loginSuccess(userJson.toString(), null, null);
                        dismiss();
                    }

                    @Override
                    public void onFaild(Object... info) {
                        JoyNetSDK.getInstance().toast("LT Login onFaild");
                    }
                });
            }

            @Override
            public void onFaild(Object... info) {
                JoyNetSDK.getInstance().toast("FB Login onFaild");
            }
        }, RequestType.Login);
    }

    /**
     * Inflates the login layout, fills in the last used account, and wires history, login,
     * Facebook, register, quick register and show/hide password controls.
     */
    void initLogin(@NonNull Context context) {
        dialogView = View.inflate(context, ResUtil.getId(context, "layout", "joysdk_dialog_login"), null);

        loginBackBtn = dialogView.findViewById(ResUtil.getId(context, "id", "login_imagebutton_1"));
        loginShowList = dialogView.findViewById(ResUtil.getId(context, "id", "login_imagebutton_2"));
        loginLoginBtn = dialogView.findViewById(ResUtil.getId(context, "id", "login_button_1"));
        loginFBLoginBtn = dialogView.findViewById(ResUtil.getId(context, "id", "login_button_fb"));
        loginRegBtn = dialogView.findViewById(ResUtil.getId(context, "id", "login_button_reg"));
        loginListViewLin = dialogView.findViewById(ResUtil.getId(context, "id", "listview_line"));
        loginUsernameReal = dialogView.findViewById(ResUtil.getId(context, "id", "login_username_real"));
        loginUsernameReal.setText("");
        loginEditUsername = dialogView.findViewById(ResUtil.getId(context, "id", "login_username"));
        loginEditPassword = dialogView.findViewById(ResUtil.getId(context, "id", "login_password"));
        loginListView = dialogView.findViewById(ResUtil.getId(context, "id", "lv"));
        loginQuickRegBtn = dialogView.findViewById(ResUtil.getId(context, "id", "login_button_quickreg"));
        loginShowPwd1 = dialogView.findViewById(ResUtil.getId(context, "id", "login_imagebutton_3_1"));
        loginShowPwd2 = dialogView.findViewById(ResUtil.getId(context, "id", "login_imagebutton_3_2"));

        // The back button only appears when the user came from a welcome screen. The flag is
        // cleared here, so a later entry from elsewhere hides the button again.
        if (!loginFromWelcom) {
            loginBackBtn.setVisibility(View.INVISIBLE);
        } else {
            loginFromWelcom = false;
        }
        // Pre-fills the last user so a returning player can tap login directly.
        if (!Account.isEmpty()) {
            Account.User u = Account.getLastUser();
            refreshUserPwd(u);
        }
        // The history list always starts closed; the toggle below relies on this visibility as its
        // state.
        loginListViewLin.setVisibility(View.INVISIBLE);
        loginShowList.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved accounts the list is never opened and a resource string is toasted
                // instead.
                if (Account.isEmpty()) {
                    JoyNetSDK.getInstance().toast(mActivity.getString(ResUtil.getId(mActivity, "string", "tip_nouser_record")));
                    return;
                }
                if (loginListViewLin.getVisibility() == View.INVISIBLE)
                    loginHistoryDown();
                else loginHistoryUp();
            }
        });
        //返回欢迎界面
        loginBackBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWelcom(true);
            }
        });
        loginLoginBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The hidden real-name field wins when filled (SDK users), because the visible
                // field then shows only a display name; otherwise the typed name is used.
                String nameTmp = loginUsernameReal.getText().toString().trim();
                if (nameTmp == null || nameTmp.isEmpty()) {
                    nameTmp = loginEditUsername.getText().toString().trim();
                }
                final String uname = nameTmp;

                Account.User user = Account.getUser(uname);

                // Saved Facebook accounts skip the password check and go through the Facebook flow
                // again.
                if (user != null && user.isFBUser()) {
                    fbLogin();
                } else {
                    final String pwd = loginEditPassword.getText().toString().trim();

                    // The same rule checks name and password: at least 6 characters, all ASCII
                    // letters or digits. For example "abc12" fails on length and "abc_123" fails
                    // on the underscore.
                    if (checkUname(uname) && checkUname(pwd)) {
                        login(uname, pwd, new InternalResult() {
                            @Override
                            public void success(final String data) {
                                // The typed credentials are passed on so Account.add stores them
                                // for the next prefill.
                                dismiss();
                                loginSuccess(data, uname, pwd);
                            }

                            @Override
                            public void fail(final String data) {
                                JoyNetSDK.getInstance().toast(data);
                            }
                        });
                    } else {
                        JoyNetSDK.getInstance().toast(mActivity.getString(ResUtil.getId(mActivity, "string", "login_fail_username_pwd")));
                    }
                }
            }
        });

        loginFBLoginBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLogin();
            }
        });

        loginRegBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Makes initReg show a back button that returns to the login screen.
                regFromLogin = true;
                init(mActivity, DialogType.Reg, true);
            }
        });
        loginQuickRegBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickReg(new InternalResult() {
                    @Override
                    public void success(final String data) {
                        dismiss();
                        parseRegUser(data, true);
                    }

                    @Override
                    public void fail(final String data) {
                        JoyNetSDK.getInstance().toast(data);
                    }
                });
            }
        });
        // The two icons are shown one at a time: tapping the first reveals the password in plain
        // text and swaps to the second, which masks it again.
        loginShowPwd1.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginShowPwd1.setVisibility(View.GONE);
                loginShowPwd2.setVisibility(View.VISIBLE);
                loginEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        loginShowPwd2.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginShowPwd1.setVisibility(View.VISIBLE);
                loginShowPwd2.setVisibility(View.GONE);
                loginEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    /**
     * Inflates the registration layout; the back button's target is fixed when the screen is
     * built, from the navigation flags.
     */
    void initReg(@NonNull Context context) {
        dialogView = View.inflate(context, ResUtil.getId(context, "layout", "joysdk_dialog_registered"), null);
        regBackBtn = dialogView.findViewById(ResUtil.getId(context, "id", "registered_imagebutton_1"));
        regBtn = dialogView.findViewById(ResUtil.getId(context, "id", "registered_button_1"));
        regUsername = dialogView.findViewById(ResUtil.getId(context, "id", "registered_username"));
        regPassword = dialogView.findViewById(ResUtil.getId(context, "id", "registered_password_1"));
        regPassword2 = dialogView.findViewById(ResUtil.getId(context, "id", "registered_password_2"));

        regBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // regFromWelcom is read here before it is cleared below, so back leads to the welcome
        // style in use; any other entry, including from login, returns to the login screen.
        DialogType returnType;
        if (regFromWelcom) {
            returnType = getWelcomType();
        } else {
            returnType = DialogType.Login;
        }
        final DialogType type = returnType;
        //返回
        regBackBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mActivity, type, true);
            }
        });
        //注册
        regBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String uname = regUsername.getText().toString().trim();
                final String pwd = regPassword.getText().toString().trim();
                final String pwdConfirm = regPassword2.getText().toString().trim();
                // 注册时调用非空判断
                reg(uname, pwd, pwdConfirm, new InternalResult() {
                    @Override
                    public void success(final String data) {
                        dismiss();
                        // The response carries the new account's credentials; parseRegUser stores
                        // them and logs in right away.
                        parseRegUser(data, true);
                    }

                    @Override
                    public void fail(final String data) {
                        JoyNetSDK.getInstance().toast(data);
                    }
                });
            }
        });

        //一开始注册的时候是没有返回按钮的
        if (regFromLogin || regFromWelcom) {
            // Both flags are cleared once used, so the next time the screen opens with neither
            // flag set the back button is hidden.
            regFromWelcom = false;
            regFromLogin = false;
        } else {
            regBackBtn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * extBundle[0] is the uid whose identity is submitted, and extBundle[1] is the callback run
     * once verification passes or the dialog is cancelled.
     */
    void initRealName(@NonNull Context context, final Object[] extBundle) {
        dialogView = View.inflate(context, ResUtil.getId(context, "layout", "joysdk_dialog_realname"), null);
        realName = dialogView.findViewById(ResUtil.getId(context, "id", "real_username"));
        realIdNum = dialogView.findViewById(ResUtil.getId(context, "id", "real_password_1"));
        realSendBtn = dialogView.findViewById(ResUtil.getId(context, "id", "real_button_1"));
        //提交
        realSendBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed name and ID number are sent with the uid. The callback runs only when
                // the server accepts them (or the request throws); a "fail" reply only toasts and
                // leaves this screen open.
                commitRealName(realName.getText().toString().trim(), realIdNum.getText().toString().trim(), (String) extBundle[0], (InternalResult) extBundle[1]);
            }
        });
        // Cancel is allowed only on this screen and is treated as success, so the login carries on
        // without verification.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((InternalResult) extBundle[1]).success(null);
            }
        });
    }

    /**
     * One-shot navigation flags set just before init and cleared by the screen that reads them.
     */
    private boolean loginFromWelcom = false;
    private boolean regFromWelcom = false;
    private boolean regFromLogin = false;

    /**
     * Drops every view reference, including the adapter, so an init* method never touches a view
     * from another layout.
     */
    private void resetViewRef() {
        welcomSimpleQuickRegBtn = null;
        welcomSimpleFBLoginBtn = null;
        welcomSimpleLoginBtn = null;
        welcomSimpleRegBtn = null;
        welcomFatLoginRegBtn = null;
        welcomFatQuickRegBtn = null;
        welcomFatQQBtn = null;
        welcomFatWXBtn = null;
        loginBackBtn = null;
        loginShowList = null;
        loginLoginBtn = null;
        loginFBLoginBtn = null;
        loginRegBtn = null;
        loginListViewLin = null;
        loginUsernameReal = null;
        loginEditUsername = null;
        loginEditPassword = null;
        loginListView = null;
        loginQuickRegBtn = null;
        loginShowPwd1 = null;
        loginShowPwd2 = null;
        loginAdapter = null;
        regBackBtn = null;
        regBtn = null;
        regUsername = null;
        regPassword = null;
        regPassword2 = null;
        realName = null;
        realIdNum = null;
        realSendBtn = null;
    }

    /**
     * Final step of every login path (password, quick register, register, Facebook). uname and pwd
     * may be null for Facebook, in which case the name comes from the reply.
     */
    private void loginSuccess(String data, final String uname, final String pwd) {
        // Real-name checking is on only when the config value is exactly "1"; the default "0"
        // turns it off.
        boolean showRealName = JoyNetSDK.getInstance().getConfig("openRealName", "0").equals("1");
        if (showRealName) {
            // With real-name checking on, content.user_type is forced to "1" in the raw JSON.
            // parseLogin then reads 1, and the string later given to setLoginData carries the same
            // value.
            try {
                JSONObject json = new JSONObject(data);
                JSONObject content = json.optJSONObject("content");
                content.put("user_type", "1");
                json.put("content", content);
                data = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final String loginData = data;
        // parseLogin also updates the stored token and marks this uname as the last user.
        final LoginData loginResult = parseLogin(data);
        String name = uname;
        // A null or blank uname (the Facebook path) falls back to the uname the server returned.
        if (uname == null || uname.trim().length() == 0) {
            name = loginResult.uname;
        }
        Account.add(loginResult.uid, name, pwd, loginResult.sdk, loginResult.pid, loginResult.nick);
        // If the check passes, login data is delivered at once. If it fails, the RealName screen
        // opens with the uid and a callback that dismisses the dialog and then delivers the same
        // login data.
        if (showRealName)
            checkRealName(loginResult.uid, new InternalResult() {
                @Override
                public void success(String data1) {
                    //不用实名
                    JoyNetSDK.getInstance().setLoginData(loginResult, loginData);
                }

                @Override
                public void fail(String data) {
                    init(mActivity, DialogType.RealName, true, loginResult.uid, new InternalResult() {
                        @Override
                        public void success(String data1) {
                            dismiss();
                            JoyNetSDK.getInstance().setLoginData(loginResult, loginData);
                        }

                        @Override
                        public void fail(String data) {

                        }
                    });
                }
            });
        else {
            // Without real-name checking, plain accounts may be prompted to bind Facebook before
            // login data is delivered; Facebook users and an empty account store skip straight to
            // delivery.
            Account.User lastUser = Account.getLastUser();
            if (lastUser != null && !lastUser.isFBUser()) {
                final SharedPreferences settings = mActivity.getSharedPreferences("joysdk", Context.MODE_PRIVATE);
                boolean showTip = settings.getBoolean("alert_fb_binding_tip", true);
                // The first-login flag is kept per account name. For user "abc123" the first login
                // writes user_abc123_first=false and skips the prompt; later logins show it while
                // alert_fb_binding_tip is still true.
                String firstLoginCheck = "user_" + lastUser.name + "_first";
                boolean firstLogin = settings.getBoolean(firstLoginCheck, true);
                if (firstLogin) {
                    settings.edit().putBoolean(firstLoginCheck, false).commit();
                }

                if (showTip && !firstLogin) {
                    // The request callbacks that lead here run on worker threads, so the prompt is
                    // built on the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The prompt cannot be cancelled, so login data is delivered only
                            // through one of its buttons, each of which calls setLoginData.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                                    .setTitle(ResUtil.getStringWithContext("alert_fb_binding_title_dialog", mActivity))
                                    .setMessage(ResUtil.getStringWithContext("alert_fb_binding_tip", mActivity))
                                    .setCancelable(false);

                            // times counts "no" answers. The "don't show again" button appears
                            // only when times > 3, so after four declines (times 0 to 3) the fifth
                            // prompt offers it.
                            final int times = settings.getInt("alert_fb_binding_times", 0);
                            if(times>3){
                                builder.setNeutralButton(ResUtil.getStringWithContext("alert_fb_binding_donot_show", mActivity), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Turns the prompt off for good on this device for all
                                        // accounts, since the key is not per user.
                                        settings.edit().putBoolean("alert_fb_binding_tip", false).commit();
                                        JoyNetSDK.getInstance().toast(ResUtil.getStringWithContext("alert_fb_binding_donot_show_tip", mActivity));
                                        JoyNetSDK.getInstance().setLoginData(loginResult, loginData);
                                    }
                                });
                            }

                            builder.setNegativeButton(ResUtil.getStringWithContext("alert_fb_binding_no", mActivity), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each decline raises the shared counter by one before login
                                    // data is delivered.
                                    settings.edit().putInt("alert_fb_binding_times",times+1).commit();
                                    JoyNetSDK.getInstance().setLoginData(loginResult, loginData);
                                }
                            });


                            builder.setPositiveButton(ResUtil.getStringWithContext("alert_fb_binding_yes", mActivity), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Login data is delivered first so bindAccount runs with a
                                    // logged-in user.
                                    JoyNetSDK.getInstance().setLoginData(loginResult, loginData);
                                    JoyNetSDK.getInstance().bindAccount();
                                }
                            });
                            builder.create().show();
                        }
                    });
                } else {
                    JoyNetSDK.getInstance().setLoginData(loginResult, loginData);
                }
            } else {
                JoyNetSDK.getInstance().setLoginData(loginResult, loginData);
            }
        }
    }

    //实名认证提交
    private void commitRealName(final String name, final String idNumber, final String uid, final InternalResult callbak) {
        // Runs the request on a new thread. Only a reply whose msg is exactly "fail" toasts and
        // leaves the callback uncalled; any other reply, or any exception, calls success.
        // hideLoading in finally matches showLoading on every path.
        JoyNetSDK.getInstance().showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Endpoint base comes from config key realNameUrl with the built-in default, and
                // "comit" is appended.
                final String url = JoyNetSDK.getInstance().getConfig("realNameUrl", "http://netuser.sdk.example/valid/") + "comit";
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("uid", uid);
                requestData.put("appId", JoyNetSDK.getInstance().getConfig("gameId", "0"));
                requestData.put("uname", name);
                requestData.put("IdNumber", idNumber);
                try {
                    String jsondata = Http.request(url, requestData, "GET");
                    SDKLog.d(jsondata);
                    JSONObject jsonObject = new JSONObject(jsondata);
                    if (jsonObject.optString("msg", "").equals("fail")) {
                        JoyNetSDK.getInstance().toast("实名认证失败。\n请输入有效的姓名、身份证信息！");
                    } else {
                        callbak.success(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbak.success(null);
                } finally {
                    JoyNetSDK.getInstance().hideLoading();
                }
            }
        }).start();
    }

    //检查是否要实名认证
    private void checkRealName(final String uid, final InternalResult result) {
        // Asks the server whether this uid still needs identity verification. msg exactly "fail"
        // routes to fail (the RealName screen opens); any other reply, a missing msg, or an
        // exception routes to success.
        JoyNetSDK.getInstance().showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same base URL as commitRealName with "check" appended; only uid and appId are
                // sent.
                final String url = JoyNetSDK.getInstance().getConfig("realNameUrl", "http://netuser.sdk.example/valid/") + "check";
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("uid", uid);
                requestData.put("appId", JoyNetSDK.getInstance().getConfig("gameId", "0"));
                try {
                    String jsondata = Http.request(url, requestData, "GET");
                    SDKLog.d(jsondata);
                    JSONObject jsonObject = new JSONObject(jsondata);
                    if (jsonObject.optString("msg", "").equals("fail")) {
                        //失败
                        result.fail(null);
                    } else {
                        //成功
                        result.success(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    result.success(null);
                } finally {
                    JoyNetSDK.getInstance().hideLoading();
                }
            }
        }).start();
    }

    /**
     * Opens the saved-account list: flips the arrow, builds a fresh adapter from
     * Account.getUserTmps(), and locks the input fields while the list is open.
     */
    private void loginHistoryDown() {
        // scaleY of -1 mirrors the arrow vertically to show the list is open; loginHistoryUp sets
        // it back to 1.
        loginShowList.setScaleY(-1);
        loginListViewLin.setVisibility(View.VISIBLE);
        List<Account.User> userTmps = Account.getUserTmps();
        loginAdapter = new UserListAdapter(userTmps, mActivity, new UserListAdapter.AdapterListener() {
            @Override
            public void onClick(String uname) {
                // Choosing an account makes it the last user, and loginHistoryUp then refills the
                // fields from it.
                Account.setLastUser(uname);
                loginHistoryUp();
            }

            // The account is removed from Account before count is checked; when the adapter
            // reports 0 the list closes with no last user, so the fields end up empty.
            @Override
            public void onDel(String uname, int count) {
                Account.remove(uname);
                if (count == 0) {
                    Account.setLastUser(null);
                    loginHistoryUp();
                }
                String editUser = loginUsernameReal.getText().toString().trim();
                if (editUser == null || editUser.isEmpty()) {
                    editUser = loginEditUsername.getText().toString().trim();
                }
                // Deleting the account shown in the fields clears the last user, so the next
                // refresh empties the fields instead of showing a removed account.
                if (uname.equals(editUser)) {
                    Account.setLastUser(null);
                }
            }
        });
        loginListView.setAdapter(loginAdapter);
        // Editing is locked while the list is open; refreshUserPwd re-enables the fields when the
        // list closes.
        loginEditUsername.setEnabled(false);
        loginEditPassword.setEnabled(false);
    }

    /**
     * Closing order matters: the adapter is detached from the ListView before being cleared and
     * dropped, and only then are the fields refilled from the current last user.
     */
    private void loginHistoryUp() {
        loginShowList.setScaleY(1);
        loginListViewLin.setVisibility(View.INVISIBLE);
        loginListView.setAdapter(null);
        loginAdapter.clear();
        loginAdapter = null;
        Account.User u = Account.getLastUser();
        refreshUserPwd(u);
    }

    /**
     * @方法描述 检查账号密码是否合法
     */
    private boolean checkUname(String value) {
        // Returns false for strings under 6 characters or with any character outside 0-9, a-z,
        // A-Z; the empty string fails on length. Example: "Player1" passes, "abc" and "ab cd12"
        // fail.
        boolean valid = false;
        if (value.length() >= 6) {
            for (int i = 0; i < value.length(); i++) {
                char ch = value.charAt(i);
                if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z')) {
                    return valid;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * @方法描述 注册账号密码合法
     */
    private void reg(final String uname, final String pwd, final String pwdConfirm, final InternalResult callbak) {
        // Checks run in a fixed order so each case gets its own message: empty fields first, then
        // the character rule, then the confirmation match. For example "abc123"/"pass12"/"pass13"
        // fails only at the match step.
        if (uname.length() == 0 || pwd.length() == 0) {
            callbak.fail(mActivity.getString(ResUtil.getId(mActivity, "string", "username_or_pws_nil")));
            return;
        }

        if (!checkUname(uname) || !checkUname(pwd)) {
            callbak.fail(mActivity.getString(ResUtil.getId(mActivity, "string", "login_fail_username_pwd")));
            return;
        }

        if (!pwd.equals(pwdConfirm)) {
            callbak.fail(mActivity.getString(ResUtil.getId(mActivity, "string", "password_isfail")));
        } else {
            JoyNetSDK.getInstance().showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Base URL from config key userCenter plus "reg". The nickname is always sent
                    // as "player", and the device uuid comes from Norvofen.
                    final String url = JoyNetSDK.getInstance().getConfig("userCenter", "http://netuser.sdk.example/user/") + "reg";
                    HashMap<String, String> requestData = new HashMap<String, String>();
                    requestData.put("uname", uname);
                    requestData.put("nname", "player");
                    requestData.put("password", pwd);
                    requestData.put("channel_id", JoyNetSDK.getInstance().getConfig("channelId", "0000000"));
                    requestData.put("app_id", JoyNetSDK.getInstance().getConfig("gameId", "0"));
                    requestData.put("uuid", Norvofen.getInstance().getUuid());
                    try {
                        String data = Http.request(url, requestData, "POST");
                        // resultCheck returns null on success; the raw response then goes to the
                        // callback so parseRegUser can read the created account.
                        String result = resultCheck(data);
                        if (result == null) {//成功
                            callbak.success(data);
                        } else {//失败
                            callbak.fail(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbak.fail(e.getMessage());
                    } finally {
                        JoyNetSDK.getInstance().hideLoading();
                    }
                }
            }).start();
        }
    }

    /**
     * Requests a server-generated account with only channel, app and device uuid; the reply's
     * content holds the uname and password that parseRegUser stores.
     */
    private void quickReg(final InternalResult callbak) {
        JoyNetSDK.getInstance().showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = JoyNetSDK.getInstance().getConfig("userCenter", "http://netuser.sdk.example/user/") + "quickReg";
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("channel_id", JoyNetSDK.getInstance().getConfig("channelId", "0000000"));
                requestData.put("app_id", JoyNetSDK.getInstance().getConfig("gameId", "0"));
                requestData.put("uuid", Norvofen.getInstance().getUuid());
                try {
                    String data = Http.request(url, requestData, "GET");
                    String result = resultCheck(data);
                    if (result == null) {//成功
                        callbak.success(data);
                    } else {//失败
                        callbak.fail(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbak.fail(e.getMessage());
                } finally {
                    JoyNetSDK.getInstance().hideLoading();
                }
            }
        }).start();
    }

    /**
     * @方法描述 登录账号密码合法
     */
    private void login(final String uname, final String pwd, final InternalResult callbak) {
        // Posts the credentials to userCenter + "login" on a new thread. On success the callback
        // gets the raw reply, otherwise resultCheck's message or the exception message.
        JoyNetSDK.getInstance().showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = JoyNetSDK.getInstance().getConfig("userCenter", "http://netuser.sdk.example/user/") + "login";
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("uname", uname);
                requestData.put("password", pwd);
                try {
                    String data = Http.request(url, requestData, "POST");
                    String result = resultCheck(data);
                    if (result == null) {//成功
                        callbak.success(data);
                    } else {//失败
                        callbak.fail(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbak.fail(e.getMessage());
                } finally {
                    JoyNetSDK.getInstance().hideLoading();
                }
            }
        }).start();
    }

    // 返回null表示请求成功，否则返回错误信息
    private String resultCheck(String data) {
        // Success means status > 0, and then null is returned. A missing status reads as 0 and
        // counts as failure, returning msg or the default text. For example {"status":1} gives
        // null, {"status":0,"msg":"busy"} gives "busy", and unparsable text gives the parser's
        // message.
        String message = null;
        try {
            JSONObject json = new JSONObject(data);
            int status = json.optInt("status");
            message = json.optString("msg", "未知错误");
            if (status > 0) message = null;
        } catch (JSONException e) {
            e.printStackTrace();
            message = e.getMessage();
        }
        return message;
    }

    // 解析注册结果并保存账号，login为true时随即登录；解析失败返回null
    private Account.User parseRegUser(String data, boolean login) {
        // Stores the registered account with empty SDK fields. When login is true it logs in with
        // those credentials; on failure it toasts and reopens the login screen, which init moves
        // onto the main thread.
        Account.User user = null;
        try {
            JSONObject json = new JSONObject(data);
            JSONObject content = json.optJSONObject("content");
            String uid = content.optString("uid");
            String name = content.optString("uname");
            String pwd = content.optString("password");
            user = Account.add(uid, name, pwd, "", "", "");
            if (login) {
                final Account.User u = user;
                this.login(user.name, user.pwd, new InternalResult() {
                    @Override
                    public void success(final String data) {
                        loginSuccess(data, u.name, u.pwd);
                    }

                    @Override
                    public void fail(final String data) {
                        JoyNetSDK.getInstance().toast(data);
                        init(mActivity, DialogType.Login, true);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    // 解析登录返回的用户信息并更新本地账号；解析失败返回null
    private LoginData parseLogin(String data) {
        // Fills a LoginData from the reply's content object, using defaults for missing keys, then
        // records the token and marks uname as last user in Account. On a JSON error the result is
        // null.
        LoginData loginInfo = null;
        try {
            JSONObject json = new JSONObject(data);
            loginInfo = new LoginData();
            JSONObject content = json.optJSONObject("content");
            loginInfo.uid = content.optString("uid");
            loginInfo.token = content.optString("token");
            loginInfo.uname = content.optString("uname");
            loginInfo.nname = content.optString("nname");
            loginInfo.regTime = content.optString("reg_date");
            // user_type defaults to 1 when missing; loginSuccess forces it to "1" when real-name
            // checking is on.
            loginInfo.userType = content.optInt("user_type", 1);
            loginInfo.sdk = content.optString("user_sdk", "");
            loginInfo.pid = content.optString("user_sdk_pid", "");
            loginInfo.nick = content.optString("user_sdk_name", "");

            Account.updateToken(loginInfo.uid, loginInfo.uname, loginInfo.token);
            Account.setLastUser(loginInfo.uname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginInfo;
    }

    /**
     * Holder for the parsed login reply that loginSuccess passes to JoyNetSDK.setLoginData. It is
     * an inner class, so each instance keeps a reference to this dialog.
     */
    public class LoginData {
        public String uid;
        public String uname;
        public String nname;
        public String token;
        public String regTime;
        public int userType = 1;
        public String sdk = "";
        public String pid = "";
        public String nick = "";
    }
}
