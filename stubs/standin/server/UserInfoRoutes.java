// Stand-in backend (see StandInServer): the signed-in user's record (user/info, in the UserCenter
// shape), which the customer-service chat needs. A stop-gap until the sign-in routes (UserRoutes)
// serve it; drop this class then.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

class UserInfoRoutes {

    void register(final StandInServer server) {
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
