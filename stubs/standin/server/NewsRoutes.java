// Stand-in backend (see StandInServer): the news ("趣财经") categories and their articles, paged;
// seeds a few categories with articles of their own.
package standin.server;

import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.List;

class NewsRoutes {

    void register(final StandInServer server) {
        final Store store = server.store;
        String[] categories = {"行业动态", "理财课堂", "平台公告"};
        for (int c = 0; c < categories.length; c++) {
            store.newsCategories.add(new Store.Category(11 + c, categories[c]));
            for (int i = 0; i < 14; i++) {
                Store.Article a = new Store.Article();
                a.id = 1000 + 100 * c + i;
                a.categoryId = 11 + c;
                a.title = categories[c] + " 第" + (i + 1) + "篇";
                a.publishedAt = "2026-12-" + (10 + i % 9) + " 08:30:00";
                a.viewedCount = 50 + 7 * i;
                a.content = categories[c] + "：本期第" + (i + 1) + "篇，带你读懂市场与理财。";
                store.articles.add(a);
            }
        }

        server.route("/api/article/categories", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                List<Object> data = new ArrayList<>();
                for (Store.Category category : store.newsCategories) {
                    data.add(obj("id", category.id, "title", category.title));
                }
                return ok(obj("data", data));
            }
        });

        // page (from 1) and articleCategoryId; ten articles a page.
        server.route("/api/article/list", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                int categoryId = r.intParam("articleCategoryId", 0);
                List<Object> items = new ArrayList<>();
                for (Store.Article a : store.articles) {
                    if (a.categoryId == categoryId) {
                        items.add(obj("id", a.id, "title", a.title, "publishedAt", a.publishedAt,
                                "viewedCount", a.viewedCount, "thumbnail", r.url("img/article" + a.id + ".png")));
                    }
                }
                return ok(obj("data", InvestRoutes.page(items, r.intParam("page", 1))));
            }
        });
    }
}
