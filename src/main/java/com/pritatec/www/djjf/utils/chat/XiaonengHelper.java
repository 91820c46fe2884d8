/*
 * Static wrapper around c.a() calls for a customer-service chat. Each call treats an int result of
 * 0 as success; other codes are logged or shown as a toast. init passes a context, key and user
 * name. login and openServiceLink pass a user id and phone. openServiceLink opens the chat through
 * startChat only when its own call returns 0.
 */
package com.pritatec.www.djjf.utils.chat;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.xiaoneng.m.c;

import com.pritatec.www.djjf.bean.My;
import com.drabera.dj.libs.base.utils.AndroidUtils;

public class XiaonengHelper {
    public static void init(final Context context, String KEY, final String USERNAME) {
        int code = c.a().a(context, KEY, USERNAME);
        Log.d("xiaoneng", code == 0 ? "初始化小能客服成功" : "初始化失败 code=" + code);
    }

    public static boolean login(My my) {
        // Sends the account's user id as a string, plus getPhoneX and a trailing 0, and returns
        // true only when the code is 0.
        return c.a().a(String.valueOf(my.getAccount().getUserId()), my.getPhoneX(), 0) == 0;
    }

    public static boolean openServiceLink(Context mContext, String skillId, String title, String userId, String phone) {
        //设置用户基本信息
        int id = c.a().a(userId, phone, 0);
        if (id == 0) {
            // the result of opening the chat window does not change the return value
            XiaonengHelper.startChat(mContext, title, "https://www.samplefin.example/", skillId);
            return true;
        } else {
            // A non-zero code skips startChat, shows a timeout toast and returns false.
            AndroidUtils.showToast("链接客服超时");
            return false;
        }
    }

    public static void logout() {
        c.a().a();
    }

    public static boolean startChat(Context context, String landing, String landingUrl, String skillId) {
        cn.xiaoneng.e.c param_Xn1 = new cn.xiaoneng.e.c();
        param_Xn1.d = landing;
        param_Xn1.e = landingUrl;
        param_Xn1.c = null;
        param_Xn1.b = "samplefin";
        param_Xn1.a.b = 0;
        param_Xn1.a.a = 0;
        // The parameter object is built fresh for each call. A non-zero result logs the code,
        // shows a long toast and makes the method return false.
        int start = c.a().a(context, skillId, null, null, null, param_Xn1);
        boolean flag = false;
        Log.d("xiaonengStartChat", start == 0 ? "打开窗口成功" : "打开窗口失败 startChat=" + start);
        if (start == 0) {
            flag = true;
        } else {
            Log.d("msg", "code" + start);
            Toast.makeText(context, "链接客服超时！", Toast.LENGTH_LONG).show();
        }
        return flag;
    }
}
