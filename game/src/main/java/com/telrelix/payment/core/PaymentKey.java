package com.telrelix.payment.core;

/**
 *
 * 通信新协议，定义参数键值对（注意区分大小写）
 */
public class PaymentKey {

    /**amount**/
    public static final String MoneyAmount =  "MoneyAmount";

    /**产品名称**/
    public static final String ProductName = "ProductName";

    /**产品描述**/
    public static final String ProductDescript = "ProductDescript";

    /**保留**/
    public static final String LtReserve = "LtReserve";

    /**游戏ID**/
    public static final String LtAppId = "LtAppId";

    /**微游戏，即时充值ID**/
    public static final String LtInstantId = "LtInstantId";

    /**JoyId**/
    public static final String LtJoyId = "LtJoyId";

    /**私有服务器指定生成订单URL**/
    public static final String PRIV_ORDER_URL = "PrivOrderUrl";

    /**私有服务器指定充值回调URL**/
    public static final String PRIV_CALLBACK_URL = "PrivCallbackUrl";
}
