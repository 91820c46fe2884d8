/*
 * Formats money, counts, percentages and dates as display strings, styles a count-plus-unit text,
 * makes dash-free UUIDs, limits an EditText to two decimal places, turns a Bitmap into PNG bytes
 * and parses ints without throwing. Every method is static and stateless. Each call makes its own
 * DecimalFormat or SimpleDateFormat, so no formatter is shared between threads. Number and date
 * output follows the default locale and time zone.
 */
package com.pritatec.www.djjf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.widget.EditText;

import com.pritatec.www.djjf.R;
import org.apache.commons.lang3.math.NumberUtils;

import java.io.ByteArrayOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CommonUtils {

    /** 金額格式化 **/
    public static String formatMoneyTrimmed(double money) {
        // Groups the integer part and keeps two fixed decimals, then drops ".00" from a whole
        // amount: 1234.0 gives "1,234", while 1234.5 keeps "1,234.50".
        String formatted = new DecimalFormat("#,##0.00").format(money);
        if(formatted.endsWith(".00")) {
            formatted = formatted.replace(".00", "");
        }
        return formatted;
    }

    /** 金額格式化 **/
    public static String formatMoney(double money) {
        return new DecimalFormat("#,##0.00").format(money);
    }

    /** 不帶小數位金額格式化 **/
    public static String formatInteger(double money) {
        // DecimalFormat rounds half-even by default, so 1234.5 gives "1,234" and 1235.5 gives
        // "1,236".
        return new DecimalFormat("#,##0").format(money);
    }

    /** 保留4位小數 **/
    public static String formatFourDecimals(double money) {
        // Rounds to four places, so 1.23456 gives "1.2346".
        return String.format("%.4f", money);
    }

    /**
     * 格式化金额
     * @param val  金额
     * @return  格式化后的金额
     */
    public static String formatAmountString(String val) {
        return formatMoneyTrimmed(NumberUtils.toDouble(val));
    }

    /** 日期格式化 **/
    public static String formatDate(long timestamp) {
        Date date = new Date(timestamp);

        return new SimpleDateFormat("yyyy.MM.dd")
                .format(date);
    }

    /** 日期時間格式化 **/
    public static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);

        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(date);
    }

    /** 数量单位格式化 **/
    public static String formatCount(int count) {
        return new DecimalFormat("#,###").format(count);
    }

    /** 百分比格式化 **/
    public static String formatPercent(double count) {
        // Takes a ratio, not a percent: 0.1234 becomes "12.3". No "%" sign is added.
        return String.format("%.1f", count * 100);
    }

    /** 数量单位格式化 **/
    public static SpannableString styleCountWithUnit(Context context, String countAndUnit) {
        // The last character is the unit and everything before it is the count. For "12%", "12"
        // gets CountStyle and "%" gets UnitsStyle. The text needs at least two characters so that
        // both spans are non-empty.
        SpannableString styledText = new SpannableString(countAndUnit);
        styledText.setSpan(new TextAppearanceSpan(context,
                R.style.CountStyle), 0, countAndUnit.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context,
                R.style.UnitsStyle), countAndUnit.length()-1, countAndUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /** 生成UUID **/
    public static String generateUuid() {
         // The 36-character random UUID loses its four hyphens, which leaves 32 hex characters.
         String uuidStr = UUID.randomUUID().toString().trim();
         return uuidStr.replaceAll("-", "");
    }

    /**
     * Attaches a watcher that keeps at most two digits after the decimal point, turns a lone "."
     * into "0." and stops a leading zero from being followed by another digit. Each correction
     * calls setText, which fires onTextChanged again with the corrected text, and then moves the
     * cursor to the end.
     */
    public static void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().contains(".")){
                    // Counts the characters after the dot: "3.145" has three, so it is cut to
                    // "3.14".
                    if (s.length()-1-s.toString().indexOf(".")>2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".")+3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed text, so this matches only input that is
                // exactly ".".
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0"+s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if(s.toString().startsWith("0")
                        &&s.toString().trim().length()>1){
                    // "05" is reduced to "0", while "0.5" passes because its second character is
                    // the dot.
                    if(!s.toString().substring(1, 2).equals(".")){
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     *  位图转化成png格式字节数组数据,destroyWhenComplete设置转化完毕是否释放bitmap资源
     *  例: 用于拍照 截图后上传
     * @param bitmap
     * @param destroyWhenComplete
     * @return
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean destroyWhenComplete){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling here does not affect the result, because the bytes are already in baos. The
        // caller must not use the bitmap afterwards.
        if(destroyWhenComplete){
            bitmap.recycle();
        }

        byte [] purebytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return purebytes;
    }

    /**
     *  向下取整金额格式化
     * @param amount
     * @return
     */
    public static String formatFloor(double amount){
        DecimalFormat df = new DecimalFormat("#0.00");
        // FLOOR rounds toward negative infinity and adds no grouping: 3.999 gives "3.99", 1234.5
        // gives "1234.50" and -1.001 gives "-1.01".
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(amount);
    }

    /** 将字符串安全转为数字，空也可以 **/
    public static int parseIntSafe(String numStr) {
        // Null, empty, non-numeric or out-of-int-range text all leave the result at 0. So "42"
        // gives 42 and "12a" gives 0.
        int num = 0;
        if(!TextUtils.isEmpty(numStr)) {
            try {
                num = Integer.parseInt(numStr);
            }catch (Exception ex) {

            }
        }
        return num;
    }
}
