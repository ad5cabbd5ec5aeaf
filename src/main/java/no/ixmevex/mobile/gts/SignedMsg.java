/*
 * Builds an IdMsg whose first constructor argument is always zero and whose second is the given
 * number.
 */
package no.ixmevex.mobile.gts;

public class SignedMsg extends IdMsg
{
  public SignedMsg(byte number)
  {
    super((byte)0, (byte)number);
  }
}
