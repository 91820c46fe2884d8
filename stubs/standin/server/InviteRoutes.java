// Stand-in backend (see StandInServer): invitations. A user's invitation link opens the
// registration page with the inviter's mobile; the registration route (UserRoutes) keeps that
// inviter. From the users so invited the server computes the invitation info, the records, the
// rewards (INVITE_AWARD a user, paid out once the invited user has a real name) and the partner
// brokerage, for the newer routes and the older *.html ones alike.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.flag;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

class InviteRoutes {

    static final double INVITE_AWARD = 10;
    /** From this many invited users on, a partner is a super partner with the higher rate. */
    static final int SUPER_PARTNER = 5;

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/invite/qr", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                return ok(obj("qrurl", link(r, user), "adurl", r.url("img/invite.png?c=00a6f2")));
            }
        });

        server.route("/api/invite/records", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(UserRoutes.NOT_SIGNED_IN, "请先登录");
                }
                List<Store.User> invited = invited(store, user);
                List<Object> list = new ArrayList<>();
                for (Store.User u : invited) {
                    list.add(obj("createdAt", u.registeredAt, "inviteMobile", masked(u.mobile),
                            "inviteStatus", realNamed(u) ? "已实名" : "已注册"));
                }
                int limit = Math.max(1, r.intParam("limit", 30));
                int from = Math.min(list.size(), Math.max(0, (r.intParam("page", 1) - 1) * limit));
                return ok(obj("total", invited.size(),
                        "data", new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)))));
            }
        });

        // The invitation link's page: registration with the inviter filled in.
        server.route("/h5/invite", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return StandInServer.html("<h1>注册领取新手福利</h1><form method=\"post\" action=\"" + r.url("api/user/register")
                        + "\"><input name=\"mobile\"><input name=\"verifyCode\"><input name=\"password\" type=\"password\">"
                        + "<input type=\"hidden\" name=\"inviter\" value=\"" + r.param("inviter") + "\">"
                        + "<button>注册</button></form>");
            }
        });

        server.route("/mobile/m/getInviteInfo.html", new LegacyRoutes.Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User user) {
                List<Store.User> invited = invited(store, user);
                int realNamed = 0;
                int investing = 0;
                for (Store.User u : invited) {
                    realNamed += realNamed(u) ? 1 : 0;
                    investing += u.isRealNameAndBindCard >= 3 ? 1 : 0;
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("inviteCode", user.id);
                answer.put("inviteCount", invited.size());
                answer.put("touziCount", investing);
                answer.put("finishSendAward", realNamed * INVITE_AWARD);
                answer.put("waitSendAward", (invited.size() - realNamed) * INVITE_AWARD);
                answer.put("notice", "每邀请一位好友实名认证，奖励" + (int) INVITE_AWARD + "元");
                return answer;
            }
        });

        server.route("/mobile/m/share.html", new LegacyRoutes.Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User user) {
                Map<String, Object> answer = flag("T", "");
                answer.put("shareUrl", link(r, user));
                answer.put("title", "邀请你一起理财");
                answer.put("description", "注册即领新手福利，好友" + masked(user.mobile) + "邀请你加入");
                return answer;
            }
        });

        server.route("/mobile/m/getInviteDetail.html", new LegacyRoutes.Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User user) {
                List<Object> list = new ArrayList<>();
                for (Store.User u : invited(store, user)) {
                    list.add(obj("realname", u.name == null ? masked(u.mobile) : u.name,
                            "invite_date", u.registeredAt, "is_real_name", realNamed(u) ? 1 : 0));
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("inviteDetail", InvestRoutes.page(list, r.intParam("pageIndex", 1)));
                return answer;
            }
        });

        server.route("/mobile/m/getBrokerageDetail.html", new LegacyRoutes.Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User user) {
                List<Object> list = new ArrayList<>();
                for (Store.User u : invited(store, user)) {
                    list.add(obj("award_money", INVITE_AWARD, "state", realNamed(u) ? "已发放" : "待发放",
                            "date_str", u.registeredAt.substring(0, 10)));
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("brokerageDetail", InvestRoutes.page(list, r.intParam("pageIndex", 1)));
                return answer;
            }
        });

        server.route("/mobile/m/getBrokerageInfo.html", new LegacyRoutes.Signed() {
            @Override
            Object answer(StandInServer.Request r, Store.User user) {
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                String yesterday = day.format(calendar.getTime());
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -1);
                String lastMonth = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
                List<Store.User> invited = invited(store, user);
                double all = 0;
                double waiting = 0;
                double inLastMonth = 0;
                double onYesterday = 0;
                for (Store.User u : invited) {
                    all += INVITE_AWARD;
                    waiting += realNamed(u) ? 0 : INVITE_AWARD;
                    inLastMonth += u.registeredAt.startsWith(lastMonth) ? INVITE_AWARD : 0;
                    onYesterday += u.registeredAt.startsWith(yesterday) ? INVITE_AWARD : 0;
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("userLevelName", invited.size() >= SUPER_PARTNER ? "超级合伙人" : "普通合伙人");
                answer.put("userLevelApr", levelApr(store, user));
                answer.put("allMoney", all);
                answer.put("waitReceiveMoney", waiting);
                answer.put("lastMonthMoney", inLastMonth);
                answer.put("yesterdayMoney", onYesterday);
                answer.put("total_invite_count", invited.size());
                return answer;
            }
        });
    }

    /** The user's invitation link: the registration page with the inviter's mobile. */
    static String link(StandInServer.Request r, Store.User user) {
        return r.url("h5/invite?inviter=" + user.mobile);
    }

    static List<Store.User> invited(Store store, Store.User inviter) {
        List<Store.User> invited = new ArrayList<>();
        for (Store.User u : store.users) {
            if (u.inviterId == inviter.id) {
                invited.add(u);
            }
        }
        return invited;
    }

    /** The partner's extra rate on a partner product: higher for a super partner. */
    static String levelApr(Store store, Store.User user) {
        return invited(store, user).size() >= SUPER_PARTNER ? "1.0%" : "0.5%";
    }

    static boolean realNamed(Store.User user) {
        return user.isRealNameAndBindCard >= 1;
    }

    static String masked(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
