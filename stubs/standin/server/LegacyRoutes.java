// Stand-in backend (see StandInServer): the older *.html routes under mobile/ that the older screens
// call (HomeActivity, DetailsActivity, MyActivity, the bank-card, pay-password, loan and invitation
// screens). They answer in the FLAG style and know the user by the session cookie; the captcha of
// mobile/img.html is kept per session, and pay passwords arrive DES-encrypted with the day key.
package standin.server;

import static standin.server.StandInServer.flag;
import static standin.server.StandInServer.obj;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

        server.route("/mobile/m/getChooseLimit.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return flag("T", "");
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
                        "statusName", p.surplus() > 0 ? "投资中" : "已满标", "is_super_partner_borrow", p.isInvited,
                        "multipleAccount", (int) p.shareAmount, "account", String.valueOf((int) p.totalAmount)));
                answer.put("tenderProgress", obj("id", p.id, "tenderProgress", p.soldAmount / p.totalAmount));
                return answer;
            }
        });

        // The user's record of the older screens (My); the status fields are never null.
        server.route("/mobile/m/personalCenter.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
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
                answer.put("account", account(u));
                answer.put("accumulation", obj("repaymentYesinterest", 0.0));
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
                answer.put("investEarnings", Math.round(r.intParam("money", 0) * p.rate * p.term / 365 * 100) / 100.0);
                answer.put("lixiCouponsCount", 0);
                answer.put("isSuperPartnerBorrow", p.isInvited);
                answer.put("userLevelApr", "");
                return answer;
            }
        });

        // The older coupon, earnings, bond, record and loan lists: the server keeps none of these
        // for a user yet, so each answers its list empty.
        emptyList(server, "/mobile/m/getCouponsList.html", "lixiCouponsList");
        emptyList(server, "/mobile/m/accountCouponList.html", "MYCOUPONS");
        emptyList(server, "/mobile/m/gotoMyTransferList.html", "borrowList");
        emptyList(server, "/mobile/m/getConllectionList.html", "list");
        emptyList(server, "/mobile/m/account/accountLogQuery.html", "accountLogList");
        emptyList(server, "/mobile/m/borrowList.html", "borrowRecord");
        emptyList(server, "/mobile/m/repaymentList.html", "repaymentList");
        emptyList(server, "/mobile/m/getBrokerageDetail.html", "brokerageDetail");

        server.route("/mobile/m/borrowDetail.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                return flag("F", "借款不存在");
            }
        });

        server.route("/mobile/m/getgotoMyTransferCate.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                List<Object> cates = new ArrayList<>();
                cates.add(obj("key", "0", "value", "全部", "icon", "icon_all"));
                for (String[] status : new String[][] {{"1", "投标中"}, {"3", "还款中"}, {"4", "已回款"}}) {
                    cates.add(obj("key", status[0], "value", status[1], "icon", "icon_status" + status[0]));
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("transferCate", cates);
                return answer;
            }
        });

        server.route("/mobile/m/getUserRightsInfo.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Map<String, Object> answer = flag("T", "");
                answer.put("account", account(u));
                answer.put("waitInterest", "0.00");
                answer.put("sumMoney", 0);
                answer.put("count", 0);
                return answer;
            }
        });

        // The withdraw / quick-recharge screens: the balance and the bound card.
        server.route("/mobile/m/withdrawDeposit.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                List<String> names = new ArrayList<>();
                for (Store.Bank bank : store.banks) {
                    names.add(bank.name);
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("account", account(u));
                answer.put("userBankInfo", obj("bankCard", cards(u), "listName", names));
                return answer;
            }
        });

        server.route("/mobile/m/cardManage.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Map<String, Object> answer = flag("T", "");
                answer.put("bankCard", cards(u));
                return answer;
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
                store.smsCodes.put(r.param("phone"), String.format("%06d", random.nextInt(1000000)));
                return flag("T", "验证码已发送");
            }
        });

        server.route("/mobile/m/cardBind.html", new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Store.Bank bank = bank(store, r.param("bankcode"));
                Map<String, Object> answer;
                if (!smsMatches(store, r.param("phone"), r.param("phoneCode"))) {
                    answer = flag("F", "");
                    answer.put("bank_err_str", "短信验证码错误");
                } else if (bank == null || !r.param("account").matches("\\d{12,19}") || r.param("branch").isEmpty()) {
                    answer = flag("F", "");
                    answer.put("bank_err_str", "银行卡信息有误");
                } else {
                    store.smsCodes.remove(r.param("phone"));
                    u.bankCode = bank.code;
                    u.bankName = bank.name;
                    u.bankCardNumber = r.param("account");
                    u.branch = r.param("branch");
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

        server.route("/mobile/m/getActivityInfo.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return obj("actList", new ArrayList<Object>());
            }
        });

    }

    private static void emptyList(StandInServer server, String path, final String listName) {
        server.route(path, new Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User u) {
                Map<String, Object> answer = flag("T", "");
                answer.put(listName, new ArrayList<Object>());
                answer.put("page_pages", 0);
                answer.put("hasMore", false);
                return answer;
            }
        });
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

    private static Map<String, Object> account(Store.User u) {
        String cash = String.format("%.2f", u.cash);
        return obj("userId", u.id, "total", u.cash, "totalStr", cash, "useMoney", u.cash, "useMoneyStr", cash,
                "useTXMoneyStr", cash, "noUseMoney", 0.0, "noUseMoneyStr", "0.00", "waittingCollection", 0.0,
                "waitrepay", 0.0);
    }

    private static List<Object> cards(Store.User u) {
        List<Object> cards = new ArrayList<>();
        if (u.bankCardNumber != null) {
            cards.add(obj("id", u.id, "bankName", u.bankName, "bankcode", u.bankCode == null ? "" : u.bankCode,
                    "account", u.bankCardNumber, "branch", u.branch, "default_status", "1",
                    "ideskyBankId", String.valueOf(u.id)));
        }
        return cards;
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
