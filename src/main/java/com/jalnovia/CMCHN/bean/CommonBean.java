/*
 * Mutable pair of mobile number and password, both null until their setters run.
 */
package com.jalnovia.CMCHN.bean;

/**
 * The logged-in number and password that the message pages send with their requests.
 */
public class CommonBean {

    private String mobile;
    private String pwd;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
