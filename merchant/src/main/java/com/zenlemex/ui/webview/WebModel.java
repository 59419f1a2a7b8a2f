/*
 * A view model with no requests of its own; both result callbacks do nothing, so WebActivity gets
 * no values through it.
 */
package com.zenlemex.ui.webview;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenlemex.base.BaseViewModel;

public class WebModel extends BaseViewModel {

    public WebModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String funsType, boolean isSuccess, Object response) {

    }

    @Override
    public void requestError(String funsType, String message) {

    }
}
