// Stand-in for the com.lzy.okgo library (not served by the registry): the form / query fields of a request.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, List<String>> fields = new LinkedHashMap<>();

    /**
     * A key already present gets the new value in place of the old one, unless isReplace holds
     * false: then the value is sent as one more field of the same name. A null value is sent empty.
     */
    public void put(String key, String value, boolean... isReplace) {
        List<String> values = fields.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            fields.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void clear() {
        fields.clear();
    }

    /** Every field in the order put, each key with its values. */
    public Map<String, List<String>> fields() {
        return fields;
    }
}
