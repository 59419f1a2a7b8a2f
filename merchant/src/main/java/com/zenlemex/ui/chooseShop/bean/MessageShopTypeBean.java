/*
 * Carries a shop type number over EventBus, and LessSalesFragment reloads its category columns
 * when it receives one.
 */
package com.zenlemex.ui.chooseShop.bean;

/**
 * 类描述:传递选择店铺类型的消息
 */
public class MessageShopTypeBean {
    private int shopType;

    public MessageShopTypeBean(int shopType) {
        this.shopType = shopType;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }
}
