package no.ixmevex.mobile.fw.comm;

/**
 * State of the current MIPS session: the 3DES key of the last encrypted request (MipsMsg writes it,
 * CommHandler decrypts the reply with it) and the server challenge from the last establish-session
 * response (IxmevexSecure writes it, Mid2MobileId signs with it).
 */
public class MipsSession {
	public static byte[] sessionKey;
	public static byte[] challenge;
	public static byte[] challengeId;
}
