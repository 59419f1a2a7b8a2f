/*
 * Sends the merchant application for PhotoFragment. commitApply builds the POST parameters and
 * sends them under the key "commitApply". requestSuccess forwards each reply as a
 * BaseLiveDataValue to the fragment's observer. requestError posts nothing, so the observer is
 * never told of a failed request.
 */
package com.zenlemex.ui.editMessage.fragment;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.chooseShop.bean.ShopTypeBean;

import java.util.HashMap;
import java.util.Map;

public class PhotoModel extends BaseViewModel {
    public PhotoModel(Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String funcType, boolean isSuccess, Object result) {
        // postValue lets a reply delivered on a background thread reach observers on the main
        // thread. funcType tells the observer which request the reply belongs to.
        baseLiveData.postValue(new BaseLiveDataValue<>(funcType, isSuccess, result));
    }

    @Override
    public void requestError(String funcType, String errMsg) {

    }

    public void commitApply(int shopType, int categoryID, String categoryName, int categoryID1,
                            String categoryName1, String trueName, String tel, String address, int deliveryId,
                            String name, String logoImg, String shopImg, String licenceImg,
                            String qualificationImg, String identityCard, String idCardImgF, String idCardImgR) {
        String url = UrlConstant.URL_APPLY;
        Map<String, Object> params = new HashMap<>();
        params.put("TypeId", shopType);
        params.put("CategoryID", categoryID);
        params.put("categoryName", categoryName);
        // With a secondary category id of 0, both the id and the name keys are left out.
        if (categoryID1 != 0) {
            params.put("categoryID1", categoryID1);
            params.put("categoryName1", categoryName1);
        }
        params.put("trueName", trueName);
        params.put("tel", tel);
        params.put("address", address);
        params.put("deliveryId", deliveryId);
        params.put("name", name);
        params.put("logoImg", logoImg);
        params.put("shopImg", shopImg);
        params.put("licenceImg", licenceImg);
        params.put("qualificationImg", qualificationImg);
        // By argument order, idCardImgF receives the fragment's cardZUrl and idCardImgR receives
        // cardFUrl.
        params.put("identityCard", identityCard);
        params.put("idCardImgF", idCardImgF);
        params.put("idCardImgR", idCardImgR);
        // The reply is parsed as ShopTypeBean and delivered through requestSuccess under the same
        // key.
        sendPostRequest("commitApply", url, params, ShopTypeBean.class);
    }
}
