/*
 * Shows a short toast unless the public static showToast flag is false, which mutes every toast
 * shown through this class.
 */
package com.pritatec.www.djjf.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static boolean showToast = true;

    public static void show3(Context context, CharSequence text) {
        if (showToast) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
