// Stand-in backend (see StandInServer): buying a product — its usable coupons, the expected
// interest, the order through the depository bank's page (AccountRoutes.form) — and the user's
// orders, their details and contracts, and earnings. It also answers the product detail as the
// order screens use it; registered first, so the Invest routes' own detail, if any, replaces it.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.List;

class OrderRoutes {

    void register(final StandInServer server) {
        final Store store = server.store;

        // The user's unused coupons that an order of this amount may use.
        server.route("/api/order/coupons", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                double amount = AccountRoutes.amount(r.param("amount"));
                Store.Product p = productByCode(store, r.param("projectCode"));
                List<Object> coupons = new ArrayList<>();
                for (Store.Coupon c : CouponRoutes.fitting(store, user, p, amount)) {
                    coupons.add(obj("id", c.id, "amountName", amountName(c), "typeName", CouponRoutes.typeName(c),
                            "started_at", c.startedAt, "ended_at", c.endedAt, "type", c.type));
                }
                return ok(obj("couponList", coupons));
            }
        });

        server.route("/api/order/interest", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Product p = productByCode(store, r.param("projectCode"));
                if (p == null) {
                    return fail(3001, "项目不存在");
                }
                double amount = AccountRoutes.amount(r.param("amount"));
                Store.Coupon coupon = coupon(store, r.intParam("userCouponId", 0));
                boolean fits = coupon != null && CouponRoutes.refuse(coupon, r.user(), p, amount) == null;
                return ok(obj("orderInterest", interest(amount, p.rate, p.term),
                        "couponInterst", fits ? couponInterest(coupon, amount, p) : 0));
            }
        });

        server.route("/api/order/create", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                final Store.User user = r.user();
                final Store.Product p = productByCode(store, r.param("projectCode"));
                final double amount = AccountRoutes.amount(r.param("tranAmt"));
                final Store.Coupon coupon = coupon(store, r.intParam("userCouponId", 0));
                String refused = AccountRoutes.refuse(user);
                if (refused == null) {
                    refused = p == null ? "项目不存在" : refuse(p, amount, user);
                }
                if (refused == null && coupon != null) {
                    refused = CouponRoutes.refuse(coupon, user, p, amount);
                }
                if (refused != null) {
                    return fail(3002, refused);
                }
                return AccountRoutes.form(store, r, new Runnable() {
                    @Override
                    public void run() {
                        place(store, user, p, amount, coupon);
                    }
                });
            }
        });

        // type 1: holding, 2: finished; newest first, a page at a time.
        server.route("/api/order/list", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                boolean finished = r.intParam("type", 1) == 2;
                List<Object> orders = new ArrayList<>();
                for (int i = store.orders.size() - 1; i >= 0; i--) {
                    Store.Order o = store.orders.get(i);
                    if (o.userId == user.id && o.finished == finished) {
                        orders.add(obj("id", o.id, "project_name", store.product(o.productId).name,
                                "total_interest", o.interest + o.couponInterest, "total_amount", o.amount,
                                "end_interest_at", o.endInterestAt, "icon_flag", o.couponId > 0 ? 1 : 0));
                    }
                }
                double[] sums = AccountRoutes.sums(store, user);
                return ok(obj("orders", InvestRoutes.page(orders, r.intParam("page", 1)),
                        "paymentCash", obj("capital", sums[0], "interest", sums[1])));
            }
        });

        server.route("/api/order/detail", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                Store.Order o = order(store, r.intParam("userOrderId", 0));
                if (user == null || o == null || o.userId != user.id) {
                    return fail(3003, "订单不存在");
                }
                Store.Product p = store.product(o.productId);
                Store.Coupon coupon = coupon(store, o.couponId);
                return ok(obj("projectName", p.name, "projectCode", p.code, "amount", o.amount, "expectedRate", p.rate,
                        "orderInterest", o.interest, "couponInterst", o.couponInterest,
                        "couponType", coupon == null ? "" : CouponRoutes.typeName(coupon), "startInterestAt", o.startInterestAt,
                        "endInterestAt", o.endInterestAt, "status", o.finished ? "2" : "1",
                        "statusName", o.finished ? "已结清" : "持有中", "contract", "", "contractFlag", 1));
            }
        });

        server.route("/api/order/contract", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Order o = order(store, r.intParam("projectOrderId", 0));
                return o == null ? fail(3003, "订单不存在")
                        : ok(obj("contractFileUrl", r.url("contract/" + o.id + ".pdf")));
            }
        });

        // contract/<orderId>.pdf: the order's contract, a one-page PDF with its figures.
        server.route("/contract/", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Order o = order(store, (int) AccountRoutes.amount(r.path.replaceAll("\\D", "")));
                if (o == null) {
                    return new StandInServer.Raw(404, "text/plain", "no contract".getBytes(StandInServer.UTF8));
                }
                Store.Product p = store.product(o.productId);
                return new StandInServer.Raw(200, "application/pdf", pdf("Contract " + o.id + " " + p.code
                        + " amount " + AccountRoutes.money(o.amount) + " rate " + p.rate + " term " + p.term));
            }
        });

        server.route("/api/order/earnings", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                List<Object> records = new ArrayList<>();
                for (int i = store.orders.size() - 1; i >= 0; i--) {
                    Store.Order o = store.orders.get(i);
                    if (o.userId == user.id && o.finished) {
                        records.add(obj("project_name", store.product(o.productId).name, "repay_at", o.endInterestAt,
                                "repay_interest", AccountRoutes.money(o.interest + o.couponInterest)));
                    }
                }
                return ok(obj("sumInterest", AccountRoutes.money(AccountRoutes.sums(store, user)[3]),
                        "earningRecord", InvestRoutes.page(records, r.intParam("page", 1))));
            }
        });
    }

    /**
     * The order, once the product still takes the amount from the user and the coupon (none: null)
     * still fits: the cash goes to the product, the coupon is spent, a trade record is kept. Null
     * when it no longer does.
     */
    static Store.Order place(Store store, Store.User user, Store.Product p, double amount, Store.Coupon coupon) {
        if (refuse(p, amount, user) != null || (coupon != null && CouponRoutes.refuse(coupon, user, p, amount) != null)) {
            return null;
        }
        user.cash -= amount;
        p.soldAmount += amount;
        Store.Order order = store.addOrder(user, p, amount);
        if (coupon != null) {
            coupon.status = 2;
            order.couponId = coupon.id;
            order.couponInterest = couponInterest(coupon, amount, p);
        }
        store.addRecord(user, "投资", amount, -1);
        return order;
    }

    /** Why the product won't take this amount from this user, or null. */
    static String refuse(Store.Product p, double amount, Store.User user) {
        if (p.status() != 0) {
            return p.status() == 1 ? "项目尚未开放" : "项目已售罄";
        }
        if (amount < p.minAmount) {
            return "最小购买金额为" + (int) p.minAmount + "元";
        }
        if (amount % p.shareAmount > 0) {
            return "购买金额应为单份金额的整数倍";
        }
        if (amount > p.maxInvestAmount || amount > p.surplus()) {
            return "超过可购买金额";
        }
        return amount > user.cash ? "可用余额不足" : null;
    }

    static double interest(double amount, double rate, int term) {
        return Math.round(amount * rate * term / 365 * 100) / 100.0;
    }

    /** Type "1" (利息券) adds its value in yuan; type "2" (加息券) raises the rate by its value. */
    static double couponInterest(Store.Coupon c, double amount, Store.Product p) {
        return c.type == 1 ? c.amount : interest(amount, c.amount, p.term);
    }

    static String amountName(Store.Coupon c) {
        return c.type == 1 ? (int) c.amount + "元" : Math.round(c.amount * 1000) / 10.0 + "%";
    }

    static Store.Product productByCode(Store store, String code) {
        for (Store.Product p : store.products) {
            if (p.code.equals(code)) {
                return p;
            }
        }
        return null;
    }

    static Store.Coupon coupon(Store store, int id) {
        for (Store.Coupon c : store.coupons) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    static Store.Order order(Store store, int id) {
        for (Store.Order o : store.orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    /** A one-page PDF that shows the line of text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 12 Tf 40 780 Td (" + text.replace("(", "[").replace(")", "]") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandInServer.UTF8);
    }
}
