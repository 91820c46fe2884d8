/*
 * Holds the server addresses the app calls, as public static strings built once when the class
 * loads. Most are baseUrl plus a path under mobile/, so the server value that ApiConfig.server
 * gives at load time fixes all of them together. The default and passport hosts come from
 * ApiConfig.environment instead, and reportUrl has its own default. Static fields initialize in
 * textual order, so each field must stay below the fields it reads. Addresses ending in '?' take a
 * query string appended directly after them. A block at the end gives extra names to some of the
 * addresses.
 */
package com.pritatec.www.djjf.http;

/**
 * The fields are public and not final. Reassigning baseUrl after load changes none of the
 * addresses already built from it, because each concatenation ran only once, at class
 * initialization.
 */
public class ApiUrls {


    // 安全域名
    public static String protocol = "https://";

    /**
     * Ends in '/', so the paths below start without one. For example, a server value S gives
     * S/mobile/m/dw.html for dwUrl. If this field were moved below a field that uses it, that
     * field would see null and its value would begin with the text null.
     */
    public static String baseUrl = ApiConfig.server("https://test.finance.example") + "/";//测试环境

    /**
     * Read from ApiConfig.environment once, when this class loads. AppSettings uses this as its
     * starting host, and AppSettings.init later calls getDefaultHost on the environment again.
     */
    public static String defaultHost = ApiConfig.environment.getDefaultHost();
    /**
     * Read the same way as defaultHost: it is fixed at class load, and a later change to
     * ApiConfig.environment does not reach it.
     */
    public static String passportHost = ApiConfig.environment.getPassportHost();


    /**
     * Built from protocol, which must stay declared above it. Unlike most addresses here, it does
     * not use baseUrl, so the server setting does not move it.
     */
    public static String accountTestHost = protocol + "sso-test.portal.example";//accounttest环境

    //用户权益信息
    public static String userRightsUrl = baseUrl + "mobile/m/getUserRightsInfo.html";

    //首页
    public static String appHomeUrl = baseUrl + "mobile/index/loadAppHomeAct.html";

    //项目列表
    public static String productListUrl = baseUrl + "mobile/m/productListToJson.html";

    //借款项目详情
    public static String productDetailUrl = baseUrl + "mobile/m/getProductDetailInfoById.html";

    //项目介绍
    public static String projectIntroUrl = baseUrl + "mobile/m/projIntroduce.html?";

    //风险声明
    public static String riskReferenceUrl = baseUrl + "mobile/m/riskReference.html?";

    //投资记录
    public static String investRecordUrl = baseUrl + "mobile/m/investRecordView.html?";

    //绑卡短信验证
    public static String sendCardSmsUrl = baseUrl + "mobile/m/sendCardPhoneMsg.html?";

    //绑定银行卡
    public static String cardBindUrl = baseUrl + "mobile/m/cardBind.html?";

    //个人中心
    public static String personalCenterUrl = baseUrl + "mobile/m/personalCenter.html?";

    //回款列表
    public static String collectionListUrl = baseUrl + "mobile/m/getConllectionList.html?";

    //提现信息
    public static String withdrawUrl = baseUrl + "mobile/m/withdrawDeposit.html";

    //提现操作
    public static String withdrawOperationUrl = baseUrl + "mobile/m/account/withdrawOperation.html";

    //银行卡管理
    public static String cardManageUrl = baseUrl + "mobile/m/cardManage.html";

    //删除银行卡
    public static String deleteCardUrl = baseUrl + "mobile/m/deleteCardById.html?";

    //设置默认银行卡
    public static String setDefaultBankUrl = baseUrl + "mobile/m/account/setDefaultBank.html?";

    //修改支付密码
    public static String updatePayingPwdUrl = baseUrl + "mobile/m/account/updatePayingPwd.html";

    //转让列表
    public static String myTransferListUrl = baseUrl + "mobile/m/gotoMyTransferList.html";

    //跳转充值
    public static String skipRechargeUrl = baseUrl + "mobile/m/skipRechargeGFB.html";

    //获取充值相关信息
    public static String rechargeUrl = baseUrl + "mobile/m/recharge.html";

    //优惠券列表
    public static String couponListUrl = baseUrl + "mobile/m/accountCouponList.html";

    //发送邮件验证
    public static String sendVerifyEmailUrl = baseUrl + "mobile/m/account/sendVerifyEmail.html";

    //邮件更新状态
    public static String emailUpdateUrl = baseUrl + "mobile/m/account/emailUpdate.html";

    //实名认证
    public static String sendCouponRealNameUrl = baseUrl + "mobile/m/sendOutCouponAndRealName.html";

    //跳转到充值账户
    public static String gotoRechargeUrl = baseUrl + "mobile/m/gotoRecharge.html";

    //按银行地区查询银行
    public static String findBanksUrl = baseUrl + "mobile/m/findBanksByBankAndCityCode.html?";

    //投资提交数据
    public static String investUrl = baseUrl + "mobile/m/invest.html";

    //获取首页广告信息
    public static String homeBannerUrl = baseUrl + "mobile/m/getHomeBanner.html";

    //获取主页统计数据
    public static String statisticalDataUrl = baseUrl + "mobile/index/loadStatisticalData.html";

    //获取资讯数据
    public static String newsUrl = baseUrl + "mobile/index/loadNews.html";

    //选择标投资限制
    public static String chooseLimitUrl = baseUrl + "mobile/m/getChooseLimit.html";

    //转让分类
    public static String myTransferCateUrl = baseUrl + "mobile/m/getgotoMyTransferCate.html";

    //退出登录
    public static String logoutUrl = baseUrl + "mobile/hnaaccount/logout.html";

    //银行字典列表
    public static String bankDicListUrl = baseUrl + "mobile/m/getBankDicList.html";

    //检验账户
    public static String verifyPritatecUrl = baseUrl + "mobile/m/user/verifyPritatec.html";

    //帮助中心
    public static String helpCenterUrl = baseUrl + "mobile/index/helpCenter.html";

    //账户日志查询
    public static String accountLogUrl = baseUrl + "mobile/m/account/accountLogQuery.html";

    //app升级
    public static String appVersionsUrl = baseUrl + "mobile/m/appVersions.html";

    //投资收益
    public static String investEarningsUrl = baseUrl + "mobile/m/getInvestEarnings.html";

    //计算收益
    public static String interestCalculationUrl = baseUrl + "mobile/m/interestCalculation.html";

    //快捷充值
    public static String rechargeQuickUrl = baseUrl + "mobile/m/rechargeQuick.html";

    //快捷充值支付
    public static String rechargeQuickPayUrl = baseUrl + "mobile/m/rechargeQuickPay.html";

    //协议
    public static String agreementUrl = baseUrl + "mobile/index/agreement.html";

    //按状态获取银行字典
    public static String bankDicByStatusUrl = baseUrl + "mobile/m/getBankDicByStatus.html";

    //获取客服设置
    public static String callCenterSettingUrl = baseUrl + "mobile/m/getCallCenterSettingId.html";

    //活动
    public static String activityInfoUrl = baseUrl + "mobile/m/getActivityInfo.html";

    //菜单
    public static String menuInfoUrl = baseUrl + "mobile/m/getMenuInfo.html";

    //邀请页数据加载
    public static String inviteInfoUrl = baseUrl + "mobile/m/getInviteInfo.html";

    //邀请明细
    public static String inviteDetailUrl = baseUrl + "mobile/m/getInviteDetail.html";

    //佣金页
    public static String brokerageInfoUrl = baseUrl + "mobile/m/getBrokerageInfo.html";

    //佣金明细页
    public static String brokerageDetailUrl = baseUrl + "mobile/m/getBrokerageDetail.html";

    //分享
    public static String shareUrl = baseUrl + "mobile/m/share.html";

    //活动规则
    public static String actRuleUrl = baseUrl + "mobile/m/actRule.html";

    //优惠券接口
    public static String couponsListUrl = baseUrl + "mobile/m/getCouponsList.html";

    public static String dwUrl = baseUrl + "mobile/m/dw.html";

    //保存安装信息
    public static String saveAppInstallInfoUrl = baseUrl + "mobile/m/saveAppInstallInfo.html";

    //返回启动图
    public static String appStartImgUrl = baseUrl + "mobile/m/getAppStartImg.html";

    //安全信息
    public static String safeInfoUrl = baseUrl + "mobile/m/safeInfo.html";

    //获取问卷token
    public static String surveyTokenUrl = baseUrl + "mobile/m/getSurveyToken.html";

    //借款列表
    public static String borrowListUrl = baseUrl + "mobile/m/borrowList.html";

    //借款详情
    public static String borrowDetailUrl = baseUrl + "mobile/m/borrowDetail.html";

    //还款列表
    public static String repaymentListUrl = baseUrl + "mobile/m/repaymentList.html";

    //问卷token失效
    public static String surveyTokenInvalidUrl = baseUrl + "mobile/m/surveyTokenInvalid.html";

    //新首页
    public static String appHomeNewUrl = baseUrl + "mobile/index/loadAppHomeActNew.html";

    //获取借款级别信息
    public static String borrowLevelUrl = baseUrl + "mobile/m/getBorrowLevelMsg.html";

    //用户优惠券页面
    public static String userCouponsUrl = baseUrl + "mobile/user/userCoupons.html";

    /**
     * Sits under mobile/user, like userCouponsUrl, rather than under mobile/m.
     */
    public static String selectUrl = baseUrl + "mobile/user/select.html";

    /**
     * Together with kupuSelectUrl, this is one of only two paths here under the mobile/kupuCode
     * segment.
     */
    public static String kupuInsertListUrl = baseUrl + "mobile/kupuCode/insertList.html";

    public static String kupuSelectUrl = baseUrl + "mobile/kupuCode/selectId.html";

    /**
     * Does not derive from baseUrl or protocol; only the djjf.server setting (ApiConfig.server)
     * moves it.
     */
    public static String reportUrl = ApiConfig.server("http://10.28.31.55:8080") + "/mobile/m/report.html";

    // Other names the callers use for addresses above
    public static String BASE_URL = baseUrl;
    /**
     * Each alias copies the value the named field holds at this point of class initialization.
     * Reassigning either field later leaves the other unchanged, so both names have to be updated
     * together.
     */
    public static String ITEM_LIST = productListUrl;
    public static String MY_COUPONS = couponListUrl;
    public static String SEND_SMS_CODE = sendCardSmsUrl;
    public static String BIND_BANK_CARD = cardBindUrl;
    /**
     * Holds the same address as the account-check URL above, under a shorter name.
     */
    public static String verifyUrl = verifyPritatecUrl;
    /**
     * orderUrl holds the investment earnings path, not a separate order path.
     */
    public static String orderUrl = investEarningsUrl;

}
