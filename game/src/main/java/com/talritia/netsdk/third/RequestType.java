/*
 * Lists the request kinds Login and Bind for third-party calls.
 */
package com.talritia.netsdk.third;

public enum  RequestType {
    Login,
    Bind,
}
