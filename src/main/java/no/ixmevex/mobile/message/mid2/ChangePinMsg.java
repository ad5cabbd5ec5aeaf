/*
 * ResponseMsg subtype without members; an instance carries nothing beyond its type.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class ChangePinMsg extends ResponseMsg {
}
