/*
 * Screen where the user types feedback and submits it. Typing enables or disables the commit
 * button, a tap on it sends the trimmed text through FeedBackModel, and when the model's live data
 * reports funcType commitFeedBack a success toast is shown and the screen closes, whatever the
 * value's success flag.
 */
package com.zenlemex.ui.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.databinding.ActivityFeedBackBinding;

public class FeedBackActivity extends BaseActivity<FeedBackModel, ActivityFeedBackBinding> {


    @Override
    public void reload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before the status bar and title lines below, which all read
        // views from it.
        binding = initDataBinding(FeedBackActivity.this, R.layout.activity_feed_back);
        adapterStatusBar(FeedBackActivity.this, binding.title.commonTitleLayout, true);
        binding.title.commonTitleTitle.setText(getString(R.string.feed_back));
        binding.title.commonTitleBack.setOnClickListener(v -> finish());
        // Hands this activity to the layout as its click manager, so taps on commitTv reach
        // onViewClick.
        binding.setClickManager(this);
    }


    @Override
    public void initView(ActivityFeedBackBinding binding) {
        binding.messageTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, even a space, enables the button; the text is trimmed only at
                // submit, so whitespace-only input is sent as an empty string.
                if (s.length() > 0) {
                    binding.commitTv.setSolid(getResources().getColor(R.color.feed_back_blue));
                    binding.commitTv.setClickable(true);
                } else {
                    binding.commitTv.setSolid(getResources().getColor(R.color.feed_back_blue_unenable));
                    binding.commitTv.setClickable(false);
                }
            }
        });
        viewModel.getBaseLiveData().observe(this, uiLiveDataValue -> {
            switch (uiLiveDataValue.funcType) {
                // Must match the funcType string that FeedBackModel.commitFeedBack passes to
                // sendPostRequest.
                case "commitFeedBack":
                    Toast.makeText(FeedBackActivity.this, getResources().getText(R.string.feed_back_commit_success)
                            , Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        });
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.commitTv:
                viewModel.commitFeedBack(binding.messageTv.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
