// Stand-in backend (see StandInServer): SMS codes, sign-in by password or code, registration,
// passwords (reset, change, set), the user record and sign-out; and the SSO service's sign-in page
// that the sdk's LoginDialog shows.
package standin.server;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.obj;
import static standin.server.StandInServer.ok;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
                // No SMS goes out: the six-digit, zero-padded code is only kept in smsCodes under
                // the mobile, where a run reads it back, and a new request for the same mobile
                // replaces the earlier code.
                String code = String.format("%06d", random.nextInt(1000000));
                store.smsCodes.put(r.param("mobile"), code);
                return StandInServer.envelope(0, "验证码已发送至" + r.param("mobile"), null);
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

        server.route("/api/user/password/reset", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = store.userByMobile(r.param("mobile"));
                if (user == null) {
                    return fail(NOT_REGISTERED, "该手机号尚未注册");
                }
                if (!codeMatches(store, r)) {
                    return fail(1002, "验证码错误");
                }
                String problem = newPasswordProblem(r);
                if (problem != null) {
                    return fail(1005, problem);
                }
                store.smsCodes.remove(user.mobile);
                user.password = r.param("newPassword");
                return StandInServer.envelope(0, "密码重置成功，请重新登录", null);
            }
        });

        server.route("/api/user/password/change", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(NOT_SIGNED_IN, "请先登录");
                }
                if (user.password == null || !user.password.equals(r.param("currentPassword"))) {
                    return fail(1003, "当前密码错误");
                }
                String problem = newPasswordProblem(r);
                if (problem != null) {
                    return fail(1005, problem);
                }
                user.password = r.param("newPassword");
                return ok(null);
            }
        });

        server.route("/api/user/password/set", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                Store.User user = r.user();
                if (user == null) {
                    return fail(NOT_SIGNED_IN, "请先登录");
                }
                if (user.password != null) {
                    return fail(1006, "已设置过登录密码");
                }
                if (r.param("password").length() < 6) {
                    return fail(1005, "密码至少6位");
                }
                user.password = r.param("password");
                return ok(null);
            }
        });

        // The SSO service's sign-in page (the address Sdk builds from its host) and its success
        // page, which holds the token field that LoginDialog reads, encrypted as the app decrypts it.
        server.route("/mobi/sso-login.do", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                return ssoPage(r, r.param("appId"), "");
            }
        });

        server.route("/api/user/sso-success", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) throws Exception {
                Store.User user = store.userByMobile(r.param("mobile"));
                if (user == null || user.password == null || !user.password.equals(r.param("password"))) {
                    return ssoPage(r, r.param("appId"), "手机号或密码错误");
                }
                String token = ssoEncrypt(store.signIn(user), r.param("appId"));
                return StandInServer.html("<p>登录成功</p><input type=\"hidden\" id=\"token\" value=\"" + token + "\">");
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

    static StandInServer.Raw ssoPage(StandInServer.Request r, String appId, String error) {
        return StandInServer.html("<form method=\"post\" action=\"" + r.url("api/user/sso-success") + "\">"
                + "<p id=\"error\">" + error + "</p>"
                + "<input type=\"hidden\" name=\"appId\" value=\"" + appId.replaceAll("[^\\w.-]", "") + "\">"
                + "<input name=\"mobile\" placeholder=\"手机号\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">登录</button></form>");
    }

    /** AES/ECB/PKCS5 with the MD5 of the app id as the key, lower-case hex: what the app decrypts. */
    static String ssoEncrypt(String text, String appId) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(appId.getBytes(StandInServer.UTF8)), "AES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandInServer.UTF8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Why newPassword / confirmPassword can't be taken, null when they can. */
    static String newPasswordProblem(StandInServer.Request r) {
        if (r.param("newPassword").length() < 6) {
            return "密码至少6位";
        }
        return r.param("newPassword").equals(r.param("confirmPassword")) ? null : "两次密码输入不一致";
    }

    /** The sign-in answer: the token for the newer routes, and the session cookie for the older ones. */
    static StandInServer.Raw signedIn(Store store, Store.User user) {
        String token = store.signIn(user);
        Map<String, Object> answer = ok(obj("token", token, "captchaImageUrl", ""));
        return StandInServer.json(answer).header("Set-Cookie", Store.SESSION_COOKIE + "=" + user.session + "; Path=/");
    }
}
