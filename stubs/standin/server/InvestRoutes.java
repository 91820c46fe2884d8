// Stand-in backend (see StandInServer): the Invest tab's categories, filters and product pages.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.flag;
import static standin.server.StandInServer.html;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class InvestRoutes {

    static final int PAGE_SIZE = 10;

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/project/categories", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> data = new ArrayList<>();
                for (Store.Category c : store.categories) {
                    data.add(obj("id", c.id, "title", c.title, "icon", r.url("img/cat" + c.id + ".png"),
                            "selectedIcon", r.url("img/cat" + c.id + "-on.png")));
                }
                return ok(obj("data", data));
            }
        });

        server.route("/api/project/conditions", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> data = new ArrayList<>();
                for (Map.Entry<Integer, Map<String, String>> type : store.filters.entrySet()) {
                    List<Object> conditions = new ArrayList<>();
                    for (Map.Entry<String, String> c : type.getValue().entrySet()) {
                        conditions.add(obj("key", c.getKey(), "value", c.getValue()));
                    }
                    data.add(obj("type", type.getKey(), "data", conditions));
                }
                return ok(obj("data", data));
            }
        });

        // The products of a category that match the filter keys sent, a page at a time.
        server.route("/api/project/filter", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> data = new ArrayList<>();
                for (Store.Product p : store.products) {
                    if (String.valueOf(p.categoryId).equals(r.param("productType"))
                            && inRange(p.term, r.param("timeLimit")) && inRange(p.rate, r.param("earningLimit"))
                            && (r.param("repaymentMethod").isEmpty() || r.param("repaymentMethod").equals(p.repaymentMethod))) {
                        data.add(profile(p));
                    }
                }
                return ok(obj("data", page(data, r.intParam("page", 1))));
            }
        });

        // Products whose name holds the keyword, a page at a time; an empty keyword is refused.
        server.route("/api/project/search", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                String keyword = r.param("borrowKey").trim();
                if (keyword.isEmpty()) {
                    return fail(1, "请输入关键字搜索！");
                }
                List<Object> data = new ArrayList<>();
                for (Store.Product p : store.products) {
                    if (p.name.contains(keyword)) {
                        data.add(profile(p));
                    }
                }
                return ok(obj("data", page(data, r.intParam("page", 1))));
            }
        });

        // One product's figures, its intro and the orders placed on it.
        server.route("/api/project/detail", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Product p = store.product(r.intParam("projectId", 0));
                if (p == null) {
                    return fail(404, "项目不存在");
                }
                List<Object> orders = new ArrayList<>();
                for (Store.Order o : store.orders) {
                    if (o.productId == p.id) {
                        Store.User investor = store.userById(o.userId);
                        orders.add(obj("user", investor == null ? null : obj("mobile", investor.mobile),
                                "totalAmount", o.amount, "createdAt", o.createdAt));
                    }
                }
                return ok(obj("detail", obj("projectCode", p.code, "projectTerm", p.term, "expectedRate", p.rate,
                        "minInvestAmount", p.minAmount, "maxInvestAmount", p.maxInvestAmount,
                        "surplusAmount", p.surplus(), "shareAmount", p.shareAmount,
                        "progress", p.soldAmount / p.totalAmount, "repaymentMethod", store.filters.get(2).get(p.repaymentMethod),
                        "startedBuyAt", p.startedBuyAt, "endedBuyAt", endOfSale(p), "isInvited", p.isInvited,
                        "coupons", new ArrayList<Object>(), "content", intro(p),
                        "projectStatus", p.status(), "projectOrderList", orders)));
            }
        });

        // The risk control steps the product has passed, with their dates.
        server.route("/api/project/risk-nodes", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.Product p = store.product(r.intParam("projectId", 0));
                if (p == null) {
                    return fail(404, "项目不存在");
                }
                return ok(obj("data", riskNodes(p)));
            }
        });

        // The prompt above the buy button: shown to a signed-in user who has not been evaluated.
        server.route("/api/project/estimate-tip", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(401, "请先登录");
                }
                return ok(obj("estimateTip", user.isRisk == 1 ? "" : "投资前请先完成风险测评"));
            }
        });

        // The signed risk evaluation page (opened in the app's web screen with token and sign).
        server.route("/api/user/risk-estimate", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) throws Exception {
                Store.User user = r.user();
                if (user == null || !r.param("sign").equals(sign(r, "token"))) {
                    return html("<h3>风险测评</h3><p>请先登录</p>");
                }
                if ("1".equals(r.param("done"))) {
                    user.isRisk = 1;
                    return html("<h3>风险测评</h3><p>测评完成，您的风险承受能力为稳健型。</p>");
                }
                return html("<h3>风险测评</h3><p>" + user.mobile + "，请回答以下问题。</p>"
                        + "<form><input type=\"hidden\" name=\"token\" value=\"" + user.token + "\">"
                        + "<input type=\"hidden\" name=\"sign\" value=\"" + r.param("sign") + "\">"
                        + "<input type=\"hidden\" name=\"done\" value=\"1\"><button>提交</button></form>");
            }
        });

        // A zone (the older menu route, MenuListActivity and ChildIndexActivity): the banners and one
        // child menu per category (the category asked for, else all), each with its first products.
        server.route("/mobile/m/getMenuInfo.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                if (r.param("type").isEmpty()) {
                    return flag("F", "缺少专区代码");
                }
                List<Object> banners = new ArrayList<>();
                for (Store.Banner banner : store.banners) {
                    banners.add(obj("file_path", r.url(banner.image), "description", banner.title,
                            "article_url", r.url(banner.url), "link_type", 1));
                }
                List<Object> menus = new ArrayList<>();
                boolean oneCategory = false;
                for (Store.Category c : store.categories) {
                    oneCategory |= r.param("type").equals(String.valueOf(c.id));
                }
                for (Store.Category c : store.categories) {
                    if (oneCategory && !r.param("type").equals(String.valueOf(c.id))) {
                        continue;
                    }
                    List<Object> items = new ArrayList<>();
                    int count = 0;
                    for (Store.Product p : store.products) {
                        if (p.categoryId == c.id && count++ < 3) {
                            int status = p.status();
                            items.add(obj("id", p.id, "borrowId", p.id, "borrorName", p.name, "timeLimit", String.valueOf(p.term),
                                    "apr", p.rate, "tenderProgress", p.soldAmount / p.totalAmount,
                                    "account", String.valueOf((int) p.totalAmount), "lowestAccount", String.valueOf((int) p.minAmount),
                                    "canClick", status == 2 ? 0 : 1, "statusName", status == 2 ? "售罄" : status == 1 ? "待售" : "销售中",
                                    "projectStatus", status, "isWaitBorrow", status == 1 ? 1 : 0, "limitNumber", p.maxInvestAmount,
                                    "startBuyAt", p.startedBuyAt, "isVipPartner", p.isInvited == 1, "isHot", p.recommandType == 1));
                        }
                    }
                    menus.add(obj("code", String.valueOf(c.id), "name", c.title, "openWay", 1, "showType", 0,
                            "isDefault", menus.isEmpty() ? 1 : 0, "more", count > 3 ? 1 : 0,
                            "iconUrl", r.url("img/cat" + c.id + "-on.png"), "iconUrlBack", r.url("img/cat" + c.id + ".png"),
                            "linkUrl", r.url("mobile/m/productListToJson.html?type=" + c.id), "data", items));
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("result", obj("bannerList", banners, "childList", menus));
                return answer;
            }
        });

        // The older list route (InvestListActivity, the older category screens): FLAG and commonList.
        server.route("/mobile/m/productListToJson.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> list = new ArrayList<>();
                for (Store.Product p : store.products) {
                    if (r.param("type").isEmpty() || String.valueOf(p.categoryId).equals(LegacyRoutes.category(r.param("type")))) {
                        list.add(obj("id", p.id, "name", p.name, "apr", p.rate, "account", (int) p.totalAmount,
                                "lowestAccount", (int) p.minAmount, "time_limit", String.valueOf(p.term),
                                "tenderProgress", p.soldAmount / p.totalAmount));
                    }
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("commonList", page(list, r.intParam("pageIndex", 1)));
                return answer;
            }
        });
    }

    /** The product's introduction (HTML): its figures and the risk notice. */
    static String intro(Store.Product p) {
        return "<h3>" + p.name + "</h3><p>期限" + p.term + "天，预期年化" + Math.round(p.rate * 1000) / 10.0
                + "%，" + (int) p.minAmount + "元起投。</p><p>风险提示：市场有风险，投资需谨慎。</p>";
    }

    /** The risk control steps the product has passed, with their dates. */
    static List<Map<String, Object>> riskNodes(Store.Product p) {
        String day = p.startedBuyAt.substring(0, 10);
        List<Map<String, Object>> nodes = new ArrayList<>();
        nodes.add(obj("nodeName", "项目受理", "passDate", day));
        nodes.add(obj("nodeName", "风控审核", "passDate", day));
        nodes.add(obj("nodeName", "上线募集", "passDate", day));
        if (p.surplus() <= 0) {
            nodes.add(obj("nodeName", "满标放款", "passDate", endOfSale(p).substring(0, 10)));
        }
        return nodes;
    }

    /** The last day of sale: 30 days after it opened. */
    static String endOfSale(Store.Product p) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(new Date(format.parse(p.startedBuyAt).getTime() + 30L * 86400000L));
        } catch (java.text.ParseException e) {
            return p.startedBuyAt;
        }
    }

    /** The sign ApiRequests.buildSignedUrl adds: md5 of the query string of the keys given, in key order. */
    static String sign(StandInServer.Request r, String... keys) throws Exception {
        StringBuilder query = new StringBuilder();
        java.util.Arrays.sort(keys);
        for (String key : keys) {
            query.append(query.length() == 0 ? "" : "&").append(key).append('=')
                    .append(java.net.URLEncoder.encode(r.param(key), "UTF-8"));
        }
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(query.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** A condition key "low-high" (inclusive); an empty key takes everything. */
    static boolean inRange(double value, String key) {
        if (key.isEmpty()) {
            return true;
        }
        String[] bounds = key.split("-");
        return value >= Double.parseDouble(bounds[0]) && value <= Double.parseDouble(bounds[1]);
    }

    static List<Object> page(List<Object> all, int page) {
        return page(all, page, PAGE_SIZE);
    }

    static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** A product in the ProjectProfile shape. */
    static Map<String, Object> profile(Store.Product p) {
        return obj("id", p.id, "projectName", p.name, "rate", p.rate, "term", p.term,
                "minAmount", String.valueOf((int) p.minAmount), "maxInvestAmount", p.maxInvestAmount,
                "amount", String.valueOf((int) p.totalAmount), "progress", p.soldAmount / p.totalAmount,
                "projectStatus", p.status(), "startedBuyAt", p.startedBuyAt, "diffTime", p.secondsToOpen(),
                "isInvited", p.isInvited, "recommandType", p.recommandType, "coupons", new ArrayList<Object>());
    }
}
