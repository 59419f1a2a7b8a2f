/*
 * View model behind the feedback screen: commitFeedBack posts the text under the key content to
 * the feedback URL, tagged with funcType commitFeedBack.
 */
package com.zenlemex.ui.feedback;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseResponseData;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;

import java.util.HashMap;
import java.util.Map;

public class FeedBackModel extends BaseViewModel {
    public FeedBackModel(Application application) {
        super(application);
    }

    @Override
    public void requestError(String funcType, String errorMsg) {

    }

    @Override
    public void requestSuccess(String funcType, boolean isSuccess, Object result) {
        // Every result is forwarded with its funcType and success flag; postValue rather than
        // setValue lets this run off the main thread, and observers receive it on the main thread.
        baseLiveData.postValue(new BaseLiveDataValue<>(funcType, isSuccess, result));
    }

    /**
     * 提交反馈
     */
    public void commitFeedBack(String content) {
        String url = UrlConstant.URL_FEEDBACK;
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        sendPostRequest("commitFeedBack", url, params, BaseResponseData.class);
    }
}
