package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the usage and error statistics SDK, which no package registry serves. It takes
 * the calls the app makes and reports nothing anywhere.
 */
public class MobclickAgent {

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
