/*
 * Fetches the shop-type category tree for a given type and hands each successful response to the
 * observing fragment through the shared base LiveData.
 */
package com.zenlemex.ui.chooseShop.fragment;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;

import java.util.HashMap;
import java.util.Map;

public class MainSalesModel extends BaseViewModel {

    public MainSalesModel(Application application) {
        super(application);
    }

    /**
     * Failed requests post nothing, so observers receive no value for them.
     */
    @Override
    public void requestError(String funcType, String message) {
    }

    @Override
    public void requestSuccess(String funcType, boolean isSuccess, Object data) {
        // postValue allows the response to arrive on a background thread; observers then run on
        // the main thread.
        baseLiveData.postValue(new BaseLiveDataValue<Object>(funcType, isSuccess, data));
    }


    public void getDates(int type) {
        String url = UrlConstant.URL_GET_SHOP_TYPE;
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", type);
        sendPostRequest("getDates", url, params, ShopTypeBean.class);
    }
}
