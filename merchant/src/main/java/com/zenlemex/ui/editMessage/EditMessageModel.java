/*
 * Uploads one image file and passes the response back to EditMessageActivity via the shared
 * LiveData, with UpLoadImgBean as the result type.
 */
package com.zenlemex.ui.editMessage;

import android.app.Application;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;
import com.zenlemex.common.UrlConstant;
import com.zenlemex.ui.editMessage.bean.UpLoadImgBean;

import java.io.File;

public class EditMessageModel extends BaseViewModel {

    public EditMessageModel(Application application) {
        super(application);
    }

    @Override
    public void requestError(String funcType, String message) {

    }

    @Override
    public void requestSuccess(String funcType, boolean success, Object data) {
        baseLiveData.postValue(new BaseLiveDataValue<>(funcType, success, data));
    }


    public void uploadImages(File file) {
        // The "uploadImages" key must match the case label the activity's observer switches on.
        sendPostFileRequest("uploadImages", UrlConstant.URL_UPLOAD_IMG, file, UpLoadImgBean.class);
    }

}
