package com.pritatec.www.djjf.common;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.utils.AndroidUtils;

/**
 * Holds a code string, display text and level; level stays 0 unless the three-argument constructor
 * is used.
 */
public class ErrorPrompt {
    public static final ErrorPrompt LOGIN_PROMPT = new ErrorPrompt("0xF000", R.string.login);
    public static final ErrorPrompt RELOAD_PROMPT = new ErrorPrompt("0xF001", R.string.reload);
    /**
     * A null argument can only match the String overload, so this prompt's message is null.
     */
    public static final ErrorPrompt NO_PROMPT = new ErrorPrompt("0xF003", null);
    final String code;
    String message;
    int level;

    public ErrorPrompt(String code) {
        this.code = code;
        this.message = "重新加载";
    }

    public ErrorPrompt(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorPrompt(String code, String message, int level) {
        this.code = code;
        this.message = message;
        this.level = level;
    }

    public ErrorPrompt(String code, int message) {
        this.code = code;
        // Resource id 0 falls back to the default reload text instead of a resource lookup.
        this.message = message != 0 ? AndroidUtils.getStringRes(message) : "重新加载";
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Codes of the placeholders a page shows in place of its content. Pages treat a tap on either
     * as a request to reload.
     */
    public static final class PlaceholderType {

        private PlaceholderType() {
        }

        /**
         * The reload placeholder, shown for a failed or empty load.
         */
        public static String defaultType() {
            return RELOAD_PROMPT.getCode();
        }

        /**
         * The placeholder of a list that loaded with no rows.
         */
        public static String noContent() {
            return "0xF002";
        }
    }

}
