/*
 * Holds one UserInfoBean. Its five values are set together by the constructor; after that only the
 * user name and head can change.
 */
package com.jalnovia.CMCHN.bean;

/**
 * Holds the logged-in user's details for the screens.
 */
public class UserHelp {

    /**
     * Null until setUserInfo is called, so readers must expect null.
     */
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {
        private String userTel;
        private String userName;
        private String userHead;
        private String userRealname;
        private String memberId;

        /**
         * Telephone, real name and member id have no setters, so changing them means building a
         * new bean.
         */
        public UserInfoBean(String userTel, String userName, String userHead, String userRealname, String memberId) {
            this.userTel = userTel;
            this.userName = userName;
            this.userHead = userHead;
            this.userRealname = userRealname;
            this.memberId = memberId;
        }

        public String getUserTel() {
            return userTel;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHead() {
            return userHead;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public String getMemberId() {
            return memberId;
        }
    }
}
