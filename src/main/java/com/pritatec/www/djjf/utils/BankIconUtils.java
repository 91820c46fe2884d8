package com.pritatec.www.djjf.utils;

import android.content.Context;

/**
 * Bank logos are mipmaps named after the bank code, e.g. mipmap/icbc for "icbc".
 */
public class BankIconUtils {

    /**
     * @return the icon of the bank, or 0 (no image) for a code that has none
     */
    public static int getBankIconRes(Context context, String bankCode) {
        if (bankCode == null) {
            return 0;
        }
        return context.getResources().getIdentifier(bankCode, "mipmap", context.getPackageName());
    }
}
