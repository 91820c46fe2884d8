// Stand-in backend (see StandInServer): the signed-in user's record (UserCenter), which the account
// rules before buying read: whether the account is locked and how far its depository account got.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

class AccountStateRoutes {

    void register(final StandInServer server) {
        server.route("/api/user/info", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(401, "请先登录");
                }
                return ok(obj("userId", user.id, "mobile", user.mobile, "realname", user.name,
                        "isSetPassword", user.password == null || user.password.isEmpty() ? 0 : 1, "isRisk", user.isRisk,
                        "status", user.status, "isRealNameAndBindCard", user.isRealNameAndBindCard,
                        "account", user.isRealNameAndBindCard >= 2 ? obj("mobile", user.mobile) : null));
            }
        });
    }
}
