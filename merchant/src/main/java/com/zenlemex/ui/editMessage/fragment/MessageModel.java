/*
 * View model for MessageFragment that only passes the Application to BaseViewModel; both request
 * callbacks are empty, so all results and errors are ignored.
 */
package com.zenlemex.ui.editMessage.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenlemex.base.BaseViewModel;

public class MessageModel extends BaseViewModel {

    public MessageModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String funcType, boolean isSuccess, Object data) {

    }

    @Override
    public void requestError(String funcType, String errType) {

    }
}
