// Stand-in backend (see StandInServer): the depository account — opening it, the bank list and the
// user's card, recharge, withdraw, the trade password, assets and trade records, the customer
// service id and the help page — and the
// depository bank's pages: each operation waits under a token until the app's WebView posts its
// device form to the page (bank/<token>), which applies it and reports through getPayState.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class AccountRoutes {

    static final int OPENED = 3;

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/account/banks", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> banks = new ArrayList<>();
                for (String[] bank : store.depositoryBanks) {
                    banks.add(obj("bankName", bank[0], "logo", r.url("img/bank-" + bank[1] + ".png")));
                }
                return ok(banks);
            }
        });

        server.route("/api/account/open", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                final Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                if (user.isRealNameAndBindCard == OPENED) {
                    return fail(2001, "存管账户已开通");
                }
                final String name = r.param("idName").trim();
                final String idNo = r.param("idNo").replace(" ", "");
                final String card = r.param("acctNo").replace(" ", "");
                if (name.isEmpty() || !idNo.matches("\\d{17}[\\dXx]") || !card.matches("\\d{16,19}")) {
                    return fail(2002, "请填写正确的姓名、身份证号和银行卡号");
                }
                final String[] bank = bankOf(store, card);
                if (bank == null) {
                    return fail(2003, "暂不支持该银行卡");
                }
                return form(store, r, new Runnable() {
                    @Override
                    public void run() {
                        user.name = name;
                        user.idNumber = idNo;
                        user.bankCardNumber = card;
                        user.bankName = bank[0];
                        user.isRealNameAndBindCard = OPENED;
                        user.status = user.status == 2 ? 2 : 1;
                    }
                });
            }
        });

        server.route("/api/account/bank", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                String[] bank = user.bankCardNumber == null ? null : bankOf(store, user.bankCardNumber);
                if (bank == null) {
                    return fail(2004, "尚未绑定银行卡");
                }
                return ok(obj("bankName", bank[0], "logo", r.url("img/bank-" + bank[1] + ".png"),
                        "singleLimited", bank[2], "totalDailyLimited", bank[3]));
            }
        });

        server.route("/api/account/e-account", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null || user.isRealNameAndBindCard != OPENED) {
                    return fail(2005, "存管账户未开通");
                }
                return ok(obj("xacBankAccountName", user.name,
                        "xacBankAccountNumber", String.format("6236%012d", user.id)));
            }
        });

        server.route("/api/account/recharge", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                final Store.User user = r.user();
                String refused = refuse(user);
                final double amount = amount(r.param("tranAmt"));
                if (refused == null && amount <= 0) {
                    refused = "请输入充值金额";
                }
                if (refused != null) {
                    return fail(2006, refused);
                }
                return form(store, r, new Runnable() {
                    @Override
                    public void run() {
                        user.cash += amount;
                        store.addRecord(user, "充值", amount, 1);
                    }
                });
            }
        });

        server.route("/api/account/withdraw", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                final Store.User user = r.user();
                String refused = refuse(user);
                final double amount = amount(r.param("tranAmt"));
                if (refused == null && (amount <= 0 || amount > user.cash)) {
                    refused = amount <= 0 ? "请输入提现金额" : "可用余额不足";
                }
                if (refused != null) {
                    return fail(2007, refused);
                }
                return form(store, r, new Runnable() {
                    @Override
                    public void run() {
                        if (amount <= user.cash) {
                            user.cash -= amount;
                            store.addRecord(user, "提现", amount, -1);
                        }
                    }
                });
            }
        });

        // The trade password is set, changed or reset on the bank's page; the ID must match. A
        // user with a bound card completes the depository account by setting it.
        StandInServer.Route tradePassword = new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                final Store.User user = r.user();
                String refused = user == null ? "请先登录" : user.isRealNameAndBindCard < 2 ? "请先开通存管账户" : null;
                if (refused == null && !r.param("idNo").equals(user.idNumber)) {
                    refused = "身份信息不符";
                }
                return refused != null ? fail(2008, refused) : form(store, r, new Runnable() {
                    @Override
                    public void run() {
                        user.isRealNameAndBindCard = OPENED;
                    }
                });
            }
        };
        server.route("/api/account/trade-password/change", tradePassword);
        server.route("/api/account/trade-password/reset", tradePassword);

        server.route("/api/account/assets", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                double[] sums = sums(store, user);
                return ok(obj("amount", money(sums[0] + sums[2]), "validCash", money(user.cash),
                        "sumInterest", money(sums[3])));
            }
        });

        server.route("/api/account/assets/detail", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                double[] sums = sums(store, user);
                return ok(obj("amount", money(user.cash + sums[0]), "validCash", money(user.cash), "frozenCash", money(0),
                        "paymentCapital", money(sums[0]), "paymentInterest", money(sums[1]),
                        "repaymentCapital", money(sums[2]), "repaymentInterest", money(sums[3]), "repaymentFee", money(0)));
            }
        });

        server.route("/api/account/records", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                List<Object> records = new ArrayList<>();
                for (int i = store.records.size() - 1; i >= 0; i--) {
                    Store.Record record = store.records.get(i);
                    if (record.userId == user.id) {
                        records.add(obj("typeName", record.typeName, "createdAt", record.createdAt,
                                "amount", money(record.amount), "status", record.sign, "operatorStatus", 1));
                    }
                }
                return ok(obj("records", InvestRoutes.page(records, r.intParam("page", 1))));
            }
        });

        server.route("/mobile/index/helpCenter.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return AppRoutes.page(store.pages.get("help"));
            }
        });

        // The bank's page: the posted device form applies the waiting operation once, and the page
        // reports the outcome to the app as its script would (SysClientJs.getPayState).
        server.route("/bank/", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Runnable operation = "POST".equals(r.method) && "android".equals(r.param("OSType"))
                        ? store.bankOperations.remove(r.path.substring("/bank/".length())) : null;
                if (operation != null) {
                    operation.run();
                }
                String code = operation != null ? "0000" : "9999";
                return StandInServer.html("<p id=\"state\">" + (operation != null ? "交易成功" : "交易不存在或已处理")
                        + "</p><script>window.SysClientJs.getPayState('" + code + "');</script>");
            }
        });
    }

    /** Why the user may not use the depository, or null. */
    static String refuse(Store.User user) {
        if (user == null) {
            return "请先登录";
        }
        if (user.status == 2) {
            return "账户已锁定";
        }
        return user.isRealNameAndBindCard == OPENED ? null : "请先开通存管账户";
    }

    /** The DepositoryForm answer: the bank page that will apply the operation when posted. */
    static Map<String, Object> form(Store store, StandInServer.Request r, Runnable operation) {
        String token = Store.newToken();
        store.bankOperations.put(token, operation);
        return ok(obj("transUrl", r.url("bank/" + token)));
    }

    /** Holding capital, holding interest, repaid capital and repaid interest of the user's orders. */
    static double[] sums(Store store, Store.User user) {
        double[] sums = new double[4];
        for (Store.Order order : store.orders) {
            if (order.userId == user.id) {
                int at = order.finished ? 2 : 0;
                sums[at] += order.amount;
                sums[at + 1] += order.interest + order.couponInterest;
            }
        }
        return sums;
    }

    static String[] bankOf(Store store, String card) {
        for (String[] bank : store.depositoryBanks) {
            if (card.startsWith(bank[1])) {
                return bank;
            }
        }
        return null;
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
