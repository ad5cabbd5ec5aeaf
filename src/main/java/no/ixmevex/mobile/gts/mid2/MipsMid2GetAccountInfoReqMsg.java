/*
 * Request that sends a client-signed byte array, version data, prize and coupon preferences, a
 * merchant id and a flag for the extra account, in slots 0 to 6. generateMessage fills all seven
 * slots and then calls the base class. parseMessage reads them back in the same order once the
 * base parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetAccountInfoReqMsg extends MipsMsg
{
  //fields
  public byte[] m_ClientSignedMsg = null;

  /**
   * When the int fields are left unset, -1 is what goes out in slots 1, 3, 4 and 5.
   */
  public int m_VersionInfo = -1;
  public String m_ClientVersion = null;

  public int m_PrizeInfo = -1;
  public int m_NtCouponNotifyPrefs = -1;

  public int m_MerchantId = -1;

  /**
   * Has no initializer, so it is false unless set, and it is still written to slot 6 on every
   * generate.
   */
  public boolean m_IncludeBpayAccount;

  public MipsMid2GetAccountInfoReqMsg()
  {
    super((byte) 71, (byte) 1);
  }

  public boolean generateMessage()
  {
    setFieldNumber(0, m_ClientSignedMsg);
    setIntFieldNumber(1, m_VersionInfo);
    setStringFieldNumber(2, m_ClientVersion);
    setIntFieldNumber(3, m_PrizeInfo);
    setIntFieldNumber(4, m_NtCouponNotifyPrefs);
    setIntFieldNumber(5, m_MerchantId);
    setBoolFieldNumber(6, m_IncludeBpayAccount);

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
    m_VersionInfo = getIntFieldNumber(1);
    m_ClientVersion = getStringFieldNumber(2);
    m_PrizeInfo = getIntFieldNumber(3);
    m_NtCouponNotifyPrefs = getIntFieldNumber(4);
    m_MerchantId = getIntFieldNumber(5);
    m_IncludeBpayAccount = getBoolFieldNumber(6);

    return true;
  }
}
