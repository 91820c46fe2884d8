package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.drabera.dj.libs.base.utils.AppInfoUtils;
import com.drabera.dj.libs.base.utils.DeviceUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Work that waits for the phone permission. Once it is granted the device id can be read, so the
 * install is reported to the server, once per install.
 */
public class PermissionHelper {

    private static final String KEY_INSTALL_REPORTED = "InstallInfoReported";

    public static void onPhonePermissionGranted(Context context) {
        if (PrefsStore.getValueOrDefault(KEY_INSTALL_REPORTED, false)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("deviceId", readDeviceId());
        params.put("model", DeviceUtils.getModel());
        params.put("osVersion", DeviceUtils.getOsVersion());
        params.put("appVersion", AppInfoUtils.getVersionName());
        OkGo.post(ApiUrls.saveAppInstallInfoUrl).params(params).tag(context).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // A failed report is sent again the next time the permission is granted.
                PrefsStore.saveValue(KEY_INSTALL_REPORTED, true);
            }
        });
    }

    /**
     * Newer Android versions refuse the IMEI to ordinary apps; the Android id stands in then.
     */
    private static String readDeviceId() {
        String id = null;
        try {
            id = DeviceUtils.getImei();
        } catch (SecurityException e) {
            // falls through to the Android id
        }
        return id != null ? id : DeviceUtils.getAndroidId();
    }
}
