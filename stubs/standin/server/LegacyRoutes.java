// Stand-in backend (see StandInServer): the older *.html routes under mobile/ that the older screens
// call (HomeActivity, DetailsActivity and its pages, InvestmentActivity, MyActivity, the coupon,
// investment, earnings, record, loan and repayment lists, the bank-card, withdraw, quick-recharge and
// pay-password screens). They answer in the FLAG style and know the user by the session cookie;
// the captcha of mobile/img.html is kept per session, and pay passwords arrive DES-encrypted with the
// day key. Orders, coupons and loans are the other routes' own (OrderRoutes, CouponRoutes, LoanRoutes).
package standin.server;

import static standin.server.StandInServer.flag;
import static standin.server.StandInServer.obj;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class LegacyRoutes {

    /** A route that needs the signed-in user: FLAG N without one. */
    abstract static class Signed implements StandInServer.Route {
        @Override
        public Object handle(StandInServer.Request r) throws Exception {
            Store.User user = r.user();
            return user == null ? flag("N", "请先登录") : answer(r, user);
        }

        abstract Object answer(StandInServer.Request r, Store.User user) throws Exception;
    }

    private final Random random = new Random();

    void register(final StandInServer server) {
        final Store store = server.store;

        // HomeActivity: the four lists of the older home page, by category.
        server.route("/mobile/index/loadAppHomeAct.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return obj("newoneList", products(store, 1), "investList", products(store, 2),
                        "coopList", products(store, 3), "transferList", new ArrayList<Object>());
            }
        });

        // The list filters (term, rate, repayment method) and their choices, as FilterCondition.
        server.route("/mobile/m/getChooseLimit.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> limit = new ArrayList<>();
                for (Map.Entry<Integer, Map<String, String>> type : store.filters.entrySet()) {
                    List<Object> choices = new ArrayList<>();
                    for (Map.Entry<String, String> choice : type.getValue().entrySet()) {
                        choices.add(obj("key", choice.getKey(), "value", choice.getValue()));
                    }
                    limit.add(obj("type", String.valueOf(type.getKey()), "data", choices));
                }
                return answerWith("limit", limit);
            }
        });

        server.route("/mobile/m/getProductDetailInfoById.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Product p = store.product(r.intParam("borrowId", 0));
                if (p == null) {
                    return flag("F", "项目不存在");
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("suggestMsg", "");
                answer.put("borrowTender", obj("id", p.id, "name", p.name, "borrowCode", p.code,
                        "validTime", p.startedBuyAt, "apr", p.rate, "timeLimit", String.valueOf(p.term), "isDay1", "天",
                        "interestType", "2", "style", p.repaymentMethod, "mostAccount", (int) p.maxInvestAmount,
                        "residueInvestMoney", p.surplus(), "publish", p.startedBuyAt, "lowestAccount", (int) p.minAmount,
                        "statusName", p.status() == 2 ? "已满标" : p.status() == 1 ? "待售" : "投资中", "is_super_partner_borrow", p.isInvited,
                        "multipleAccount", (int) p.shareAmount, "account", String.valueOf((int) p.totalAmount)));
                answer.put("tenderProgress", obj("id", p.id, "tenderProgress", p.soldAmount / p.totalAmount));
                return answer;
            }
        });

        // The user's record of the older screens (My); the status fields are never null.
        server.route("/mobile/m/personalCenter.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                Map<String, Object> answer = flag("T", "");
                answer.put("phone", InviteRoutes.masked(u.mobile));
                answer.put("phoneX", u.mobile);
                answer.put("phoneStatus", "1");
                answer.put("realName", u.name);
                answer.put("realNameX", u.name == null ? "" : u.name);
                answer.put("realStatus", u.isRealNameAndBindCard > 0 ? "3" : "0");
                answer.put("emailStatus", u.email == null ? "0" : "1");
                answer.put("email", u.email == null ? "" : u.email);
                answer.put("payPwdStatus", u.payPassword == null ? "0" : "1");
                answer.put("isCoop", u.coopCode == null ? "0" : "1");
                answer.put("coopCode", u.coopCode == null ? "" : u.coopCode);
                answer.put("isBindBankCard", u.bankCardNumber == null ? 0 : 1);
                answer.put("inviteUserid", u.inviterId == 0 ? null : u.inviterId);
                answer.put("account", account(store, u));
                answer.put("accumulation", obj("repaymentYesinterest", AccountRoutes.sums(store, u)[3]));
                return answer;
            }
        });

        server.route("/mobile/m/getBorrowLevelMsg.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Map<String, Object> answer = flag("T", "");
                answer.put("levelMsg", u.isRisk == 1 ? "" : "您尚未完成风险测评，请先测评");
                answer.put("riskAssessType", u.isRisk);
                return answer;
            }
        });

        server.route("/mobile/m/getSurveyToken.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Map<String, Object> answer = flag("T", "");
                answer.put("estimateUrl", r.url("h5/estimate"));
                answer.put("token", u.token);
                return answer;
            }
        });

        // InvestmentActivity: the expected earnings of the amount on the product.
        server.route("/mobile/m/getInvestEarnings.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Store.Product p = store.product(r.intParam("borrowid", 0));
                if (p == null) {
                    return flag("F", "项目不存在");
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("investEarnings", OrderRoutes.interest(r.intParam("money", 0), p.rate, p.term));
                answer.put("lixiCouponsCount", CouponRoutes.fitting(store, u, p, r.intParam("money", 0)).size());
                answer.put("isSuperPartnerBorrow", p.isInvited);
                answer.put("userLevelApr", p.isInvited == 1 ? InviteRoutes.levelApr(store, u) : "");
                return answer;
            }
        });

        // CouponUseListActivity: the user's coupons that fit the amount on the product.
        server.route("/mobile/m/getCouponsList.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                List<Object> list = new ArrayList<>();
                for (Store.Coupon c : CouponRoutes.fitting(store, u, store.product(r.intParam("borrowId", 0)),
                        r.intParam("tenderMoney", 0))) {
                    String[] value = CouponRoutes.valueAndUnit(c);
                    list.add(obj("uid", c.id, "coupon_type_name", CouponRoutes.typeName(c), "value", value[0],
                            "unit", value[1], "description", CouponRoutes.scope(c)[0], "format_start_time", c.startedAt,
                            "format_end_time", c.endedAt, "icon_path", r.url("img/coupon" + c.type + ".png")));
                }
                return answerWith("lixiCouponsList", InvestRoutes.page(list, r.intParam("pageIndex", 1)));
            }
        });

        // CouponActivity's tabs: status 1 usable, 2 used, 3 expired.
        server.route("/mobile/m/accountCouponList.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                List<Object> list = new ArrayList<>();
                for (Store.Coupon c : store.coupons) {
                    int status = c.status == 2 ? 2 : CouponRoutes.usable(c) ? 1 : 3;
                    if (c.userId == u.id && status == r.intParam("status", 1)) {
                        String[] value = CouponRoutes.valueAndUnit(c);
                        list.add(obj("name", CouponRoutes.typeName(c), "value", value[0], "unit", value[1],
                                "scope_text", CouponRoutes.scope(c)[0], "tender_scope_text", CouponRoutes.scope(c)[1],
                                "icon_path", r.url("img/coupon" + c.type + ".png"), "start_time", time(c.startedAt),
                                "end_time", time(c.endedAt)));
                    }
                }
                return page(list, r.intParam("page", 1), InvestRoutes.PAGE_SIZE, "MYCOUPONS");
            }
        });

        // MyBondActivity: the user's orders, newest first; status 3 holding, 4 repaid ("0" all).
        server.route("/mobile/m/gotoMyTransferList.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                List<Object> list = new ArrayList<>();
                for (int i = store.orders.size() - 1; i >= 0; i--) {
                    Store.Order o = store.orders.get(i);
                    String status = o.finished ? "4" : "3";
                    if (o.userId == u.id && ("0".equals(r.param("status")) || status.equals(r.param("status")))) {
                        Store.Product p = store.product(o.productId);
                        Store.Coupon c = OrderRoutes.coupon(store, o.couponId);
                        list.add(obj("name", p.name, "borrow_code", p.code, "borrow_id", String.valueOf(p.id),
                                "time_limit", String.valueOf(p.term), "androidFilePath", r.url("contract/" + o.id + ".pdf"),
                                "status", status, "interest", AccountRoutes.money(o.interest + o.couponInterest), "apr", p.rate,
                                "bonus_apr", c != null && c.type == 2 ? c.amount : 0, "lixi_coupon_money", c != null && c.type == 1 ? c.amount : 0,
                                "money", (int) o.amount, "multiple_account", (int) p.shareAmount, "addtime", time(o.createdAt),
                                "endtime_limit", time(o.endInterestAt), "valid_time", time(InvestRoutes.endOfSale(p)),
                                "collection", obj("waitInterest", o.finished ? 0 : o.interest + o.couponInterest)));
                    }
                }
                return page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", InvestRoutes.PAGE_SIZE), "borrowList");
            }
        });

        // MyBondActivity's figures: the orders held, their capital and the interest they wait for.
        server.route("/mobile/m/getUserRightsInfo.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                int count = 0;
                for (Store.Order o : store.orders) {
                    count += o.userId == u.id && !o.finished ? 1 : 0;
                }
                double[] sums = AccountRoutes.sums(store, u);
                Map<String, Object> answer = flag("T", "");
                answer.put("account", account(store, u));
                answer.put("waitInterest", AccountRoutes.money(sums[1]));
                answer.put("sumMoney", (int) sums[0]);
                answer.put("count", count);
                return answer;
            }
        });

        // ProfitActivity: the interest received on the repaid orders, pernum a page.
        server.route("/mobile/m/getConllectionList.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                List<Object> list = new ArrayList<>();
                for (int i = store.orders.size() - 1; i >= 0; i--) {
                    Store.Order o = store.orders.get(i);
                    if (o.userId == u.id && o.finished) {
                        list.add(obj("name", store.product(o.productId).name, "repayYesTime", o.endInterestAt,
                                "interest", AccountRoutes.money(o.interest + o.couponInterest)));
                    }
                }
                return page(list, r.intParam("page", 1), r.intParam("pernum", InvestRoutes.PAGE_SIZE), "list");
            }
        });

        // DealRecordActivity: the user's trade records, newest first.
        server.route("/mobile/m/account/accountLogQuery.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                List<Object> list = new ArrayList<>();
                for (int i = store.records.size() - 1; i >= 0; i--) {
                    Store.Record record = store.records.get(i);
                    if (record.userId == u.id) {
                        list.add(obj("typeName", record.typeName, "money", (record.sign > 0 ? "+" : "-")
                                + AccountRoutes.money(record.amount), "addtime", record.createdAt,
                                "remark", record.sign > 0 ? "资金转入" : "资金转出"));
                    }
                }
                return page(list, r.intParam("currentPage", 1), InvestRoutes.PAGE_SIZE, "accountLogList");
            }
        });

        // MyLoanActivity: the user's loans, newest first.
        server.route("/mobile/m/borrowList.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                List<Object> list = new ArrayList<>();
                for (int i = store.loans.size() - 1; i >= 0; i--) {
                    Store.Loan loan = store.loans.get(i);
                    if (loan.userId == u.id) {
                        list.add(obj("id", loan.id, "name", loan.name, "date", loan.createdAt, "type", "正常借款",
                                "status", LoanRoutes.statusName(loan.status), "account", AccountRoutes.money(loan.amount)));
                    }
                }
                return page(list, r.intParam("pageIndex", 1), InvestRoutes.PAGE_SIZE, "borrowRecord");
            }
        });

        // LoanDetailActivity: one loan of the user and its installments.
        server.route("/mobile/m/borrowDetail.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                Store.Loan loan = LoanRoutes.loan(store, u, r.intParam("id", 0));
                if (loan == null) {
                    return flag("F", "借款不存在");
                }
                List<Map<String, Object>> plans = LoanRoutes.plans(loan);
                Map<String, Object> answer = flag("T", "");
                answer.put("borrowDetail", obj("name", loan.name, "account", AccountRoutes.money(LoanRoutes.lentAmount(loan)),
                        "ori_account", AccountRoutes.money(loan.amount), "apr", LoanRoutes.round(loan.rate * 100) + "%",
                        "date", loan.startInterestAt == null ? loan.createdAt.substring(0, 10) : loan.startInterestAt,
                        "day", loan.term + "天", "fee", AccountRoutes.money(LoanRoutes.fee(plans)),
                        "style", LoanRoutes.methodName(loan), "type", "正常借款", "typeCode", 1));
                answer.put("repaymentList", repayments(plans));
                return answer;
            }
        });

        // RepaymentActivity: the installments of all the user's loans still standing, by date.
        server.route("/mobile/m/repaymentList.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                return page(repayments(LoanRoutes.plans(store, u)), r.intParam("pageIndex", 1), InvestRoutes.PAGE_SIZE,
                        "repaymentList");
            }
        });

        server.route("/mobile/m/getgotoMyTransferCate.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                List<Object> cates = new ArrayList<>();
                for (Map.Entry<String, String> status : store.investStatuses.entrySet()) {
                    cates.add(obj("key", status.getKey(), "value", status.getValue(),
                            "icon", "0".equals(status.getKey()) ? "icon_all" : "icon_status" + status.getKey()));
                }
                return answerWith("transferCate", cates);
            }
        });

        // The withdraw / quick-recharge screens: the balance and the bound card.
        server.route("/mobile/m/withdrawDeposit.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                List<String> names = new ArrayList<>();
                for (Store.Bank bank : store.banks) {
                    names.add(bank.name);
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("account", account(store, u));
                answer.put("userBankInfo", obj("bankCard", cards(store, u), "listName", names));
                return answer;
            }
        });

        server.route("/mobile/m/cardManage.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                return answerWith("bankCard", cards(store, u));
            }
        });

        // The bank dictionary: with limits (LimitList, quick recharge; one bank by bankcode) and
        // for the card picker.
        server.route("/mobile/m/getBankDicList.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> list = new ArrayList<>();
                for (Store.Bank bank : store.banks) {
                    if (r.param("bankcode").isEmpty() || r.param("bankcode").equalsIgnoreCase(bank.code)) {
                        list.add(obj("bankName", bank.name, "bankcode", bank.code, "singleLimit", bank.singleLimit,
                                "daysLimit", bank.daysLimit));
                    }
                }
                Map<String, Object> answer = flag(list.isEmpty() ? "F" : "T", list.isEmpty() ? "银行不存在" : "");
                answer.put("banklist", list);
                return answer;
            }
        });

        server.route("/mobile/m/getBankDicByStatus.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> list = new ArrayList<>();
                for (Store.Bank bank : store.banks) {
                    list.add(obj("bankFullName", bank.name, "bankcode", bank.code));
                }
                return obj("list", list);
            }
        });

        // The branches of a bank in a city (the area codes come from the app's own area database).
        server.route("/mobile/m/findBanksByBankAndCityCode.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Bank bank = bank(store, r.param("bankCode"));
                List<String> branches = new ArrayList<>();
                for (int i = 1; bank != null && !r.param("cityCode").isEmpty() && i <= 3; i++) {
                    branches.add(bank.name + r.param("cityCode") + "第" + i + "支行");
                }
                return obj("banklist", branches);
            }
        });

        // The image captcha, drawn as digits and kept for the session cookie (set here when absent).
        server.route("/mobile/img.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                String session = r.cookies.get(Store.SESSION_COOKIE);
                String code = String.format("%04d", random.nextInt(10000));
                StandInServer.Raw image = digits(code);
                if (session == null) {
                    session = Store.newToken();
                    image.header("Set-Cookie", Store.SESSION_COOKIE + "=" + session + "; Path=/");
                }
                store.captchas.put(session, code);
                return image;
            }
        });

        // An SMS code to the phone given, once the session's image captcha is typed right.
        server.route("/mobile/m/sendCardPhoneMsg.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                String captcha = store.captchas.remove(r.cookies.get(Store.SESSION_COOKIE));
                if (captcha == null || !captcha.equals(r.param("encode"))) {
                    return flag("F", "图形验证码错误");
                }
                if (!r.param("phone").matches("1\\d{10}")) {
                    return flag("F", "手机号格式不正确");
                }
                // The code is only put in store.smsCodes under the phone number and nothing
                // delivers it, so in this stub a client has to read it from the store, whereas the
                // real endpoint texts it to the phone.
                store.smsCodes.put(r.param("phone"), String.format("%06d", random.nextInt(1000000)));
                return flag("T", "验证码已发送");
            }
        });

        server.route("/mobile/m/cardBind.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Store.Bank bank = bank(store, r.param("bankcode"));
                Map<String, Object> answer;
                if (!String.valueOf(u.id).equals(r.param("userId"))) {
                    answer = flag("F", "");
                    answer.put("bank_err_str", "用户信息不符");
                } else if (!smsMatches(store, r.param("phone"), r.param("phoneCode"))) {
                    answer = flag("F", "");
                    answer.put("bank_err_str", "短信验证码错误");
                } else if (bank == null || !r.param("account").matches("\\d{12,19}") || r.param("branch").isEmpty()) {
                    answer = flag("F", "");
                    answer.put("bank_err_str", "银行卡信息有误");
                } else {
                    store.smsCodes.remove(r.param("phone"));
                    store.cards(u);
                    store.setDefaultCard(u, store.addCard(u, bank.code, bank.name, r.param("account"), r.param("branch")));
                    answer = flag("T", "绑卡成功");
                }
                return answer;
            }
        });

        // Sets (paySetup, payForget) or changes (payUpdate) the pay password: DES with the day key.
        server.route("/mobile/m/account/updatePayingPwd.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                String newPwd = desDecrypt(r.param("newPwd"));
                if ("payUpdate".equals(r.param("type"))) {
                    if (u.payPassword == null || !u.payPassword.equals(desDecrypt(r.param("oldPwd")))) {
                        return flag("F", "原交易密码错误");
                    }
                } else if (!smsMatches(store, r.param("phone"), r.param("phonecode"))) {
                    return flag("F", "短信验证码错误");
                }
                if (newPwd == null || newPwd.length() < 6) {
                    return flag("F", "交易密码格式不正确");
                }
                store.smsCodes.remove(r.param("phone"));
                u.payPassword = newPwd;
                return flag("T", "交易密码设置成功");
            }
        });

        // E-mail binding: a code "sent" to the new address (kept with the SMS codes, by address), then checked.
        server.route("/mobile/m/account/sendVerifyEmail.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                if (!r.param("newEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return flag("F", "邮箱格式不正确");
                }
                store.smsCodes.put(r.param("newEmail"), String.format("%06d", random.nextInt(1000000)));
                return flag("T", "发送成功");
            }
        });

        server.route("/mobile/m/account/emailUpdate.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                if (!smsMatches(store, r.param("newEmail"), r.param("codeEmail"))) {
                    return flag("F", "邮箱验证码错误");
                }
                store.smsCodes.remove(r.param("newEmail"));
                u.email = r.param("newEmail");
                return flag("T", "邮箱认证成功");
            }
        });

        // The older real-name check: one user an ID number.
        server.route("/mobile/m/sendOutCouponAndRealName.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                for (Store.User other : store.users) {
                    if (other != u && r.param("cardId").equalsIgnoreCase(other.idNumber)) {
                        return flag("F", "该身份证号已被认证");
                    }
                }
                if (r.param("realname").isEmpty() || r.param("cardId").length() < 15) {
                    return flag("F", "姓名或身份证号有误");
                }
                for (Store.Activity act : u.isRealNameAndBindCard == 0 ? store.activities : new ArrayList<Store.Activity>()) {
                    if (act.id.equals(r.param("actId"))) {
                        Store.User inviter = store.userById(r.intParam("inviteNo", 0));
                        u.inviterId = u.inviterId == 0 && inviter != null && inviter != u ? inviter.id : u.inviterId;
                        Calendar year = Calendar.getInstance();
                        year.add(Calendar.YEAR, 1);
                        store.addCoupon(u, 1, act.couponAmount, act.minInvest, new SimpleDateFormat("yyyy-MM-dd").format(year.getTime()));
                    }
                }
                u.name = r.param("realname");
                u.idNumber = r.param("cardId");
                u.isRealNameAndBindCard = Math.max(u.isRealNameAndBindCard, 1);
                return flag("T", "认证成功");
            }
        });

        // The coop ("酷铺") store verification: a known store code.
        server.route("/mobile/m/user/verifyPritatec.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                if (!store.coopStores.contains(r.param("storeCode"))) {
                    return flag("F", "门店编号不存在");
                }
                u.coopCode = r.param("storeCode");
                return flag("T", "认证成功");
            }
        });

        // The activities a user who has no real name yet may join at the real-name check.
        server.route("/mobile/m/getActivityInfo.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                List<Object> list = new ArrayList<>();
                for (Store.Activity act : u.isRealNameAndBindCard == 0 ? store.activities : new ArrayList<Store.Activity>()) {
                    list.add(obj("id", act.id, "title", act.title));
                }
                return answerWith("actList", list);
            }
        });

        // InvestmentActivity's pay: the pay password, then the order on the product with the coupon
        // (lixi) if one is chosen; a partner product takes the inviter's id (inviteuserid).
        server.route("/mobile/m/invest.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                Store.Product p = store.product(r.intParam("borrowId", 0));
                double amount = AccountRoutes.amount(r.param("money"));
                Store.Coupon coupon = r.param("lixi").isEmpty() ? null : OrderRoutes.coupon(store, r.intParam("lixi", 0));
                String refused = u.payPassword == null || !u.payPassword.equals(desDecrypt(r.param("payPass"))) ? "交易密码错误"
                        : p == null ? "项目不存在" : OrderRoutes.refuse(p, amount, u);
                if (refused == null && !r.param("lixi").isEmpty()) {
                    refused = coupon == null ? "该卡券不可用" : CouponRoutes.refuse(coupon, u, p, amount);
                }
                if (refused != null) {
                    return flag("F", refused);
                }
                Store.User inviter = store.userById(r.intParam("inviteuserid", 0));
                if (p.isInvited == 1 && u.inviterId == 0 && inviter != null && inviter != u) {
                    u.inviterId = inviter.id;
                }
                OrderRoutes.place(store, u, p, amount, coupon);
                return flag("T", "投资成功");
            }
        });

        // InvestmentActivity, once a coupon is chosen: the earnings with it.
        server.route("/mobile/m/interestCalculation.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Store.Product p = store.product(r.intParam("borrowid", 0));
                Store.Coupon c = OrderRoutes.coupon(store, r.intParam("couponid", 0));
                double amount = AccountRoutes.amount(r.param("money"));
                String refused = p == null ? "项目不存在" : c == null ? "该卡券不可用" : CouponRoutes.refuse(c, u, p, amount);
                if (refused != null) {
                    return flag("F", refused);
                }
                double raise = OrderRoutes.couponInterest(c, amount, p);
                Map<String, Object> answer = flag("T", "");
                answer.put("investEarnings", OrderRoutes.interest(amount, p.rate, p.term) + raise);
                answer.put("raiseInterest", raise);
                answer.put("persent", c.type == 2 ? CouponRoutes.amountName(c) : "");
                return answer;
            }
        });

        // WithdrawalsActivity: the SMS code sent to the user's phone, the pay password and a card of
        // the user's; the cash leaves at once and a record is kept.
        server.route("/mobile/m/account/withdrawOperation.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                double amount = AccountRoutes.amount(r.param("money"));
                String refused = !smsMatches(store, u.mobile, r.param("phoneCode")) ? "短信验证码错误"
                        : u.payPassword == null || !u.payPassword.equals(desDecrypt(r.param("paypassword"))) ? "交易密码错误"
                        : card(store, u, r.intParam("ideskyBankId", 0)) == null ? "请选择提现银行卡"
                        : amount <= 0 ? "请输入提现金额" : amount > u.cash ? "可用余额不足" : null;
                if (refused != null) {
                    return flag("F", refused);
                }
                store.smsCodes.remove(u.mobile);
                u.cash -= amount;
                store.addRecord(u, "提现", amount, -1);
                return flag("T", "提现申请已提交，预计1-2个工作日到账");
            }
        });

        // RechargeActivity (ui.pay): a quick recharge through the default card, within its bank's
        // single limit; it waits for the SMS code the bank sends to the user's phone.
        server.route("/mobile/m/rechargeQuick.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) throws Exception {
                double amount = AccountRoutes.amount(r.param("money"));
                Store.Bank bank = bank(store, u.bankCode);
                String refused = bank == null || !bank.code.equalsIgnoreCase(r.param("bankCode")) ? "请先绑定银行卡"
                        : u.payPassword == null || !u.payPassword.equals(desDecrypt(r.param("paypassword"))) ? "交易密码错误"
                        : amount <= 0 ? "请输入充值金额" : amount > Double.parseDouble(bank.singleLimit) ? "超过单笔限额" : null;
                if (refused != null) {
                    return flag("F", refused);
                }
                Store.Record pending = new Store.Record();
                pending.userId = u.id;
                pending.typeName = "快捷充值";
                pending.amount = amount;
                pending.sign = 1;
                String order = "HP" + Store.newToken().substring(0, 16);
                store.quickRecharges.put(order, pending);
                // This code is likewise only stored under the user's mobile, so in this stub no
                // bank sends it and the client has to read it from the store; the waiting recharge
                // stays in store.quickRecharges until rechargeQuickPay.html removes it.
                store.smsCodes.put(u.mobile, String.format("%06d", random.nextInt(1000000)));
                Map<String, Object> answer = flag("T", "验证码已发送");
                answer.put("money", amount);
                answer.put("merOrderNum", "R" + order.substring(2));
                answer.put("hnapayOrderId", order);
                return answer;
            }
        });

        // RechargePayActivity: the SMS code confirms the waiting quick recharge; the cash arrives.
        server.route("/mobile/m/rechargeQuickPay.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Store.Record pending = store.quickRecharges.get(r.param("hnapayOrderId"));
                if (pending == null || pending.userId != u.id) {
                    return flag("F", "充值订单不存在");
                }
                if (!smsMatches(store, u.mobile, r.param("smsCode"))) {
                    return flag("F", "短信验证码错误");
                }
                store.quickRecharges.remove(r.param("hnapayOrderId"));
                store.smsCodes.remove(u.mobile);
                u.cash += pending.amount;
                store.addRecord(u, pending.typeName, pending.amount, 1);
                return flag("T", "充值成功");
            }
        });

        // SelectCardActivity: another of the user's cards becomes the default.
        server.route("/mobile/m/account/setDefaultBank.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Store.Card card = card(store, u, r.intParam("scard", 0));
                if (card == null) {
                    Map<String, Object> answer = flag("F", "");
                    answer.put("bank_err_str", "银行卡不存在");
                    return answer;
                }
                store.setDefaultCard(u, card);
                return flag("T", "设置成功");
            }
        });

        // DetailWebViewActivity's pages of a product (borrowId): its introduction, its risk steps,
        // and the orders placed on it (the viewer's, userId, marked).
        StandInServer.Route productPages = new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Product p = store.product(r.intParam("borrowId", 0));
                if (p == null) {
                    return AppRoutes.page(null);
                }
                StringBuilder page = new StringBuilder(r.path.endsWith("projIntroduce.html") ? InvestRoutes.intro(p) : "");
                for (Map<String, Object> node : r.path.endsWith("riskReference.html")
                        ? InvestRoutes.riskNodes(p) : new ArrayList<Map<String, Object>>()) {
                    page.append("<p>").append(node.get("nodeName")).append(" ").append(node.get("passDate")).append("</p>");
                }
                for (Store.Order o : r.path.endsWith("investRecordView.html") ? store.orders : new ArrayList<Store.Order>()) {
                    Store.User investor = store.userById(o.userId);
                    if (o.productId == p.id && investor != null) {
                        page.append("<p>").append(InviteRoutes.masked(investor.mobile))
                                .append(String.valueOf(investor.id).equals(r.param("userId")) ? "（我）" : "").append(" ")
                                .append(AccountRoutes.money(o.amount)).append(" ").append(o.createdAt).append("</p>");
                    }
                }
                return StandInServer.html(page.toString());
            }
        };
        server.route("/mobile/m/projIntroduce.html", productPages);
        server.route("/mobile/m/riskReference.html", productPages);
        server.route("/mobile/m/investRecordView.html", productPages);

        // H5Activity's recharge page (the payment gateway's, here a plain stand-in): the balance and
        // a form; the form posted with an amount recharges the user known by the page's cookie.
        server.route("/mobile/m/skipRechargeGFB.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User u = r.user();
                if (u == null) {
                    return StandInServer.html("<p>请先登录</p>");
                }
                double amount = AccountRoutes.amount(r.param("money"));
                String done = "";
                if ("POST".equals(r.method) && amount > 0) {
                    u.cash += amount;
                    store.addRecord(u, "网关充值", amount, 1);
                    done = "<p id=\"state\">充值成功：" + AccountRoutes.money(amount) + "元</p>";
                }
                return StandInServer.html("<h3>充值</h3>" + done + "<p>可用余额：" + AccountRoutes.money(u.cash) + "元</p>"
                        + "<form method=\"post\" action=\"" + r.url("mobile/m/skipRechargeGFB.html") + "\">"
                        + "<input name=\"money\" placeholder=\"充值金额\"><button>确认充值</button></form>");
            }
        });
    }

    /** FLAG T with the one value under its name. */
    private static Map<String, Object> answerWith(String name, Object value) {
        Map<String, Object> answer = flag("T", "");
        answer.put(name, value);
        return answer;
    }

    /** An answer of one page of the list under its name, with the page count and whether more follow. */
    private static Map<String, Object> page(List<Object> all, int page, int size, String listName) {
        Map<String, Object> answer = flag("T", "");
        answer.put(listName, InvestRoutes.page(all, page, size));
        answer.put("page_pages", (all.size() + size - 1) / size);
        answer.put("hasMore", page * size < all.size());
        return answer;
    }

    /** A date ("yyyy-MM-dd", with or without the time) as the older beans' {time: millis}. */
    private static Map<String, Object> time(String date) throws java.text.ParseException {
        return obj("time", new SimpleDateFormat(date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(date).getTime());
    }

    /** The older repayment rows of LoanRoutes' installments. */
    private static List<Object> repayments(List<Map<String, Object>> plans) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> plan : plans) {
            list.add(obj("name", plan.get("project_name"), "repayment_time", plan.get("expected_repay_at"),
                    "repayment_account", AccountRoutes.money((Double) plan.get("expected_repay_amount")),
                    "status", plan.get("status_name"), "statusCode", plan.get("status"),
                    "interest", AccountRoutes.money((Double) plan.get("interest")),
                    "fee", AccountRoutes.money((Double) plan.get("fee"))));
        }
        return list;
    }

    /** The older list types of CategoryActivity's tabs as category ids; other values stay as they are. */
    static String category(String type) {
        int index = java.util.Arrays.asList("newone", "invest", "coop").indexOf(type);
        return index < 0 ? type : String.valueOf(index + 1);
    }

    private static List<Object> products(Store store, int categoryId) {
        List<Object> list = new ArrayList<>();
        for (Store.Product p : store.products) {
            if (p.categoryId == categoryId) {
                list.add(obj("id", p.id, "name", p.name, "account", (int) p.totalAmount, "time_limit", p.term + "天",
                        "apr", p.rate, "tenderProgress", p.soldAmount / p.totalAmount));
            }
        }
        return list;
    }

    /** The user's account: the cash, what the orders held will bring back, what the loans lent still ask. */
    private static Map<String, Object> account(Store store, Store.User u) throws Exception {
        double[] sums = AccountRoutes.sums(store, u);
        double collection = sums[0] + sums[1];
        double waitrepay = LoanRoutes.outstanding(store, u);
        String cash = AccountRoutes.money(u.cash);
        return obj("userId", u.id, "total", u.cash + collection, "totalStr", AccountRoutes.money(u.cash + collection),
                "useMoney", u.cash, "useMoneyStr", cash, "useTXMoneyStr", cash, "noUseMoney", 0.0, "noUseMoneyStr", "0.00",
                "collection", collection, "collectionStr", AccountRoutes.money(collection), "waittingCollection", collection,
                "waitrepay", waitrepay, "waitrepayStr", AccountRoutes.money(waitrepay));
    }

    /** The user's cards; the default one marked default_status "1". */
    private static List<Object> cards(Store store, Store.User u) {
        List<Object> cards = new ArrayList<>();
        for (Store.Card card : store.cards(u)) {
            cards.add(obj("id", card.id, "bankName", card.bankName, "bankcode", card.bankCode == null ? "" : card.bankCode,
                    "account", card.account, "branch", card.branch,
                    "default_status", card.account.equals(u.bankCardNumber) ? "1" : "0", "ideskyBankId", String.valueOf(card.id)));
        }
        return cards;
    }

    private static Store.Card card(Store store, Store.User u, int id) {
        for (Store.Card card : store.cards(u)) {
            if (card.id == id) {
                return card;
            }
        }
        return null;
    }

    private static Store.Bank bank(Store store, String code) {
        for (Store.Bank bank : store.banks) {
            if (bank.code.equalsIgnoreCase(code)) {
                return bank;
            }
        }
        return null;
    }

    private static boolean smsMatches(Store store, String phone, String code) {
        String sent = store.smsCodes.get(phone);
        return sent != null && sent.equals(code);
    }

    /** The app's DES (DesUtils): key "KEY___" + day of month, lower-case hex; null when it doesn't decode. */
    static String desDecrypt(String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String seed = "KEY___" + new SimpleDateFormat("dd").format(new Date());
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(seed.substring(0, 8).getBytes(StandInServer.UTF8), "DES"));
        try {
            return new String(cipher.doFinal(data), StandInServer.UTF8);
        } catch (java.security.GeneralSecurityException e) {
            return null;
        }
    }

    /** The digits of a captcha as an uncompressed BMP: dark digits in a 3x5 font, scaled 6x, on light grey. */
    static StandInServer.Raw digits(String text) {
        int[] font = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};
        int scale = 6;
        int width = 4 * text.length() * scale;
        int height = 7 * scale;
        int rowBytes = (width * 3 + 3) & ~3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 54 + rowBytes * height;
        byte[] header = new byte[54];
        header[0] = 'B';
        header[1] = 'M';
        putInt(header, 2, size);
        putInt(header, 10, 54);
        putInt(header, 14, 40);
        putInt(header, 18, width);
        putInt(header, 22, height);
        header[26] = 1;
        header[28] = 24;
        out.write(header, 0, 54);
        for (int y = height - 1; y >= 0; y--) {
            byte[] row = new byte[rowBytes];
            for (int x = 0; x < width; x++) {
                int cell = x / scale % 4;
                int gy = y / scale - 1;
                int glyph = font[text.charAt(x / scale / 4) - '0'];
                boolean ink = cell < 3 && gy >= 0 && gy < 5 && (glyph >> (14 - gy * 3 - cell) & 1) == 1;
                row[3 * x] = (byte) (ink ? 0x40 : 0xF0);
                row[3 * x + 1] = (byte) (ink ? 0x20 : 0xF0);
                row[3 * x + 2] = (byte) (ink ? 0x20 : 0xF0);
            }
            out.write(row, 0, rowBytes);
        }
        return new StandInServer.Raw(200, "image/bmp", out.toByteArray());
    }

    private static void putInt(byte[] into, int at, int value) {
        for (int i = 0; i < 4; i++) {
            into[at + i] = (byte) (value >> (8 * i));
        }
    }
}
