// Stand-in backend (see StandInServer): the Invest tab's categories, filters and product pages.
package standin.server;

import static standin.server.StandInServer.flag;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.util.ArrayList;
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

        // The older list route (InvestListActivity, the older category screens): FLAG and commonList.
        server.route("/mobile/m/productListToJson.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> list = new ArrayList<>();
                for (Store.Product p : store.products) {
                    if (r.param("type").isEmpty() || String.valueOf(p.categoryId).equals(LegacyRoutes.category(r.param("type")))) {
                        list.add(obj("id", p.id, "name", p.name, "apr", p.rate, "account", (int) p.totalAmount,
                                "lowestAccount", (int) p.minAmount, "time_limit", p.term + "天",
                                "tenderProgress", p.soldAmount / p.totalAmount));
                    }
                }
                Map<String, Object> answer = flag("T", "");
                answer.put("commonList", page(list, r.intParam("pageIndex", 1)));
                return answer;
            }
        });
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
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    /** A product in the ProjectProfile shape. */
    static Map<String, Object> profile(Store.Product p) {
        return obj("id", p.id, "projectName", p.name, "rate", p.rate, "term", p.term,
                "minAmount", String.valueOf((int) p.minAmount), "maxInvestAmount", p.maxInvestAmount,
                "amount", String.valueOf((int) p.totalAmount), "progress", p.soldAmount / p.totalAmount,
                "projectStatus", p.surplus() > 0 ? p.status : 2, "startedBuyAt", p.startedBuyAt, "diffTime", 0,
                "isInvited", p.isInvited, "recommandType", p.recommandType, "coupons", new ArrayList<Object>());
    }
}
