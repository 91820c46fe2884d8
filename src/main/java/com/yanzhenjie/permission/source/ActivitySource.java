/*
 * Adapts an Activity to Target, so code can get a Context and start activities, with or without a
 * result, through the same calls as for a Fragment or plain Context source.
 */
package com.yanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.yanzhenjie.permission.target.Target;

/**
 * <p>Activity source.</p>
 */
public class ActivitySource implements Target {

    private Activity activity;

    public ActivitySource(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Results return to this activity's onActivityResult.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
