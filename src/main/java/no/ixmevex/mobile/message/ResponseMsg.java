/*
 * Empty common supertype extended by every message class shown here.
 */
package no.ixmevex.mobile.message;

public class ResponseMsg {
}
