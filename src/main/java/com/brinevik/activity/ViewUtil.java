package com.brinevik.activity;

public final class ViewUtil {
}
