// Stand-in for the Umeng share SDK's WeChat callback activity. WeChat, the host program that
// would call it back, is not here, so it only logs the intent it was opened with and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXCallbackActivity", "opened with " + getIntent());
        finish();
    }
}
