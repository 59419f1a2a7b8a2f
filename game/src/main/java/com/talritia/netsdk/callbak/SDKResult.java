/*
 * Callbacks that report SDK init, account switching and login results to the caller.
 */
package com.talritia.netsdk.callbak;

import com.talritia.netsdk.view.LoginDialog;

public interface SDKResult {
    void initSuc();
    void initFail();
    void switchAccount();
    void loginSuc(LoginDialog.LoginData data);

    void loginSucNorvofen(String loginData);
}
