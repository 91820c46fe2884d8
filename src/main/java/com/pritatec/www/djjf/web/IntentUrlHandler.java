/*
 * Tries to open a url as an app intent and passes it along the handler chain when it is not one.
 */
package com.pritatec.www.djjf.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent url handler.
 */
public class IntentUrlHandler extends UrlHandler
{
    private static String[] APP_SCHEMES = new String[]{"weixin", "alipays", "mailto", "tel"};
    private static String[] EXCLUDED_SCHEMES = new String[]{"dianping", "tbopen"};

    @Override
    public boolean handle(Activity activity, String url)
    {
        if (openSchemeIntent(activity, url))
        {
            return true;
        }

        if (next != null)
        {
            return next.handle(activity, url);
        }

        return false;
    }

    private boolean openSchemeIntent(Context context, String url)
    {
        boolean handled = true;
        try
        {
            Uri uri = Uri.parse(url);
            // Excluded schemes are consumed without being opened
            boolean excluded = org.apache.commons.lang3.ArrayUtils.contains(EXCLUDED_SCHEMES, uri.getScheme());
            // Example: "tel:123" has scheme tel, which is in APP_SCHEMES, so an ACTION_VIEW intent
            // starts and true is returned; an https url matches neither array, so handled becomes
            // false and handle gives the url to next. A url without a scheme yields null, which
            // ArrayUtils.contains finds in neither array.
            if (!excluded)
            {
                if (org.apache.commons.lang3.ArrayUtils.contains(APP_SCHEMES, uri.getScheme()))
                {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                else
                {
                    handled = false;
                }
            }
        }
        catch (Exception ignored)
        {
            // A failure still counts as handled
        }

        return handled;
    }
}
