/*
 * Stores app and per-user settings in one SharedPrefs file, with both keys and values transformed.
 * A write hashes the key with ApiRequests.md5 and stores the value as a string: text as it is,
 * other objects as JSON, then passed through ApiRequests.aesEncrypt. A read in readValue reverses
 * this, decrypting the value and, unless a String is wanted, parsing JSON into the requested type.
 * Per-user entries append the session id to a fixed prefix. clearUserSettings finds that id
 * through the stored UserIdentity, so it must run before clearUserIdentity.
 */
package com.pritatec.www.djjf.utils;

import android.text.TextUtils;

import com.pritatec.www.djjf.common.UserIdentity;
import com.pritatec.www.djjf.http.ApiRequests;
import com.pritatec.www.djjf.http.CookieStore;
import com.drabera.dj.libs.base.utils.PrefsFactory;
import com.drabera.dj.libs.base.utils.SharedPrefs;

import java.lang.reflect.Type;

public class PrefsStore {

    private static final SharedPrefs appConfig
            = PrefsFactory.getPrefs("app_config_djjf");

    public static final String KEY_APP_STARTINFO = "appStartInfo";

    public static void setAppStartInfo(String info) {
        saveValue(KEY_APP_STARTINFO, info);
    }

    public static String getAppStartInfo() {
        return getValueOrDefault(KEY_APP_STARTINFO, "");
    }

    public static final String KEY_VERSION_INFO = "VersionInfo";

    public static void setVersionInfo(String versionName, int versionCode) {
        // Stores the name and code joined by "-", so "1.2.0" and 12 give "1.2.0-12".
        saveValue(KEY_VERSION_INFO, versionName+"-"+versionCode);
    }

    public static String getVersionInfo() {
        return getValueOrDefault(KEY_VERSION_INFO, "");
    }

    public static final String KEY_NEEDSTARTGUIDE = "NeedStartGuide";

    public static void setNeedStartGuide(boolean needStartGuide) {
        saveValue(KEY_NEEDSTARTGUIDE, needStartGuide);
    }

    public static boolean isNeedStartGuide(){
        // The default is true, so the guide counts as needed until it is set to false.
        return getValueOrDefault(KEY_NEEDSTARTGUIDE, true);
    }

    public static void setFirstSetting(String sessionId,
                                      boolean firstSetting) {
        // Keyed per session as "first_setting_" + sessionId, so each session keeps its own flag.
        saveValue("first_setting_" + sessionId, firstSetting);
    }

    public static boolean isFirstSetting(String sessionId) {
        return getValueOrDefault("first_setting_" + sessionId, false);
    }

    /** 設置密碼鎖 **/
    public static void setGesturesLock(String sessionId, int[] lock) {
        // Joins the pattern with commas: {1, 4, 7} gives "1,4,7". A null or empty array stores "".
        StringBuilder answerCode = new StringBuilder("");
        if (lock != null) {
            for (int i = 0; i < lock.length; i++) {
                if (i == lock.length - 1) {
                    answerCode.append(lock[i]);
                } else {
                    answerCode.append(lock[i]).append(",");
                }
            }
        }
        saveValue("gestures_lock_" + sessionId, answerCode.toString());
    }

    /** 取值-密碼鎖 **/
    public static int[] getGesturesLock(String sessionId) {
        String number = getValueOrDefault("gestures_lock_" + sessionId, "");
        // If nothing is stored, the result is a zero-length array. Empty parts stay 0, so "1,,7"
        // gives {1, 0, 7}, and parseInt throws on any non-numeric part.
        int[] wrongAnswer = new int[]{};
        if (!TextUtils.isEmpty(number)) {
            String[] idArray = number.split(",");
            wrongAnswer = new int[idArray.length];
            for (int i = 0; i < idArray.length; i++) {
                if (!TextUtils.isEmpty(idArray[i])) {
                    wrongAnswer[i] = Integer.parseInt(idArray[i]);
                }
            }
        }
        return wrongAnswer;
    }

    /** 設置密碼鎖開關 **/
    public static void setSwitchGesturesLock(String sessionId, boolean isSwitch) {
        saveValue("switch_gestures_lock_" + sessionId, isSwitch);
    }

    /** 取值-密碼鎖開關 **/
    public static boolean isSwitchGesturesLock(String sessionId) {
        return getValueOrDefault("switch_gestures_lock_" + sessionId, false);
    }

    /**
     * Removes the three per-session entries. It does nothing when no identity or session id is
     * stored.
     */
    public static void clearUserSettings() {
        UserIdentity userInfo = getUserIdentity();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getSessionId())) {
            String sessionId = userInfo.getSessionId();
            removeValue("switch_gestures_lock_" + sessionId);
            removeValue("gestures_lock_" + sessionId);
            removeValue("first_setting_" + sessionId);
        }
    }


    public static final String KEY_USER_INFO = "USER_IDENTITY";

    public static void setUserIdentity(UserIdentity userInfo) {
        saveValue(KEY_USER_INFO, userInfo);
        // Keeps the saved cookie in step with the stored session id. userInfo must not be null.
        CookieStore.saveCookie(userInfo.getSessionId());
    }

    public static UserIdentity getUserIdentity() {
        return getValue(KEY_USER_INFO, UserIdentity.class);
    }

    public static void clearUserIdentity() {
        removeValue(KEY_USER_INFO);
        // Saves an empty cookie to mirror the session being removed.
        CookieStore.saveCookie("");
    }

    public static final String KEY_TIME = "time";

    /** 保存時間 **/
    public static void setTime(long time) {
        saveValue(KEY_TIME, String.valueOf(time));
    }

    /** 讀取時間 **/
    public static long getTime() {
        String time = getValueOrDefault(KEY_TIME, "");
        // -1 means no time is stored. A stored value that is not numeric makes parseLong throw
        // NumberFormatException.
        long lTime = -1;
        if (!TextUtils.isEmpty(time)) {
            lTime = Long.parseLong(time);
        }

        return lTime;
    }

    public static void saveValue(String key, Object val) {
        putValue(key, val);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValueOrDefault(String key, T valueOrDefault) {
        // The default's runtime class decides how the value is parsed, for example Boolean.class
        // for true. A null default reads the raw decrypted string. If the read gives null, the
        // default is returned.
        if (valueOrDefault == null) {
            return (T) readValue(key, null);
        } else {
            T value = (T) readValue(key, valueOrDefault.getClass());
            return value != null ? value : valueOrDefault;
        }
    }

    public static <T> T getValue(String key, Type type) {
        return readValue(key, type);
    }

    public static void removeValue(String key) {
        String encryptedKey = encryptKey(key);
        // The key is hashed the same way as in putValue, so callers pass the plain key.
        appConfig.remove2(encryptedKey);
    }

    public static String encryptKey(String key){
        return ApiRequests.md5(key);
    }

    public static <T> String serializeValue(T val) {
        if (val instanceof String) {
            String valString = (String) val;
            // An empty string is stored as "" without encryption. Every other string is encrypted.
            return TextUtils.isEmpty(valString)
                    ? ""
                    : ApiRequests.aesEncrypt(valString);
        } else {
            // Non-string values, including Boolean flags, are turned into JSON before encryption.
            String valString = JsonUtils.toJson2(val);
            return ApiRequests.aesEncrypt(valString);
        }
    }

    private static <T> void putValue(String key, T val) {
        String encryptedKey = encryptKey(key);
        String valString = serializeValue(val);

        appConfig.put(encryptedKey, (Object) valString);
    }

    private static <T> T readValue(String key, Type type) {
        String encryptedKey = encryptKey(key);
        // A missing key reads as "", and that "" is still passed to aesDecrypt.
        String valEncrypted = (String) appConfig.get(encryptedKey, (Object) "");
        String valDecrypted = ApiRequests.aesDecrypt(valEncrypted);
        // A null type or String type returns the decrypted text without JSON parsing.
        if(type == null || type == String.class) {
            return (T) valDecrypted;
        } else {
            return JsonUtils.fromJson(valDecrypted, type);
        }
    }
}
