/*
 * Pairs each configuration key with the value to use when the key is missing. JoyNetSDK uses the
 * channel and game ID pairs when it merges cha.pro into its loaded settings.
 */
package com.talritia.netsdk;

/**
 * Sdk 常量
 */
public class Constant {

    public static final String User_Center = "userCenter";
    public static final String User_Center_Default = "http://netuser.example/user/";

    public static final String RealName_Url = "realNameUrl";
    public static final String RealName_Url_Default = "http://netuser.example/valid/";

    public static final String RealName_Open = "openRealName";
    public static final String RealName_Open_Default = "0";

    public static final String Lt_GameId = "gameId";
    public static final String Lt_GameId_Default = "0";
    public static final String Lt_ChannelId = "channelId";
    public static final String Lt_ChannelId_Default = "0000000";

}
