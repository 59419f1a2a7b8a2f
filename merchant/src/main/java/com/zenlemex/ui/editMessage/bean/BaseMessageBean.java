/*
 * Carries the seven text values of the shop info form as one bundle that is set once in the
 * constructor and read back through getters, with no setters.
 */
package com.zenlemex.ui.editMessage.bean;

/**
 * Values of the info form, posted from MessageFragment to PhotoFragment for the submit.
 */
public class BaseMessageBean {
    private String trueName;
    private String tel;
    private String address;
    private String deliveryId;
    private String name;
    private String logoImg;
    private String shopImg;

    /**
     * All seven parameters are Strings, so swapping two, such as tel and trueName, compiles but
     * stores the wrong values. A null is stored as given.
     */
    public BaseMessageBean(String trueName, String tel, String address, String deliveryId,
                           String name, String logoImg, String shopImg) {
        this.trueName = trueName;
        this.tel = tel;
        this.address = address;
        this.deliveryId = deliveryId;
        this.name = name;
        this.logoImg = logoImg;
        this.shopImg = shopImg;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getName() {
        return name;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getShopImg() {
        return shopImg;
    }
}
