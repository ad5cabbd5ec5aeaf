/*
 * Produces a 20-byte SHA-1 hash that identifies the device, and reports whether the device can
 * send SMS. The hash input is a device id joined to the build product name. That id comes from the
 * deviceId field, then from a shared-preferences entry, then from a platform source chosen by API
 * level, and a newly found id is written back to preferences. The hash is cached in a static
 * field, so every instance returns the same array after the first call. SMS support is worked out
 * in the constructor and again on each call to supportsSms.
 */
package no.ixmevex.mobile.util;

import org.bouncycastle.crypto.digests.SHA1Digest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

import no.ixmevex.mobile.fw.abs.BPApplication;

/**
 * Class providing device hardware data.
 * 
 */

public class DeviceInfo implements DeviceInfoInterface {

	/** The {@link Context}. */
	public Context context;

	/** A telephony manager. */
	public TelephonyManager telMgr;

	/** The device identification. */
	public String deviceId;

	/** Used caching of the hash for future use. */
	public static byte[] hardwareData;

	/** The current {@link DeviceInfo} instance. */
	public static DeviceInfo instance;

	/**
	 * The constructor.
	 * 
	 */
	public DeviceInfo(Context ctx) {
		if (ctx == null) {
			throw new IllegalArgumentException("Context is null");
		}

		// The application context, not the one passed in, is used for system services and
		// preferences.
		context = ctx.getApplicationContext();
		final int sdkVersion = getSdkVersion();
		// From SDK 7 the package manager's telephony feature decides; below it, only a GSM phone
		// type counts.
		this.smsSupport = sdkVersion >= 7 ? hasTelephony() : hasPhoneNumber();
	}

	public final int getSdkVersion() {
		// Falls back to 9 if reading SDK_INT throws.
		Integer sdk = 9;

		try {
			sdk = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		} catch (Exception e) {
			BPApplication.logError("DeviceInfo", e.getMessage());
		}
		return sdk;
	}

	public final boolean hasPhoneNumber() {
		boolean retVal = false;

		if (this.telMgr == null) {
			this.telMgr = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);
		}

		final int type = this.telMgr.getPhoneType();
		// CDMA, SIP or no phone all give false here; only GSM gives true.
		retVal = type == TelephonyManager.PHONE_TYPE_GSM;

		BPApplication.logDebug("DeviceInfo", "hasPhoneNumber returned " + retVal);

		return retVal;
	}

	public final boolean hasTelephony() {
		boolean retVal = false;

		try {
			// Calls hasSystemFeature through reflection. Any failure, including a missing method
			// or a non-Boolean result, is caught and reported as false.
			final Class pm = Class.forName("android.content.pm.PackageManager");

			final Method m = pm.getDeclaredMethod("hasSystemFeature", String.class);

			final Object[] args = new Object[1];
			args[0] = "android.hardware.telephony";
			final PackageManager pn = this.context.getPackageManager();
			// Call hasSystemFeature with the telephony feature.
			final Object result = m.invoke(pn, args);
			retVal = (Boolean) result;
			BPApplication.logDebug("DeviceInfo", "hasTelephony returned " + retVal);
		} catch (Exception e) {
			retVal = false;
			Log.e("DeviceInfo", "hasTelephony had an exception: " + e);
		}

		return retVal;
	}

	public byte[] getHwData() {
		// Once computed, the hash is reused for all instances for the life of the process, even if
		// deviceId later changes.
		if (hardwareData == null) {
			String imei = deviceId;

			// Use the saved id if there is one, otherwise determine and save a new one
			if (imei == null) {
				final SharedPreferences prefs = context.getSharedPreferences(
						DeviceInfo.SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
				// A missing entry reads as "", which is treated the same as no saved id.
				imei = prefs.getString(DeviceInfo.DEVICE_ID_KEY, "");
				if (imei != null && !imei.isEmpty()) {
					BPApplication.logDebug("DeviceInfo", "Using saved device id");
					deviceId = imei;
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // API 29
						deviceId = Settings.Secure.getString(context.getContentResolver(),
								Settings.Secure.ANDROID_ID);
						saveDeviceId();
						BPApplication.logDebug("DeviceInfo",
								"Using ANDROID_ID as device id. Api: 29+");
					} else {
						if (telMgr == null) {
							telMgr = (TelephonyManager) context
									.getSystemService(Context.TELEPHONY_SERVICE);
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // API 26
							try {
								// CDMA uses the MEID and GSM the IMEI, while any other phone type
								// gets an empty id. A SecurityException, such as one from a
								// missing phone-state permission, switches to ANDROID_ID.
								if (telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
									deviceId = telMgr.getMeid();
									BPApplication.logDebug("DeviceInfo", "Using Meid as device id");
								} else if (telMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM) {
									deviceId = "";
									BPApplication.logError("DeviceInfo",
											"Using default device id");
								} else {
									deviceId = telMgr.getImei();
									BPApplication.logDebug("DeviceInfo", "Using Imei as device id");
								}
							} catch (SecurityException se) {
								deviceId = Settings.Secure.getString(context.getContentResolver(),
										Settings.Secure.ANDROID_ID);
								BPApplication.logError("DeviceInfo",
										"Using ANDROID_ID as device id. Api: 26+");
							}
						} else {
							deviceId = telMgr.getDeviceId();
							BPApplication.logDebug("DeviceInfo", "Using DeviceId as device id");
						}
						// An empty id is saved too. Since an empty saved value counts as absent,
						// it is worked out again on the next run.
						saveDeviceId();
					}
					imei = deviceId;
				}
			}

			// For example, an id "abc" on product "x1" gives "abc-x1". A null id is appended as
			// the text "null".
			final String id = new StringBuilder().append(imei).append("-").append(Build.PRODUCT)
					.toString();

			// getBytes uses the platform default charset, so the hash depends on it.
			hardwareData = id.getBytes();

			// Hash the id into a 20 byte digest
			final SHA1Digest digester = new SHA1Digest();
			digester.update(hardwareData, 0, hardwareData.length);

			// A SHA-1 digest is always 20 bytes, which fills this array exactly.
			final byte[] digest = new byte[20];
			digester.doFinal(digest, 0);

			hardwareData = digest;
		}
		BPApplication.logDebug("DeviceInfo", "Returning hashed hardwaredata");

		return hardwareData;
	}

	private final static String SHARED_PREFS_FILE_NAME = "no.ixmevex.mobile.BMF";
	private final static String DEVICE_ID_KEY = "no.ixmevex.mobile.DeviceInfo.DEVICE_ID_KEY";

	public final void saveDeviceId() {
		// apply() writes the entry in the background, and the in-memory preferences see it at
		// once.
		context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString(DEVICE_ID_KEY, deviceId).apply();
	}

	public boolean smsSupport;

	/**
	 * Recomputes the result on every call and overwrites the smsSupport field.
	 */
	public boolean supportsSms() {
		final int sdkVersion = getSdkVersion();
		this.smsSupport = sdkVersion >= 7 ? hasTelephony() : hasPhoneNumber();

		return this.smsSupport;
	}

}
