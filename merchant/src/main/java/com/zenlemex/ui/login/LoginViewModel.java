/*
 * Builds POST parameter maps for password login, code login, registration and SMS-code requests,
 * and sends each through sendPostRequest with a function name. requestSuccess republishes every
 * result, successful or not, on baseLiveData under that name for LoginActivity to route.
 * requestError only shows a toast.
 */
package com.zenlemex.ui.login;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseResponseData;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginViewModel extends BaseViewModel {
    public LoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String function, boolean isSuccess, Object object) {
        // postValue lets this run from a background network callback; observers receive the value
        // on the main thread.
        baseLiveData.postValue(new BaseLiveDataValue<>(function, isSuccess, object));
    }

    @Override
    public void requestError(String function, String error) {
        ToastUtils.showMessage(getApplication(), "网络请求失败");
    }

    public void onLoginWithPwd(String account, String pwd) {
        String url = UrlConstant.URL_LOGIN_WITH_PWD;
        Map<String, Object> map = new HashMap<>();
        // Password login sends the number under "mobile", while code login and registration send
        // it under "account".
        map.put("mobile", account);//电话
        map.put("pwd", pwd);//密码
        sendPostRequest("onLoginWithPwd", url, map, LoginBean.class);
    }

    public void onLoginWithCode(String account, String verifyCode) {
        String url = UrlConstant.URL_LOGIN_WITH_CODE;
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);//手机号
        map.put("verifyCode", verifyCode);//验证码
        sendPostRequest("onLoginWithCode", url, map, LoginBean.class);
    }

    public void onRegister(String account, String verifyCode,String recommendCode) {
        String url = UrlConstant.URL_REGISTER;
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);//手机号
        map.put("verifyCode", verifyCode);//验证码
        map.put("recommendCode", recommendCode);//推荐码
        sendPostRequest("onRegister", url, map, LoginBean.class);
    }

    /**
     * 获取验证码
     */
    public void getCode(String mobile) {
        String url = UrlConstant.URL_SEND_MESSAGE;
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);//手机号
        // smsType is fixed at 4 for every code request; the response is parsed as a plain
        // BaseResponseData because only its success flag is used.
        map.put("smsType", 4);
        sendPostRequest("getCode", url, map, BaseResponseData.class);
    }
}
