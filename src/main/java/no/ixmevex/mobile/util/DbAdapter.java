/*
 * Keeps account records in a local SQLite table, one row per user id, with that id as the integer
 * primary key. The constructor creates a DbHelper for the database file and version, and stores
 * itself in a static field. The inner helper builds the table when the file is new and rebuilds it
 * on upgrade. The read, insert, delete and update methods all go through the db field, which must
 * hold an open database before any of them is called.
 */
package no.ixmevex.mobile.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import no.ixmevex.mobile.IxmevexCommon;
import no.ixmevex.mobile.fw.abs.BPApplication;

/**
 * Access to the local account database.
 * 
 */
public class DbAdapter {

	private static final String DB_NAME = "bmf2.db";
	private static final String ACCOUNT_TABLE = "mid2keys";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already have the
	 * file, passing their stored version as oldVersion; only oldVersion 1 gets a row carried over.
	 */
	private static final int DB_VERSION = 3;
	/**
	 * Holds the most recently constructed adapter; each constructor call replaces it.
	 */
	public static DbAdapter dbAdapterInstance = null;
	public DbHelper dbHelper;
	/**
	 * The constructor does not set this, so it stays null until something assigns an open
	 * database, such as one from dbHelper.getWritableDatabase().
	 */
	public SQLiteDatabase db;
	public Context context;

	/** Database columns. */
	public static final String USER_ID = "userId";
	/**
	 * The blob columns and the client sequence number, request counter and activated version are
	 * declared not null in the table, so inserts and updates must supply them.
	 */
	public static final String CLIENT_SEQ_NO = "clientseqno";
	public static final String SERIAL_NUMBER = "serialnumber";
	public static final String KEY_SET_ID = "keysetid";
	public static final String BASIS_KEY = "basiskey";
	public static final String NPS_ACCOUNT_ID = "npsaccountid";
	public static final String CUSTOMER_ID = "customerid";
	public static final String MID_EXPIRY_DATE = "midexpirydate";
	public static final String COMMON_NAME = "commonname";
	public static final String SMS_SESSION_ID = "smssessionid";
	public static final String SMS_SESSION_DATA = "smssessiondata";
	public static final String PHONE_NO = "phonenumber";
	public static final String REQUEST_COUNTER = "requestcounter";
	public static final String CHALLENGE_BINDING_KEY = "challengebindingkey";
	public static final String CHALLENGE_REQUEST_KEY = "challengerequestkey";
	public static final String ACTIVATED_VERSION = "activatedversion";
	public static final String SERVER_VERSION = "serverversion";

	public DbAdapter(Context ctx) {
		// Logging only happens when the LOG flag is set, and it falls back to android.util.Log
		// while the application logger is null.
		if (IxmevexCommon.LOG) {
			if (BPApplication.logger != null) {
				BPApplication.logger.i("DbAdapter", "In constructor");
			}
			else {
				Log.i("DbAdapter", "In constructor");
			}
		}
		context = ctx;
		// Building the helper does not open the file; SQLiteOpenHelper opens it, and runs onCreate
		// or onUpgrade, on the first request for a readable or writable database.
		dbHelper = new DbHelper(context, DbAdapter.DB_NAME, null, DbAdapter.DB_VERSION);
		dbAdapterInstance = this;
	}

	/**
	 * Returns a cursor whose column indexes follow the array order, from 0 for the user id to 16
	 * for the server version. Because the user id is the primary key, the cursor holds one row or
	 * none. The caller must close it.
	 */
	public Cursor getUserRow(long userId) {
		final String[] columns = { USER_ID, CLIENT_SEQ_NO, SERIAL_NUMBER,
				KEY_SET_ID, BASIS_KEY, NPS_ACCOUNT_ID, CUSTOMER_ID,
				MID_EXPIRY_DATE, COMMON_NAME, SMS_SESSION_ID,
				SMS_SESSION_DATA, PHONE_NO, REQUEST_COUNTER,
				CHALLENGE_BINDING_KEY, CHALLENGE_REQUEST_KEY,
				ACTIVATED_VERSION, SERVER_VERSION };
		// The id is written straight into the clause as a number, for example userId 5 gives
		// "userId=5".
		final String where = USER_ID + "=" + userId;
		Cursor c = db.query(ACCOUNT_TABLE, columns, where, null, null, null, null);

		return c;
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for instance when the user
	 * id already exists or a not-null blob argument is null. The server version column is not
	 * written and stays null.
	 */
	public long insertEntry(long userId, long clientSeqNo, byte[] serialNumber, byte[] respKeySetID,
			byte[] basisKey, String npsAccountID, String customerID, String midExpiryDate,
			String commonName, byte[] smsSessionID, byte[] smsSessionData, String phoneNo,
			long requestCounter, byte[] challengeBindingKey, byte[] challengeRequestKey,
			String aPPVersion) {

		ContentValues values = new ContentValues();
		values.put(USER_ID, userId);
		values.put(CLIENT_SEQ_NO, clientSeqNo);
		values.put(SERIAL_NUMBER, serialNumber);
		values.put(KEY_SET_ID, respKeySetID);
		values.put(BASIS_KEY, basisKey);
		values.put(NPS_ACCOUNT_ID, npsAccountID);
		values.put(CUSTOMER_ID, customerID);
		values.put(MID_EXPIRY_DATE, midExpiryDate);
		values.put(COMMON_NAME, commonName);
		values.put(SMS_SESSION_ID, smsSessionID);
		values.put(SMS_SESSION_DATA, smsSessionData);
		values.put(PHONE_NO, phoneNo);
		values.put(REQUEST_COUNTER, requestCounter);
		values.put(CHALLENGE_BINDING_KEY, challengeBindingKey);
		values.put(CHALLENGE_REQUEST_KEY, challengeRequestKey);
		values.put(ACTIVATED_VERSION, aPPVersion);

		return db.insert(ACCOUNT_TABLE, null, values);
	}

	public boolean removeEntry(long userId) {
		// The id is compared as a quoted literal, and the result is true only when at least one
		// row was deleted, so an unknown id gives false.
		boolean removed = db.delete(ACCOUNT_TABLE, USER_ID + " = '" + userId + "'", null) > 0;

		return removed;
	}

	/**
	 * Overwrites every stored column except the user id and the server version. Returns false when
	 * no row has that id, or when the update throws, for example on a constraint violation from a
	 * null blob.
	 */
	public boolean updateEntry(long userId, long clientSeqNo, byte[] serialNumber,
			byte[] respKeySetID, byte[] basisKey, String npsAccountID, String customerID,
			String midExpiryDate, String commonName, byte[] smsSessionID, byte[] smsSessionData,
			String phoneNo, long requestCounter, byte[] challengeBindingKey,
			byte[] challengeRequestKey, String aPPVersion) {

		boolean isUpdated = false;
		try {
			ContentValues values = new ContentValues();
			values.put(CLIENT_SEQ_NO, clientSeqNo);
			values.put(SERIAL_NUMBER, serialNumber);
			values.put(KEY_SET_ID, respKeySetID);
			values.put(BASIS_KEY, basisKey);
			values.put(NPS_ACCOUNT_ID, npsAccountID);
			values.put(CUSTOMER_ID, customerID);
			values.put(MID_EXPIRY_DATE, midExpiryDate);
			values.put(COMMON_NAME, commonName);
			values.put(SMS_SESSION_ID, smsSessionID);
			values.put(SMS_SESSION_DATA, smsSessionData);
			values.put(PHONE_NO, phoneNo);
			values.put(REQUEST_COUNTER, requestCounter);
			values.put(CHALLENGE_BINDING_KEY, challengeBindingKey);
			values.put(CHALLENGE_REQUEST_KEY, challengeRequestKey);
			values.put(ACTIVATED_VERSION, aPPVersion);

			// Where statement syntax: Update _ONLY_ element where USER_ID
			// == userId;
			int numRowsUpdated = db.update(ACCOUNT_TABLE, values, USER_ID + "=" + userId, null);
			BPApplication.logDebug("DbAdapter", "numRowsUpdated: " + numRowsUpdated + ". userId="
					+ userId + ", customerId=" + customerID + ", clientSeqNo =" + clientSeqNo
					+ ", serialNumber=" + serialNumber);

			// The clause matches the primary key, so the count here can only be 0 or 1.
			if (numRowsUpdated >= 1) {
				isUpdated = true;
			}

		} catch (Exception e) {
			BPApplication.logError("DbAdapter", "Update failed: " + e);
			isUpdated = false;
		}

		return isUpdated;
	}

	public class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version) {
			// The factory parameter is not passed on; the superclass always receives null and uses
			// the default cursor factory.
			super(ctx, name, null, version);
			BPApplication.logDebug("DbAdapter.DbHelper", "In constructor");
		}

		@Override
		public void onCreate(SQLiteDatabase sqlitedatabase) {
			BPApplication.logDebug("DbAdapter.DbHelper", "In onCreate");
			BPApplication.logError("DbAdapter", "oncreate db");
			// The "if not exists" guard lets onUpgrade call this again without failing when the
			// table is already there.
			sqlitedatabase.execSQL("create table if not exists "
					+ ACCOUNT_TABLE + " ("
					+ USER_ID + " integer primary key, "
					+ CLIENT_SEQ_NO + " integer not null, "
					+ SERIAL_NUMBER + " blob not null, "
					+ KEY_SET_ID + " blob not null, "
					+ BASIS_KEY + " blob not null, "
					+ NPS_ACCOUNT_ID + " text, "
					+ CUSTOMER_ID + " text, "
					+ MID_EXPIRY_DATE + " text, "
					+ COMMON_NAME + " text, "
					+ SMS_SESSION_ID + " blob not null, "
					+ SMS_SESSION_DATA + " blob not null, "
					+ PHONE_NO + " text, "
					+ REQUEST_COUNTER + " integer not null, "
					+ CHALLENGE_BINDING_KEY + " blob not null, "
					+ CHALLENGE_REQUEST_KEY + " blob not null, "
					+ ACTIVATED_VERSION + " text not null, "
					+ SERVER_VERSION + " text"
					+ ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion) {
			BPApplication.logError("DbAdapter", "db version old = " + oldVersion + " new version= "
					+ newVersion);
			// A call with oldVersion not below newVersion does nothing.
			if (oldVersion < newVersion) {
				BPApplication.logWarning("DbAdapter.DbHelper", "Upgrading from version "
						+ oldVersion + " to " + newVersion);
				// From version 1 the table is rebuilt, and its contents are kept only when it held
				// exactly one row, which is reinserted with user id 0. With zero rows, or two or
				// more, the new table starts empty.
				if (oldVersion == 1) {
					// Recreate the table, carrying over a single existing row
					// with user id 0
					Cursor account = sqlitedatabase.query(ACCOUNT_TABLE, new String[] {
							CLIENT_SEQ_NO, SERIAL_NUMBER, KEY_SET_ID, BASIS_KEY, NPS_ACCOUNT_ID,
							CUSTOMER_ID, MID_EXPIRY_DATE, COMMON_NAME, SMS_SESSION_ID,
							SMS_SESSION_DATA, PHONE_NO, REQUEST_COUNTER, CHALLENGE_BINDING_KEY,
							CHALLENGE_REQUEST_KEY, ACTIVATED_VERSION, SERVER_VERSION }, null, null,
							null, null, null);
					// With zero rows moveToFirst returns false, but the getters below are then
					// skipped by the count check.
					account.moveToFirst();
					ContentValues values = new ContentValues();
					if (account.getCount() == 1) {
						values.put(USER_ID, 0);
						values.put(CLIENT_SEQ_NO, account.getLong(0));
						values.put(SERIAL_NUMBER, account.getBlob(1));
						values.put(KEY_SET_ID, account.getBlob(2));
						values.put(BASIS_KEY, account.getBlob(3));
						values.put(NPS_ACCOUNT_ID, account.getString(4));
						values.put(CUSTOMER_ID, account.getString(5));
						values.put(MID_EXPIRY_DATE, account.getString(6));
						values.put(COMMON_NAME, account.getString(7));
						values.put(SMS_SESSION_ID, account.getBlob(8));
						values.put(SMS_SESSION_DATA, account.getBlob(9));
						values.put(PHONE_NO, account.getString(10));
						values.put(REQUEST_COUNTER, account.getLong(11));
						values.put(CHALLENGE_BINDING_KEY, account.getBlob(12));
						values.put(CHALLENGE_REQUEST_KEY, account.getBlob(13));
						values.put(ACTIVATED_VERSION, account.getString(14));
						values.put(SERVER_VERSION, account.getString(15));
					}
					account.close();
					// The old table is dropped before the create statement, so the create always
					// builds the new column layout here.
					sqlitedatabase.execSQL("DROP TABLE IF EXISTS " + ACCOUNT_TABLE);
					sqlitedatabase.execSQL("create table if not exists "
							+ ACCOUNT_TABLE + " ("
							+ USER_ID + " integer primary key, "
							+ CLIENT_SEQ_NO + " integer not null, "
							+ SERIAL_NUMBER + " blob not null, "
							+ KEY_SET_ID + " blob not null, "
							+ BASIS_KEY + " blob not null, "
							+ NPS_ACCOUNT_ID + " text, "
							+ CUSTOMER_ID + " text, "
							+ MID_EXPIRY_DATE + " text, "
							+ COMMON_NAME + " text, "
							+ SMS_SESSION_ID + " blob not null, "
							+ SMS_SESSION_DATA + " blob not null, "
							+ PHONE_NO + " text, "
							+ REQUEST_COUNTER + " integer not null, "
							+ CHALLENGE_BINDING_KEY + " blob not null, "
							+ CHALLENGE_REQUEST_KEY + " blob not null, "
							+ ACTIVATED_VERSION + " text not null, "
							+ SERVER_VERSION + " text"
							+ ");");
					if (account.getCount() == 1) {
						sqlitedatabase.insert(ACCOUNT_TABLE, null, values);
					}
				}
				// For version 1 the table now exists, so this is a no-op. For other older
				// versions, such as 2 to 3, it creates the table only if it is missing, and leaves
				// an existing table and its rows as they are.
				onCreate(sqlitedatabase);
			}
		}
	}
}
