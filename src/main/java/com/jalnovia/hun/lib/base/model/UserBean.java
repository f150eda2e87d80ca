/*
 * Holds the user's mobile number, set once in the constructor and only readable afterwards.
 */
package com.jalnovia.hun.lib.base.model;

/**
 * The logged-in user as the library knows it.
 */
public class UserBean {

    private String mobile;

    public UserBean(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }
}
