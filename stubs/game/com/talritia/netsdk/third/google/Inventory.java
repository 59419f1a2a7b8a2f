// Part of the in-app billing stand-in (see IabHelper): the purchases the user owns.
package com.talritia.netsdk.third.google;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    private final List<Purchase> purchases = new ArrayList<>();

    Inventory(List<Purchase> owned) {
        purchases.addAll(owned);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(purchases);
    }
}
