/*
 * Builds the security JSON for signed service calls: one userId|token|timestamp string is both
 * signed with SignUtil and encrypted with SdkManager.encodeMessage.
 */
package com.pritatec.www.djjf.sdk.internal;

import com.pritatec.www.djjf.sdk.internal.util.SignUtil;

public class RequestSigner {

    private Session session;

    public RequestSigner(Session session) {
        this.session = session;
    }

    public String buildSignedPayload() {
        // A millisecond timestamp shared by both parts; for userId u1, token t and timestamp 123,
        // both work on u1|t|123.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = this.sign(timestamp);
        String secureContent = this.encrypt(timestamp);
        return String.format("{\"signature\":\"%s\",\"timestamp\":\"%s\",\"ppinf\":\"%s\"}", signature, timestamp, secureContent);
    }

    private String sign(String timestamp) {
        return SignUtil.sign(session.getUserId() + "|" + session.getToken() + "|" + timestamp);
    }

    private String encrypt(String timestamp) {
        return SdkManager.encodeMessage(session.getUserId() + "|" + session.getToken() + "|" + timestamp);
    }
}
