/*
 * Holds a header path, name and mobile, with a toString that lists all three in quotes; a null
 * field prints as null inside the quotes.
 */
package com.jalnovia.CMCHN.bean;

public class MyInfoBean {
    public String headerPath;

    public String name;

    public String mobile;

    @Override
    public String toString() {
        return "MyInfoBean{" +
                "headerPath='" + headerPath + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    public MyInfoBean(String headerPath, String name, String mobile) {
        this.headerPath = headerPath;
        this.name = name;
        this.mobile = mobile;
    }

    public MyInfoBean() {
    }
}
