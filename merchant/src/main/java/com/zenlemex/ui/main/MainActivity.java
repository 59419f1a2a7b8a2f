/*
 * Shows one piece of fetched text in a bound layout: initView wires click handling and the status
 * bar, starts a request through MainViewModel and observes its LiveData to fill the text view or
 * show an error. Tapping the text or calling reload sends the same request again, and every reply
 * reaches that one observer.
 */
package com.zenlemex.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elvishew.xlog.XLog;
import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.databinding.ActivityMainBinding;

public class MainActivity extends BaseActivity<MainViewModel, ActivityMainBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initDataBinding(this, R.layout.activity_main);
    }

    @Override
    public void initView(ActivityMainBinding binding) {
        // Without a binding the whole setup is skipped, so no request is sent.
        if (binding != null) {
            XLog.e("initView=" + binding);
            binding.setClickManager(this);
            binding.title.commonTitleBack.setOnClickListener(this::onViewClick);
            adapterStatusBar(this, binding.title.commonTitleLayout, false);

            showLoading();
            viewModel.getData();
            // The observer is registered right after getData, but postValue delivers on the main
            // thread after this method returns, so the reply is still caught. A null data field,
            // which MainViewModel posts on request error, selects the error view.
            viewModel.getBaseLiveData().observe(this, (BaseLiveDataValue value) -> {
                if (value.data != null) {
                    MainBean baseData = (MainBean) value.data;
                    XLog.e(baseData.toString());
                    binding.text.setText(baseData.content);
                    // The loading view stays up for one more second after the text is set.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            hideLoading();
                        }
                    }, 1000);
                } else {
                    showError(0);
                }
            });
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                XLog.e("finish=");
                finish();
                break;
            // Tapping the text sends the request again, and its result reaches the observer set up
            // in initView.
            case R.id.text:
                viewModel.getData();
                showLoadingGif();
                break;
        }
        XLog.e("onViewClick=" + v.getId());
    }

    @Override
    public void reload() {
        XLog.e("reload");
        hideError();
        viewModel.getData();
        showLoading();
    }

}
