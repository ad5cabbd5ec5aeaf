package no.ixmevex.mobile;

import no.ixmevex.mobile.fw.abs.BPApplication;
import no.ixmevex.mobile.fw.mid.Mid2RecordStore;
import no.ixmevex.mobile.util.Environment;

/**
 * Settings shared by the whole MIPS core: logging, the application type and the environment, and the
 * record store of the mobile ID (one row of the database BPApplication opens).
 */
public class IxmevexCommon {

	public static boolean LOG = false;
	public static int appType;
	public static Environment environment;

	public Mid2RecordStore mid2RecordStore;

	public static void log(final String msg) {
		BPApplication.logDebug("IxmevexCommon", msg);
	}
}
