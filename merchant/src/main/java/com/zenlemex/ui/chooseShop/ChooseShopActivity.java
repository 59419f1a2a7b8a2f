/*
 * Lets the merchant pick a shop type with radio buttons and pick main and secondary categories in
 * two tabbed fragments. The choices are kept in static AppConstant fields, which are cleared when
 * the screen opens and whenever the type really changes. EventBus messages tell subscribers about
 * a type change, about a switch to the second tab and about confirmation. Confirming needs the
 * main fragment's data to be valid, then opens EditMessageActivity and closes this screen. A side
 * drawer offers logout, feedback and the agreement page.
 */
package com.zenlemex.ui.chooseShop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.common.AppConstant;
import com.zenlemex.common.MessageEventBean;
import com.zenlemex.databinding.ActivityChooseShopBinding;
import com.zenlemex.ui.ApplyRecord.bean.TabNameBean;
import com.zenlemex.ui.chooseShop.bean.MessageShopTypeBean;
import com.zenlemex.ui.chooseShop.fragment.LessSalesFragment;
import com.zenlemex.ui.chooseShop.fragment.MainSalesFragment;
import com.zenlemex.ui.editMessage.EditMessageActivity;
import com.zenlemex.ui.feedback.FeedBackActivity;
import com.zenlemex.ui.login.LoginActivity;
import com.zenlemex.ui.webview.WebActivity;
import com.zenlemex.utils.PreferencesUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChooseShopActivity extends BaseActivity<ChooseShopModel, ActivityChooseShopBinding>
        implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set to 1, 2 or 3 by the radio buttons; it is written to AppConstant.shopType only on
     * confirm.
     */
    private int shopType = 1;
    private MainSalesFragment mainSalesFragment;
    private LessSalesFragment lessSalesFragment;
    /**
     * The type whose data was last reset. Comparing it with shopType decides whether a radio change
     * wipes the entered data.
     */
    private int curType = 1;//默认是1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initDataBinding(this, R.layout.activity_choose_shop);
        adapterStatusBar(this, binding.title.commonTitleLayout, true);
    }

    @Override
    public void initView(ActivityChooseShopBinding binding) {

        binding.title.commonTitleBack.setOnClickListener(view -> finish());
        binding.title.commonTitleTitle.setText(getString(R.string.choose_shop_type));

        binding.radioGroup.setOnCheckedChangeListener(this);
        binding.setClickManager(this);
        mainSalesFragment = MainSalesFragment.getInstance();
        lessSalesFragment = LessSalesFragment.getInstance();
        // Order matters: index 0 is the main fragment and index 1 the secondary one, as
        // onTabSelect and setTabData expect.
        mFragments.add(mainSalesFragment);
        mFragments.add(lessSalesFragment);
        // Clears any choices left in AppConstant from an earlier visit before the fragments use
        // them.
        initContantData();
        //数据
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabNameBean(getResources().getString(R.string.main_sale)));
        mTabEntities.add(new TabNameBean(getResources().getString(R.string.sub_sale)));
        binding.tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                switch (position) {
                    case 0:
                        // Showing and hiding, rather than replacing, keeps both fragments and
                        // their entered data alive.
                        getSupportFragmentManager()
                                .beginTransaction().show(mFragments.get(0))
                                .hide(mFragments.get(1))
                                .commit();
                        binding.tab.setCurrentTab(0);
                        break;
                    case 1:
                        binding.tab.setCurrentTab(1);
                        getSupportFragmentManager()
                                .beginTransaction().show(mFragments.get(1))
                                .hide(mFragments.get(0))
                                .commit();
                        // Posts event code 100 to EventBus subscribers each time the second tab is
                        // selected.
                        EventBus.getDefault().post(new MessageEventBean(100));
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Binds the fragments to the fragment_ll container by index, so the entry order must match
        // mFragments.
        binding.tab.setTabData(mTabEntities, ChooseShopActivity.this, R.id.fragment_ll, mFragments);

        binding.title.showMenu.setVisibility(View.VISIBLE);
        binding.title.showMenu.setOnClickListener(view -> {
            // The drawer opens from the end edge, where the logout, feedback and agreement items
            // are.
            binding.drawerLayout.openDrawer(Gravity.END);
        });
    }

    /**
     * Resets every shared selection to its default: type 1, no main or secondary category, and no
     * qualification needed.
     */
    private void initContantData() {
        AppConstant.shopType = 1;
        AppConstant.mainSaleId = 0;
        AppConstant.mainSaleName = "";
        AppConstant.lessSaleId = 0;
        AppConstant.lessSaleName = "";
        AppConstant.isNeedQualification = false;
        AppConstant.qualification = "";
    }

    /**
     * Field initializers run at construction, so the list exists before initView adds to it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.exitTv:
                // Blanks the stored account and password, then restarts at login with a cleared
                // task so back cannot return here.
                PreferencesUtils.getInstance().putString("ACCOUNT", "");
                PreferencesUtils.getInstance().putString("PASSWORD", "");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.feedBack:
                startActivity(new Intent(this, FeedBackActivity.class));
                binding.drawerLayout.closeDrawers();
                break;
            case R.id.product:
                // Opens the agreement page in WebActivity, passing the URL and title as extras.
                Intent webIntent = new Intent(this, WebActivity.class);
                webIntent.putExtra("intent_web_url", "https://h5.shop.example/#/PricacyAgreement?isApp=true");
                webIntent.putExtra("intent_activity_title", getResources().getString(R.string.register_agreement_2));
                startActivity(webIntent);
                binding.drawerLayout.closeDrawers();
                break;
            case R.id.sureTv:
                // Nothing happens unless the main fragment reports its data as valid. The
                // secondary fragment's data, the type and event 101 follow, then the screen hands
                // over to EditMessageActivity.
                if (mainSalesFragment.setMainSalesDates()) {
                    lessSalesFragment.setLessSalesDates();
                    AppConstant.shopType = shopType;
                    EventBus.getDefault().post(new MessageEventBean(101));
                    startActivity(new Intent(this, EditMessageActivity.class));
                    finish();
                }
                break;
        }
    }


    @Override
    public void reload() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unmatched checkedId leaves shopType unchanged.
        switch (checkedId) {
            case R.id.foodBtn:
                shopType = 1;
                break;
            case R.id.retailBtn:
                shopType = 2;
                break;
            case R.id.serviceBtn:
                shopType = 3;
                break;
        }
        //防止再次点击同一类型的时候清除数据
        if (curType != shopType) {
            initContantData();
            // Tells subscribers about the new type after the shared data has been reset.
            EventBus.getDefault().post(new MessageShopTypeBean(shopType));
            // Example: food (1) then retail gives 2 ≠ 1, so the data is reset and curType becomes
            // 2; tapping retail again changes nothing.
            curType = shopType;
        }
    }

}
