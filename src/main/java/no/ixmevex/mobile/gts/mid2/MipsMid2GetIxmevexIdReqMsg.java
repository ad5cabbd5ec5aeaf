package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/**
 * Request for the Ixmevex id, carrying only the client-signed bytes as field 0.
 */
public class MipsMid2GetIxmevexIdReqMsg extends MipsMsg
{
  //fields
  public byte[] clientSignedMsg = null;

  public MipsMid2GetIxmevexIdReqMsg()
  {
    // The id is a byte, so values above 127 are written as negatives. For example, -110 is the
    // byte 0x92.
    super((byte) -110, (byte) 1);
  }

  public boolean generateMessage()
  {
    setFieldNumber(0, clientSignedMsg);

    super.generateMessage();
    return true;
  }

  public boolean parseMessage()
  {
    boolean ret = false;

    ret = super.parseMessage();
    if (ret == false)
      return false;

    clientSignedMsg = getFieldNumber(0);

    return true;
  }

}
