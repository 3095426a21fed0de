package com.jaltavan.audiojoy.model;

/**
 * Product details from the billing service, read with Gson from its JSON.
 */
public class PurchasableProductModel {

    private String price;

    public String getPrice() {
        return price;
    }
}
