/*
 * Maps the public fields of one reply message to and from numbered MipsMsg field slots 0 to 24.
 * generateMessage copies each field into its slot and then calls the base generateMessage.
 * parseMessage lets the base class parse first and reads the slots back only after that succeeds.
 * The payment cards travel as a nested GTS message in slot 8. The reader also accepts an older,
 * shorter layout in which slot 22 holds the last flag. Slot numbers must stay the same in both
 * methods and in whatever peer reads or writes this message.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg extends MipsMsg
{
//fields
  public byte[] m_ChallengeId = null;
  public byte[] m_Challenge = null;

  public byte[] m_SessionDataEncrypted = null;

  public String m_RequestId2cc = null;
  /**
   * The byte 0xFF is -1 as a signed byte, and generateMessage passes it to slot 0 even when no
   * status was ever assigned.
   */
  public byte m_SessionStatus = (byte) 0xFF;

  public String m_AssignmentJson = null;
  public int m_Policy3D = -1;
  public String m_ControlCode3d = null;
  /**
   * After parsing, this is null when slot 8 is missing or its count is zero or below; it is never
   * an empty array.
   */
  public MipsMid2PaymentCardMsg[] m_PaymentCards = null;

  public boolean m_HasBpAccount = false;
  public boolean m_HasBpayAccount = false;
  public String m_AccountNumber = null;
  public String m_AccountDescription = null;
  public long m_BalanceOre = -1;
  public String m_Currency = null;
  public String m_IxmevexId = null;
  public String m_AccountNumberBpay = null;
  public String m_AccountDescriptionBpay = null;
  public long m_BalanceOreBpay = -1;
  public String m_CurrencyBpay = null;
  public String m_IxmevexIdBpay = null;

  public String depositAccountnumberMasked = null;

  public boolean pinBlocked = false;
  public boolean loggedIn = true;
  public boolean isAceptanceNeeded = true;

  public MipsMid2EstablishSmsSessionAndCreateChallengeRespMsg()
  {
    super((byte) 58, (byte) 1);
  }

  public boolean generateMessage()
  {
    setByteFieldNumber(0, m_SessionStatus);
    setFieldNumber(1, m_ChallengeId);
    setFieldNumber(2, m_Challenge);
    setFieldNumber(3, m_SessionDataEncrypted);
    setStringFieldNumber(4, m_RequestId2cc);
    setStringFieldNumber(5, m_AssignmentJson);
    setIntFieldNumber(6, m_Policy3D);
    setStringFieldNumber(7, m_ControlCode3d);

    // Written as an array, but parseMessage reads it back as a nested message whose slot 0 holds
    // the count and whose slots 1 to n hold the cards.
    setGtsArrayFieldNumber(8, m_PaymentCards);

    setBoolFieldNumber(9, m_HasBpAccount);
    setBoolFieldNumber(10, m_HasBpayAccount);
    setStringFieldNumber(11, m_AccountNumber);
    setStringFieldNumber(12, m_AccountDescription);
    setLongFieldNumber(13, m_BalanceOre);
    setStringFieldNumber(14, m_Currency);
    setStringFieldNumber(15, m_IxmevexId);
    setStringFieldNumber(16, m_AccountNumberBpay);
    setStringFieldNumber(17, m_AccountDescriptionBpay);
    setLongFieldNumber(18, m_BalanceOreBpay);
    setStringFieldNumber(19, m_CurrencyBpay);
    setStringFieldNumber(20, m_IxmevexIdBpay);

    setStringFieldNumber(21, depositAccountnumberMasked);

    setBoolFieldNumber(22,pinBlocked);
    setBoolFieldNumber(23,loggedIn);
    setBoolFieldNumber(24,isAceptanceNeeded);

    super.generateMessage();
    return true;
  }

  public boolean parseMessage()
  {
    boolean ret = false;

    // If the base parse fails, the method returns before any field is touched, so the object keeps
    // the values it already had.
    ret = super.parseMessage();
    if (ret == false)
      return false;

    m_SessionStatus = getByteFieldNumber(0);
    m_ChallengeId = getFieldNumber(1);
    m_Challenge = getFieldNumber(2);
    m_SessionDataEncrypted = getFieldNumber(3);
    m_RequestId2cc = getStringFieldNumber(4);
    m_AssignmentJson = getStringFieldNumber(5);
    m_Policy3D = getIntFieldNumber(6);
    m_ControlCode3d = getStringFieldNumber(7);

    GtsMsg gtsPaymentCards = new GtsMsg();
    // When this yields null the count stays 0, so no cards are built and slot 0 of the nested
    // message is never read.
    gtsPaymentCards = getGtsFieldNumber(8, gtsPaymentCards);
    int numOfChilds = 0;
    int curr = 0;
    if (gtsPaymentCards != null)
    {
      // Example: two cards give a count of 2 here, and the loop then reads them from slots 1 and 2
      // as curr advances.
      numOfChilds = gtsPaymentCards.getIntFieldNumber(0);
      curr = 1;
    }
    // Reset before filling, so a reused object never keeps cards from an earlier parse.
    m_PaymentCards = null;
    if (numOfChilds > 0)
    {
      m_PaymentCards = new MipsMid2PaymentCardMsg[numOfChilds];
      for (int i = 0; i < numOfChilds; i++)
      {
        MipsMid2PaymentCardMsg md = (MipsMid2PaymentCardMsg) gtsPaymentCards.getGtsFieldNumber(curr++, new MipsMid2PaymentCardMsg());
        m_PaymentCards[i] = md;
      }
    }

    m_HasBpAccount = getBoolFieldNumber(9);
    m_HasBpayAccount = getBoolFieldNumber(10);
    m_AccountNumber = getStringFieldNumber(11);
    m_AccountDescription = getStringFieldNumber(12);
    m_BalanceOre = getLongFieldNumber(13);
    m_Currency = getStringFieldNumber(14);
    m_IxmevexId = getStringFieldNumber(15);
    m_AccountNumberBpay = getStringFieldNumber(16);
    m_AccountDescriptionBpay = getStringFieldNumber(17);
    m_BalanceOreBpay = getLongFieldNumber(18);
    m_CurrencyBpay = getStringFieldNumber(19);
    m_IxmevexIdBpay = getStringFieldNumber(20);

    depositAccountnumberMasked = getStringFieldNumber(21);

    // Older releases send isAceptanceNeeded directly after field 21, without pinBlocked and loggedIn
    int lastFieldInOlderRelease = 22;
    // The test passes only with at least 24 slots. With 23 slots (0 to 22), 23 < 23 fails and slot
    // 22 is read as isAceptanceNeeded. With 25 slots (0 to 24), the three flags come from 22, 23
    // and 24. When the test fails, pinBlocked and loggedIn are not assigned and keep their current
    // values, which are false and true on a new instance.
    if (lastFieldInOlderRelease + 1 < getNumberOfFields()) {
      pinBlocked = getBoolFieldNumber(22);
      lastFieldInOlderRelease = 24;
      loggedIn = getBoolFieldNumber(23);
    }
    isAceptanceNeeded = getBoolFieldNumber(lastFieldInOlderRelease);
    return true;
  }

    public int getPolicy3D() {
        return m_Policy3D;
    }

    public String getAssignmentJson() {
        return m_AssignmentJson;
    }

    public String getControlCode3d() {
        return m_ControlCode3d;
    }
}
