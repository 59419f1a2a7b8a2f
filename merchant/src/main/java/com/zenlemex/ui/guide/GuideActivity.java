/*
 * Runs the first-launch guide: an agreement text with three links, then a permission explanation,
 * then a storage permission request that leads to PrepareActivity. onCreate binds the layout and
 * registers the activity as click manager, initView wires the three links to WebActivity, and
 * onViewClick moves through the steps. Which step the OK button takes is held only in the
 * visibility of the bound views. A denied request shows showSettingDialog, which opens system
 * settings with request code 100, and onActivityResult checks the permission again when the user
 * comes back.
 */
package com.zenlemex.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.databinding.ActivityGuideBinding;
import com.zenlemex.ui.prepare.PrepareActivity;
import com.zenlemex.ui.webview.WebActivity;
import com.zenlemex.utils.PreferencesUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

public class GuideActivity extends BaseActivity<GuideModel, ActivityGuideBinding> {

    /**
     * Shared by all three link listeners, and overwritten on each click.
     */
    private Intent intent = null;


    @Override
    public void reload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding field must be set here because onViewClick later reads it to tell which step
        // the OK button is on.
        binding = initDataBinding(GuideActivity.this, R.layout.activity_guide);
        binding.setClickManager(this);
        // ImmersionBar applies the library's immersive status bar styling to this activity's
        // window.
        ImmersionBar.with(this).init();
    }

    /**
     * The three listeners differ only in URL and title string, so adding a link means repeating
     * this pattern with a new listener type.
     */
    @Override
    public void initView(ActivityGuideBinding mBinding) {
        // Each link opens WebActivity with a page URL and a title, passed as intent extras.
        mBinding.registerAgreementDialogContent.setOnLink1ClickListener(new MultiLinkTextView.OnLink1ClickListener() {
            @Override
            public void onLink1Click() {
                Log.e(getClass().getName(), "onLink1Click");
                intent = new Intent(GuideActivity.this, WebActivity.class);
                // Only this first link adds the isApp=true query to its page route; the other two
                // pass none.
                intent.putExtra("intent_web_url", "https://h5.shop.example/#/PricacyAgreement?isApp=true");
                intent.putExtra("intent_activity_title", getResources().getString(R.string.register_agreement_1));
                startActivity(intent);
            }
        });
        mBinding.registerAgreementDialogContent.setOnLink2ClickListener(new MultiLinkTextView.OnLink2ClickListener() {
            @Override
            public void onLink2Click() {
                Log.e(getClass().getName(), "onLink2Click");
                intent = new Intent(GuideActivity.this, WebActivity.class);
                intent.putExtra("intent_web_url", "https://h5.shop.example/#/RegisterAgreement");
                intent.putExtra("intent_activity_title", getResources().getString(R.string.register_agreement_2));
                startActivity(intent);
            }
        });
        mBinding.registerAgreementDialogContent.setOnLink3ClickListener(new MultiLinkTextView.OnLink3ClickListener() {
            @Override
            public void onLink3Click() {
                Log.e(getClass().getName(), "onLink3Click");
                intent = new Intent(GuideActivity.this, WebActivity.class);
                intent.putExtra("intent_web_url", "https://h5.shop.example/#/OrderShare");
                intent.putExtra("intent_activity_title", getResources().getString(R.string.register_agreement_3));
                startActivity(intent);
            }
        });
    }

    /**
     * If storage permission is granted, the agreement flag is stored and the app moves to
     * PrepareActivity. If it is denied, the settings prompt is shown.
     */
    public void applyPermission() {
        // The result comes back asynchronously through one of the two callbacks after the user
        // answers the system prompt.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> {
                    // This grant path stores the same flag and starts the same screen as
                    // onActivityResult, so both ways of granting end in the same state.
                    PreferencesUtils.getInstance().putBoolean("is_agree_agreement", true);
                    startActivity(new Intent(GuideActivity.this, PrepareActivity.class));
                    // finish removes the guide from the back stack, so pressing back in
                    // PrepareActivity does not return to it.
                    finish();
                })
                .onDenied(permissions -> {
                    showSettingDialog();
                }).start();
    }

    /**
     * The OK button hands off to system settings with code 100, while cancel only dismisses the
     * dialog and leaves the guide screen open on its current step.
     */
    private void showSettingDialog() {
        // These are static fields, so they also apply to every later dialog in the app.
        DialogSettings.style = DialogSettings.STYLE.STYLE_MATERIAL;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        MessageDialog.show(GuideActivity.this, "权限提醒", "使用App期间需要您的手机存储权限,仅作为应用内数据存储使用,是否立即打开设置开启权限?", "去设置打开", "取消")
                .setButtonOrientation(LinearLayout.VERTICAL)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        // start(100) opens the app's settings page for the result, and that result
                        // arrives in onActivityResult with requestCode 100.
                        AndPermission.with(GuideActivity.this)
                                .runtime()
                                .setting()
                                .start(100);
                        return false;
                    }
                })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        return false;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This handles the return from the permission settings screen opened with code 100.
        if (requestCode == 100) {
            // resultCode is ignored because the settings screen gives no grant result, so the
            // permission itself is checked again.
            if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                PreferencesUtils.getInstance().putBoolean("is_agree_agreement", true);
                startActivity(new Intent(this, PrepareActivity.class));
            }
            // The guide closes whether or not permission was granted in settings.
            finish();
        }
    }

    @Override
    public void onViewClick(View view) {
        // Only the two agreement buttons are handled, and any other view id falls through to the
        // empty default.
        switch (view.getId()) {
            case R.id.register_agreement_dialog_cancel:
                // Cancelling the agreement shows the permission settings prompt instead of leaving
                // the screen.
                showSettingDialog();
                break;
            case R.id.register_agreement_dialog_ok:
                // The OK button works in two steps. The first press swaps the agreement for the
                // permission explanation, and the second press requests permission.
                if (binding.registerAgreementDialogContent.getVisibility() == View.VISIBLE) {
                    binding.registerAgreementDialogContent.setVisibility(View.GONE);
                    binding.guidePermission.setVisibility(View.VISIBLE);
                    binding.guideTag.setVisibility(View.VISIBLE);
                } else {
                    // From here a denial reopens showSettingDialog, and the visibility change is
                    // kept, so further presses go straight to the permission request again.
                    applyPermission();
                }
                break;
            default:
                break;
        }
    }
}
