/*
 * Reply that writes one String into slot 0 before the base generate call and reads it back after a
 * successful base parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/**
 * Response holding the Ixmevex id as field 0.
 */
public class MipsMid2GetIxmevexIdRespMsg extends MipsMsg
{
//fields
  public String ixmevexId = null;

  public MipsMid2GetIxmevexIdRespMsg()
  {
    super((byte) -109, (byte) 1);
  }

  public boolean generateMessage()
  {
    setStringFieldNumber(0, ixmevexId);

    super.generateMessage();
    return true;
  }

  public boolean parseMessage()
  {
    boolean ret = false;

    ret = super.parseMessage();
    if (ret == false)
      return false;

    ixmevexId = getStringFieldNumber(0);

    return true;
  }

  public String getIxmevexId() {
    return ixmevexId;
  }

  @Override
  public String toString() {
    // Appends the id to the base class's own text, so the output begins with whatever
    // MipsMsg.toString produces.
    return super.toString() + "; IxmevexId: " + ixmevexId;
  }

}
