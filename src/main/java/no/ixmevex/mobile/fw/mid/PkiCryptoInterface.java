/*
 * Marker interface with no members, implemented by PkiCrypto.
 */
package no.ixmevex.mobile.fw.mid;

public interface PkiCryptoInterface{
}
