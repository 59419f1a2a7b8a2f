// Part of the in-app billing stand-in (see IabHelper): a purchase the store holds for the user.
package com.talritia.netsdk.third.google;

public class Purchase {
    private final String itemType;
    private final String sku;
    private final String originalJson;
    private final String signature;

    public Purchase(String itemType, String sku, String originalJson, String signature) {
        this.itemType = itemType;
        this.sku = sku;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getItemType() { return itemType; }
    public String getSku() { return sku; }
    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }

    @Override
    public String toString() {
        return itemType + " purchase " + originalJson;
    }
}
