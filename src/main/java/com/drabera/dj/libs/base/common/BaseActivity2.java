/*
 * Activity base that logs each lifecycle step and many window, input and memory callbacks through
 * Logger, after handing the call to the superclass, except for key events, back presses and
 * finish, which are logged first. The message starts with the instance tag built in onCreate. The
 * Android log tag comes from the caller file that Logger records, so all these lines share one log
 * tag, e.g. "YP::BaseActivity2.java" with the prefix set by AppInitializer. Touch dispatch, touch
 * events and window attribute changes pass straight through unlogged.
 */
package com.drabera.dj.libs.base.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.drabera.dj.libs.base.utils.Logger;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 打印生命周期日志的Activity基类
 */
abstract class BaseActivity2 extends AutoLayoutActivity {

    /**
     * Null until onCreate assigns it.
     */
    public String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example "MainActivity[12345]", where the hash code tells apart two live instances of
        // the same screen.
        tag = this.getClass().getSimpleName() + "[" + hashCode() + "]";
        Logger.info(tag);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Logger.info(tag);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.info(tag);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(tag);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Logger.info(tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(tag);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Logger.info(tag);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(tag);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info(tag);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level goes in as separate arguments; Logger adds no comma after "level=", so a level
        // of 20 reads "level=20" after the tag.
        Logger.info(tag, "level=", level);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Logger.info(tag);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(tag, intent);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        Logger.info(tag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(tag);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(tag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.info(tag);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.info(tag, hasFocus);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info(tag);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info(tag);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Logger.info(tag, fragment);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passed through unlogged, unlike key events, so each touch move adds no log line.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logger.info(tag, event);
        // Logged before dispatch, so the key shows up even if a view consumes it; a key press that
        // reaches onKeyDown is logged twice, once here and once there.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.info(tag, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Logger.info(tag);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        Logger.info(tag);
        super.finish();
    }
}
