// Stand-in for the Umeng share SDK's PlatformConfig (the share service is not rebuilt here):
// keeps the WeChat app id and secret that a share would be sent with.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinId;
    public static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
