/*
 * Account reply that maps twenty fields to slots 0 to 19 in both directions. generateMessage fills
 * every slot and then calls the base class. parseMessage reads the slots only after the base parse
 * succeeds. The same account data appears in the SMS session reply at other slot numbers; for
 * example, the account number is slot 1 here and slot 11 there. Changing either layout therefore
 * does not change the other.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetAccountInfoRespMsg extends MipsMsg
{
//fields
  public String m_IxmevexId = null;
  public String m_AccountNumber = null;
  public String m_AccountDescription = null;
  public long m_BalanceOre = -1;
  public String m_Currency = null;

  /**
   * Declared before m_UpdateStatus but sent after it: the status goes to slot 5 and this message
   * goes to slot 6.
   */
  public String m_UpdateMessage;
  /**
   * This field, m_UpdateMessage and m_CardProductVersion have no initializer, so they are 0 or
   * null if generateMessage runs before they are set.
   */
  public int m_UpdateStatus;
  public String m_CardProductVersion;
  public int m_NumberOfPrizes = 0;
  public int m_PrizeNotifyPrefs = 0;
  /**
   * -1 is the value sent in slot 10 when no limit was assigned.
   */
  public long m_SoftUpperLimit = -1;
  public int m_CouponNotifyPrefs = -1;

  public boolean m_HasBpAccount = false;
  public boolean m_HasBpayAccount = false;
  public String m_AccountNumberBpay = null;
  public String m_AccountDescriptionBpay = null;
  public long m_BalanceOreBpay = -1;
  public String m_CurrencyBpay = null;
  public String m_IxmevexIdBpay = null;

  public String depositAccountnumberMasked = null;

  public MipsMid2GetAccountInfoRespMsg()
  {
    super((byte) 72, (byte) 1);
  }

  public boolean generateMessage()
  {
    setStringFieldNumber(0, m_IxmevexId);
    setStringFieldNumber(1, m_AccountNumber);
    setStringFieldNumber(2, m_AccountDescription);
    setLongFieldNumber(3, m_BalanceOre);
    setStringFieldNumber(4, m_Currency);

    setIntFieldNumber(5, m_UpdateStatus);
    setStringFieldNumber(6, m_UpdateMessage);
    setStringFieldNumber(7, m_CardProductVersion);

    setIntFieldNumber(8, m_NumberOfPrizes);
    setIntFieldNumber(9, m_PrizeNotifyPrefs);
    setLongFieldNumber(10, m_SoftUpperLimit);
    setIntFieldNumber(11, m_CouponNotifyPrefs);

    setBoolFieldNumber(12, m_HasBpAccount);
    setBoolFieldNumber(13, m_HasBpayAccount);
    setStringFieldNumber(14, m_AccountNumberBpay);
    setStringFieldNumber(15, m_AccountDescriptionBpay);
    setLongFieldNumber(16, m_BalanceOreBpay);
    setStringFieldNumber(17, m_CurrencyBpay);
    setStringFieldNumber(18, m_IxmevexIdBpay);
    setStringFieldNumber(19, depositAccountnumberMasked);

    super.generateMessage();
    return true;
  }

  public boolean parseMessage()
  {
    boolean ret = false;

    ret = super.parseMessage();
    // On a failed base parse, every field keeps the value it held before the call.
    if (ret == false)
      return false;

    m_IxmevexId = getStringFieldNumber(0);
    m_AccountNumber = getStringFieldNumber(1);
    m_AccountDescription = getStringFieldNumber(2);
    m_BalanceOre = getLongFieldNumber(3);
    m_Currency = getStringFieldNumber(4);

    m_UpdateStatus = getIntFieldNumber(5);
    m_UpdateMessage = getStringFieldNumber(6);
    m_CardProductVersion = getStringFieldNumber(7);

    m_NumberOfPrizes = getIntFieldNumber(8);
    m_PrizeNotifyPrefs = getIntFieldNumber(9);
    m_SoftUpperLimit = getLongFieldNumber(10);
    m_CouponNotifyPrefs = getIntFieldNumber(11);

    m_HasBpAccount = getBoolFieldNumber(12);
    m_HasBpayAccount = getBoolFieldNumber(13);
    m_AccountNumberBpay = getStringFieldNumber(14);
    m_AccountDescriptionBpay = getStringFieldNumber(15);
    m_BalanceOreBpay = getLongFieldNumber(16);
    m_CurrencyBpay = getStringFieldNumber(17);
    m_IxmevexIdBpay = getStringFieldNumber(18);
    depositAccountnumberMasked = getStringFieldNumber(19);

    return true;
  }

  @Override
  public String toString() {
    // Lists the fields in slot order, 0 to 19, which makes a printed value easy to match against
    // the encoded slots.
    return "MipsMid2GetAccountInfoRespMsg{" +
            "m_IxmevexId='" + m_IxmevexId + '\'' +
            ", m_AccountNumber='" + m_AccountNumber + '\'' +
            ", m_AccountDescription='" + m_AccountDescription + '\'' +
            ", m_BalanceOre=" + m_BalanceOre +
            ", m_Currency='" + m_Currency + '\'' +
            ", m_UpdateStatus=" + m_UpdateStatus +
            ", m_UpdateMessage='" + m_UpdateMessage + '\'' +
            ", m_CardProductVersion='" + m_CardProductVersion + '\'' +
            ", m_NumberOfPrizes=" + m_NumberOfPrizes +
            ", m_PrizeNotifyPrefs=" + m_PrizeNotifyPrefs +
            ", m_SoftUpperLimit=" + m_SoftUpperLimit +
            ", m_CouponNotifyPrefs=" + m_CouponNotifyPrefs +
            ", m_HasBpAccount=" + m_HasBpAccount +
            ", m_HasBpayAccount=" + m_HasBpayAccount +
            ", m_AccountNumberBpay='" + m_AccountNumberBpay + '\'' +
            ", m_AccountDescriptionBpay='" + m_AccountDescriptionBpay + '\'' +
            ", m_BalanceOreBpay=" + m_BalanceOreBpay +
            ", m_CurrencyBpay='" + m_CurrencyBpay + '\'' +
            ", m_IxmevexIdBpay='" + m_IxmevexIdBpay + '\'' +
            ", depositAccountnumberMasked='" + depositAccountnumberMasked + '\'' +
            '}';
  }
}
