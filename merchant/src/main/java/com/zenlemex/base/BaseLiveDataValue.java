/*
 * Carries one request outcome to observers: which call it answers, whether the server reported
 * success, and the payload.
 */
package com.zenlemex.base;

public class BaseLiveDataValue<T> {

    public T data;
    public boolean isSuccess;
    public String funcType;

    public BaseLiveDataValue(String funcType, boolean isSuccess, T data) {
        this.data = data;
        this.isSuccess = isSuccess;
        this.funcType = funcType;
    }
}
