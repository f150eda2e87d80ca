/*
 * The reply's shop id as Gson set it.
 */
package com.jalnovia.CMCHN.bean;

/**
 * Reply of valiUser: the shop bound to the user, empty when none.
 */
public class ValiUserBean {

    private String shopId;

    public String getShopId() {
        return shopId;
    }
}
