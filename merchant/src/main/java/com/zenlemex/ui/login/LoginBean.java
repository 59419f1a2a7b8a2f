/*
 * Response payload parsed for the login, code-login and registration requests.
 */
package com.zenlemex.ui.login;

import com.zenlemex.base.BaseResponseData;

public class LoginBean extends BaseResponseData<LoginBean> {

    public int id;
    public String account;
    public int shopNum;
    public String addDate;

}
