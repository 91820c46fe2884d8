package com.brinevik.app;

/**
 * State shared by the bank H5 screens. leftButtonFunc is the script the page named for the title
 * bar's left button (TitleBarUpdater writes it, LeftButtonListener reads it).
 */
public class AppState {

	public static String leftButtonFunc;
}
