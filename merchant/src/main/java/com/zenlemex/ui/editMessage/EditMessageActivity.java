/*
 * Hosts a two-tab editing screen, switching between MessageFragment and PhotoFragment inside
 * fragment_ll. Images picked with ImageSelector come back through onActivityResult.
 * EditMessageModel uploads them, and the upload result is rebroadcast on EventBus. Selecting the
 * second tab also posts a MessageEventBean.
 */
package com.zenlemex.ui.editMessage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.common.AppConstant;
import com.zenlemex.common.MessageEventBean;
import com.zenlemex.databinding.ActivityEditMessageBinding;
import com.zenlemex.ui.editMessage.bean.TabBean;
import com.zenlemex.ui.editMessage.bean.UpLoadImgBean;
import com.zenlemex.ui.editMessage.fragment.MessageFragment;
import com.zenlemex.ui.editMessage.fragment.PhotoFragment;
import com.zenlemex.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EditMessageActivity extends BaseActivity<EditMessageModel, ActivityEditMessageBinding> implements OnTabSelectListener {


    /**
     * mTitles, mIconSelectIds and mIconUnselectIds are parallel arrays indexed by tab position,
     * and mFragments follows the same order, so a tab must be added to all of them together.
     */
    private String[] mTitles = {"信息填写", "资质证照"};
    private int[] mIconUnselectIds = {R.mipmap.one_unselect,
            R.mipmap.two_unselect};
    private int[] mIconSelectIds = {
            R.mipmap.one_select, R.mipmap.two_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initDataBinding(this, R.layout.activity_edit_message);
        adapterStatusBar(this, binding.title.commonTitleLayout, true);
        binding.title.commonTitleTitle.setText(getString(R.string.edit_message));
        binding.title.commonTitleBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initView(ActivityEditMessageBinding binding) {
        ImageSelector.preload(this);
        mFragments.add(MessageFragment.getInstance());
        mFragments.add(PhotoFragment.getInstance());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabBean(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // The tab layout gets the container id and the same fragment instances that onTabSelect
        // later shows and hides by index.
        binding.tab.setTabData(mTabEntities, this, R.id.fragment_ll, mFragments);
        binding.tab.setOnTabSelectListener(this);
        viewModel.getBaseLiveData().observe(this, baseLiveDataValue -> {
            hideLoading();
            switch (baseLiveDataValue.funcType){
                case "uploadImages":
                    // The upload result is reposted unchanged on EventBus, then a success toast is
                    // shown; "uploadImages" is the only funcType handled here.
                    UpLoadImgBean bean = (UpLoadImgBean) baseLiveDataValue.data;
                    EventBus.getDefault().post(bean);
                    ToastUtils.showMessage(this,"上传成功");
                    break;

            }
        });
        Log.e("abcd",AppConstant.mainSaleId+" "+AppConstant.mainSaleName+" -- "+AppConstant.lessSaleId+" "+AppConstant.lessSaleName);
    }

    @Override
    public void onTabSelect(int position) {
        switch (position) {
            case 0:
                binding.title.commonTitleTitle.setText(getString(R.string.edit_message));
                // Shows the chosen fragment and hides the other in one transaction, and keeps the
                // title and current tab in step; the indices 0 and 1 must line up with mFragments.
                getSupportFragmentManager().beginTransaction()
                        .show(mFragments.get(0))
                        .hide(mFragments.get(1))
                        .commit();
                binding.tab.setCurrentTab(0);
                break;
            case 1:
                binding.title.commonTitleTitle.setText(getString(R.string.right_message));
                binding.tab.setCurrentTab(1);
                getSupportFragmentManager().beginTransaction()
                        .show(mFragments.get(1))
                        .hide(mFragments.get(0))
                        .commit();
                // Posted only when switching to the second tab.
                EventBus.getDefault().post(new MessageEventBean(100));
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is handled, whatever its request code, and only the first path in
        // the "select_result" list is uploaded.
        if (resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            File file = new File(images.get(0));
            viewModel.uploadImages(file);
        }

    }
}
