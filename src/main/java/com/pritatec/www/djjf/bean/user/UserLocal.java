/*
 * Keeps a user's identity and profile side by side and turns the profile into a User snapshot
 * whose boolean getters decode numeric status codes. getUser copies values out of the UserCenter
 * into a new User on each call, so a snapshot does not follow later changes to userInfo.
 */
package com.pritatec.www.djjf.bean.user;

import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.common.UserIdentity;

public class UserLocal {
    private UserIdentity identity;
    private UserCenter userInfo;

    public UserIdentity getIdentity() {
        return identity;
    }

    public void setIdentity(UserIdentity identity) {
        this.identity = identity;
    }

    public UserCenter getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserCenter userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns null until setUserInfo has supplied a profile. It writes User's private fields
     * directly, which Java allows from the enclosing class; User has no setters, so this is the
     * only path shown that fills them.
     */
    public User getUser() {
        if (userInfo == null) {
            return null;
        }
        User user = new User();
        user.mobile = userInfo.getMobile();
        user.hasPwd = userInfo.getIsSetPassword();
        user.hasRiskEvaluation = userInfo.getIsRisk();
        user.realname = userInfo.getRealname();
        user.userId = String.valueOf(userInfo.getUserId());
        user.userStatus = userInfo.getStatus();
        user.accountStatus = userInfo.getIsRealNameAndBindCard();
        return user;
    }

    public static class User {

        private String userId;
        private String mobile;
        private String realname;
        private int hasPwd; //是否设置过密码
        private int accountStatus;//开户状态，1未绑卡,2未开户，3开户成功
        private int userStatus;//用户状态，2为账号被锁
        private int hasRiskEvaluation;//是否风险评估

        /**
         * Account status codes; the getters below treat each higher code as having passed the
         * steps of the lower ones.
         */
        private static int ACCOUNT_STATUS_FISH = 0;
        private static int ACCOUNT_STATUS_REAL_NOCARD = 1;
        private static int ACCOUNT_STATUS_REAL_NOAUTH = 2;
        private static int ACCOUNT_STATUS_AUTH = 3;

        /**
         * Only status 2 counts as locked; every other code reads as unlocked.
         */
        public boolean getIsLocked() {
            return userStatus == 2;
        }

        public boolean getHasRiskEva() {
            return hasRiskEvaluation == CodeMap.BoolValue.TRUE.getValue();
        }

        public boolean getHasPwd() {
            return hasPwd == CodeMap.BoolValue.TRUE.getValue();
        }

        public boolean getIsAuth() {
            return accountStatus == ACCOUNT_STATUS_AUTH;
        }

        public boolean getHasBindCard() {
            // True for codes 2 and 3 but not 1, so a user at code 1 has a real name without a
            // card.
            return accountStatus == ACCOUNT_STATUS_REAL_NOAUTH || accountStatus == ACCOUNT_STATUS_AUTH;
        }

        /**
         * True for any code from 1 to 3: accountStatus 2 gives getHasReal true, getHasBindCard
         * true and getIsAuth false, while 0 makes all three false.
         */
        public boolean getHasReal() {
            return accountStatus == ACCOUNT_STATUS_REAL_NOCARD || accountStatus == ACCOUNT_STATUS_REAL_NOAUTH || accountStatus == ACCOUNT_STATUS_AUTH;
        }

        public String getUserId() {
            return userId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealname() {
            return realname;
        }

        public int getAccountStatus() {
            return accountStatus;
        }

        public int getUserStatus() {
            return userStatus;
        }
    }

}
