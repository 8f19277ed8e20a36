package com.iflytek.uniform.utils;

import android.util.Log;

public class UnicLog {
	/**
	 * Every method does nothing until DEBUG is true. It is public and mutable, so any caller can
	 * switch logging at runtime.
	 */
	public static boolean DEBUG = false;
	private static final String TAG = "iflytek_unic_watcher";

	/**
	 * While true, each message is written twice: once under the caller's tag, and again under TAG
	 * with a "tag@ " prefix, so all output can be filtered by one tag.
	 */
	private static boolean s_global_logger = true;

	public static void mine() {
		if (DEBUG) {

			StackTraceElement[] ste = Thread.currentThread().getStackTrace();

			// On Android, frames 0 to 2 are the stack-walk calls and mine itself, so index 3 is
			// the method that called mine. Wrapping mine in another helper shifts this by one
			// frame.
			String method = ste[3].getMethodName();

			String file = ste[3].getClassName();
			String line = ":" + ste[3].getLineNumber();

			Log.i(TAG, "~" + method + " ### (" + file + line + ")");

			ste = null;

		}
	}

	public static void log(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (!DEBUG)
			return;
		Log.i(tag, msg);

		if (s_global_logger) {
			Log.i(TAG, tag + "@ " + msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (!DEBUG)
			return;
		Log.i(tag, msg, tr);
		if (s_global_logger) {
			Log.i(TAG, tag + "@ " + msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if (!DEBUG)
			return;
		Log.d(tag, msg);
		if (s_global_logger) {
			Log.d(TAG, tag + "@ " + msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (!DEBUG)
			return;
		Log.d(tag, msg, tr);
		if (s_global_logger) {
			Log.d(TAG, tag + "@ " + msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (!DEBUG)
			return;
		Log.e(tag, msg);
		if (s_global_logger) {
			Log.e(TAG, tag + "@ " + msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (!DEBUG)
			return;
		Log.e(tag, msg, tr);
		if (s_global_logger) {
			Log.e(TAG, tag + "@ " + msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (!DEBUG)
			return;
		Log.w(tag, msg);
		if (s_global_logger) {
			Log.w(TAG, tag + "@ " + msg);
		}
	}

	/**
	 * This overload has no message, so the copy under TAG holds only the throwable, without the
	 * caller's tag.
	 */
	public static void w(String tag, Throwable tr) {
		if (!DEBUG)
			return;
		Log.w(tag, tr);
		if (s_global_logger) {
			Log.w(TAG, tr);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (!DEBUG)
			return;
		Log.w(tag, msg, tr);
		if (s_global_logger) {
			Log.w(TAG, tag + "@ " + msg, tr);
		}
	}

	public static void v(String tag, String msg) {
		if (!DEBUG)
			return;
		Log.v(tag, msg);
		if (s_global_logger) {
			Log.v(TAG, tag + "@ " + msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (!DEBUG)
			return;
		Log.v(tag, msg, tr);
		if (s_global_logger) {
			Log.v(TAG, tag + "@ " + msg, tr);
		}
	}
	public static void wtf(String tag, String msg) {
		if (!DEBUG)
			return;
		Log.wtf(tag, msg);
		if (s_global_logger) {
			Log.wtf(TAG, tag + "@ " + msg);
		}
	}

	public static void wtf(String tag, Throwable tr) {
		if (!DEBUG)
			return;
		Log.wtf(tag, tr);
		if (s_global_logger) {
			Log.wtf(TAG, tr);
		}
	}

	public static void wtf(String tag, String msg, Throwable tr) {
		if (!DEBUG)
			return;
		Log.wtf(tag, msg, tr);
		if (s_global_logger) {
			Log.wtf(TAG, tag + "@ " + msg, tr);
		}
	}
	
}
