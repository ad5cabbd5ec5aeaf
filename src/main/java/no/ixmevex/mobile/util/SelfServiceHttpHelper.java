/*
 * Empty public class declaring no fields, constructors or methods.
 */
package no.ixmevex.mobile.util;

public class SelfServiceHttpHelper {
}
