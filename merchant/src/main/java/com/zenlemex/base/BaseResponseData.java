package com.zenlemex.base;

/**
 * Envelope of every shop API response, parsed by Gson:
 * {"success":true,"msg":"...","resultData":{...}}. A bean extends it with itself as T
 * (X extends BaseResponseData&lt;X&gt;), so the bean's own fields arrive inside resultData.
 */
public class BaseResponseData<T> {

    private boolean success;
    private String msg;
    private T resultData;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getResultData() {
        return resultData;
    }
}
