/*
 * Fetches the data item for MainActivity and passes each outcome through baseLiveData: success
 * carries the parsed reply, while error posts isSuccess false with null data, which the activity
 * treats as failure.
 */
package com.zenlemex.ui.main;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zenlemex.base.BaseLiveDataValue;
import com.zenlemex.base.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

public class MainViewModel extends BaseViewModel {

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void requestSuccess(String funsType, boolean isSuccess, Object response) {
        baseLiveData.postValue(new BaseLiveDataValue<>(funsType, isSuccess, response));
    }

    @Override
    public void requestError(String funsType, String message) {
        baseLiveData.postValue(new BaseLiveDataValue<>(funsType, false, null));
    }


    public void getData() {
        Log.e("Base", "getData---");
        // The base address comes from a JVM system property with a fixed fallback, and the query
        // is appended directly, so the base must end with a slash.
        String url = System.getProperty("shopapp.data_url", "http://data.example/") + "json.php?appkey=YOUR_APP_KEY";
        Map<String, Object> postMap = new HashMap<String, Object>();

        // The empty map means the POST carries no parameters; the reply is parsed as MainBean.
        sendPostRequest("getData", url, postMap, MainBean.class);
    }
}
