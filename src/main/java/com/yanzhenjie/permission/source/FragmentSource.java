/*
 * Adapts a support-library Fragment to Target; activities are started through the fragment, so
 * results reach the fragment's own onActivityResult.
 */
package com.yanzhenjie.permission.source;

import android.content.Context;
import android.content.Intent;
import com.yanzhenjie.permission.target.Target;
import android.support.v4.app.Fragment;

/**
 * <p>Fragment source.</p>
 */
public class FragmentSource implements Target {

    private Fragment fragment;

    public FragmentSource(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // Fragment.getContext() returns null while the fragment is not attached to a host.
        return fragment.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
