// Stand-in for the Xiaoneng customer-service chat SDK's entry point (cn.xiaoneng, under the short
// name m.c the app uses), a host service the registry does not serve. Nothing is sent anywhere:
// each call is checked, logged and recorded in history.
package cn.xiaoneng.m;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * c.a() gives the one chat client. Its calls return 0 on success, 1 for a missing argument and 2
 * when the SDK has not been set up yet.
 */
public class c {
    private static final Client CLIENT = new Client();

    public static Client a() {
        return CLIENT;
    }

    public static class Client {
        private static final String TAG = "xiaoneng";
        public static final int OK = 0;
        public static final int MISSING_ARGUMENT = 1;
        public static final int NOT_INITIALIZED = 2;

        /** Every call in order, e.g. "login userId=7 userName=138... level=0", for tests to read. */
        public final List<String> history = new ArrayList<>();

        private String siteId;
        private String userId;

        private int record(String call, int code) {
            history.add(call + " -> " + code);
            Log.d(TAG, call + " -> " + code);
            return code;
        }

        /**
         * Sets the SDK up for a site and app key.
         */
        public int a(Context context, String siteId, String appKey) {
            String call = "init siteId=" + siteId + " appKey=" + appKey;
            if (context == null || TextUtils.isEmpty(siteId) || TextUtils.isEmpty(appKey)) {
                return record(call, MISSING_ARGUMENT);
            }
            this.siteId = siteId;
            return record(call, OK);
        }

        /**
         * Tells the SDK who the user is.
         */
        public int a(String userId, String userName, int level) {
            String call = "login userId=" + userId + " userName=" + userName + " level=" + level;
            if (siteId == null) {
                return record(call, NOT_INITIALIZED);
            }
            if (TextUtils.isEmpty(userId)) {
                return record(call, MISSING_ARGUMENT);
            }
            this.userId = userId;
            return record(call, OK);
        }

        /**
         * Forgets the user.
         */
        public void a() {
            userId = null;
            record("logout", OK);
        }

        /**
         * Opens a chat with the service group skillId.
         */
        public int a(Context context, String skillId, String kfUid, String kfName, String extra, cn.xiaoneng.e.c params) {
            String call = "chat skillId=" + skillId + " user=" + userId + " " + params;
            if (siteId == null) {
                return record(call, NOT_INITIALIZED);
            }
            if (context == null || TextUtils.isEmpty(skillId)) {
                return record(call, MISSING_ARGUMENT);
            }
            return record(call, OK);
        }
    }
}
