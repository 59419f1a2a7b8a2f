/*
 * Drives one screen that switches between password login, SMS-code login and registration by
 * showing and hiding views, starting in the mode picked by the boolean intent extra "type". Clicks
 * go through onViewClick, and submit goes to checkMessage, which reads the fields and calls one
 * LoginViewModel request. Results come back through the view model's base live data, tagged with a
 * function name that the observer's switch must match exactly. After a successful register or
 * login, the observer saves the account to PreferencesUtils and opens ApplyRecordActivity. The
 * isLogin and isPwdLogin flags, plus the phone, account and password captured on submit, are
 * shared between the click handlers and that observer.
 */
package com.zenlemex.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.databinding.ActivityLoginBinding;
import com.zenlemex.ui.ApplyRecord.ApplyRecordActivity;
import com.zenlemex.utils.PreferencesUtils;
import com.zenlemex.utils.RegexUtils;
import com.zenlemex.utils.StrUtils;
import com.zenlemex.utils.ToastUtils;

/**
 * 登录注册
 */
public class LoginActivity extends BaseActivity<LoginViewModel, ActivityLoginBinding> {

    /**
     * Kept as a Context because inside the lambdas and anonymous TextWatchers a bare this would
     * not name the activity.
     */
    private Activity mActivity = this;
    /**
     * Trimmed text of phoneEt, set on a code request and on submit; the observer reads it later to
     * save ACCOUNT after registration or code login.
     */
    private String phone; // 手机号码
    /**
     * Chooses password login over code login; checkMessage reads it only while isLogin is true.
     */
    private boolean isPwdLogin = true;
    /**
     * True for login, false for registration; set from the intent extra, then changed by the
     * register and login links.
     */
    private boolean isLogin;

    /**
     * Active look (blue fill, white text) when isOk, grey otherwise; called by the phone watcher
     * and at the start and end of the countdown.
     */
    private void setGetCodeTvColor(boolean isOk) {
        if (isOk) {
            binding.getCodeTv.setSolid(getResources().getColor(R.color.main_blue));
            binding.getCodeTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            binding.getCodeTv.setSolid(getResources().getColor(R.color.color_f6));
            binding.getCodeTv.setTextColor(getResources().getColor(R.color.color_66));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initDataBinding(this, R.layout.activity_login);
    }

    @Override
    public void initView(ActivityLoginBinding binding) {
        binding.setClickManager(this);
        adapterStatusBar(mActivity, binding.title.commonTitleLayout, true);
        binding.title.commonTitleBack.setOnClickListener(v -> finish());
        // The assignment inside the condition also stores the mode; with no "type" extra the
        // default true opens login.
        if (isLogin = getIntent().getBooleanExtra("type", true)) {//登录
            binding.title.commonTitleTitle.setText(getString(R.string.login));
            binding.typeTv.setText("手机号/登录");
            binding.loginPhoneEt.setVisibility(View.VISIBLE);
            binding.passwordEt.setVisibility(View.VISIBLE);

            binding.registerLl.setVisibility(View.GONE);
            binding.codeEt.setVisibility(View.GONE);
            binding.submitTv.setText(getString(R.string.login));
            binding.toLoginTv.setVisibility(View.GONE);
            binding.goRegisterTv.setVisibility(View.VISIBLE);
            binding.loginWithCode.setVisibility(View.VISIBLE);
            binding.commEt.setVisibility(View.GONE);
        } else {//注册
            binding.title.commonTitleTitle.setText(getString(R.string.register));
            binding.typeTv.setText("手机号/注册");
            binding.loginPhoneEt.setVisibility(View.GONE);
            binding.passwordEt.setVisibility(View.GONE);

            binding.registerLl.setVisibility(View.VISIBLE);
            binding.codeEt.setVisibility(View.VISIBLE);
            binding.submitTv.setText(getString(R.string.regist));
            binding.toLoginTv.setVisibility(View.VISIBLE);
            binding.goRegisterTv.setVisibility(View.GONE);
            binding.loginWithCode.setVisibility(View.GONE);
            binding.commEt.setVisibility(View.VISIBLE);
        }

        // LoginViewModel.requestError only shows a toast and posts nothing here, so this observer
        // sees only requestSuccess results; failed ones return after hideLoading.
        viewModel.getBaseLiveData().observe(this, data -> {
            hideLoading();
            if (!data.isSuccess) {
                return;
            }
            // Stays null for getCode or any unmatched funcType, so no screen is opened for those.
            Intent intent = null;
            switch (data.funcType) {
                case "getCode":
                    ToastUtils.showMessage(mActivity, getString(R.string.message_send));
                    break;
                case "onRegister":
                    ToastUtils.showMessage(mActivity, getString(R.string.register_success));
                    intent = new Intent(mActivity, ApplyRecordActivity.class);
                    // Registration saves only the phone number and no password.
                    PreferencesUtils.getInstance().putString("ACCOUNT", phone);
                    break;
                case "onLoginWithPwd":
                    ToastUtils.showMessage(mActivity, getString(R.string.login_success));
                    // Password login saves both the account and the password, as read by
                    // checkMessage when the request was sent.
                    PreferencesUtils.getInstance().putString("ACCOUNT", account);
                    PreferencesUtils.getInstance().putString("PASSWORD", password);
                    intent = new Intent(mActivity, ApplyRecordActivity.class);
                    break;
                case "onLoginWithCode":
                    ToastUtils.showMessage(mActivity, getString(R.string.login_success));
                    PreferencesUtils.getInstance().putString("ACCOUNT", phone);
                    intent = new Intent(mActivity, ApplyRecordActivity.class);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        });
        //输入监听
        binding.phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {// 监听手机号码，满11位时显示清除按钮
                // Checks only length after trimming the ends: typing the eleventh character shows
                // clearTv and activates getCodeTv, and deleting one reverts both; digits are not
                // checked here.
                if (11 == s.toString().trim().length()) {
                    binding.clearTv.setVisibility(View.VISIBLE);
                    setGetCodeTvColor(true);
                } else {
                    binding.clearTv.setVisibility(View.GONE);
                    setGetCodeTvColor(false);
                }
            }
        });
        binding.codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tints submitTv by whether the code field is empty; each watcher looks only at
                // its own field, so the tint follows the field edited last.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(s.toString())) {
                    binding.submitTv.setSolid(getResources().getColor(R.color.main_blue));
                } else {
                    binding.submitTv.setSolid(getResources().getColor(R.color.button_un_enable));
                }
            }
        });
        binding.passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same tinting rule as the code field, driven by the password text.
                if (!TextUtils.isEmpty(s.toString())) {
                    binding.submitTv.setSolid(getResources().getColor(R.color.main_blue));
                } else {
                    binding.submitTv.setSolid(getResources().getColor(R.color.button_un_enable));
                }
            }
        });
        StrUtils.setForegroundColor(binding.toLoginTv, getString(R.string.login_by_account), 6, 8, "#14A4FF");
        StrUtils.setForegroundColor(binding.goRegisterTv, getString(R.string.no_account_to_register), 6, 8, "#14A4FF");
    }

    /**
     * A single shared instance, so onDestroy can remove exactly the callbacks this countdown
     * posted.
     */
    private MyRunnable runnable = new MyRunnable();

    @Override
    public void reload() {

    }

    /**
     * Filled by checkMessage on each submit; account and password stay in place for the observer
     * to save once the login response arrives.
     */
    private String code, password, account;

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.clearTv:
                binding.phoneEt.setText("");
                break;
            case R.id.getCodeTv:
                phone = binding.phoneEt.getText().toString().trim();
                // Rejects empty input and anything RegexUtils.checkMobile refuses, before any
                // countdown or request starts.
                if (TextUtils.isEmpty(phone) || !RegexUtils.checkMobile(phone)) {
                    ToastUtils.showMessage(mActivity, getString(R.string.input_right_phone_please));
                    return;
                }
                // The countdown starts before the request is sent, so the button stays locked for
                // the full period whether or not the SMS request succeeds.
                binding.getCodeTv.post(runnable);
                setGetCodeTvColor(false);
                viewModel.getCode(phone);
                break;
            case R.id.goRegisterTv://前往注册
                // isPwdLogin is left unchanged here; checkMessage tests isLogin first, so it is
                // ignored while registering.
                isLogin = false;
                binding.title.commonTitleTitle.setText(getString(R.string.regist));
                binding.typeTv.setText("手机号/注册");
                binding.loginWithCode.setVisibility(View.GONE);
                binding.toLoginTv.setVisibility(View.VISIBLE);

                binding.registerLl.setVisibility(View.VISIBLE);
                binding.codeEt.setVisibility(View.VISIBLE);

                binding.loginPhoneEt.setVisibility(View.GONE);
                binding.passwordEt.setVisibility(View.GONE);
                binding.goRegisterTv.setVisibility(View.GONE);
                binding.submitTv.setText("注册");
                binding.commEt.setVisibility(View.VISIBLE);
                break;
            case R.id.toLoginTv://前往登录
                isLogin = true;
                // Leaving registration always lands on password login, matching the password
                // fields made visible below.
                isPwdLogin = true;
                binding.loginWithCode.setText(getString(R.string.code_to_login));
                binding.submitTv.setText("登录");
                binding.toLoginTv.setVisibility(View.GONE);
                binding.title.commonTitleTitle.setText(getString(R.string.login));
                binding.typeTv.setText("手机号/登录");
                binding.submitTv.setText("登录");

                binding.loginWithCode.setVisibility(View.VISIBLE);
                binding.passwordEt.setVisibility(View.VISIBLE);
                binding.loginPhoneEt.setVisibility(View.VISIBLE);
                binding.registerLl.setVisibility(View.GONE);
                binding.codeEt.setVisibility(View.GONE);
                binding.goRegisterTv.setVisibility(View.VISIBLE);
                binding.commEt.setVisibility(View.GONE);
                break;
            case R.id.loginWithCode://使用验证码登录
                // Toggles between the two login modes: password mode shows account and password,
                // and code mode shows registerLl and the code field.
                isPwdLogin = !isPwdLogin;
                binding.typeTv.setText("手机号/登录");
                if (isPwdLogin) {
                    binding.loginPhoneEt.setVisibility(View.VISIBLE);
                    binding.loginWithCode.setText(getString(R.string.code_to_login));
                    binding.passwordEt.setVisibility(View.VISIBLE);
                    binding.codeEt.setVisibility(View.GONE);
                    binding.registerLl.setVisibility(View.GONE);
                } else {
                    binding.loginPhoneEt.setVisibility(View.GONE);
                    binding.loginWithCode.setText(getString(R.string.pwd_to_login));
                    binding.passwordEt.setVisibility(View.GONE);
                    binding.codeEt.setVisibility(View.VISIBLE);
                    binding.registerLl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.submitTv:
                checkMessage();
                break;
        }
    }

    /**
     * Reads all four fields whatever the mode, then validates only those the current mode needs,
     * in order, stopping at the first empty one with a toast.
     */
    private void checkMessage() {

        Log.e("login_flag", "isLogin: " + isLogin + " isPwdLogin: " + isPwdLogin);

        code = binding.codeEt.getText().toString().trim();
        password = binding.passwordEt.getText().toString().trim();
        account = binding.loginPhoneEt.getText().toString().trim();
        phone = binding.phoneEt.getText().toString().trim();
        if (isLogin) {
            if (isPwdLogin) {
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showMessage(mActivity, getString(R.string.input_account_please));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showMessage(mActivity, getString(R.string.input_pwd_please));
                    return;
                }
                viewModel.onLoginWithPwd(account, password);
            } else {
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showMessage(mActivity, getString(R.string.input_phone_please));
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showMessage(mActivity, getString(R.string.input_code_please));
                    return;
                }
                viewModel.onLoginWithCode(phone, code);
            }
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showMessage(mActivity, getString(R.string.input_phone_please));
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtils.showMessage(mActivity, getString(R.string.input_code_please));
                return;
            }

            // Not validated, so an empty string is sent when the field is left blank.
            String recommendCode=binding.commEt.getText().toString().trim();

            viewModel.onRegister(phone, code,recommendCode);
        }
    }


    /**
     * Countdown on getCodeTv: each run shows the remaining seconds, disables the button and
     * reposts itself one second later; from 60 it shows "60s" down to "0s" over 61 runs, then
     * restores the button.
     */
    public class MyRunnable implements Runnable {
        private int mCountTime = 60;

        @Override
        public void run() {
            binding.getCodeTv.setText(mCountTime + "s");
            binding.getCodeTv.setEnabled(false);
            // When mCountTime reaches 0, the else branch runs in the same call, so "0s" is
            // replaced at once by the get-code text.
            if (mCountTime > 0) {
                binding.getCodeTv.postDelayed(this, 1000);
                mCountTime--;
            } else {
                setGetCodeTvColor(true);
                binding.getCodeTv.setEnabled(true);
                binding.getCodeTv.setText(getResources().getString(R.string.get_code));
                // Reset so the next code request counts down from 60 again.
                mCountTime = 60;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown from touching the binding after the activity is destroyed.
        binding.getCodeTv.removeCallbacks(runnable);
    }
}
