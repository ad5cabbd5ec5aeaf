/*
 * Marker interface with no methods, implemented by DeviceInfo.
 */
package no.ixmevex.mobile.util;

public interface DeviceInfoInterface {
}
