/*
 * Callback for third-party calls, each side taking any number of untyped results.
 */
package com.talritia.netsdk.third;

public interface ThirdCallbak {

    /**
     * 第三方接口调用成功后的回调
     */
    void onSuccess(Object... objects);

    /**
     * 第三方接口调用失败后的回调
     */
    void onFaild(Object... objects);

}
