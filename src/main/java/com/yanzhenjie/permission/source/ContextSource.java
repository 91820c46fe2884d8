/*
 * Adapts any Context to Target, falling back to a plain start when a result cannot be delivered.
 */
package com.yanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.yanzhenjie.permission.target.Target;

/**
 * <p>Context source.</p>
 */
public class ContextSource implements Target {
    private Context context;

    public ContextSource(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Only an Activity can receive a result, so for any other Context requestCode is dropped and
     * no result ever comes back.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, requestCode);
        else
            context.startActivity(intent);
    }
}
