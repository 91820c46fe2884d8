/*
 * Issues HTTP GET requests through OkHttpUtils and supplies a string callback base class that
 * hands each response body to a subclass parser, along with one shared Gson. A GET first checks
 * network availability; when there is none it shows a toast instead of sending, so the callback is
 * not invoked. Transport errors and exceptions thrown while parsing are both routed to
 * AppInfo.handleException and logged.
 */
package cn.com.pritatec.libs.downloader;

import android.content.Context;
import android.widget.Toast;

import cn.com.pritatec.libs.downloader.util.AppInfo;
import cn.com.pritatec.libs.downloader.util.LogUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class HttpHelper {

    private static Gson gson;

    /**
     * Lazily builds the Gson with double-checked locking on Gson.class, so calls after the field
     * is set skip the lock.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

    /**
     * @param context
     * @param url     请注意该url是接完整的地址包括http://
     * @param params  参数
     */
    public static void get(Context context, String url, Map<String, String> params, Callback<?> callback) {
        // A network type of -1 is treated as no connection.
        if (-1 == AppInfo.getNetworkType(context)) {
            Toast.makeText(context, context.getString(R.string.network_inavaible), Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.info("OkHttpHelper", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            LogUtil.info("OkHttpHelper", ">> GET请求URL-->" + url);
            LogUtil.info("OkHttpHelper", "param>>>>>" + params.toString());
            OkHttpUtils.get()
                    .addHeader("User-Agent", "Android")
                    .url(url).params(params)
                    .build().execute(callback);
        }
    }


    public static abstract class JsonCallback extends StringCallback {

        public Context context;

        public JsonCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            AppInfo.handleException(context, e);
            LogUtil.error("OkHttpHelper", "<< 响应失败-->", e);
            LogUtil.info("OkHttpHelper", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.info("OkHttpHelper", "<< 响应成功--> 响应消息体内容=" + response);
            // Wrapping the parser means an exception from a subclass is reported like a transport
            // error instead of escaping the callback. The closing log marker is written either
            // way.
            try {
                parseResponse(response, HttpHelper.getGson());
            } catch (Exception e) {
                AppInfo.handleException(context, e);
                LogUtil.error("OkHttpHelper", "<< 数据处理失败-->", e);
            } finally {
                LogUtil.info("OkHttpHelper", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
            }
        }

        /**
         * 响应数据解析处理
         *
         * @param response
         * @param mGson
         */
        public abstract void parseResponse(String response, Gson mGson);

    }

}
