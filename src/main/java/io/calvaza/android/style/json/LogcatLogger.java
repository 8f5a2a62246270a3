/*
 * Logger that writes every message at debug level to Logcat under a fixed tag.
 */
package io.calvaza.android.style.json;

import android.util.Log;

import io.calvaza.android.style.Logger;

public final class LogcatLogger implements Logger {
	private final String tag;

	public LogcatLogger(String tag) {
		this.tag = tag;
	}
	
	@Override
	public void log(String msg) {
		Log.d(tag, msg);
	}

}
