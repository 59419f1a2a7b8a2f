/*
 * Specialises BaseResponseData with BaseBean itself as the type argument.
 */
package com.zenlemex.base;

public class BaseBean extends BaseResponseData<BaseBean> {
}
