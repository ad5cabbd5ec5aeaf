/*
 * Request that carries one client-signed byte array in slot 0. generateMessage fills that slot
 * before the base call, and parseMessage reads it back only after the base parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GenerateUbcReqMsg extends MipsMsg
{
  //fields
  public byte[] m_ClientSignedMsg = null;

  public MipsMid2GenerateUbcReqMsg()
  {
    super((byte) 42, (byte) 1);
  }

  public boolean generateMessage()
  {
    setFieldNumber(0, m_ClientSignedMsg);

    super.generateMessage();
    return true;
  }

  public boolean parseMessage()
  {
    boolean ret = false;

    ret = super.parseMessage();
    if (ret == false)
      return false;

    m_ClientSignedMsg = getFieldNumber(0);

    return true;
  }
}
