/*
 * Empty interface with no methods; TimeoutTask holds one and casts it to IxmevexSecure.
 */
package no.ixmevex.mobile.util;

public interface TimerTaskCallback {
}
