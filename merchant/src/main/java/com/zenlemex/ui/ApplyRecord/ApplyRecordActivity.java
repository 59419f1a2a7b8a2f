/*
 * Lists the merchant's shop check records and filters them by check status through four tabs. Each
 * tab change resets page to 1, sets checkStatus and asks ApplyRecordModel for the list. The reply
 * comes back on the shared base LiveData tagged "getRecordList", and the observer replaces the
 * adapter's rows with it. The title's right-hand button opens ChooseShopActivity to start a new
 * shop.
 */
package com.zenlemex.ui.ApplyRecord;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.databinding.ActivityApplyRecordBinding;
import com.zenlemex.ui.ApplyRecord.adapter.RecordAdapter;
import com.zenlemex.ui.ApplyRecord.bean.RecordBean;
import com.zenlemex.ui.ApplyRecord.bean.TabNameBean;
import com.zenlemex.ui.chooseShop.ChooseShopActivity;

import java.util.ArrayList;

/**
 * 申请档案
 */
public class ApplyRecordActivity extends BaseActivity<ApplyRecordModel, ActivityApplyRecordBinding> {

    private RecordAdapter adapter;
    /**
     * Set back to 1 on every tab change and passed along with each list request.
     */
    private int page = 1;
    /**
     * The status filter for the next request: -1 on the first tab, then 0, 1 and 2 on tabs 1 to 3.
     */
    private int checkStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initDataBinding(this, R.layout.activity_apply_record);
        adapterStatusBar(this, binding.title.commonTitleLayout, true);
        binding.title.commonTitleBack.setOnClickListener(v -> finish());
        binding.title.commonTitleTitle.setText(getString(R.string.apply_record));
        binding.title.commonTitleManager.setText(getString(R.string.new_shop));
        binding.title.commonTitleManager.setVisibility(View.VISIBLE);
        binding.title.commonTitleManager.setTextColor(getResources().getColor(R.color.main_blue));
        // Starts ChooseShopActivity without finishing, so back returns to this list.
        binding.title.commonTitleManager.setOnClickListener(view -> startActivity(new Intent(this, ChooseShopActivity.class)));
    }

    @Override
    public void initView(ActivityApplyRecordBinding binding) {
        initTabView();
        binding.recordRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(R.layout.item_record, new ArrayList<>());
        binding.recordRv.setAdapter(adapter);

        // Every emission hides the loading view before dispatching on funcType; any funcType other
        // than "getRecordList" is ignored.
        viewModel.getBaseLiveData().observe(this, baseLiveDataValue -> {
            hideLoading();
            switch (baseLiveDataValue.funcType) {
                case "getRecordList":
                    RecordBean recordBean = (RecordBean) baseLiveDataValue.data;
                    Log.e("ccc", recordBean.shopCheckListInfo.size() + " ==== ");
                    // setNewData replaces the whole list, so only the latest response is shown,
                    // never an appended page.
                    adapter.setNewData(recordBean.shopCheckListInfo);
                    break;
            }
        });
        // The first request goes out with page 1 and checkStatus -1, the values used by the first
        // tab.
        viewModel.getRecordList(page, checkStatus);
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }

    private void initTabView() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabNameBean(getResources().getString(R.string.all)));
        mTabEntities.add(new TabNameBean(getResources().getString(R.string.checking)));
        mTabEntities.add(new TabNameBean(getResources().getString(R.string.finished_check)));
        mTabEntities.add(new TabNameBean(getResources().getString(R.string.finished_uncheck)));
        binding.myOrderTab.setTabData(mTabEntities);
        binding.myOrderTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A new filter always starts again from the first page.
                page = 1;
                // The tab index maps to a status code; for example, selecting position 2 sets
                // checkStatus to 1. An index outside 0 to 3 keeps the previous status.
                switch (position) {
                    case 0:
                        checkStatus = -1;
                        break;
                    case 1:
                        checkStatus = 0;
                        break;
                    case 2:
                        checkStatus = 1;
                        break;
                    case 3:
                        checkStatus = 2;
                        break;
                }
                // Every selection, including one that maps to the same status, sends a fresh
                // request.
                viewModel.getRecordList(page, checkStatus);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void reload() {

    }
}
