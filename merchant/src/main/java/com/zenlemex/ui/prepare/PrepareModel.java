/*
 * Sends the account and password login for PrepareActivity and posts each successful reply to
 * baseLiveData, tagged with its request name; errors post nothing.
 */
package com.zenlemex.ui.prepare;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.login.LoginBean;

import java.util.HashMap;
import java.util.Map;

public class PrepareModel extends BaseViewModel {

    public PrepareModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String funsType, boolean isSuccess, Object response) {
        baseLiveData.postValue(new BaseLiveDataValue<>(funsType, isSuccess, response));
    }

    @Override
    public void requestError(String funsType, String message) {
    }

    /**
     * 用户登录，账号密码方式
     *
     * @param mobile 账号
     * @param pwd    密码
     */
    public void onLoginWithPwd(String mobile, String pwd) {
        String url = UrlConstant.URL_LOGIN_WITH_PWD;
        Map<String, Object> postMap = new HashMap<String, Object>();
        postMap.put("mobile", mobile);
        postMap.put("pwd", pwd);
        // The body carries mobile and pwd as given, and the reply is parsed as LoginBean under the
        // tag "onLoginWithPwd".
        sendPostRequest("onLoginWithPwd", url, postMap, LoginBean.class);
    }
}
