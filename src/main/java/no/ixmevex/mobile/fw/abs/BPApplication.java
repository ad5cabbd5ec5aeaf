/*
 * Abstract application base that opens the app database when the process starts and offers static
 * log helpers. onCreate builds a DbAdapter from the base context, checks that its dbHelper exists,
 * then stores a writable database in the adapter's db field, so the database is open before any
 * other code reads dbAdapter. The log helpers share the static logger field with every caller.
 */
package no.ixmevex.mobile.fw.abs;

import android.app.Application;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import no.ixmevex.mobile.IxmevexCommon;
import no.ixmevex.mobile.util.DbAdapter;
import no.ixmevex.mobile.util.Logger;

public abstract class BPApplication extends Application {

	/**
	 * Null until onCreate runs, so code that runs earlier cannot use it.
	 */
	public DbAdapter dbAdapter;
	public static Logger logger;

	public BPApplication() {
		// EMPTY
	}

	/**
	 * Each log helper writes only when IxmevexCommon.LOG is set, using the static logger if
	 * assigned, otherwise android.util.Log.
	 */
	public static void logDebug(final String TAG, final String msg) {
		if (IxmevexCommon.LOG) {
			if (logger != null) {
				logger.d(TAG, msg);
			} else {
				Log.d(TAG, msg);
			}
		}
	}

	public static void logError(final String TAG, final String msg) {
		if (IxmevexCommon.LOG) {
			if(logger != null) {
				logger.e(TAG, msg);
			} else {
				Log.e(TAG, msg);
			}
		}
	}

	public static void logVerbose(final String TAG, final String msg) {
		if(IxmevexCommon.LOG) {
			if (logger != null) {
				logger.v(TAG, msg);
			} else {
				Log.v(TAG, msg);
			}
		}
	}

	public static void logWarning(final String TAG, final String msg) {
		if (IxmevexCommon.LOG) {
			if (logger != null) {
				logger.w(TAG, msg);
			} else {
				Log.w(TAG, msg);
			}
		}
	}

	@Override
	public void onCreate() { // When app initialises
		super.onCreate();

		dbAdapter = new DbAdapter(getBaseContext());
		// Open the database for writing
		logDebug("DbAdapter", "In open()");
		final SQLiteOpenHelper dbHelper = dbAdapter.dbHelper;
		if (dbHelper == null) {
			// Thrown from onCreate, so a missing helper stops application start-up instead of
			// leaving db null.
			throw new SQLException("DbAdapter not initialised, call constructor first");
		}
		// SQLiteOpenHelper may create or upgrade the database on this first call, so start-up can
		// include schema work.
		dbAdapter.db = dbHelper.getWritableDatabase();
	}
}
