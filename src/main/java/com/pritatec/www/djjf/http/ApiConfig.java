/*
 * Builds the app's server addresses from two roots. server() picks each Environment host and lets
 * the djjf.server system property replace it for a run, while ApiUrls and WebUrls append fixed
 * paths to baseUrl of the package's top-level ApiUrls class. Static fields are initialised when
 * their class is first used, so the property has to be set before then; later changes leave
 * existing addresses as they were. The URL fields are public and not final, so any code can
 * reassign one, and every later read sees the new value.
 */
package com.pritatec.www.djjf.http;

import android.text.TextUtils;

/**
 * Environment (SSO and passport hosts, app id) and the addresses of the newer API, whose answers
 * come in the ApiResult envelope (code, msg, data). Those addresses hang off ApiUrls.baseUrl.
 */
public class ApiConfig {

    /**
     * The one setting that points every server address at the server a run chooses: the system
     * property djjf.server, e.g. -Ddjjf.server=http://127.0.0.1:8080. Unset, each address keeps
     * the host it is written with. The result has no trailing "/".
     */
    public static String server(String ownHost) {
        // Reads the property on each call; a run without it gets null, and an empty value is
        // treated the same way.
        String server = System.getProperty("djjf.server");
        return server == null || server.isEmpty() ? ownHost : server.replaceAll("/+$", "");
    }

    /**
     * Built once, when ApiConfig is first used; both hosts go through server(), so with the
     * property set they become the same address.
     */
    public static final Environment environment = new Environment(
            server("https://sso-test.portal.example"), server("https://passport-test.portal.example"), "djjf-android");

    /**
     * Text of the toast shown once an SMS code is sent; the server's message when it gives one.
     */
    public static String verifyCodeMessage(String msg) {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the fixed text; any
        // other message, even one of only spaces, is shown as sent.
        return TextUtils.isEmpty(msg) ? "验证码已发送，请注意查收" : msg;
    }

    public static class Environment {
        private final String defaultHost;
        private final String passportHost;
        private final String appId;

        /**
         * Package-private, so instances can be made only from this package; the one shown is the
         * static environment field.
         */
        Environment(String defaultHost, String passportHost, String appId) {
            this.defaultHost = defaultHost;
            this.passportHost = passportHost;
            this.appId = appId;
        }

        /** SSO host with its scheme; the SSO page and the passport gateway live there. */
        public String getDefaultHost() {
            return defaultHost;
        }

        /** Passport host; the SDK also takes it as its token. */
        public String getPassportHost() {
            return passportHost;
        }

        /**
         * The app id is fixed text that does not go through server(), so the djjf.server property
         * leaves it unchanged.
         */
        public String getAppId() {
            return appId;
        }
    }

    public static class ApiUrls {
        /**
         * Built from the top-level ApiUrls class, written with its full name because this nested
         * class shares its simple name. The prefix ends in "api/", so each path below is appended
         * without a leading slash; if baseUrl lacks its own trailing slash, the joined address has
         * no slash between the host and "api".
         */
        private static final String api = com.pritatec.www.djjf.http.ApiUrls.baseUrl + "api/";

        // 首页
        public static String bannerUrl = api + "home/banners";
        /**
         * Each address is computed once, by concatenation, at class initialisation; a value that
         * baseUrl takes later does not reach it.
         */
        public static String appHomeUrl = api + "home/projects";
        public static String statisticsUrl = api + "home/statistics";
        public static String noticesUrl = api + "home/notices";

        // 应用
        public static String bootImagesUrl = api + "app/boot-images";
        public static String downloadPageUrl = api + "app/download-page";
        public static String customerServiceClientIdUrl = api + "app/customer-service";

        // 项目
        public static String projectCategoryUrl = api + "project/categories";
        public static String projectConditionUrl = api + "project/conditions";
        public static String projectFilterUrl = api + "project/filter";
        public static String projectSearchUrl = api + "project/search";
        public static String projectDetailUrl = api + "project/detail";
        public static String riskManagementReferenceUrl = api + "project/risk-nodes";
        public static String estimateTipUrl = api + "project/estimate-tip";

        // 订单
        public static String projectOrderUrl = api + "order/create";
        public static String orderCouponUrl = api + "order/coupons";
        public static String orderInterestUrl = api + "order/interest";
        public static String userOrdersUrl = api + "order/list";
        public static String orderDetailUrl = api + "order/detail";
        public static String investorContractUrl = api + "order/contract";
        public static String earningRecordUrl = api + "order/earnings";

        // 用户
        public static String verifyCodeUrl = api + "user/sms-code";
        public static String mobileVerifyCodeUrl = api + "user/sms-code/verify";
        public static String mobileVerifyCodeLoginUrl = api + "user/login/sms";
        public static String mobilePasswordLoginUrl = api + "user/login/password";
        public static String registerUrl = api + "user/register";
        public static String resetPasswordUrl = api + "user/password/reset";
        public static String changePasswordUrl = api + "user/password/change";
        public static String setPasswordUrl = api + "user/password/set";
        public static String logoutUrl = api + "user/logout";
        public static String userInfoUrl = api + "user/info";
        public static String userSuccessUrl = api + "user/sso-success";
        public static String riskEstimateUrl = api + "user/risk-estimate";

        // 存管账户
        public static String openPersonalAccountUrl = api + "account/open";
        public static String bankIndexUrl = api + "account/banks";
        public static String bankViewUrl = api + "account/bank";
        public static String accountUserInfoUrl = api + "account/e-account";
        public static String rechargeUrl = api + "account/recharge";
        public static String accountWithdrawUrl = api + "account/withdraw";
        public static String accountAssetsUrl = api + "account/assets";
        public static String accountAssetsDetailUrl = api + "account/assets/detail";
        public static String walletRecordListUrl = api + "account/records";
        public static String accountChangePasswordUrl = api + "account/trade-password/change";
        public static String accountResetPasswordUrl = api + "account/trade-password/reset";

        // 优惠券、邀请
        public static String couponListUrl = api + "coupon/list";
        public static String couponDetailUrl = api + "coupon/detail";
        public static String inviteQrUrl = api + "invite/qr";
        public static String inviteQueryLogUrl = api + "invite/records";

        // 借款
        public static String projectHistoriesUrl = api + "loan/list";
        public static String projectDetailQueryUrl = api + "loan/detail";
        public static String projectAffirmUrl = api + "loan/confirm";
        public static String projectRevokeUrl = api + "loan/cancel";
        public static String loanContractUrl = api + "loan/contract";
        public static String repaymentPlanListUrl = api + "loan/repayment-plans";

        // 资讯
        public static String articleCategoryUrl = api + "article/categories";
        public static String articleIndexUrl = api + "article/list";
    }

    /**
     * Pages opened in a WebView.
     */
    public static class WebUrls {
        /**
         * Same root as ApiUrls but under "h5/", so page addresses read as baseUrl + "h5/notice";
         * parameters such as an article id are not part of these constants.
         */
        private static final String h5 = com.pritatec.www.djjf.http.ApiUrls.baseUrl + "h5/";

        public static String noticeDetailUrl = h5 + "notice";
        public static String articleDetailUrl = h5 + "article";
        public static String safetyGuaranteeUrl = h5 + "safety";
        public static String registerAgreementUrl = h5 + "register-agreement";
    }
}
