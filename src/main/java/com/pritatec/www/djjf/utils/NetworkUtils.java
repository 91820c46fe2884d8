/*
 * Reports whether the active network, as returned by ConnectivityManager, is a mobile or a Wi-Fi
 * one.
 */
package com.pritatec.www.djjf.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * 网络状态判定
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false when the connectivity service is unavailable.
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    }
                }
            }
            // Only the active network decides the result: true for mobile or Wi-Fi, false for any
            // other type or when there is no active network.
            NetworkInfo info2 = cm.getActiveNetworkInfo();
            if (info2 != null) {
                if (info2 != null && info2.getType() == ConnectivityManager.TYPE_MOBILE) {
                    result = true;
                } else if (info2 != null && info2.getType() == ConnectivityManager.TYPE_WIFI) {
                    result = true;
                }
            }
        }
        return result;
    }
}
