// Stand-in for the AutoLayout library's activity base (com.zhy.autolayout), which the registry does
// not serve.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity base the app's activities extend: a plain AppCompatActivity (the pages set a
 * support action bar on it). Sizes are adjusted per view by {@link com.zhy.autolayout.c.b}.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
