/*
 * Request with four typed fields in slots 0 to 3: raw bytes, an int, a string and an int.
 * generateMessage and parseMessage must use the same index and type for each field.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2InsertNotifyGameDataReqMsg extends MipsMsg
{

  public byte[] m_ClientSignedMsg = null;
  /**
   * If the caller never assigns the two int fields, their initial -1 is written as is.
   */
  public int m_GameId = -1;
  public String m_GameNtRef = null;
  public int m_GameDuration = -1;

  public boolean generateMessage()
  {
    setFieldNumber(0, m_ClientSignedMsg);
    setIntFieldNumber(1, m_GameId);
    setStringFieldNumber(2, m_GameNtRef);
    setIntFieldNumber(3, m_GameDuration);
    super.generateMessage();
    return true;
  }

  public boolean parseMessage()
  {
    if (super.parseMessage() == false)
      return false;
    m_ClientSignedMsg = getFieldNumber(0);
    m_GameId = getIntFieldNumber(1);
    m_GameNtRef = getStringFieldNumber(2);
    m_GameDuration = getIntFieldNumber(3);
    return true;
  }

  public MipsMid2InsertNotifyGameDataReqMsg()
  {
    super((byte) 'M', (byte) 1);
  }
}
