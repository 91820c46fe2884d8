/*
 * Builds outgoing HTTP parameters. Each instance gets a fresh request id and a fresh 24-character
 * device number. encryptParams turns the caller's paramsMap into JSON, encrypts it with a key
 * derived from that device number and adds the result as body. Callers fill paramsMap first and
 * call encryptParams last, since entries added afterwards are not in the encrypted body.
 */
package com.pritatec.www.djjf.bean;

import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.DesUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public class RequestParams  extends HttpParams {
    public HashMap<String, String> paramsMap = new HashMap<>();
    /**
     * Field initializers run in declaration order before the constructor body, so deviceno is set
     * before key is derived from it. Swapping these two lines would derive the key from null.
     */
    private String deviceno = getDeviceno();
    private String key = DesUtils.shuffleCode(deviceno);

    public RequestParams() {
        // requestid and deviceno are added as plain parameters, outside the encrypted body.
        put("requestid", getRequestId());
        put("deviceno", deviceno);
    }

    public RequestParams encryptParams() {
        // paramsMap is a HashMap, so key order in the JSON follows hash iteration order, not
        // insertion order.
        String bodyParams = new Gson().toJson(paramsMap);
        String resultStr = DesUtils.encryptDesede(bodyParams, key);

        put("body", resultStr);
        return this;
    }

    private static String getRequestId() {
        return CommonUtils.generateUuid();
    }

    /**
     *
     * @return 24位设备号
     */
    private static String getDeviceno() {
        // A new UUID is generated on each call, so every instance gets a different device number
        // and therefore a different key.
        return CommonUtils.generateUuid().substring(0, 24);
    }
}
