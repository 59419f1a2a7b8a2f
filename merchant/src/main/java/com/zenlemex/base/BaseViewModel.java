/*
 * Sends form POSTs, a single-file upload and GETs through RxHttp, parses each reply into the given
 * BaseResponseData subclass and hands the result to the subclass's requestSuccess or requestError,
 * tagged with the caller's funcType so one view model can tell several calls apart. baseLiveData
 * is created once and shared through getBaseLiveData.
 */
package com.zenlemex.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elvishew.xlog.XLog;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public abstract class BaseViewModel extends AndroidViewModel {

    protected MutableLiveData<BaseLiveDataValue> baseLiveData;

    /**
     * Creates the LiveData on the first call and returns that same instance afterwards.
     */
    public MutableLiveData<BaseLiveDataValue> getBaseLiveData() {
        if (baseLiveData == null) {
            baseLiveData = new MutableLiveData<>();
        }
        return baseLiveData;
    }

    public BaseViewModel(@NonNull Application application) {
        super(application);
        // Makes sure the LiveData exists before any observer asks for it.
        if (baseLiveData == null) {
            baseLiveData = getBaseLiveData();
        }
    }

    public void sendPostRequest(
            String funcType, String apiUrl, Map<String, Object> map,
            AppCompatActivity appCompatActivity,
            Class<? extends BaseResponseData> tClass
    ) {
        // RxLife ties the subscription to appCompatActivity so it ends with that activity. Unlike
        // the next two senders, every parsed reply goes to requestSuccess, even one whose
        // isSuccess is false, and no toast is shown.
        RxHttp.postForm(apiUrl)
                .addAll(map)
                .asObject(tClass)
                .as(RxLife.as(appCompatActivity))
                .subscribe(response -> requestSuccess(funcType, response.isSuccess(), response.getResultData()), e -> {
                    // Network and parse failures both arrive here with the same fixed errType, and
                    // the exception is dropped.
                    requestError(funcType, "errorMessage");
                });
    }

    public void sendPostRequest(
            String funcType, String apiUrl, Map<String, Object> map,
            Class<? extends BaseResponseData> tClass
    ) {
        RxHttp.postForm(apiUrl)
                .addAll(map)
                .asObject(tClass)
                .subscribe(response -> {
                    // A reply with isSuccess false is toasted with its message instead, so
                    // requestSuccess only ever sees true from this sender.
                    if (response.isSuccess()) {
                        requestSuccess(funcType, response.isSuccess(), response.getResultData());
                    } else ToastUtils.show(response.getMsg());
                }, e -> {
                    requestError(funcType, "errorMessage");
                });
    }

    public void sendPostFileRequest(
            String funcType, String apiUrl, File file,
            Class<? extends BaseResponseData> tClass) {
        // Sends the file under the form field name files, with the same success filter and toast
        // as above.
        RxHttp.postForm(apiUrl)
                .addFile("files", file)
                .asObject(tClass)
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        requestSuccess(funcType, response.isSuccess(), response.getResultData());
                    } else ToastUtils.show(response.getMsg());
                }, e -> {
                    requestError(funcType, "errorMessage");
                });
    }

    public void sendGetRequest(
            String funcType, String apiUrl, Map<String, Object> map,
            Class<? extends BaseResponseData> tClass
    ) {
        // Like the activity-bound POST, the server flag is passed through unfiltered, so
        // requestSuccess must check isSuccess itself.
        RxHttp.get(apiUrl)
                .addAll(map)
                .asObject(tClass)
                .subscribe(response -> {
                    XLog.e("success-" + response.getResultData());
                    requestSuccess(funcType, response.isSuccess(), response.getResultData());
                }, e -> {
                    XLog.e("throwable-" + e.toString());
                    requestError(funcType, "errorMessage");
                });
    }

    public abstract void requestError(String funcType, String errType);

    /**
     * data is the response's result data. isSuccess mirrors the server flag.
     */
    public abstract void requestSuccess(String funcType, boolean isSuccess, Object data);
}
