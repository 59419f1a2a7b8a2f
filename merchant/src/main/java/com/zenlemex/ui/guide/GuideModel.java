/*
 * View model for the guide screen that logs in with mobile number and password: onLoginWithPwd
 * posts both to the password-login URL under funcType onLoginWithPwd, with LoginBean given as the
 * response type.
 */
package com.zenlemex.ui.guide;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.login.LoginBean;

import java.util.HashMap;
import java.util.Map;

public class GuideModel extends BaseViewModel {
    public GuideModel(Application application) {
        super(application);
    }

    @Override
    public void requestError(String funcType, String errorMsg) {

    }

    @Override
    public void requestSuccess(String funcType, boolean isSuccess, Object result) {
        // Every result, successful or not, is posted with its funcType, so observers must switch
        // on funcType to tell requests apart.
        baseLiveData.postValue(new BaseLiveDataValue<>(funcType, isSuccess, result));
    }

    /**
     * 登陆接口
     */
    public void onLoginWithPwd(String mobile, String pwd) {
        String url = UrlConstant.URL_LOGIN_WITH_PWD;
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("pwd", pwd);
        sendPostRequest("onLoginWithPwd", url, params, LoginBean.class);
    }
}
