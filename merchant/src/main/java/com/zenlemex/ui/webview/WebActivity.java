/*
 * Shows a web page through AgentWeb inside the web layout, with the address and a native title
 * passed as intent extras. When a page finishes loading, the chrome client hides loading, copies
 * the page title into the header and rewires the back arrow to step back through web history
 * before closing. Hardware key presses go to AgentWeb first, and only unhandled ones reach the
 * default handling.
 */
package com.zenlemex.ui.webview;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenlemex.R;
import com.zenlemex.base.BaseActivity;
import com.zenlemex.databinding.ActivityWebBinding;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

public class WebActivity extends BaseActivity<WebModel, ActivityWebBinding> {

    private String url;//h5地址
    private String title;//原生标题

    /**
     * Its callbacks run only after initView hands it to AgentWeb, and they read url and mAgentWeb,
     * which initView sets.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // With progress running from 0 to 100, only 100 passes this test, so the block runs
            // once for each completed load.
            if (newProgress > 99) {
                //不显示加载框
                hideLoading();
                // Pages whose address contains support.example keep their current header text.
                if (!url.contains("support.example")) {
                    binding.title.commonTitleTitle.setText(view.getTitle());
                }
                // The listener is replaced on each completed load and uses the WebView given to
                // this callback.
                binding.title.commonTitleBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no web history left the activity closes; otherwise it goes back one
                        // page.
                        if (!view.canGoBack()) {
                            WebActivity.this.finish();
                        } else {
                            mAgentWeb.back();
                        }
                        Log.e(this.getClass().getName(), "canGoBack=" + view.canGoBack());
                    }
                });
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the chooser request is handled here;
            // filePathCallback is never called.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        }
    };
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initDataBinding(this, R.layout.activity_web);
        //设置状态栏文字颜色
        adapterStatusBar(this, binding.title.commonTitleLayout, true);
    }

    @Override
    public void initView(ActivityWebBinding binding) {
        // getStringExtra returns null for an extra the starting intent did not set.
        url = getIntent().getStringExtra("intent_web_url");
        title = getIntent().getStringExtra("intent_activity_title");

        //webView
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.color_transparent))
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void reload() {

    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * 此监听必用，否则webView点击返回按钮会直接退出当前activity
     *
     * @param keyCode 按下键的代码
     * @param event   按下键的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
