/*
 * Static helpers that check and format user-entered strings. The checks are regular-expression
 * matches that return booleans. The string helpers return "" for null or empty text, clamp
 * out-of-range end indexes, and return the text unchanged when the start is past its end.
 * getIdCardGender runs isIdCard before reading any digit.
 */
package com.pritatec.www.djjf.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {

    private static SimpleDateFormat millisFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat secondFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    private static String passwordPattern = "^(?![0-9]+$)(?![a-zA-Z]+$)\\S.*\\S{6,16}$";
    private static String lengthPattern = ".{6,16}";

    public static boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        } else {
            // Only length is checked, 6 to 16 characters of any kind; null or empty gives false.
            return password.matches(lengthPattern);
        }
    }

    public static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public static boolean isMobileNumber(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isIdCard(String idCard) {
        // Null is mapped to "" so that the matchers do not throw; "" fails both patterns.
        idCard = ValidateUtils.nullToEmpty(idCard);

        // 正则表达式，15位身份证号
        Pattern p1 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
        // 正则表达式，18位身份证号
        Pattern p2 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$");

        Matcher m1 = p1.matcher(idCard);
        Matcher m2 = p2.matcher(idCard);
        return m1.matches() || m2.matches();
    }

    public static int getIdCardGender(String idCard) {
        int type = -1;
        //验证身份证号码
        if (isIdCard(idCard)) {
            int length = idCard.length();
            if (length == 15 || length == 18) {
                // 性别位所在的下标
                int sexNumber;
                if (length == 15) {
                    sexNumber = 14;
                } else {
                    sexNumber = 16;
                }
                // The gender digit is the last one for 15 digits and the second-to-last for 18.
                // Even gives 0, odd gives 1, and an invalid number gives -1; for example, an
                // 18-character number ending in 7X reads 7 and returns 1.
                int number = Integer.parseInt(idCard.substring(sexNumber, sexNumber + 1)) % 2;
                if (number == 0) {
                    type = 0;

                } else {
                    type = 1;
                }
            }
        }

        return type;
    }

    //验证银行卡号
    public static boolean isBankCard(String cardNumber) {
        String pattern = "^[0-9]{15,19}$";
        // Accepts 15 to 19 digits only, with no spaces or separators; null throws.
        return Pattern.compile(pattern).matcher(cardNumber).matches();
    }

    // 把指定位置的字符替换为另外一组字符
    public static String replaceRange(String text, String replace, int begin, int end) {
        String target = "";
        if (TextUtils.isEmpty(text)) {
        } else {
            int len = text.length();
            target = text;
            // 1. 起始位置超出长度时原样返回
            // 2. 范围不合法   1） 没有替换范围 2） 替换范围超出长度
            if (begin <= len - 1) {
                if (begin > end) {
                    end = begin;
                }
                if (end > len) {
                    end = len;
                }
                target = text.substring(0, begin) + replace + text.substring(end, len);
            }
        }
        return target;
    }

    // 把指定位置的字符替换为*
    public static String maskRange(String text, int begin, int end) {
        String target = "";
        if (TextUtils.isEmpty(text)) {
        } else {
            int len = text.length();
            target = text;
            // 1. 起始位置超出长度时原样返回
            // 2. 范围不合法   1） 没有替换范围 2） 替换范围超出长度
            if (begin <= len - 1) {
                // Same clamping as replaceRange, but each character in the range becomes '*', so
                // the length is kept; maskRange("13812345678", 3, 7) gives "138****5678".
                if (begin > end) {
                    end = begin;
                }
                if (end > len) {
                    end = len;
                }
                char[] array = text.toCharArray();
                for (int i = begin; i < end; i++) {
                    array[i] = '*';
                }
                target = new String(array);
            }
        }
        return target;
    }

    // 取后n个字符，长度不足时原样返回
    public static String lastChars(String text, int n) {
        String target = "";
        if (TextUtils.isEmpty(text)) {
        } else {
            int len = text.length();
            target = text;
            // Text shorter than n is returned whole, and n of 0 gives "".
            if (len >= n) {
                target = text.substring(text.length() - n);
            }
        }
        return target;
    }

    // 把千分位的金额转换为Double
    public static Double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0d;
        } else {
            // Removes every comma, so "1,234.50" gives 1234.5; other non-numeric text makes
            // parseDouble throw NumberFormatException.
            amount = amount.replace(",", "");
            return Double.parseDouble(amount);
        }
    }
}
