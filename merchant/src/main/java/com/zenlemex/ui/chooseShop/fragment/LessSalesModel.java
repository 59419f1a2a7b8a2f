/*
 * Loads the shop-type category tree for LessSalesFragment. getDates posts typeId to
 * URL_GET_SHOP_TYPE under the tag "getDates". requestSuccess forwards each result with its tag to
 * baseLiveData, which the fragment observes.
 */
package com.zenlemex.ui.chooseShop.fragment;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;

import java.util.HashMap;
import java.util.Map;

public class LessSalesModel extends BaseViewModel {
    public LessSalesModel(Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String funcType, boolean isSuccess, Object result) {
        // postValue may be called off the main thread, and observers receive the value on the main
        // thread.
        baseLiveData.postValue(new BaseLiveDataValue<>(funcType, isSuccess, result));
    }

    @Override
    public void requestError(String funcType, String message) {

    }

    public void getDates(int typeId) {
        String url = UrlConstant.URL_GET_SHOP_TYPE;
        Map<String, Object> params = new HashMap<>();
        params.put("typeId", typeId);
        // The tag must match the case label in LessSalesFragment, and ShopTypeBean.class gives the
        // type the response is read into.
        sendPostRequest("getDates", url, params, ShopTypeBean.class);
    }
}
