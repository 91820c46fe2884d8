// Stand-in backend (see StandInServer): SMS codes, sign-in by password or code, registration,
// passwords, the user record and sign-out.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.util.Map;
import java.util.Random;

class UserRoutes {

    /** The code SignInActivity answers with "register first". */
    static final int NOT_REGISTERED = 1012;
    static final int NOT_SIGNED_IN = 401;

    private final Random random = new Random();

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/api/user/sms-code", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                if (!r.param("mobile").matches("1\\d{10}")) {
                    return fail(1001, "手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                store.smsCodes.put(r.param("mobile"), code);
                return ok(null);
            }
        });

        server.route("/api/user/sms-code/verify", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return codeMatches(store, r) ? ok(null) : fail(1002, "验证码错误");
            }
        });

        server.route("/api/user/login/sms", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = store.userByMobile(r.param("mobile"));
                if (!codeMatches(store, r)) {
                    return fail(1002, "验证码错误");
                }
                if (user == null) {
                    return fail(NOT_REGISTERED, "该手机号尚未注册");
                }
                store.smsCodes.remove(user.mobile);
                return signedIn(store, user);
            }
        });

        server.route("/api/user/login/password", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = store.userByMobile(r.param("mobile"));
                if (user == null) {
                    return fail(NOT_REGISTERED, "该手机号尚未注册");
                }
                if (user.password == null || !user.password.equals(r.param("password"))) {
                    return fail(1003, "手机号或密码错误");
                }
                return signedIn(store, user);
            }
        });

        server.route("/api/user/register", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                if (store.userByMobile(r.param("mobile")) != null) {
                    return fail(1004, "该手机号已注册");
                }
                if (!codeMatches(store, r)) {
                    return fail(1002, "验证码错误");
                }
                if (r.param("password").length() < 6) {
                    return fail(1005, "密码至少6位");
                }
                store.smsCodes.remove(r.param("mobile"));
                Store.User user = store.addUser(r.param("mobile"), r.param("password"));
                Store.User inviter = store.userByMobile(r.param("inviter"));
                user.inviterId = inviter == null ? 0 : inviter.id;
                return signedIn(store, user);
            }
        });

        server.route("/api/user/info", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(NOT_SIGNED_IN, "请先登录");
                }
                Object account = user.bankCardNumber == null ? null : obj("idNumber", user.idNumber,
                        "bankName", user.bankName, "bankCardNumber", user.bankCardNumber, "mobile", user.mobile);
                return ok(obj("userId", user.id, "mobile", user.mobile, "realname", user.name,
                        "isSetPassword", user.password == null ? 0 : 1, "isRisk", user.isRisk, "status", user.status,
                        "isRealNameAndBindCard", user.isRealNameAndBindCard, "account", account));
            }
        });

        server.route("/api/user/logout", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(NOT_SIGNED_IN, "请先登录");
                }
                user.token = null;
                user.session = null;
                return ok(null);
            }
        });
    }

    static boolean codeMatches(Store store, StandInServer.Request r) {
        String sent = store.smsCodes.get(r.param("mobile"));
        return sent != null && sent.equals(r.param("verifyCode"));
    }

    /** The sign-in answer: the token for the newer routes, and the session cookie for the older ones. */
    static StandInServer.Raw signedIn(Store store, Store.User user) {
        String token = store.signIn(user);
        Map<String, Object> answer = ok(obj("token", token, "captchaImageUrl", ""));
        return StandInServer.json(answer).header("Set-Cookie", Store.SESSION_COOKIE + "=" + user.session + "; Path=/");
    }
}
