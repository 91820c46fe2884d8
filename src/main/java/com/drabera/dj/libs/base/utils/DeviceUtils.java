/*
 * Static accessors for device and network details: build fields, telephony identifiers, Wi-Fi
 * connection data, and the first non-loopback IPv4 address found on any interface. Telephony and
 * Wi-Fi values are read from system services fetched through AppContext on each call.
 * getSimCardType classifies the carrier by the leading digits of the IMSI.
 */
package com.drabera.dj.libs.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取设备信息相关工具类
 */
public final class DeviceUtils {

    /**
     * Carrier categories; displayName is the user-facing label, and NoSim is chosen when no IMSI
     * can be read.
     */
    public enum SimCardType {
        ChinaUnicom("中国联通"),    //联通:46001
        ChinaMobile("中国移动"),    //移动:46000,46002
        ChinaTelecom("中国电信"),   //电信:46003
        Others("其他服务商"), NoSim("未安装SIM");

        public final String displayName;

        SimCardType(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * @return 系统的型号
     */

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * @return 系统的版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 系统的厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取SIM卡的国际移动签约方识别码 (IMSI)
     *
     * @return subscriberId
     */
    public static String getImsi() {
        TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        // A null result here is what getSimCardType treats as no SIM.
        return tm.getSubscriberId();
    }

    /**
     * @return 设备id，国际移动装备识别码 (IMEI)
     */
    public static String getDeviceId2() {
        return getImei();
    }

    /**
     * 获取设备id，需要权限：<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
     *
     * @return 设备id，国际移动装备识别码 (IMEI)
     */
    public static String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        return imei;
    }

    /**
     * 获取手机ANDROID_ID
     *
     * @return android_id
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(
                AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备电话号码。需要权限：<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
     *
     * @return 本机电话号码
     */
    public static String getPhoneNumber() {

        TelephonyManager tm = (TelephonyManager) AppContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    /**
     * 获取SIM卡运营商类型
     * 说明：
     * 需要权限：<uses-permission android:name="android.permission.READ_PHONE_STATE"/>
     * 联通:46001
     * 移动:46000,46002
     * 电信:46003
     *
     * @return enum类型的sim卡类型
     */
    public static SimCardType getSimCardType() {
        String iMsi = getImsi();
        if (iMsi != null) {
            // Only exact five-digit prefixes are checked: "460020..." gives ChinaMobile, while
            // "460110..." matches none and gives Others, as does an empty string.
            if (iMsi.startsWith("46000") || iMsi.startsWith("46002")) {
                return SimCardType.ChinaMobile;

            } else if (iMsi.startsWith("46001")) {
                return SimCardType.ChinaUnicom;

            } else if (iMsi.startsWith("46003")) {
                return SimCardType.ChinaTelecom;
            } else {
                return SimCardType.Others;
            }
        }
        // Reached only when getImsi returned null.
        return SimCardType.NoSim;
    }


    /**
     * 获取设备Mac地址（当前Wifi连接所获取的Mac地址）
     *
     * @return Mac地址
     */
    public static String getMacAddress2() {
        WifiManager wifi = (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }


    /**
     * 获取ip地址（当前Wifi连接的Ip地址）
     *
     * @return Ip地址
     */
    public static String getIpAddress2() {
        WifiManager wifi = (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        int ipAddress = info.getIpAddress();
        return intToIp(ipAddress);
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Wi-Fi的SSID
     *
     * @return Wi-Fi的SSID
     */
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getSSID();
    }

    /**
     * 获取本地IP(Ipv4)，未找到时返回null
     */
    public static String getLocalIpv4() {
        try {
            // Interfaces and their addresses are walked in enumeration order, and the first IPv4
            // address that is not loopback wins, so IPv6 addresses are skipped; a SocketException
            // or no match ends in null.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }
}
