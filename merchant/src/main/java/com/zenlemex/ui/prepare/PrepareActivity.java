/*
 * Decides where the app goes on start. Without the stored agreement flag it opens GuideActivity;
 * otherwise it logs in by itself with a saved account and password and opens ApplyRecordActivity
 * on reply, or waits for the user to pick login or register. Each exit finishes this screen, so
 * back does not return to it.
 */
package com.zenlemex.ui.prepare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.databinding.ActivityPrepareBinding;
import com.zenlemex.ui.ApplyRecord.ApplyRecordActivity;
import com.zenlemex.ui.guide.GuideActivity;
import com.zenlemex.ui.login.LoginActivity;
import com.zenlemex.utils.PreferencesUtils;

public class PrepareActivity extends BaseActivity<PrepareModel, ActivityPrepareBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initDataBinding(this, R.layout.activity_prepare);
    }

    @Override
    public void initView(ActivityPrepareBinding binding) {
        binding.setClickManager(this);
        setStatusBarColor(this, R.color.white);

        // getBoolean defaults to false, so until the flag is stored the guide always opens.
        boolean isAgree = PreferencesUtils.getInstance().getBoolean("is_agree_agreement");
        if (!isAgree) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            // Returning here keeps the observer and auto-login below from being set up for a
            // finishing activity.
            return;
        }

        // Missing keys come back as empty strings, not null, and the isEmpty check below treats
        // both as absent.
        String account = PreferencesUtils.getInstance().getString("ACCOUNT");
        String password = PreferencesUtils.getInstance().getString("PASSWORD");

        //获取Model的返回结果
        viewModel.getBaseLiveData().observe(this, (BaseLiveDataValue value) -> {
            // Any posted value hides loading, but only "onLoginWithPwd" navigates, and it does so
            // whether isSuccess is true or false.
            hideLoading();
            switch (value.funcType) {
                case "onLoginWithPwd":
                    startActivity(new Intent(this, ApplyRecordActivity.class));
                    finish();
                    break;
            }
        });

        // Both values must be non-empty; otherwise the screen stays up with its login and register
        // buttons.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            showLoading();
            viewModel.onLoginWithPwd(account, password);
        }
    }


    @Override
    public void reload() {

    }

    @Override
    public void onViewClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.loginTv:
                intent = new Intent(this, LoginActivity.class);
                // loginTv passes true and registerTv passes false under the "type" extra to the
                // same LoginActivity.
                intent.putExtra("type", true);
                break;
            case R.id.registerTv:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type", false);
                break;
        }
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }
}
