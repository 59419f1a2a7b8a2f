package com.zenlemex.common;

/**
 * Endpoints under "MerChantLogin/" get signed parameters added in MyApplication. The "Merchant/"
 * ones do not.
 */
public class UrlConstant {

    public static final String URL_H5_REGISTRATION_AGREEMENT =
            "https://h5.shopapp.example/#/RegisterAgreement";
    public static final String URL_H5_PRIVACY_AGREEMENT =
            "https://h5.shopapp.example/#/PricacyAgreement?isApp=true";
    public static final String URL_H5_SHARE_AGREEMENT =
            "https://h5.shopapp.example/#/OrderShare";

    /**
     * Each URL below is built from this once, at class load. Reassigning it afterwards would not
     * change them. The system property shopapp.base_url, read then, points it at another server.
     */
    private static String BASE_URL = System.getProperty("shopapp.base_url", "https://api.shopapp.example/");

    public static String URL_SEND_MESSAGE = BASE_URL + "Merchant/SMSSend";
    public static String URL_REGISTER = BASE_URL + "Merchant/Regist";
    public static String URL_LOGIN_WITH_PWD = BASE_URL + "Merchant/LoginForPwd";
    public static String URL_LOGIN_WITH_CODE = BASE_URL + "Merchant/LoginForVerifyCode";
    public static String URL_GET_ADDRESS = BASE_URL + "Merchant/AddressGet";
    public static String URL_GET_APPLY_LIST = BASE_URL + "MerChantLogin/ShopCheckListGet";
    public static String URL_APPLY = BASE_URL + "MerChantLogin/ApplicationSubmit";
    public static String URL_UPLOAD_IMG = BASE_URL + "MerChantLogin/UpImg";
    public static String URL_GET_SHOP_TYPE = BASE_URL + "MerChantLogin/ShopType";
    public static String URL_FEEDBACK = BASE_URL + "MerChantLogin/UserFeedback";
}
