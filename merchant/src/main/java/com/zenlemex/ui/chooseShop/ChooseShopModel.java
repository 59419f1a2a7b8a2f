/*
 * Backs ChooseShopActivity: requests category lists for a shop type and posts each successful
 * reply on the shared base LiveData, tagged with its funcType. Failures are dropped, so observers
 * get nothing for them.
 */
package com.zenlemex.ui.chooseShop;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;

import java.util.HashMap;
import java.util.Map;

public class ChooseShopModel extends BaseViewModel {

    public ChooseShopModel(Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String funcType, boolean isSuccess, Object object) {
        baseLiveData.postValue(new BaseLiveDataValue<>(funcType, isSuccess, object));
    }

    @Override
    public void requestError(String funcType, String description) {

    }

    public void getSalesList(int typeId){
        String url = UrlConstant.URL_GET_SHOP_TYPE;
        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId);
        // The body carries typeId, the reply is read as ShopTypeBean, and it is tagged
        // "getSalesList" for the observer.
        sendPostRequest("getSalesList", url, map, ShopTypeBean.class);
    }
}
