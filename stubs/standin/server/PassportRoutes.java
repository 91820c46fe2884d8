// Stand-in backend (see StandInServer): the passport gateway of the SSO host, which the bundled sdk
// calls (ServiceInvoker). A message's body travels encrypted as sdk.internal.util.CipherUtil does
// it (AES/ECB/PKCS5 under the MD5 of the SDK token, Base64); the token is the passport host, which
// under the djjf.server setting is this server's own address. Methods outside the sdk's whitelist
// carry a security block, signed as SignUtil does it (hex MD5 of "userId|token|timestamp"), that is
// checked here. UserService#validateLoginStatus answers from the Store: respCode 0 when the signed
// session's user is one the server knows, with the same token.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class PassportRoutes {

    /** Reached without the security block (AppSettings' whitelist). */
    static final List<String> UNSIGNED = Arrays.asList("UserService#registerUser",
            "UserService#modifyUserPassword", "SmsService#sendVerificationCode");

    static final int OK = 0;
    static final int NOT_LOGGED_IN = 1;
    static final int BAD_SIGNATURE = 2;
    static final int BAD_FORMAT = 3;
    static final int UNKNOWN_METHOD = 4;

    /** Base64 keeps its "=" as it is (the sdk finds the body by a plain pattern). */
    private static final Gson PLAIN = new GsonBuilder().disableHtmlEscaping().create();

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/passport-service/service/gateway.do", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) {
                String key = server.address();
                String method = r.param("serviceName") + "#" + r.param("methodName");
                JsonObject body;
                String[] signed = null;
                try {
                    JsonObject message = new JsonParser().parse(r.param("params")).getAsJsonObject();
                    body = new JsonParser().parse(decrypt(message.get("body").getAsString(), key)).getAsJsonObject();
                    if (!UNSIGNED.contains(method)) {
                        JsonObject security = message.getAsJsonObject("security");
                        String content = decrypt(security.get("ppinf").getAsString(), key);
                        signed = content.split("\\|", -1);
                        if (signed.length != 3 || !signed[2].equals(security.get("timestamp").getAsString())
                                || !md5(content).equals(security.get("signature").getAsString())) {
                            return answer(BAD_SIGNATURE, "签名校验失败", null, key);
                        }
                    }
                } catch (Exception e) {
                    return answer(BAD_FORMAT, "报文格式错误", null, key);
                }

                if (!"UserService#validateLoginStatus".equals(method)) {
                    return answer(UNKNOWN_METHOD, "不支持的服务 " + method, null, key);
                }
                String userId = body.has("userId") ? body.get("userId").getAsString() : "";
                for (Store.User user : store.users) {
                    if (String.valueOf(user.id).equals(userId) && userId.equals(signed[0])
                            && user.token != null && user.token.equals(signed[1])) {
                        return answer(OK, "已登录", StandInServer.obj("userId", userId, "displayName", user.name), key);
                    }
                }
                return answer(NOT_LOGGED_IN, "登录已失效", null, key);
            }
        });
    }

    /** {"header":{"respCode","respMsg"},"body":"<cipher>"}; no body when there is none to give. */
    static StandInServer.Raw answer(int respCode, String respMsg, Map<String, Object> body, String key) {
        Map<String, Object> answer = StandInServer.obj("header", StandInServer.obj("respCode", respCode, "respMsg", respMsg));
        try {
            if (body != null) {
                answer.put("body", encrypt(PLAIN.toJson(body), key));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw(200, "application/json;charset=utf-8", PLAIN.toJson(answer).getBytes(StandInServer.UTF8));
    }

    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandInServer.UTF8)));
    }

    static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandInServer.UTF8);
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandInServer.UTF8)), "AES");
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandInServer.UTF8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
