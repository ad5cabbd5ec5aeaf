/*
 * Request that sends a client-signed byte array in slot 0 and a merchant id in slot 1, filled
 * before the base generate call and read back after a successful base parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetCreditCardInfoReqMsg extends MipsMsg
{
  //fields
  public byte[] m_ClientSignedMsg = null;
  /**
   * -1 is sent in slot 1 when no merchant id is set.
   */
  public int m_MerchantId = -1;

  public MipsMid2GetCreditCardInfoReqMsg()
  {
    super((byte) 87, (byte) 1);
  }

  public boolean generateMessage()
  {
    setFieldNumber(0, m_ClientSignedMsg);
    setIntFieldNumber(1, m_MerchantId);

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
    m_MerchantId = getIntFieldNumber(1);

    return true;
  }
}
