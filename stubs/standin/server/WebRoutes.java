// Stand-in backend (see StandInServer): the customer-service group the chat opens with, and the
// signed-in user's record (user/info, in the UserCenter shape) that the chat needs.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

class WebRoutes {

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/app/customer-service", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return ok(obj("clientId", store.customerServiceGroup));
            }
        });

        server.route("/api/user/info", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(401, "请先登录");
                }
                return ok(obj("userId", user.id, "mobile", user.mobile, "realname", user.name, "isSetPassword",
                        user.password == null ? 0 : 1, "isRisk", 0, "status", 1, "isRealNameAndBindCard", 0,
                        "account", null));
            }
        });
    }
}
