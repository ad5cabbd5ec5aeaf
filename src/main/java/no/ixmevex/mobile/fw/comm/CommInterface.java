/*
 * Empty marker interface with no members to implement.
 */
package no.ixmevex.mobile.fw.comm;

public interface CommInterface {
}
