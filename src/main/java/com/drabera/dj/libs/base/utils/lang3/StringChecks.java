package com.drabera.dj.libs.base.utils.lang3;

/**
 * 字符串判断工具类
 */
public final class StringChecks {

    private StringChecks() {
    }

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * @return true when the text holds at least one character that is not whitespace
     */
    public static boolean hasText(CharSequence cs) {
        if (isEmpty(cs)) {
            return false;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
