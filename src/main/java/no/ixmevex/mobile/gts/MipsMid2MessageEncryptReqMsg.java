/*
 * Holds a DES-encrypted payload, the RSA-encrypted session key for it, a key id and client info.
 * generateMessage writes them to fields 0 to 3 before the parent encodes, and parseMessage reads
 * them back in that order once the parent parse succeeds.
 */
package no.ixmevex.mobile.gts;

public class MipsMid2MessageEncryptReqMsg extends MipsMsg
{
  public int m_PkiKeyId;
  public byte[] m_DesEncryptedData;
  public byte[] m_PkiEncryptedDesSessionKey;

  public String clientInfo;

  public boolean generateMessage()
  {
    setIntFieldNumber(0, this.m_PkiKeyId);
    setFieldNumber(1, this.m_DesEncryptedData);
    setFieldNumber(2, this.m_PkiEncryptedDesSessionKey);
    setStringFieldNumber(3, this.clientInfo);
    super.generateMessage();
    return true;
  }

  public boolean parseMessage()
  {
    if (!super.parseMessage()) {
      return false;
    }
    this.m_PkiKeyId = getIntFieldNumber(0);
    this.m_DesEncryptedData = getFieldNumber(1);
    this.m_PkiEncryptedDesSessionKey = getFieldNumber(2);
    this.clientInfo = getStringFieldNumber(3);
    return true;
  }
  public MipsMid2MessageEncryptReqMsg(byte b) {
    super(b, (byte)0);
    // -1 marks the key id as unset until a caller such as generateEncrypted assigns the real one.
    this.m_PkiKeyId = -1;
    this.m_DesEncryptedData = null;
    this.m_PkiEncryptedDesSessionKey = null;
    this.clientInfo = null;
  }
}
