package com.pritatec.www.djjf.web;

import android.app.Activity;

/**
 * External url handler.
 * Opens a route url through {@link UrlRouter} and finishes the activity.
 */
public class ExternalUrlHandler extends UrlHandler
{
    @Override
    public boolean handle(Activity activity, String url)
    {
        if (UrlRouter.isRouteUrl(url))
        {
            UrlRouter.openRoute(activity, url);
            // The hosting activity is finished once the route is opened, so the web page closes.
            activity.finish();
            return true;
        }

        if (next != null)
        {
            return next.handle(activity, url);
        }

        return false;
    }
}
