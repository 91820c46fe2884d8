/*
 * Startup hooks: init does nothing, and getBootImages fetches the start-up images, leaving the
 * cache mode as ApiRequests builds it.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.main.MainStartPic;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiRequests;

public class AppInitializer {

    public static void init(Context context) {
    }

    public static void getBootImages(Context context, ApiCallback<MainStartPic> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.bootImagesUrl, null)
                .tag(context).execute(callback);
    }
}
