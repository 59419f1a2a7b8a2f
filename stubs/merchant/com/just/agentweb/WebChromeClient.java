// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, not served): an
// android.webkit.WebChromeClient that also declares the older openFileChooser callbacks, which
// pages' file inputs reached before Android 5 (the system WebView now calls onShowFileChooser).
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
