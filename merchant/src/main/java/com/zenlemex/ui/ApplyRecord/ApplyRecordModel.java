/*
 * Backs ApplyRecordActivity: sends the check-record request and posts each successful reply on the
 * shared base LiveData, tagged with its funcType. A failed request only shows a toast and posts
 * nothing.
 */
package com.zenlemex.ui.ApplyRecord;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.ApplyRecord.bean.RecordBean;
import com.zenlemex.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ApplyRecordModel extends BaseViewModel {

    public ApplyRecordModel(Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String funcType, boolean isSuccess, Object object) {
        // postValue lets this run off the main thread; observers get the value on the main thread.
        baseLiveData.postValue(new BaseLiveDataValue<>(funcType, isSuccess, object));
    }

    @Override
    public void requestError(String funcType, String description) {
        ToastUtils.showMessage(getApplication(), "网络请求失败");
    }

    public void getRecordList(int page,int checkStatus){
        String url = UrlConstant.URL_GET_APPLY_LIST;
        Map<String,Object> map = new HashMap<>();
        map.put("checkStatus",checkStatus);
        // The "getRecordList" tag is the key the activity's observer switches on; the body carries
        // checkStatus.
        sendPostRequest("getRecordList", url, map, RecordBean.class);
    }
}
