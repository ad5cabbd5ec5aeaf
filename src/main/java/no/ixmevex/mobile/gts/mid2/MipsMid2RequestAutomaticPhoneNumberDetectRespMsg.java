/*
 * Response with two strings, an SMS text in slot 0 and a destination phone number in slot 1. They
 * are set before the base generateMessage and read after a successful base parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2RequestAutomaticPhoneNumberDetectRespMsg extends MipsMsg {

  public String m_SmsTextToSendForPhonenumberAutodetect = null;
  public String m_PhoneNumberWhereToSendSms = null;

  public boolean generateMessage() {
    setStringFieldNumber(0, m_SmsTextToSendForPhonenumberAutodetect);
    setStringFieldNumber(1, m_PhoneNumberWhereToSendSms);
    super.generateMessage();
    return true;
  }

  public boolean parseMessage() {
    if (super.parseMessage() == false) {
      return false;
    }
    // The slot order here, 0 then 1, must match generateMessage or the two strings swap.
    m_SmsTextToSendForPhonenumberAutodetect = getStringFieldNumber(0);
    m_PhoneNumberWhereToSendSms = getStringFieldNumber(1);
    return true;
  }

  public MipsMid2RequestAutomaticPhoneNumberDetectRespMsg() {
    super((byte) '1', (byte) 1);
  }

}
