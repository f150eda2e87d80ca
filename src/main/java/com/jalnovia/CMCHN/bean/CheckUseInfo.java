/*
 * Plain holder of company and shop fields, with shopInfo typed only as Object.
 */
package com.jalnovia.CMCHN.bean;

public class CheckUseInfo {

    public String companyId;
    public String companyName;
    public String shopRole;
    public Object shopInfo;
    public String shopId;


}
