/*
 * Runs before an activity is started: it looks up the intent's target class in a static table of
 * required runtime permissions and collects the ones not yet granted. If any are missing, it asks
 * for them and returns true to stop the navigation. The answers reach the calling activity's
 * onRequestPermissionsResult with REQUEST_CODE.
 */
package com.pritatec.www.djjf.common.intercept.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pritatec.www.djjf.common.intercept.Interceptor;
import com.pritatec.www.djjf.ui.user.QRScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限拦截器，目标页面所需的运行时权限未授予时，先申请权限并中断跳转。
 * <p> 授权后再次操作即可进入目标页面。
 */
public class PermissionInterceptor extends Interceptor {

    /**
     * Request code of the permission dialog this interceptor opens.
     */
    public static final int REQUEST_CODE = 0x7F01;

    /*
     * 需要权限的页面及其权限
     */
    private static Map<String, String[]> requiredPermissions = buildPermissionMap();

    private static Map<String, String[]> buildPermissionMap() {
        Map<String, String[]> ret = new HashMap<>();

        ret.put(classNameOf(QRScanActivity.class), new String[]{Manifest.permission.CAMERA});

        return ret;
    }

    @Override
    public boolean handle(Activity activity, Intent intent) {
        // A null target name matches no key, so intents without a component pass.
        String[] permissions = requiredPermissions.get(getTargetClassName(intent));
        // A target that is not in the table needs no permission, so returning false lets the
        // navigation go on.
        if (permissions == null) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions still missing are requested, so a partly granted set asks for just
            // the rest; with CAMERA already granted, the scan page opens directly.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
        return true;
    }

}
