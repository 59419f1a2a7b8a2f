package com.zenlemex.common;

/**
 * Mixes static mutable fields, shared across the whole process and lost when it restarts, with
 * fixed string keys; ACCOUNT is the preference key MyApplication reads to sign requests.
 */
public class AppConstant {
    public static String lessSaleName = "";
    public static int lessSaleId = 0;
    public static String mainSaleName = "";
    public static int mainSaleId = 0;
    public static String qualification = "";
    public static int shopType = 1;
    public static boolean isNeedQualification;
    public static final String ACCOUNT = "ACCOUNT";
    public static final String PASSWORD = "PASSWORD";
    public static final String IS_AGREE_AGREEMENT = "is_agree_agreement";
    public static final String INTENT_WEB_URL = "intent_web_url";
    public static final String INTENT_ACTIVITY_TITLE = "intent_activity_title";
}
