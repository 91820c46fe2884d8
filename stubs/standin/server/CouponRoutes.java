// Stand-in backend (see StandInServer): the user's coupons (list by usable / expired, detail) and
// the partner (coop) coupons: the user's list, where they were used, the lookup of a scanned code
// and its use, which takes uses off the coupon.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.flag;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class CouponRoutes {

    static final int TYPE_USABLE = 1;

    void register(final StandInServer server) {
        final Store store = server.store;

        // Type 1: the usable coupons; type 2: the used and the expired ones.
        server.route("/api/coupon/list", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                List<Object> list = new ArrayList<>();
                for (Store.Coupon c : store.coupons) {
                    if (c.userId == user.id && (usable(c) == (r.intParam("type", TYPE_USABLE) == TYPE_USABLE))) {
                        list.add(obj("userCouponId", String.valueOf(c.id), "amountName", amountName(c),
                                "typeName", typeName(c), "investRange", c.startedAt + "至" + c.endedAt,
                                "statusName", statusName(c), "type", String.valueOf(c.type),
                                "status", String.valueOf(c.status)));
                    }
                }
                return ok(obj("couponList", InvestRoutes.page(list, r.intParam("page", 1))));
            }
        });

        server.route("/api/coupon/detail", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                for (Store.Coupon c : store.coupons) {
                    if (c.userId == user.id && String.valueOf(c.id).equals(r.param("userCouponId"))) {
                        return ok(obj("typeName", typeName(c), "amountName", amountName(c), "startedAt", c.startedAt,
                                "endedAt", c.endedAt, "statusName", statusName(c), "usedRangeName", "全部产品",
                                "projectCategory", "定期理财", "invest_range_start", c.minTerm,
                                "invest_range_end", c.maxTerm, "limit_amount", c.minInvest, "investType", "投资时使用"));
                    }
                }
                return fail(3001, "卡券不存在");
            }
        });

        // The signed-in user's partner coupons, a page at a time.
        server.route("/mobile/user/userCoupons.html", new LegacyRoutes.Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User user) {
                List<Object> list = new ArrayList<>();
                for (Store.CoopCoupon c : store.coopCoupons) {
                    if (c.userId == user.id) {
                        list.add(coopInfo(c));
                    }
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("data", InvestRoutes.page(list, r.intParam("page", 1)));
                return answer;
            }
        });

        // Where the user's partner coupons were used (or what this partner took), newest first.
        server.route("/mobile/user/select.html", new LegacyRoutes.Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User user) {
                List<Object> list = new ArrayList<>();
                for (int i = store.coopUses.size() - 1; i >= 0; i--) {
                    Store.CoopUse use = store.coopUses.get(i);
                    if (use.ownerId == user.id || use.scannerId == user.id) {
                        Store.User owner = store.userById(use.ownerId);
                        list.add(obj("username", owner == null ? "" : owner.mobile,
                                "user_sum_money", String.valueOf(use.money), "use_time", use.usedAt));
                    }
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("data", InvestRoutes.page(list, r.intParam("page", 1)));
                return answer;
            }
        });

        // A scanned code: T with the coupon while it has uses left, F with it (or alone) otherwise.
        server.route("/mobile/kupuCode/selectId.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                if (r.user() == null) {
                    return flag("N", "请先登录");
                }
                Store.CoopCoupon c = coop(store, r.param("couponCode"));
                if (c == null) {
                    return flag("F", "卡券不存在");
                }
                String refused = coopRefuse(c);
                Map<String, Object> answer = flag(refused == null ? "T" : "F", refused == null ? "" : refused);
                answer.putAll(coopInfo(c));
                return answer;
            }
        });

        // Uses the coupon the number of times given, while it has that many left.
        server.route("/mobile/kupuCode/insertList.html", new LegacyRoutes.Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User user) {
                Store.CoopCoupon c = coop(store, r.param("couponCode"));
                int times = r.intParam("times", 0);
                String refused = c == null ? "卡券不存在" : coopRefuse(c);
                if (refused == null && (times <= 0 || times > c.leftTimes)) {
                    refused = "剩余次数不足";
                }
                if (refused != null) {
                    return flag("F", refused);
                }
                c.leftTimes -= times;
                Store.CoopUse use = new Store.CoopUse();
                use.couponCode = c.code;
                use.ownerId = c.userId;
                use.scannerId = user.id;
                use.times = times;
                use.money = times * c.value;
                use.orderNumber = "KP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + (1000 + store.coopUses.size());
                use.usedAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                store.coopUses.add(use);
                Map<String, Object> answer = flag("T", "使用成功");
                answer.put("orderNumber", use.orderNumber);
                answer.put("use_time", use.usedAt);
                return answer;
            }
        });
    }

    static Store.CoopCoupon coop(Store store, String code) {
        for (Store.CoopCoupon c : store.coopCoupons) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** Why the partner coupon can't be used now (used up, expired), or null. */
    static String coopRefuse(Store.CoopCoupon c) {
        return c.leftTimes <= 0 ? "卡券已用完" : c.validTime.compareTo(today()) < 0 ? "卡券已过期" : null;
    }

    /** The CoopCouponInfo shape; status 0 usable, 1 used up, 2 expired. */
    static Map<String, Object> coopInfo(Store.CoopCoupon c) {
        int status = c.leftTimes <= 0 ? 1 : coopRefuse(c) != null ? 2 : 0;
        return obj("coupon_code", c.code, "typeName", "酷铺券", "valid_time", c.validTime, "coupon_times", c.times,
                "left_times", c.leftTimes, "status", status, "coupons_value", String.valueOf(c.value));
    }

    static boolean usable(Store.Coupon c) {
        return c.status == 1 && c.endedAt.compareTo(today()) >= 0;
    }

    /**
     * Why the coupon can't go with an order of this amount by this user on this product, or null:
     * it must be the user's, unused, within its dates, and fit its minimum and term range. The one
     * rule for what the order screens offer and what an order accepts.
     */
    static String refuse(Store.Coupon c, Store.User user, Store.Product p, double amount) {
        if (user == null || c.userId != user.id || !usable(c) || c.startedAt.compareTo(today()) > 0) {
            return "该卡券不可用";
        }
        if (amount < c.minInvest) {
            return "投资金额未达到卡券的使用条件";
        }
        return p.term < c.minTerm || p.term > c.maxTerm ? "该卡券不适用于此项目期限" : null;
    }

    /** The user's coupons that fit an order of this amount on the product (none without one). */
    static List<Store.Coupon> fitting(Store store, Store.User user, Store.Product p, double amount) {
        List<Store.Coupon> list = new ArrayList<>();
        for (Store.Coupon c : store.coupons) {
            if (p != null && refuse(c, user, p, amount) == null) {
                list.add(c);
            }
        }
        return list;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String typeName(Store.Coupon c) {
        return c.type == 1 ? "利息券" : "加息券";
    }

    /** 10元 for an interest coupon, 1.5% for a rate coupon (the screens shrink the last character). */
    static String amountName(Store.Coupon c) {
        return valueAndUnit(c)[0] + valueAndUnit(c)[1];
    }

    /** The value and its unit apart, as the older screens show them: "10" "元", "1.5" "%". */
    static String[] valueAndUnit(Store.Coupon c) {
        return c.type == 1 ? new String[] {new DecimalFormat("0.##").format(c.amount), "元"}
                : new String[] {new DecimalFormat("0.##").format(c.amount * 100), "%"};
    }

    /** What an order must be for the coupon: its minimum, then its term range. */
    static String[] scope(Store.Coupon c) {
        return new String[] {"单笔投资满" + new DecimalFormat("0.##").format(c.minInvest) + "元可用",
                "限" + c.minTerm + "-" + c.maxTerm + "天的项目使用"};
    }

    static String statusName(Store.Coupon c) {
        return c.status == 2 ? "已使用" : usable(c) ? "未使用" : "已过期";
    }
}
