/*
 * Business details read by Gson and kept as the strings the reply gives, so callers convert them
 * before doing any arithmetic.
 */
package com.jalnovia.CMCHN.bean;

/**
 * Reply of member/userBusiInfo. The balance is in fen (1/100 yuan).
 */
public class UserBusiInfo {

    /**
     * For example "1250" stands for 12.50 yuan, but only after it is parsed and divided by 100.
     */
    private String balance;

    private String flow;

    private String score;

    private String userName;

    public String getBalance() {
        return balance;
    }

    public String getFlow() {
        return flow;
    }

    public String getScore() {
        return score;
    }

    public String getUserName() {
        return userName;
    }
}
