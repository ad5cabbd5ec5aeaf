package no.ixmevex.mobile;

import no.ixmevex.mobile.fw.abs.BPApplication;
import no.ixmevex.mobile.util.Environment;

/**
 * Settings shared by the whole MIPS core: logging, the application type and the environment.
 */
public class IxmevexCommon {

	public static boolean LOG = false;
	public static int appType;
	public static Environment environment;

	public static void log(final String msg) {
		BPApplication.logDebug("IxmevexCommon", msg);
	}
}
