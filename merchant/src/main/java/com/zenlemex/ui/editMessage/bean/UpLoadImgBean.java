/*
 * Upload result; MessageFragment stores imgUrl into its photo lists.
 */
package com.zenlemex.ui.editMessage.bean;

import com.zenlemex.base.BaseResponseData;

public class UpLoadImgBean extends BaseResponseData<UpLoadImgBean> {

    public String imgUrl;

}
