// Stand-in backend (see StandInServer): the app's start — start image, version check, download
// page — and the images and plain pages the other answers point at.
package standin.server;

import static standin.server.StandInServer.flag;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.Map;

class AppRoutes {

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/app/boot-images", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return ok(obj("appBootupImage", r.url("img/boot.png?c=" + Integer.toHexString(store.startImageColour)),
                        "title", store.startImageTitle, "url", r.url(store.startImageUrl)));
            }
        });

        // AppUpdater: version_id is the app's build code; hasNewVersion "1" when the server has a newer one.
        server.route("/mobile/m/appVersions.html", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                boolean newer = store.appVersion.code > r.intParam("version_id", Integer.MAX_VALUE);
                Map<String, Object> answer = flag("T", "");
                answer.put("hasNewVersion", newer ? "1" : "0");
                answer.put("type", store.appVersion.type);
                answer.put("upgrade_point", store.appVersion.notes);
                answer.put("version_id", store.appVersion.code);
                answer.put("apk_url", r.url("download/djjf-" + store.appVersion.code + ".apk"));
                return answer;
            }
        });

        server.route("/api/app/download-page", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return ok(obj("url", r.url(store.appVersion.page)));
            }
        });

        // img/<name>.png?c=RRGGBB: a solid image, the colour from the name when none is asked for.
        server.route("/img/", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                String colour = r.param("c");
                int rgb = colour.isEmpty() ? (r.path.hashCode() & 0x7f7f7f) : Integer.parseInt(colour, 16);
                return StandInServer.png(320, 160, rgb);
            }
        });

        // h5/<page>: a notice (noticeId), an article (newsId), else the plain page the Store keeps
        // under its name and query (activities, agreements, help).
        server.route("/h5/", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                String name = r.path.substring("/h5/".length());
                for (Store.Notice n : "notice".equals(name) ? store.notices : new ArrayList<Store.Notice>()) {
                    if (String.valueOf(n.id).equals(r.param("noticeId"))) {
                        return page(new String[] {n.title, n.publishedAt + " " + n.content});
                    }
                }
                for (Store.Article a : "article".equals(name) ? store.articles : new ArrayList<Store.Article>()) {
                    if (String.valueOf(a.id).equals(r.param("newsId"))) {
                        return page(new String[] {a.title, a.publishedAt + " " + a.content});
                    }
                }
                String query = name;
                for (Map.Entry<String, String> param : r.params.entrySet()) {
                    query += (query.contains("?") ? "&" : "?") + param.getKey() + "=" + param.getValue();
                }
                return page(store.pages.containsKey(query) ? store.pages.get(query) : store.pages.get(name));
            }
        });
    }

    /** A plain page of a title and its text; 404 when there is none. */
    static StandInServer.Raw page(String[] titleAndText) {
        if (titleAndText == null) {
            return new StandInServer.Raw(404, "text/html;charset=utf-8", "<p>页面不存在</p>".getBytes(StandInServer.UTF8));
        }
        return StandInServer.html("<h1 id=\"page\">" + titleAndText[0] + "</h1><p>" + titleAndText[1] + "</p>");
    }
}
