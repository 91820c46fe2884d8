// Stand-in backend (see StandInServer): the Home tab's banners, floors, figures and notices.
package standin.server;

import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeRoutes {

    /** The launch day of the platform, for the "days online" figure. */
    static final long LAUNCH_MILLIS = 1514764800000L;

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/home/banners", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> banners = new ArrayList<>();
                for (Store.Banner banner : store.banners) {
                    banners.add(obj("bannerImg", r.url(banner.image), "url", r.url(banner.url)));
                }
                return ok(obj("banners", banners));
            }
        });

        // Floors: a project list per category (type 0), a project module (1), an image (2) and a
        // time-limited list (3).
        server.route("/api/home/projects", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> sections = new ArrayList<>();
                for (Store.Category category : store.categories) {
                    List<Object> data = new ArrayList<>();
                    for (Store.Product p : store.products) {
                        if (p.categoryId == category.id && data.size() < 3) {
                            data.add(InvestRoutes.profile(p));
                        }
                    }
                    sections.add(section(category.title, r.url("mobile/m/productListToJson.html?type=" + category.id),
                            "", 0, category.id == 1 ? 3 : category.id == 2 ? 0 : 1, data));
                }
                sections.add(2, section("风险测评", r.url("h5/activity?id=2"), r.url("img/floor.png?c=43a047"), 1, 2,
                        new ArrayList<Object>()));
                return ok(obj("section", sections));
            }
        });

        server.route("/api/home/statistics", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                double sold = 0;
                for (Store.Product p : store.products) {
                    sold += p.soldAmount;
                }
                double earnings = 0;
                for (Store.Order o : store.orders) {
                    earnings += o.interest + o.couponInterest;
                }
                long days = (System.currentTimeMillis() - LAUNCH_MILLIS) / 86400000L;
                return ok(obj("data", obj("earnings", String.format("%.2f", earnings), "sumMoney",
                        String.format("%.2f", sold), "totalUser", String.valueOf(store.users.size()),
                        "days", String.valueOf(days)), "dataType", 0));
            }
        });

        server.route("/api/home/notices", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> items = new ArrayList<>();
                for (Store.Notice n : store.notices) {
                    items.add(obj("id", n.id, "title", n.title, "content", n.content, "publishedAt", n.publishedAt));
                }
                return ok(obj("data", InvestRoutes.page(items, r.intParam("page", 1))));
            }
        });
    }

    private static Map<String, Object> section(String title, String url, String imgUrl, int imgType, int type,
                                               List<Object> data) {
        return obj("title", title, "url", url, "imgUrl", imgUrl, "imgType", imgType, "type", type, "data", data);
    }
}
