/*
 * Profile fields read by Gson from the reply, with no setters; any field the reply lacks stays
 * null.
 */
package com.jalnovia.CMCHN.bean;

/**
 * Reply of userInfo: the member's profile.
 */
public class UserInfoBean {

    private String memberNickname;

    private String memberHeadimage;

    private String memberShopUserId;

    public String getMemberNickname() {
        return memberNickname;
    }

    public String getMemberHeadimage() {
        return memberHeadimage;
    }

    public String getMemberShopUserId() {
        return memberShopUserId;
    }
}
