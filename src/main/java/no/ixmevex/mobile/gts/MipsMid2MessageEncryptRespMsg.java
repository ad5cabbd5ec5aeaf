/*
 * Response with only the DES-encrypted payload, written to field 0 on generate and read from field
 * 0 after a successful parent parse.
 */
package no.ixmevex.mobile.gts;

public class MipsMid2MessageEncryptRespMsg extends MipsMsg
{
  public byte[] m_DesEncryptedData;

  public MipsMid2MessageEncryptRespMsg(byte b)
  {
    super(b, (byte)0);
    this.m_DesEncryptedData = null;
  }

  public boolean generateMessage() {
    setFieldNumber(0, this.m_DesEncryptedData);
    super.generateMessage();
    return true;
  }

  public boolean parseMessage() {
    if (!super.parseMessage()) {
      return false;
    }
    this.m_DesEncryptedData = getFieldNumber(0);
    return true;
  }
}
