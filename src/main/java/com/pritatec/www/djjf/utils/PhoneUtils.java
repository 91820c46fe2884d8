package com.pritatec.www.djjf.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks and display formats for e-mail, passwords and bank card numbers. Mobile and ID-card
 * checks are in ValidateUtils.
 */
public class PhoneUtils {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 6 to 16 characters without spaces, not all digits and not all letters.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)\\S{6,16}$");

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * Keeps the first and last four characters and masks the rest, e.g. "6222********1234".
     * Numbers of eight characters or fewer are returned as they are.
     */
    public static String maskAccount(String account) {
        if (TextUtils.isEmpty(account) || account.length() <= 8) {
            return ValidateUtils.nullToEmpty(account);
        }
        return ValidateUtils.maskRange(account, 4, account.length() - 4);
    }

    /**
     * Shows only the last four digits, in groups of four: "6222020012341234" gives
     * "**** **** **** 1234".
     */
    public static String formatCardNumber(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        String digits = account.replace(" ", "");
        int visible = Math.min(4, digits.length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(i < digits.length() - visible ? '*' : digits.charAt(i));
        }
        return sb.toString();
    }
}
