// Stand-in backend (see StandInServer): the user's loans (records, detail, repayment plans computed
// from amount, rate, term and repayment method), the borrower's confirmation through the
// depository's page, cancelling, and the loan contract.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class LoanRoutes {

    /** Status codes (LoanRecordActivity's table): awaiting confirmation, on sale, lent, repaying, repaid, cancelled. */
    static final int PENDING = 1;
    static final int PLATFORM_APPROVED = 35;
    static final int ON_SALE = 3;
    static final int LENT = 6;
    static final int REPAID = 11;
    static final int CANCELLED = 45;
    static final int PERIOD_DAYS = 30;

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/loan/list", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                List<Object> list = new ArrayList<>();
                for (int i = store.loans.size() - 1; i >= 0; i--) {
                    Store.Loan loan = store.loans.get(i);
                    if (loan.userId == user.id && (r.param("status").isEmpty() || r.param("status").equals(String.valueOf(loan.status)))) {
                        list.add(obj("projectId", loan.id, "targetAmount", loan.amount, "createdAt", loan.createdAt,
                                "status", loan.status, "statusName", statusName(loan.status)));
                    }
                }
                return ok(obj("data", InvestRoutes.page(list, r.intParam("page", 1))));
            }
        });

        server.route("/api/loan/detail", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) throws ParseException {
                Store.Loan loan = loan(store, r);
                if (loan == null) {
                    return fail(4001, "借款不存在");
                }
                List<Map<String, Object>> plans = plans(loan);
                return ok(obj("targetAmount", loan.amount, "actualAmount", lentAmount(loan),
                        "fee", fee(plans), "projectTerm", loan.term, "expectedRate", round(loan.rate * 100),
                        "repaymentMethodName", methodName(loan),
                        "startInterestAt", loan.startInterestAt == null ? "--" : loan.startInterestAt,
                        "status", loan.status, "statusName", statusName(loan.status),
                        "lastRepayDay", plans.get(plans.size() - 1).get("expected_repay_at")));
            }
        });

        // The user's repayment plan: each installment of each loan still standing, by date.
        server.route("/api/loan/repayment-plans", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) throws ParseException {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                return ok(obj("data", InvestRoutes.page(new ArrayList<Object>(plans(store, user)), r.intParam("page", 1))));
            }
        });

        // The borrower confirms on the depository's page; the answer is where that page is.
        server.route("/api/loan/confirm", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Loan loan = loan(store, r);
                if (loan == null) {
                    return fail(4001, "借款不存在");
                }
                if (!awaitingConfirmation(loan)) {
                    return fail(4002, "该借款当前不可确认");
                }
                return ok(obj("transUrl", r.url("depository/loan-affirm?projectId=" + loan.id + "&token=" + r.param("token"))));
            }
        });

        server.route("/depository/loan-affirm", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Loan loan = loan(store, r);
                if (loan == null) {
                    return StandInServer.html("<p>借款不存在</p>");
                }
                return StandInServer.html("<h1>借款确认</h1><p>" + loan.name + " " + loan.amount + "元 " + loan.term + "天</p>"
                        + "<form method=\"post\" action=\"" + r.url("depository/loan-affirm/submit") + "\">"
                        + "<input type=\"hidden\" name=\"projectId\" value=\"" + loan.id + "\">"
                        + "<input type=\"hidden\" name=\"token\" value=\"" + r.param("token") + "\">"
                        + "<input name=\"password\" type=\"password\"><button>确认借款</button></form>");
            }
        });

        // The bank takes the confirmation: the loan goes on sale, and the page reports "0000" to the app.
        server.route("/depository/loan-affirm/submit", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Loan loan = loan(store, r);
                String state = loan != null && awaitingConfirmation(loan) ? "0000" : "0001";
                if ("0000".equals(state)) {
                    loan.status = ON_SALE;
                }
                return StandInServer.html("<p>" + ("0000".equals(state) ? "确认成功" : "确认失败")
                        + "</p><script>SysClientJs.getPayState('" + state + "');</script>");
            }
        });

        server.route("/api/loan/cancel", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Loan loan = loan(store, r);
                if (loan == null) {
                    return fail(4001, "借款不存在");
                }
                if (!awaitingConfirmation(loan)) {
                    return fail(4003, "该借款当前不可撤销");
                }
                loan.status = CANCELLED;
                return ok(null);
            }
        });

        server.route("/api/loan/contract", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Loan loan = loan(store, r);
                if (loan == null) {
                    return fail(4001, "借款不存在");
                }
                if (loan.status != LENT && !repaying(loan) && loan.status != REPAID) {
                    return fail(4004, "合同尚未生成");
                }
                return ok(obj("contractFileUrl", r.url("files/loan/contract-" + loan.id + ".pdf")));
            }
        });

        // files/loan/contract-<id>.pdf: a one-page PDF naming the loan.
        server.route("/files/loan/", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                String id = r.path.replaceAll("\\D", "");
                for (Store.Loan loan : store.loans) {
                    if (String.valueOf(loan.id).equals(id)) {
                        return new StandInServer.Raw(200, "application/pdf", OrderRoutes.pdf("Loan contract " + loan.id + ": "
                                + loan.amount + " for " + loan.term + " days at " + round(loan.rate * 100) + "%"));
                    }
                }
                return new StandInServer.Raw(404, "text/plain", new byte[0]);
            }
        });
    }

    /** The signed-in user's loan named by projectId. */
    static Store.Loan loan(Store store, StandInServer.Request r) {
        Store.User user = r.user();
        for (Store.Loan loan : store.loans) {
            if (user != null && loan.userId == user.id && String.valueOf(loan.id).equals(r.param("projectId"))) {
                return loan;
            }
        }
        return null;
    }

    /** The user's loan with the id given, or null. */
    static Store.Loan loan(Store store, Store.User user, int id) {
        for (Store.Loan loan : store.loans) {
            if (user != null && loan.userId == user.id && loan.id == id) {
                return loan;
            }
        }
        return null;
    }

    /** The installments of each of the user's loans still standing, by date. */
    static List<Map<String, Object>> plans(Store store, Store.User user) throws ParseException {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Loan loan : store.loans) {
            if (loan.userId == user.id && loan.status != CANCELLED && loan.status != 2 && loan.status != 8) {
                all.addAll(plans(loan));
            }
        }
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((String) a.get("expected_repay_at")).compareTo((String) b.get("expected_repay_at"));
            }
        });
        return all;
    }

    /** What the user still has to repay on the loans lent: the installments not yet repaid. */
    static double outstanding(Store store, Store.User user) throws ParseException {
        double sum = 0;
        for (Store.Loan loan : store.loans) {
            for (Map<String, Object> plan : loan.userId == user.id && lentAmount(loan) > 0
                    ? plans(loan) : new ArrayList<Map<String, Object>>()) {
                sum += (Integer) plan.get("status") == 2 ? 0 : (Double) plan.get("expected_repay_amount");
            }
        }
        return round(sum);
    }

    static double lentAmount(Store.Loan loan) {
        return loan.status == LENT || repaying(loan) ? loan.amount : 0;
    }

    static double fee(List<Map<String, Object>> plans) {
        double fee = 0;
        for (Map<String, Object> plan : plans) {
            fee += (Double) plan.get("fee");
        }
        return round(fee);
    }

    static String methodName(Store.Loan loan) {
        return "DQHB".equals(loan.repaymentMethod) ? "到期还本付息" : "先息后本";
    }

    static boolean awaitingConfirmation(Store.Loan loan) {
        return loan.status == PENDING || loan.status == PLATFORM_APPROVED;
    }

    static boolean repaying(Store.Loan loan) {
        return loan.status == 9 || loan.status == 10;
    }

    /**
     * The installments of a loan from its start (the day it was asked for, until it is lent): DQHB
     * pays principal and interest at the end of the term; XXHB pays the interest every 30 days and
     * the principal with the last. The service fee is spread evenly over the installments.
     */
    static List<Map<String, Object>> plans(Store.Loan loan) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        date.setTime(day.parse(loan.startInterestAt != null ? loan.startInterestAt : loan.createdAt.substring(0, 10)));
        String today = day.format(new Date());
        int periods = "DQHB".equals(loan.repaymentMethod) ? 1 : (loan.term + PERIOD_DAYS - 1) / PERIOD_DAYS;
        double fee = round(loan.amount * loan.feeRate / periods);
        List<Map<String, Object>> plans = new ArrayList<>();
        int done = 0;
        for (int i = 1; i <= periods; i++) {
            int days = i == periods ? loan.term - done : PERIOD_DAYS;
            done += days;
            date.add(Calendar.DAY_OF_MONTH, days);
            double interest = round(loan.amount * loan.rate * days / 365);
            double periodFee = i == periods ? round(loan.amount * loan.feeRate - fee * (periods - 1)) : fee;
            String at = day.format(date.getTime());
            int status = loan.status == REPAID ? 2 : (loan.status == LENT || repaying(loan)) && at.compareTo(today) < 0 ? 3 : 1;
            plans.add(obj("expected_repay_at", at, "project_name", loan.name,
                    "expected_repay_amount", round(interest + periodFee + (i == periods ? loan.amount : 0)),
                    "interest", interest, "fee", periodFee, "status", status,
                    "status_name", status == 2 ? "已还" : status == 3 ? "逾期" : "待还"));
        }
        return plans;
    }

    static String statusName(int status) {
        switch (status) {
            case PENDING: return "项目添加待确认";
            case PLATFORM_APPROVED: return "平台审核通过";
            case ON_SALE: return "投标中";
            case LENT: return "已定标";
            case REPAID: return "已兑付";
            case CANCELLED: return "借款人撤销借款";
            default: return "处理中";
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

}
