// Stand-in backend (see StandInServer): the app's start — start image, version check, download
// page — and the images and plain pages the other answers point at.
package standin.server;

import static standin.server.StandInServer.flag;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.util.Map;

class AppRoutes {

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/app/boot-images", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return ok(obj("appBootupImage", r.url("img/boot.png?c=" + Integer.toHexString(store.startImageColour)),
                        "title", store.startImageTitle, "url", r.url("h5/activity?id=1")));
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
                return ok(obj("url", r.url("h5/download")));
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

        // h5/<page>: the plain web pages (activities, notices, articles, agreements, help).
        server.route("/h5/", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return StandInServer.html("<h1 id=\"page\">" + r.path.substring("/h5/".length()) + "</h1><p>"
                        + r.params + "</p>");
            }
        });
    }
}
