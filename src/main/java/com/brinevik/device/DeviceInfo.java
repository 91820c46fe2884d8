/*
 * Collects device and app details: the carrier from the SIM subscriber ID, the IMEI, model,
 * manufacturer, screen size, app version name, a local IPv4 address and the OS release. The
 * instance methods read the Context and TelephonyManager captured in the constructor, while the
 * static ones need no instance.
 */
package com.brinevik.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

final public class DeviceInfo {
	private static int state = -1;

	private Context context;
	private String subscriberId;
	private TelephonyManager telephonyManager;

	public DeviceInfo(Context context) {
		this.context = context;
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取运营商
	 * 
	 * @return
	 */
	final public String getOperatorName() {
		// Re-read on each call and kept in the subscriberId field, which only this method uses.
		subscriberId = this.telephonyManager.getSubscriberId();
		String str = null;
		// A null or empty ID returns null, and so does any ID whose prefix matches none of the
		// branches below. A known prefix selects a fixed carrier name.
		if (TextUtils.isEmpty(subscriberId)) {
			str = null;
		} else if (subscriberId.startsWith("46000")
				|| subscriberId.startsWith("46002")) {
			str = "中国移动";
		} else if (subscriberId.startsWith("46001")) {
			str = "中国联通";
		} else if (subscriberId.startsWith("46003")) {
			str = "中国电信";
		}

		return str;
	}

	/**
	 * 
	 * 获取手机的IMEI
	 * 
	 * @return
	 */
	final public String getImei() {
		return this.telephonyManager.getDeviceId();
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	final public static String getModel() {
		String model = android.os.Build.MODEL;
		return model;
	}

	/**
	 * 获取手机厂商
	 * 
	 * @return
	 */
	final public static String getManufacturer() {
		String manufacturer = android.os.Build.MANUFACTURER;
		return manufacturer;
	}

	/**
	 * 获取手机分辨率
	 * 
	 * @return
	 */
	final public String getScreenResolution() {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Width comes first, joined by an asterisk, so a width of 720 and a height of 1280 give
		// "720*1280".
		String str = width + "*" + height;
		return str;
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	final public String getAppVersion() {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		String version = null;
		try {
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, version stays null and null is returned.
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取IP
	 */
	final public static String getLocalIp(){
		try {
			NetworkInterface networkInterface;
			// Returns the first non-loopback IPv4 address in interface enumeration order, skipping
			// IPv6 addresses.
			for (Enumeration<NetworkInterface> enNetI = NetworkInterface
					.getNetworkInterfaces(); enNetI.hasMoreElements();) {
				networkInterface = enNetI.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = networkInterface
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		// Reached when no address matches or anything throws, including a null interface list, so
		// callers get an empty string rather than null.
		return "";
	}
	
	/*
	 * 获取版本
	 */
	public final static String getOsVersion(){
		String version=android.os.Build.VERSION.RELEASE;
		return version;
		
	}
	
}
